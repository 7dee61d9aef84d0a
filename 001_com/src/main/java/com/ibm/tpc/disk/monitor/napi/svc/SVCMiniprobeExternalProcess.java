/*
 * Configures an SVC control external process for a mini probe: it hands the MINI_PROBE operation
 * and task count to the superclass, then sets the job IDs, the handler class name and the launch
 * base name.
 */
package com.ibm.tpc.disk.monitor.napi.svc;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.control.napi.svc.SVCControlExternalProcess;

public class SVCMiniprobeExternalProcess extends SVCControlExternalProcess
{
	public SVCMiniprobeExternalProcess( NAPI pAPI, int taskCount, String jobId, String subjobId )
	{
		super( null, pAPI, DiskManagerConstants.ControlOperation.MINI_PROBE, taskCount );

		setJobId( jobId );
		setSubJobId( subjobId );
		setSJHdlrClassName( "com.ibm.tpc.ep.svc.SVCNAPIMiniprobe" );
		LAUNCH_BASE_NAME = "ep_svc_napi";
	}
}
