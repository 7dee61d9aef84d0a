package com.ibm.tpc.discovery.parser;

import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

/** The parser of legacy scanner output; its loggers are shared by the request processors. */
public class TSANMLegacyParser
{
    /**
     * Created once when the class loads; public and not final, so any code can replace them.
     */
    public static ILogger msgLogger = LogManagerFactory.getMessageLogger("san.DiscoverProcessMsgLogger");
    public static ILogger traceLogger = LogManagerFactory.getTraceLogger("san.DiscoverProcessTraceLogger");
}
