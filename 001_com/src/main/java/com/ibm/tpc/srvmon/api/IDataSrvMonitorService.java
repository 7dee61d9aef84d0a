package com.ibm.tpc.srvmon.api;

import java.util.Map;

/**
 * Remote interface of the data server monitoring service (bound as "DataSrvMonitor"). The calls
 * are relayed to the data server; the service host checks role and licence of each first.
 */
public interface IDataSrvMonitorService
{
	/** Properties of the data server and its services. */
	public Map getDataServerProperties();

	/**
	 * Answers text describing the outcome of loading the named collector.
	 */
	public String loadCollector(String collectorName);

	public long[] getMemoryData();

	public long[] getHeapData();

	public int getProcessorCount();

	public Integer getThreadCount();

	public Object[] getDSMData(String pArea, int pDataMask);

	public String[][] getDataInfo(String pArea);

	public Object[] getAreas();

	public String getDump(String componentsToDump);

	public String writeDump(String componentsToDump);

	public String getCacheDump(String componentID);

	public String writeCacheDump(String componentID);

	public boolean writeJavaCore();

	public boolean writeHeapDump();

	public int getConfiguration(String configName);

	public void setConfiguration(String configName, int configValue);

	/**
	 * monitorConfigID names the monitor whose interval, period or capture setting is read or
	 * changed.
	 */
	public long getInterval(String monitorConfigID);

	/**
	 * The interval is given in milliseconds.
	 */
	public void setInterval(String monitorConfigID, long intervalMSec);

	public long getPeriod(String monitorConfigID);

	public boolean isCaptureEnabled(String monitorConfigID);

	public void setCaptureEnabled(String monitorConfigID, boolean isCaptureEnabled);

	public void enableDebug(boolean in_debug);

	public boolean isDebugEnabled();

	public Object[] readMonitorData(String pName);

	/**
	 * pNumOfSets limits how many sample sets come back.
	 */
	public Object[] readMonitorData(String pName, int pNumOfSets);

	public String[][] readMonitorDataInfo(String pName);

	/**
	 * Runs a request that names a method and passes its arguments as strings.
	 */
	public String dispatch(String pMethod, String[] pArgs);
}
