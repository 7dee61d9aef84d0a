package com.ibm.tpc.sso.common;

/**
 * A boolean read and set under a lock.
 */
public final class SynchronizedBoolean {

    private boolean value;

    public SynchronizedBoolean(boolean value) {
        this.value = value;
    }

    /**
     * Both accessors lock this instance, so a value set by one thread is seen by later gets on
     * another.
     */
    public synchronized boolean get() {
        return value;
    }

    public synchronized void set(boolean value) {
        this.value = value;
    }
}
