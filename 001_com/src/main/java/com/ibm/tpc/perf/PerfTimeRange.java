package com.ibm.tpc.perf;

import java.util.Calendar;

/**
 * A time range of performance data: its start and its duration in seconds.
 */
public class PerfTimeRange
{
    private long startInMillis;
    private int duration;

    /**
     * Start and duration stay 0 until they are set.
     */
    public PerfTimeRange() {
    }

    /**
     * The start is in milliseconds but the duration is in seconds, so one hour is 3600.
     */
    public PerfTimeRange(long startInMillis, int duration) {
        this.startInMillis = startInMillis;
        this.duration = duration;
    }

    /** Takes the calendar's time; the calendar itself is not kept. */
    public void setStart(Calendar start) {
        startInMillis = start.getTimeInMillis();
    }

    public long getStartInMillis() {
        return startInMillis;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
