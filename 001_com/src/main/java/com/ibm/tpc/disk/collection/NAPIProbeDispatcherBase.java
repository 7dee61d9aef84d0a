/*
 * Dispatches probes for a batch of storage subsystems that arrive as two parallel lists, DEVICEID
 * and SUBSYSTEMID, which are paired by position. For each pair, process looks up the device's
 * primary NAPI, asks the subclass for external-process info and for a post-process name, and
 * builds a JobInfo for that post-process. It then tries to take a per-subsystem probe lock. Every
 * subsystem it locks joins a single batch external process, while all the JobInfos are queued
 * afterwards, including those for subsystems whose lock was taken by another probe. On any failure
 * the locks taken by this call are released, and the result becomes rc 1 with "n/a".
 */
package com.ibm.tpc.disk.collection;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.helper.ExternalProcessCoordinator;
import com.ibm.tpc.discovery.DeviceProbeLock;
import com.ibm.tpc.discovery.JobEngine;
import com.ibm.tpc.discovery.ProcessProcessor;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.ObjectResponse;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.DiscoveryConstants;
import com.ibm.tpc.disk.api.impl.DiskManagerConfigSvc;
import com.ibm.tpc.disk.common.NAPIManager;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.epm.api.IExternalProcess;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.epm.impl.ExternalProcessMgr;
import com.ibm.tpc.interfaces.ParameterException;
import com.ibm.tpc.monitor.NAPIEventProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * NAPIProbeDispatcherBase controls how to dispatch the probe external process
 */

public abstract class NAPIProbeDispatcherBase extends DiscoverProcess implements DiscoveryConstants
{
	public NAPIProbeDispatcherBase(String pDescription, boolean pIsMainProcess)
	{
		// Registers two named parameters for the base class, the first expected as a String array
		// and the second as a String.
		super(pDescription, pIsMainProcess,
				new String[] {"NAPI_ID_PARAM", "Type"},
				new String[] {String [].class.getName(), String.class.getName()});
	}

