package com.ibm.tpc.srvmon.api;

import com.ibm.tpc.common.api.TPCResult;

import java.util.Map;

/**
 * Remote interface of the device server monitoring service (bound as "DevSrvMonitor").
 */
public interface IDevSrvMonitorService
{
	/** Properties of the device server: collection time stamp, server data, service list. */
	public Map getDeviceServerProperties();

	/** Runs a read-only SQL query on the repository; the rows come back in the result. */
	public TPCResult retrieveDataThroughSQLQuery(String pQuery);
}
