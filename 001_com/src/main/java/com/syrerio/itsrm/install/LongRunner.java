package com.syrerio.itsrm.install;

/** An install step that runs on its own thread; go() starts it and waits for its end. */
public abstract class LongRunner implements Runnable {

    protected boolean status;

    public void go() {
        Thread t = new Thread(this, getClass().getName());
        t.start();
        try {
            // The caller blocks until run() ends, so status is read only after the step has
            // finished.
            t.join();
        } catch (InterruptedException e) {
            // If interrupted, go() returns while the step may still be running and status may not
            // be set yet.
            Thread.currentThread().interrupt();
        }
    }

    /** True when the step succeeded. */
    public boolean status() {
        return status;
    }
}
