package com.ibm.tpc.vmmgr.scanner;

import com.ibm.tpc.vmmgr.client.VIClientWrapperIf;
import com.ibm.tpc.vmmgr.client.VIException;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.List;

/**
 * One request to a VMware datasource, run by a VIScanner thread with the datasource's client; its
 * result is a list of property containers.
 */
public abstract class ScannerOperation
{
	/**
	 * Shared by all operations; VIScanner also logs failed operations through it.
	 */
	protected static ILogger cTraceLogger = LogManagerFactory.getTraceLogger("san.VMManagerTraceLogger");

	/**
	 * Runs on a scanner thread. A VIException makes the scanner drop the datasource's client from
	 * the pool before the caller sees it.
	 */
	public abstract List performOperation(VIClientWrapperIf pClient) throws VIException;
}
