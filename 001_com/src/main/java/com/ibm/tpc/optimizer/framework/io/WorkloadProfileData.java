package com.ibm.tpc.optimizer.framework.io;

import java.io.Serializable;

/**
 * A workload profile: the I/O rate and average read/write transfer sizes of a volume (or a share
 * of one), the percentages of random and sequential reads and writes, of read cache hits and of
 * writes destaged, the average cache hold time, and whether the profile was made by hand
 * (custom) rather than measured.
 */
public class WorkloadProfileData implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1L;

	private String id;
	private final String description;
	/**
	 * Only the id and the I/O rate can change after construction. Every other field is final.
	 */
	private double ioRate;
	private final int readXferSize;
	private final int writeXferSize;
	private final short randomReadPerc;
	private final short randomWritePerc;
	private final short sequentialReadPerc;
	private final short sequentialWritePerc;
	private final short readCacheHitPerc;
	private final short writeDestagePerc;
	private final int averageCacheHoldTime;
	private final boolean custom;

	/**
	 * The four short percentages come in the order random read, random write, sequential read,
	 * sequential write. All four have the same type, so a swap still compiles.
	 */
	public WorkloadProfileData(String id, String description, double ioRate, int readXferSize, int writeXferSize,
			short randomReadPerc, short randomWritePerc, short sequentialReadPerc, short sequentialWritePerc,
			short readCacheHitPerc, short writeDestagePerc, int averageCacheHoldTime, boolean custom)
	{
		this.id = id;
		this.description = description;
		this.ioRate = ioRate;
		this.readXferSize = readXferSize;
		this.writeXferSize = writeXferSize;
		this.randomReadPerc = randomReadPerc;
		this.randomWritePerc = randomWritePerc;
		this.sequentialReadPerc = sequentialReadPerc;
		this.sequentialWritePerc = sequentialWritePerc;
		this.readCacheHitPerc = readCacheHitPerc;
		this.writeDestagePerc = writeDestagePerc;
		this.averageCacheHoldTime = averageCacheHoldTime;
		this.custom = custom;
	}

	/** A copy, whose ID and I/O rate can then be set apart from the original's. */
	public WorkloadProfileData(WorkloadProfileData other)
	{
		// The id is copied too. Callers that need a distinct profile set it afterwards.
		this(other.id, other.description, other.ioRate, other.readXferSize, other.writeXferSize, other.randomReadPerc,
				other.randomWritePerc, other.sequentialReadPerc, other.sequentialWritePerc, other.readCacheHitPerc,
				other.writeDestagePerc, other.averageCacheHoldTime, other.custom);
	}

	/** The profile of an entity with no measured workload: no I/O at all. */
	public static WorkloadProfileData getDefaultWPD()
	{
		// Returns a new instance on each call, so callers may change its id and rate. The
		// percentages and sizes are all zero, so any model sees no I/O.
		return new WorkloadProfileData("0", "default", 0, 0, 0, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0,
				(short) 0, 0, false);
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getDescription() { return description; }
	public double getIoRate() { return ioRate; }
	public void setIoRate(double ioRate) { this.ioRate = ioRate; }
	public int getReadXferSize() { return readXferSize; }
	public int getWriteXferSize() { return writeXferSize; }
	public short getRandomReadPerc() { return randomReadPerc; }
	public short getRandomWritePerc() { return randomWritePerc; }
	public short getSequentialReadPerc() { return sequentialReadPerc; }
	public short getSequentialWritePerc() { return sequentialWritePerc; }
	public short getReadCacheHitPerc() { return readCacheHitPerc; }
	public short getWriteDestagePerc() { return writeDestagePerc; }
	public int getAverageCacheHoldTime() { return averageCacheHoldTime; }
	public boolean isCustom() { return custom; }
	/**
	 * Goes through the copy constructor instead of Object.clone, so no CloneNotSupportedException
	 * can arise. Every field is a primitive or a String.
	 */
	public Object clone() { return new WorkloadProfileData(this); }
}
