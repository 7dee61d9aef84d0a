package com.ibm.tpc.optimizer.framework.model;

/** What a performance collection gave for a volume: its id, the samples read and the profiles it now has. */
public class PerfStats {
	private final long volumeId;
	private final int numPerfEntries;
	private final int numWpds;

	/**
	 * The values are fixed at construction, so each collection result needs a new instance.
	 */
	public PerfStats(long volumeId, int numPerfEntries, int numWpds) {
		this.volumeId = volumeId;
		this.numPerfEntries = numPerfEntries;
		this.numWpds = numWpds;
	}

	public long getVolumeId() { return volumeId; }
	public int getNumPerfEntries() { return numPerfEntries; }
	public int getNumWpds() { return numWpds; }
}
