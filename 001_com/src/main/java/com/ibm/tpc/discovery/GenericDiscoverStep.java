package com.ibm.tpc.discovery;

import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

/** Base of the steps a discovery is made of; the steps trace through its logger. */
public abstract class GenericDiscoverStep
{
    /**
     * Same logger name that TrackProbePerformance traces to.
     */
    public static ILogger traceLogger = LogManagerFactory.getTraceLogger("san.DiscoverProcessTraceLogger");
}
