/*
 * Pairs a start call, which stamps a ProbeAction with the current wall-clock time, with a finish
 * call that traces the elapsed milliseconds; the finish must be given the action the start
 * returned.
 */
package com.ibm.tpc.discovery;

import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

/** Starts and ends the timed actions of probes and traces how long each took. */
public class TrackProbePerformance
{
    private static final ILogger traceLogger = LogManagerFactory.getTraceLogger("san.DiscoverProcessTraceLogger");

    public static ProbePerfTracker.ProbeAction startProbeAction(String scannerId, String action)
    {
        return new ProbePerfTracker.ProbeAction(scannerId, action);
    }

    public static void finishedProbeAction(ProbePerfTracker.ProbeAction action)
    {
        // A null action or a trace logger that is off writes nothing; an action started at 1000 ms
        // and finished at 1250 ms traces "took 250 ms".
        if (action != null && traceLogger.isLogging())
            traceLogger.text(IRecordType.TYPE_INFO, TrackProbePerformance.class.getName(), "finishedProbeAction",
                    action.scannerId + " " + action.action + " took " + (System.currentTimeMillis() - action.start) + " ms");
    }
}
