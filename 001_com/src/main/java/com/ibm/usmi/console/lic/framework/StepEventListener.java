package com.ibm.usmi.console.lic.framework;

import java.util.EventListener;

/**
 * Receives the progress, completion and failure events of a Step.
 */
interface StepEventListener extends EventListener {

    /**
     * Every kind of step event arrives through this one method.
     */
    void stepChanged(StepEvent se);
}
