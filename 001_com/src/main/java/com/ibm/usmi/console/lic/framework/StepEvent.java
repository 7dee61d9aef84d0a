/*
 * Carries the source step and a type code (changed, complete or failed) from a Step to its
 * listener. toString reads the step's percent at the time it is called, not when the event was
 * made, and returns null for an unknown type code.
 */
package com.ibm.usmi.console.lic.framework;

import java.util.EventObject;

/**
 * StepEvent extends EventObject and provides information about an event that
 * has happened in a Step.
 */

class StepEvent extends EventObject {

    private static final String PROTECTED_BY_COPYRIGHT = "(C) Copyright IBM Corp. 2007";

    public static final int STEP_CHANGED = 0;

    public static final int STEP_COMPLETE = 1;

    public static final int STEP_FAILED = 2;

    private int m_type;

    /**
     * The step is kept in its own typed field so getStep needs no cast from the EventObject
     * source.
     */
    protected transient Step m_step;

    public StepEvent(Step step, int type) {
        super(step);
        m_step = step;
        m_type = type;
    }

    public int getType() {
        return m_type;
    }

    public Step getStep() {
        return m_step;
    }

    public String toString() {
        String result = null;
        switch (m_type) {
        case STEP_CHANGED:
            result = "STEP_CHANGED: " + m_step + " to " + m_step.getPercentDone();
            break;
        case STEP_COMPLETE:
            result = "STEP_COMPLETE: " + m_step;
            break;
        case STEP_FAILED:
            result = "STEP_FAILED: " + m_step;
            break;
        }
        return result;
    }

}
