package com.ibm.tpc.rollup;

/**
 * The rollup post-processing due for one resource after its probe. The manager runs it on its own
 * thread; a caller that gets it back with isShouldWait() true may wait on it and is notified when
 * it is done.
 */
public abstract class RULatestPostProcessingInfo {

    private boolean shouldWait;

    /** Key of the resource (type and id): a second probe of it while this is pending joins this one. */
    abstract String getKey();

    /**
     * Uses the same monitor that waiters wait on, so a waiter re-checking this in a loop under
     * that lock sees the change.
     */
    public synchronized boolean isShouldWait() {
        return shouldWait;
    }

    /**
     * Only clearing the flag wakes waiters; setting it to true wakes no one.
     */
    synchronized void setShouldWait(boolean shouldWait) {
        this.shouldWait = shouldWait;
        if (!shouldWait) {
            notifyAll();
        }
    }
}
