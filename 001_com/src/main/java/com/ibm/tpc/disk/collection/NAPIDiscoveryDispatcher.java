/*
 * For each native interface in the "NAPI" parameter, builds the CLI external process for the
 * operation named by "SCANNER" and a sub job that runs that type's post process with the interface
 * and process as parameters. All processes are registered with the coordinator and launched as one
 * batch whose ID becomes the result. The sub jobs are queued on the ProcessProcessor queue only
 * after that launch.
 */
package com.ibm.tpc.disk.collection;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.helper.ExternalProcessCoordinator;
import com.ibm.tpc.discovery.JobEngine;
import com.ibm.tpc.discovery.ProcessProcessor;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.ObjectResponse;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.epm.api.IExternalProcess;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.epm.impl.ExternalProcessMgr;
import com.ibm.tpc.interfaces.ParameterException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The discovery of storage subsystems through their native APIs ("NAPIDiscoveryDispatcher"): for
 * each NAPI of the "NAPI" list the CLI external process of its type in the operation "SCANNER"
 * (CD1), launched as one batch, and a sub job on the ProcessProcessor queue running the post
 * process of that type, which persists what the process found.
 */
public class NAPIDiscoveryDispatcher extends NAPIProbeDispatcher
{
	public NAPIDiscoveryDispatcher(String pDescription, boolean pIsMainProcess)
	{
		super(pDescription, pIsMainProcess);
	}

	public TPCResult process(Request pDiscoverRequest, Map pParameters) throws ParameterException, Exception
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(pDiscoverRequest, this, "process", new Object[] {pParameters});
		// The code is 0 from the start; after the launch the result also holds the batch process
		// ID, and an exception leaves it without results.
		TPCResult mRS = new TPCResult(0);
		try {
			List<NAPI> mAPIList = (List<NAPI>) pParameters.get("NAPI");
			// A missing or empty list throws ParameterException before any process is built or
			// launched.
			if (mAPIList == null || mAPIList.isEmpty())
				throw new ParameterException("No NAPIs were passed for discovery");
			List<IExternalProcess> mEPInfoList = new ArrayList<IExternalProcess>();
			List<JobInfo> mSubJobList = new ArrayList<JobInfo>();
			for (NAPI bAPI : mAPIList) {
				// The job is created first because the external process is built with it, tying
				// each process to its own sub job.
				JobInfo bJobInfo = new JobInfo();
				BasicExternalProcess bEPInfo = getEPInfoForNAPI(pDiscoverRequest, bAPI, bJobInfo, (String) pParameters.get("SCANNER"));
				Hashtable bParams = new Hashtable();
				bParams.put("NAPI", bAPI);
				bParams.put("ExternalProcess", bEPInfo);
				// The sub job's request is the post process name plus the parameter table that the
				// post process receives.
				Object[] bRequest = new Object[] {getPostProcessName(bAPI), bParams};
				// Each sub job carries the ID of the parent discover request.
				bJobInfo.setDiscoverRequest(Integer.toString(pDiscoverRequest.getId()));
				bJobInfo.setResourceQueue(ProcessProcessor.queueName);
				bJobInfo.setRequestId(bRequest.toString());
				bJobInfo.setRequest(new ObjectResponse(bRequest, bJobInfo));
				mSubJobList.add(bJobInfo);
				mEPInfoList.add(bEPInfo);
				// Every process is registered before the batch is launched.
				ExternalProcessCoordinator.registerEP(bEPInfo);
			}
			int processID = ExternalProcessMgr.getInstance().launchBatchProcess(mEPInfoList.toArray(new IExternalProcess[0]), ExternalProcessCoordinator.get());
			mLTH.traceInfo("Launched external discovery process - ID: " + processID);
			mRS.setResults(new Object[] {new Integer(processID)});
			// Sub jobs are queued only once the launch has returned; if the launch throws, none
			// are queued.
			for (JobInfo bJI : mSubJobList)
				JobEngine.getInstance().addJob(bJI);
			return mRS;
		} finally {
			mLTH.exit(mRS);
		}
	}
}
