package com.ibm.tpc.monitor.eventcorrelator.data;

import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

/**
 * The loggers and message file of the event monitoring classes.
 */
public class LogConstants
{
	/** Message bundle of the event correlator. */
	public static final String MSG_FILE = "com.ibm.tpc.monitor.eventcorrelator.resources.EventFilterResources";

	/**
	 * Both loggers are created once, when the class is first loaded, and are shared by all users
	 * of these fields.
	 */
	public static ILogger msgLogger = LogManagerFactory.getMessageLogger("san.SanEventCorrelatorFactoryMsgLogger");
	public static ILogger traceLogger = LogManagerFactory.getTraceLogger("san.SanEventCorrelatorFactoryTraceLogger");
}
