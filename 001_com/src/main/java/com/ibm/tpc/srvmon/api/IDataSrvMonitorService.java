package com.ibm.tpc.srvmon.api;

import java.util.Map;

/**
 * Remote interface of the data server monitoring service (bound as "DataSrvMonitor").
 */
public interface IDataSrvMonitorService
{
	/** Properties of the data server and its services. */
	public Map getDataServerProperties();
}
