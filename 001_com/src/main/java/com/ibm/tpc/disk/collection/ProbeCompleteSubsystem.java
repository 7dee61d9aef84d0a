/*
 * Runs two routed jobs one after the other for one subsystem, first collecting its data and then,
 * only if that succeeded, collecting its SHWIDs, and waits for each to finish. Return codes 0 and
 * -1000 count as success. The result carries the return code of the last job that ran, plus any
 * message stored in the shared results map under that job's ID. Any exception becomes rc 1 with a
 * message instead of being thrown.
 */
package com.ibm.tpc.disk.collection;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.Router;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.CIMNames;
import com.ibm.tpc.disk.DiscoveryConstants;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.interfaces.ParameterException;

import java.util.Map;

/**
 *
 * Runs the data collection for a storage subsystem and then collects its SHWIDs.
 */
public class ProbeCompleteSubsystem extends DiscoverProcess implements CIMNames, DiscoveryConstants
{
	public ProbeCompleteSubsystem(String description, boolean mainProcess)
	{
		super(description,mainProcess, new String[]{"DEVICEID", "SUBSYSTEMID"},new String[]{String.class.getName(), String.class.getName()});
	}

	public TPCResult process( Request pDiscoverRequest, Map parameters)
	throws ParameterException
	{
		boolean mStatus = true;
		int mRC = 0;
		TPCResult mResult = new TPCResult();
		LogTraceHelper mLTH = LogTraceHelper.entry(pDiscoverRequest, this, "process", new Object[] { parameters });


		try {

			// This mutates the caller's map, and both jobs receive it.
			parameters.put("RESOURCE_TYPE", (short) 117);

			// A null job ID means the job could not be started; it is treated as failure with rc
			// 1.
			String[] mJobID = Router.getRouter().perform("collectDataFromStorageSubsystem", parameters, new Integer(pDiscoverRequest.getId()).toString());
            
			if(mJobID == null) {

				mStatus = false;
				mRC = 1;
				
			}else {
             
				Router.getRouter().waitTilComplete(mJobID);
				// The return code is read from the discover request after the wait, not from the
				// job ID.
				mRC = pDiscoverRequest.getReturnCode();

				// A return code of 4, for example, marks failure and prevents the SHWID job from
				// running.
				if (mRC != 0 && mRC != -1000) {
					mStatus = false;
				}
			}
			
			if (mStatus) {
				
				mJobID = Router.getRouter().perform("collectSHWIDsFromStorageSubsystem", parameters, new Integer(pDiscoverRequest.getId()).toString());
				
				if(mJobID == null) {

					mStatus = false;
					mRC = 1;
					
				}else {
				
				Router.getRouter().waitTilComplete(mJobID);
				mRC = pDiscoverRequest.getReturnCode();

				if (mRC != 0 && mRC != -1000) {
					mStatus = false;
					}
				}
			}
			mResult.setRc(mRC);
			
			// mJobID refers to the last job started; the results map is keyed by its two parts
			// joined with ':'.
			if (mJobID!=null && ServiceUtils.jobResults!=null) {
			TPCResult bResult = (TPCResult) ServiceUtils.jobResults.get(mJobID[0]+':'+mJobID[1]);
			if (bResult!=null) {
			TPCMessage bMessage = bResult.getTPCMessage();
			if (bMessage!=null && mResult.getTPCMessage()==null) {
			mResult.setTPCMessage(bMessage);
			}
			}
			}
			
		}catch (TPCRuntimeException bEx) {
			mResult.setRc(1);
			mResult.setTPCMessage(bEx.getTPCMessage());
			// A TPCRuntimeException keeps its own message, while any other exception is replaced
			// by HWN021503E below.
			mLTH.logMsg(bEx.getTPCMessage().getMsgId(), bEx.getTPCMessage().getMsgInserts());
			return mResult;
		}catch (Exception bEx) {
			mResult.setRc(1);
			mResult.setTPCMessage(new TPCMessage("HWN021503E", null));
			mLTH.logMsg("HWN021503E", null);
			return mResult;
			
		}
		finally {
			mLTH.exit(mResult);
		}

		return mResult;
	}

	public String getProcessInfoForJobLog(Map parameters)
	{
		try
		{
			// Any failure, such as a missing or wrongly typed SUBSYSTEMID, makes the job log entry
			// null rather than propagating.
			return ( String ) getParameter( parameters, "SUBSYSTEMID", String.class.getName() );
		}
		catch ( Throwable t )
		{
			return null;
		}
	}
}
