package com.ibm.tpc.disk.collection;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.discovery.DS_CLI_ExternalProcess;
import com.ibm.tpc.disk.discovery.IFS_CLI_ExternalProcess;
import com.ibm.tpc.disk.discovery.SVC_CLI_ExternalProcess;
import com.ibm.tpc.disk.discovery.SoNAS_CLI_ExternalProcess;
import com.ibm.tpc.disk.discovery.XIV_CLI_ExternalProcess;
import com.ibm.tpc.epm.impl.BasicExternalProcess;

/**
 * The probe of storage subsystems through their native APIs ("collectDataFromStorageSubsystem"):
 * the CLI external process of each device's type in its probe operation (CP1), and the post process
 * of that type.
 */
public class NAPIProbeDispatcher extends NAPIProbeDispatcherBase
{
	public NAPIProbeDispatcher(String pDescription, boolean pIsMainProcess)
	{
		super(pDescription, pIsMainProcess);
	}

	protected BasicExternalProcess getEPInfoForNAPI(Request pRequest, NAPI api, JobInfo pjobInfo)
	{
		// A probe always runs the CLI in operation CP1.
		return getEPInfoForNAPI(pRequest, api, pjobInfo, "CP1");
	}

	/** The CLI external process of the device's type in the operation (CP1 probe, CD1 discovery). */
	protected static BasicExternalProcess getEPInfoForNAPI(Request pRequest, NAPI api, JobInfo pjobInfo, String pOp)
	{
		switch (api.getDeviceType()) {
		case DS8K: return new DS_CLI_ExternalProcess(pRequest, api, pjobInfo, pOp);
		case XIV: return new XIV_CLI_ExternalProcess(pRequest, api, pjobInfo, pOp);
		case SONAS: return new SoNAS_CLI_ExternalProcess(pRequest, api, pjobInfo, pOp);
		case IFS: return new IFS_CLI_ExternalProcess(pRequest, api, pjobInfo, pOp);
		// Any type not listed, SVC included, falls back to the SVC CLI. getPostProcessName must
		// keep the same mapping.
		default: return new SVC_CLI_ExternalProcess(pRequest, api, pjobInfo, pOp);
		}
	}

	protected String getPostProcessName(NAPI pNAPI)
	{
		switch (pNAPI.getDeviceType()) {
		case DS8K: return "DS_CLI_PostProcess";
		case XIV: return "XIV_CLI_PostProcess";
		case SONAS: return "SONAS_CLI_PostProcess";
		case IFS: return "IFS_CLI_PostProcess";
		// Falls back to the SVC post process, matching the external process chosen in
		// getEPInfoForNAPI.
		default: return "SVC_CLI_PostProcess";
		}
	}
}
