package com.ibm.tpc.discovery;

/**
 * When the auto-discovery walk last made progress: the walker sets it before and after each
 * probe, the job watching the walk reads it to see whether the walk is stuck.
 */
public class AutoDiscoverTimeTracker
{
    /**
     * Volatile because the walker writes it and another thread reads it.
     */
    private volatile long lastDiscoverTime;

    public AutoDiscoverTimeTracker(long lastDiscoverTime)
    {
        this.lastDiscoverTime = lastDiscoverTime;
    }

    public long getLastDiscoverTime()
    {
        return lastDiscoverTime;
    }

    public void setLastDiscoverTime(long lastDiscoverTime)
    {
        this.lastDiscoverTime = lastDiscoverTime;
    }
}
