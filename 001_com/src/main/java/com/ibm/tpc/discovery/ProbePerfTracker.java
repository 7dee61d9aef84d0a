package com.ibm.tpc.discovery;

/** Times the actions of a probe (collection, post processing...) per scanner. */
public class ProbePerfTracker
{
    /**
     * Action name used to time post processing.
     */
    public static final String POST_PROCESSING = "POST_PROCESSING";

    /** One timed action of the probe of a scanner. */
    public static class ProbeAction
    {
        final String scannerId;
        final String action;
        /**
         * The clock starts when the action is created, i.e. in startProbeAction.
         */
        final long start = System.currentTimeMillis();

        ProbeAction(String scannerId, String action)
        {
            this.scannerId = scannerId;
            this.action = action;
        }
    }
}
