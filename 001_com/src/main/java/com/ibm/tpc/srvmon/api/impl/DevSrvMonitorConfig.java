/*
 * Static helpers send the monitor services' messages as info records and their throwables as error
 * records to one trace logger, which is fetched once when the class loads.
 */
package com.ibm.tpc.srvmon.api.impl;

import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

/**
 * Where the monitor services write their own messages and errors: the trace logger
 * {@value #TRACE_NAME}.
 */
final class DevSrvMonitorConfig
{
	static final String TRACE_NAME = "san.SrvMonitorTraceLogger";

	private static final ILogger logger = LogManagerFactory.getTraceLogger(TRACE_NAME);

	private DevSrvMonitorConfig()
	{
	}

	static void writeMsg(String msg)
	{
		// When no logger was obtained, the message is dropped without error.
		if (logger != null)
			logger.text(IRecordType.TYPE_INFO, DevSrvMonitorConfig.class.getName(), "writeMsg", msg);
	}

	static void writeError(Throwable t)
	{
		if (logger != null)
			logger.exception(IRecordType.TYPE_ERROR, DevSrvMonitorConfig.class.getName(), "writeError", t);
	}
}