	public TPCResult process(Request pDiscoverRequest, Map pParameters)
	throws ParameterException, Exception
	{
		// Every ParameterException thrown inside the try below is caught by its catch, so callers
		// get a TPCResult with rc 1 rather than the exception.
		LogTraceHelper mLTH = LogTraceHelper.entry(pDiscoverRequest, this, "process", new Object[] {pParameters});
		TPCResult mRS = new TPCResult(0);

		List<JobInfo> mSubJobList = new ArrayList<JobInfo>();
		List<String> mDevicesLockAcquired = new ArrayList<String>();
		List<NAPI> mAPIList = new ArrayList<NAPI>();


		try{

			List<String> mDeviceIDs=(List<String>)pParameters.get("DEVICEID");

			List <String> mSubSystemIDs=(List<String>)pParameters.get("SUBSYSTEMID");

			List<String> displayNames = new ArrayList<String>();

			if(mDeviceIDs==null || mDeviceIDs.size()==0){

				mLTH.traceError("No device IDs were passed for probing", null);
				throw new ParameterException("No device IDs were passed for probing");
			}


			// Extra subsystem IDs beyond the number of device IDs are ignored, because the
			// iterator is advanced once per device ID.
			if(mSubSystemIDs.size()<mDeviceIDs.size()){

				mLTH.traceError("Not enough SubsystemIDs were passed.", null);
				throw new ParameterException("Not enough SubsystemIDs were passed.");

			}

			NAPI mAPI = null;

			// Read once and applied to every external process in the batch, with 1800000 as the
			// fallback.
			int probeTimeout=DiskManagerConfigSvc.getIntConfigValue("NAPI.Timeout.Probe", 1800000);

			List<IExternalProcess> mEPInfoList = new ArrayList<IExternalProcess>();

			Iterator bSSKeyIter=mSubSystemIDs.iterator();

			for(String bSSID : mDeviceIDs){

				// bSSID holds the numeric device ID and bSSKey the subsystem key taken from the
				// same position in the other list.
				String bSSKey = (String)bSSKeyIter.next();
				JobInfo pJobInfo = new JobInfo();
				Hashtable mParams = new Hashtable();
				int bDevID = 0;
				try{
					bDevID = Integer.parseInt(bSSID);
				}
				catch(NumberFormatException pEx)
				{
					mLTH.traceError("Passed device id not a numberic value: " + bSSID, pEx);
					throw new ParameterException("Passed device id not a numberic value: " + bSSID);
				}

				mAPI = NAPIManager.getNAPIManager().getPrimaryNAPIByDeviceID(bDevID);


				if(mAPI==null){

					mLTH.traceError("No NAPI data found for device: " + bSSKey +
							" (SubsystemID = " + bSSID + ")", null);
					//set subsystem missing
					NAPIProcessor.markSubsystemMissing(bSSID);	
					// Aborts the whole batch, so devices already locked in earlier iterations are
					// unlocked by the catch block.
					throw new ParameterException("No NAPI data found for device: " + bSSKey);
				}
				
				displayNames.add(mAPI.getDisplayName());

				// The key must contain "+", otherwise substring(0, -1) throws and the catch aborts
				// the batch; "ABC+123" would name the NAPI "ABC".
				mAPI.setName(bSSKey.substring(0, bSSKey.indexOf("+")));

				BasicExternalProcess mEPInfo = getEPInfoForNAPI(pDiscoverRequest, mAPI, pJobInfo);
				mEPInfo.setDeviceName(bSSKey);
				mEPInfo.setOverallTimeout(probeTimeout);

				mAPIList.add(mAPI);

				HashMap mHashParams = new HashMap();
				mParams.put("NAPI", mAPI);
				mParams.put("ExternalProcess", mEPInfo);

				mParams.put("DEVICEID", bSSID);
				mParams.put("SUBSYSTEMID", bSSKey);

				// used for collection status update
				mParams.put("RESOURCE_TYPE", (short) 117);

				// The post-process receives these parameters; its name comes from the subclass for
				// this NAPI.
				Object[] mRequest = new Object[] {getPostProcessName(mAPI) , mParams};

				
				pJobInfo.setDiscoverRequest(new Integer(pDiscoverRequest.getId()).toString());
				pJobInfo.setResourceQueue(ProcessProcessor.queueName);
				// Object.toString on the array gives a type-and-hash string, unique per array
				// instance.
				pJobInfo.setRequestId(mRequest.toString());
				pJobInfo.setRequest(new ObjectResponse(mRequest, pJobInfo));

				mSubJobList.add(pJobInfo);

				// Obtain lock
				if (!DeviceProbeLock.getInstance().lock((short) 117, bSSKey, pDiscoverRequest.getDeviceServerRunNumber(), DeviceProbeLock.getDiskManagerTraceLogger()))
				{
					// This is not an error condition
					mParams.put("REDUNDANT_PROBE", Boolean.TRUE);
					mLTH.traceAlways("DeviceProbeLock.lock() failed to obtain a lock for storage subsystem "+bSSKey+" " +
					"because another probe is already in progress for the same storage subsystem.");
					//Fall through and add the JobInfo, etc.

				}else{
					// Recording the key here makes the catch block release only the locks that
					// this call owns.
					mDevicesLockAcquired.add(bSSKey);
					mEPInfoList.add(mEPInfo);
					ExternalProcessCoordinator.registerEP(mEPInfo);
					ProbeGenericSubsystemProcess.setCollectionStatus(bSSKey, 18, true, true);
				}
			}

			// Empty only when every subsystem was already being probed by someone else; rc stays
			// 0, no process is launched, and the jobs are still queued below.
			if (mEPInfoList.isEmpty())
			{
				// all systems 'redundant' - return "n/a" result
				mRS.setResults(new Object[] {"n/a"});
				if (mSubSystemIDs.size() == 1) {
					mRS.setTPCMessage("HWN021911E", new String[]{mSubSystemIDs.get(0)});
					mLTH.traceError("Another probe of storage subsystem " + mSubSystemIDs.get(0) + " is already in progress.",null);
					mLTH.logMsg("HWN021911E", new String[]{mSubSystemIDs.get(0)});
				} else {
					mRS.setTPCMessage("HWN021912E", new String[]{DiskMessageHelper.toMsgString(mSubSystemIDs)});
					mLTH.traceError("Other probes of storage subsystems " + DiskMessageHelper.toMsgString(mSubSystemIDs) + " are already in progress.",null);
					mLTH.logMsg("HWN021912E", new String[]{DiskMessageHelper.toMsgString(mSubSystemIDs)});
				}
			}
			else
			{
				// launch to external process
				mLTH.traceInfo("Launching external process for devices "+DiskMessageHelper.toMsgString(mSubSystemIDs));
				mLTH.logMsg("HWNEP0018I", new Object[]{DiskMessageHelper.toMsgString(displayNames)});
				// All locked subsystems share one process launch, and its process ID becomes the
				// result.
				int processID = ExternalProcessMgr.getInstance().launchBatchProcess(mEPInfoList.toArray(new IExternalProcess[0]), ExternalProcessCoordinator.get());
				mLTH.traceInfo("Launched external process for devices "+DiskMessageHelper.toMsgString(mSubSystemIDs)+" - ID: "+processID);
				mRS.setResults(new Object[]{new Integer(processID)});

				// notification for start of probe
				for (int i=0;i<mAPIList.size(); i++){
					NAPI localNapi=mAPIList.get(i);			
					NAPIEventProcessor.notifyProbeStarted(localNapi.getName());
				}
			}

			// Jobs are queued only after a successful launch; if the launch throws, none are
			// queued.
			for (JobInfo bJI : mSubJobList)
				JobEngine.getInstance().addJob(bJI);

		}
		catch(Exception pEx)
		{
			// Finish notifications cover every NAPI looked up before the failure, whether or not a
			// start was sent.
			for (int i=0;i<mAPIList.size(); i++){
				NAPI localNapi=mAPIList.get(i);			
				NAPIEventProcessor.notifyProbeFinished(localNapi.getName());
			}
			mLTH.traceError("Exception during probe dispatching", pEx);
			mLTH.logMsg("BTAVM1503E", new Object[] {pEx.toString()});
			mRS = new TPCResult(1);
			mRS.setResults(new Object[]{"n/a"});

			// Sets status 9 for every subsystem this call set to 18 and locked; a failing status
			// update is traced so that the unlock still runs.
			for (String bSSKey : mDevicesLockAcquired)
			{
				try {
					ProbeGenericSubsystemProcess.setCollectionStatus(bSSKey, 9, true, true);
				} catch (Exception pEx1) {
					mLTH.traceError("Exception trying to set PROBE_STATUS", pEx1);
				}
				DeviceProbeLock.getInstance().unlock((short) 117, bSSKey, pDiscoverRequest.getDeviceServerRunNumber(), DeviceProbeLock.getDiskManagerTraceLogger());
			}

			return mRS;
		}
		finally
		{
			mLTH.exit(mRS);
		}

		return mRS;

	}
	/**
	 * abstract method to generate basic EP info depending on API. 
	 */
	protected abstract BasicExternalProcess getEPInfoForNAPI(Request pRequest, NAPI api, JobInfo pjobInfo);

	/**
	 * abstract method depending on probe type
	 * 
	 * @param pNAPI the NAPI of the device to probe
	 * @return the name of the post process
	 */
	protected abstract String getPostProcessName(NAPI pNAPI);




}
