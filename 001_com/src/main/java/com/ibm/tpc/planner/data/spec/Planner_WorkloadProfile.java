/*
 * Holds a fixed set of eleven workload figures: the constructor takes them all and the getters
 * return them unchanged, with no setters.
 */
package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * The workload profile a plan is made for: I/O demand per GB, transfer size, the shares of
 * random/sequential reads and writes and of cache hits, in percent.
 */
public class Planner_WorkloadProfile implements Serializable
{
	private String description;
	/**
	 * A double, so fractional demands such as 0.5 per GB are kept without rounding.
	 */
	private double ioDemand;
	private int averageTransferSize;
	/**
	 * The four read and write shares are stored as given; nothing checks that they lie in 0 to 100
	 * or add up to 100, so 70, 30, 10 and 0 are kept as a total of 110.
	 */
	private short randomReadPerc;
	private short randomWritePerc;
	private short sequentialReadPerc;
	private short sequentialWritePerc;
	private short readCacheHitPerc;
	private short writeDestagePerc;
	private int averageCacheHoldTime;
	private boolean custom;

	/**
	 * Six shorts follow the transfer size in the order random read, random write, sequential read,
	 * sequential write, read cache hit, write destage; as they share one type, passing two in
	 * swapped order still compiles and is stored swapped.
	 */
	public Planner_WorkloadProfile(String description, double ioDemand, int averageTransferSize, short randomReadPerc,
			short randomWritePerc, short sequentialReadPerc, short sequentialWritePerc, short readCacheHitPerc,
			short writeDestagePerc, int averageCacheHoldTime, boolean custom) {
		this.description = description;
		this.ioDemand = ioDemand;
		this.averageTransferSize = averageTransferSize;
		this.randomReadPerc = randomReadPerc;
		this.randomWritePerc = randomWritePerc;
		this.sequentialReadPerc = sequentialReadPerc;
		this.sequentialWritePerc = sequentialWritePerc;
		this.readCacheHitPerc = readCacheHitPerc;
		this.writeDestagePerc = writeDestagePerc;
		this.averageCacheHoldTime = averageCacheHoldTime;
		this.custom = custom;
	}

	public String getDescription() { return description; }
	public double getIoDemand() { return ioDemand; }
	public int getAverageTransferSize() { return averageTransferSize; }
	public short getRandomReadPerc() { return randomReadPerc; }
	public short getRandomWritePerc() { return randomWritePerc; }
	public short getSequentialReadPerc() { return sequentialReadPerc; }
	public short getSequentialWritePerc() { return sequentialWritePerc; }
	public short getReadCacheHitPerc() { return readCacheHitPerc; }
	public short getWriteDestagePerc() { return writeDestagePerc; }
	public int getAverageCacheHoldTime() { return averageCacheHoldTime; }
	public boolean isCustom() { return custom; }
}
