package com.ibm.tpc.perf;

/**
 * The start time of one performance sample.
 */
public class PerfTimestamp
{
    private final long timeInMillis;

    /**
     * Milliseconds since the epoch, as Calendar.getTimeInMillis gives.
     */
    public PerfTimestamp(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }
}
