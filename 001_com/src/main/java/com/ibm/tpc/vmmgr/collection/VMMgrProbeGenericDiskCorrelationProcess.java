/*
 * Fallback for probing disk correlation. It reports the hypervisor's product and version as
 * unsupported, with message BTAVM2008E, to the job and message logs, and to the trace when it is
 * on. It stores and returns a result with return code 1.
 */
package com.ibm.tpc.vmmgr.collection;

import com.ibm.log.Level;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.interfaces.ParameterException;
import com.ibm.tpc.vmmgr.VMMgrDiscoverProcess;
import com.ibm.tpc.vmmgr.collection.object.VMMgrProcessResult;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.util.Map;

/**
 * Base of the processes reading the storage-system LUN identity of its disks from a single hypervisor. Registered
 * under the process name alone, it serves hypervisors no version-specific process matches and
 * reports their version as unsupported (rc 1).
 */
public class VMMgrProbeGenericDiskCorrelationProcess extends VMMgrBaseProcess {

	public static final String PROCESS_PROBE_HYPERVISOR_CORRELATION = "PROCESS_PROBE_HYPERVISOR_CORRELATION";

	public static VMMgrDiscoverProcess.RegistrationData[] getRegistrationData() {
		// Only the process name is set, so this registration matches datasources of every vendor,
		// product and version.
		return new VMMgrDiscoverProcess.RegistrationData[] { new VMMgrDiscoverProcess.RegistrationData(PROCESS_PROBE_HYPERVISOR_CORRELATION) };
	}

	public VMMgrProbeGenericDiskCorrelationProcess() {
		// The no-argument form uses the process name as description and is not a main process.
		this(PROCESS_PROBE_HYPERVISOR_CORRELATION, false);
	}

	public VMMgrProbeGenericDiskCorrelationProcess(String pDescription, boolean pIsMainProcess) {
		super(pDescription, pIsMainProcess);
	}

	public TPCResult process(final Request pRequest, Map pParameters) throws ParameterException {
		final String methodName = "process";
		// Fixed at 1, since this process performs no probe.
		TPCResult mResult = new TPCResult(1);
		HypervisorContainer mHypervisor = (HypervisorContainer) pParameters.get("PARAM_HYPERVISOR_CONTAINER");
		// A container with product "ESXi" and version "4.0" yields "ESXi 4.0"; a missing container
		// leaves the text null, and the message is still written.
		String mVersion = mHypervisor == null ? null : mHypervisor.getProduct() + " " + mHypervisor.getVersion();
		if (traceLogger.isLogging()) {
			traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, "Unsupported hypervisor version {0} of hypervisor {1}", new Object[] {mVersion, mHypervisor});
		}
		ILogger mJobLogger = pRequest.getJobLogger();
		// The job log is optional, so the per-request message is skipped when the request has
		// none.
		if (mJobLogger != null) {
			mJobLogger.message(Level.ERROR, getClass(), methodName, "BTAVM2008E", new Object[] {mVersion});
		}
		msgLogger.message(Level.ERROR, getClass(), methodName, "BTAVM2008E", new Object[] {mVersion});
		// Putting the result into the parameters lets later steps of the same request read the
		// return code without the return value.
		pParameters.put("PARAM_PROCESS_RESULT", new VMMgrProcessResult(mResult));
		return mResult;
	}
}
