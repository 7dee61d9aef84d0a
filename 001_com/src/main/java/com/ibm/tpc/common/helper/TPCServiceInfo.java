package com.ibm.tpc.common.helper;

import java.io.Serializable;

/**
 * State of one service of a server as reported by the server monitoring services.
 * Counts that the reporting server does not know are -1.
 */
public class TPCServiceInfo implements Serializable
{
	private String name;
	private String version;
	private String status;
	private int pendingReq = -1;
	private int processedReq = -1;
	private int numberOfIDLEThreads = -1;

	/**
	 * Only name, version and status are set here; the three counts keep -1.
	 */
	public TPCServiceInfo(String name, String version, String status)
	{
		this.name = name;
		this.version = version;
		this.status = status;
	}

	public String getName() { return name; }
	public String getVersion() { return version; }
	public String getStatus() { return status; }
	public int getPendingReq() { return pendingReq; }
	public int getProcessedReq() { return processedReq; }
	public int getNumberOfIDLEThreads() { return numberOfIDLEThreads; }
}
