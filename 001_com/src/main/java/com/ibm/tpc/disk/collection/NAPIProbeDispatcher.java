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
		switch (api.getDeviceType()) {
		case DS8K: return new DS_CLI_ExternalProcess(pRequest, api, pjobInfo, "CP1");
		case XIV: return new XIV_CLI_ExternalProcess(pRequest, api, pjobInfo, "CP1");
		case SONAS: return new SoNAS_CLI_ExternalProcess(pRequest, api, pjobInfo, "CP1");
		case IFS: return new IFS_CLI_ExternalProcess(pRequest, api, pjobInfo, "CP1");
		default: return new SVC_CLI_ExternalProcess(pRequest, api, pjobInfo, "CP1");
		}
	}

	protected String getPostProcessName(NAPI pNAPI)
	{
		switch (pNAPI.getDeviceType()) {
		case DS8K: return "DS_CLI_PostProcess";
		case XIV: return "XIV_CLI_PostProcess";
		case SONAS: case IFS: return "IFS_CLI_PostProcess";
		default: return "SVC_CLI_PostProcess";
		}
	}
}
