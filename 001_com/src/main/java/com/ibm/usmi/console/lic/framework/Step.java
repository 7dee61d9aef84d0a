/*
 * Runs one unit of work on its own daemon thread, recording its percent done, status text,
 * completion and failure, and reporting each change to one listener as a StepEvent. Subclasses
 * supply run and getDescription and call setPercentDone, setComplete or setFailed from run. start
 * must be called before join, since the thread is created only in start.
 */
package com.ibm.usmi.console.lic.framework;

/**
 * This abstract class is used to define a single task step.
 */

abstract class Step implements Runnable {

    private static final String PROTECTED_BY_COPYRIGHT = "(C) Copyright IBM Corp. 2007";

    protected int m_percentDone = 0;

    protected boolean m_complete = false;

    protected boolean m_failed = false;

    protected boolean m_isIndeterminate = false;

    protected String m_status;

    protected String m_errorMsg;

    /**
     * Only one listener is held; each addStepListener call replaces the one before.
     */
    protected StepEventListener m_listener;

    protected Thread m_stepThread;

    protected int getPercentDone() {
        return m_percentDone;
    }

    /**
     * An event fires only when the value actually changes, so setting 40 twice in a row sends one
     * STEP_CHANGED.
     */
    protected void setPercentDone(int current) {
        if (m_percentDone != current) {
            m_percentDone = current;
            fireStepEvent(new StepEvent(this, StepEvent.STEP_CHANGED));
        }

    }

    protected boolean isComplete() {
        return m_complete;
    }

    /**
     * Failure state is not checked here, so a step can report both completion and failure.
     */
    protected void setComplete() {
        m_complete = true;
        fireStepEvent(new StepEvent(this, StepEvent.STEP_COMPLETE));
    }

    protected boolean isFailed() {
        return m_failed;
    }

    protected void setFailed(String message) {
        m_failed = true;
        m_errorMsg = message;
        fireStepEvent(new StepEvent(this, StepEvent.STEP_FAILED));
    }

    protected String getErrorMessage() {
        return m_errorMsg;
    }

    protected String getStatus() {
        return m_status;
    }

    /**
     * No event fires here; a listener sees the new text only when a later event makes it read
     * getStatus.
     */
    protected void setStatus(String status) {
        m_status = status;
    }

    public void start() {
        // The thread is named after the concrete subclass, and as a daemon it does not keep the
        // JVM alive on exit.
        m_stepThread = new Thread(this, getClass().getName());
        m_stepThread.setDaemon(true);
        m_stepThread.start();
    }

    protected abstract String getDescription();

    protected boolean isIndeterminate() {
        return m_isIndeterminate;
    }

    protected void setIndeterminate(boolean indeterminate) {
        m_isIndeterminate = indeterminate;
    }

    protected void addStepListener(StepEventListener listener) {
        m_listener = listener;
    }

    /**
     * The listener runs at once on the calling thread, normally the step's own thread.
     */
    protected void fireStepEvent(StepEvent se) {
        if (m_listener != null)
            m_listener.stepChanged(se);
    }

    public void join() throws InterruptedException {
        m_stepThread.join();
    }

    public String toString() {
        return getClass().getName();
    }

}
