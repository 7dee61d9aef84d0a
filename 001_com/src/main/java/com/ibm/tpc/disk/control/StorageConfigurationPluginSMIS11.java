package com.ibm.tpc.disk.control;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.interfaces.NotAvailableException;
import com.ibm.tpc.disk.common.CIM.MappingManagement;
import com.ibm.tpc.disk.common.CIM.MappingManagementSMIS11;
import com.ibm.tpc.disk.common.TPCResultHelper;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.control.util.AssignStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.ConfigurationParameter;
import com.ibm.tpc.disk.control.util.TPCConfigurationResultHelper;

import java.util.ArrayList;

/**
 * Single-port SMI-S 1.1 plugin; only the mapping management is replaced, and privilege management
 * is inherited unchanged.
 */
public class StorageConfigurationPluginSMIS11
	extends StorageConfigurationPlugin
{
	public StorageConfigurationPluginSMIS11(ConfigurationParameter pParams)
	{
		super(pParams);
	}

	@Override
	public MappingManagement getMappingManagement()
	{
		// Created lazily once and cached for the plugin's lifetime, without synchronization.
		if(cMappingManagement==null)
			cMappingManagement = new MappingManagementSMIS11(this, cParams.getCIMClientWrapper(), cParams.getStorageSubsystemCIMOP(), cParams.getCapability(), cParams.getStorageSubsystemID(), cParams.getToken());
		return cMappingManagement;
	}
			
	//------------------------------------------------------------------------------------------

	/**
	 * This method maps storage volumes to initiator WWPNs. If a mapping is already present
	 * it will not be added again. 
	 * 
	 * Depending on the implementation of the plugin changes to a previous mapping may be applied.
	 * 
	 * No coordination effort is being made in order to either make all or nothing changes to the
	 * underlying data model. A number of warning messages may give hints to the administrator as 
	 * to why something does not appear in the way he wished it to appear.
	 * 
	 * @param  pParams					Assignment data (token, volumes, initiators, hosts)
	 * @return TPCAsyncResult pResult	Result of invocation (instance of MappingCollectionData as a sub result)
	 * @exception TPCServerException	Thrown if server experienced an exceptional error outside comprehension
	 */
	@Override
	public TPCAsyncResult assignStorageVolumesToWWPNs(AssignStorageVolumesParameter pParams) throws NotAvailableException, TPCServerException
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(pParams.getToken(), this, "assignStorageVolumesToWWPNs", new Object[]{pParams});
		try
		{
			pParams.setAPIMethodName("assignStorageVolumesToWWPNs");
			// Must come first: both catch blocks and the finally block dereference
			// pParams.getTPCAsyncResult().
			pParams.setTPCAsyncResult(new TPCAsyncResult());
			pParams.getTPCAsyncResult().setSubJobResults(new TPCAsyncResult[0]);
			
			// A failure here skips every device change and produces error sub-results for all of
			// the requested pairs.
			validateAssignAccess(pParams);
			
			DiskMessageHelper.getTPCMessage("HWN021703I", pParams.getCimom().getServiceUrl(), "", mLTH); 
			logAssignmentMessage("HWN021678I", pParams, mLTH);
			
			// Output list: getStorageHardwareIDs adds the IDs it newly creates, which is kept
			// separate from its return value.
			ArrayList mNewHardwareIDs = new ArrayList<>();
			ArrayList mStorageHardwareIDs = getHardwareIDManagement().getStorageHardwareIDs(pParams.getInitiatorWWPNs(), pParams.getHostNames(), pParams.getClientSettingDataCOP(), mNewHardwareIDs);
			
			getHardwareIDManagement().handleCollection(pParams, mStorageHardwareIDs, mNewHardwareIDs);
						
			ArrayList mProtocolControllers =  
				getMappingManagement().retrieveProtocolControllersForMappings(mStorageHardwareIDs, mNewHardwareIDs, pParams.getVolumeCOPs());
			getMappingManagement().mapVolumesToPorts(mProtocolControllers, pParams);
			
			logAssignmentMessage("HWN021679I", pParams, mLTH);
		}
		catch(TPCServerException e)
		{
			mLTH.traceError("Internal error: TPCServerException", e);
			// Builds error entries only for pairs that have no mapping result yet, so partial
			// successes are kept. There is no rollback.
			ArrayList mResults = TPCConfigurationResultHelper.createEmptyMappingResultsForMissingMappings(pParams.getTPCAsyncResult(), 
					pParams.getVolumeIDs(), pParams.getInitiatorWWPNsArray(), pParams.getStorageSubsystemID(), "HWN021679I", "HWN021680E", pParams.getToken());
			TPCResultHelper.addAsyncSubResultsException(pParams.getTPCAsyncResult(), mResults, -1, e.getTPCMessage(), e);			
			pParams.getTPCAsyncResult().setReturnException(e);
		}
		catch(Exception e)
		{
			mLTH.traceError("Internal error: Exception", e);
			// Same as above, but a generic message is used because a plain Exception carries no
			// TPC message.
			ArrayList mResults = TPCConfigurationResultHelper.createEmptyMappingResultsForMissingMappings(pParams.getTPCAsyncResult(), 
					pParams.getVolumeIDs(), pParams.getInitiatorWWPNsArray(), pParams.getStorageSubsystemID(), "HWN021679I", "HWN021680E", pParams.getToken());
			TPCMessage mMsg = new TPCMessage("HWN021503E", new String[]{}); 
			TPCResultHelper.addAsyncSubResultsException(pParams.getTPCAsyncResult(), mResults, -1, mMsg, e);			
			pParams.getTPCAsyncResult().setReturnException(e);
		}
		finally
		{
			mLTH.exit(pParams.getTPCAsyncResult());
		}
		return pParams.getTPCAsyncResult();
	}
}
