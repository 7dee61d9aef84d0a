package com.ibm.tpc.disk.control;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.interfaces.NotAvailableException;
import com.ibm.tpc.disk.common.CIM.MappingManagement;
import com.ibm.tpc.disk.common.CIM.MappingManagementMultiplePortSMIS11;
import com.ibm.tpc.disk.common.CIM.PrivilegeManagement;
import com.ibm.tpc.disk.common.CIM.PrivilegeManagementSMIS11;
import com.ibm.tpc.disk.common.TPCResultHelper;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.control.util.AssignStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.ConfigurationParameter;
import com.ibm.tpc.disk.control.util.TPCConfigurationResultHelper;

import java.util.ArrayList;

/**
 * Plugin variant that swaps in the multiple-port SMI-S 1.1 mapping and privilege management; the
 * rest of the plugin behaviour is inherited.
 */
public class StorageConfigurationPluginMultiplePortSMIS11
	extends StorageConfigurationPluginMultiplePort
{
	public StorageConfigurationPluginMultiplePortSMIS11(ConfigurationParameter pParams)
	{
		super(pParams);
	}
	
	@Override
	public MappingManagement getMappingManagement()
	{
		// Built once and then reused, so every later call returns the same instance bound to the
		// parameters current at first use. This is not synchronized.
		if(cMappingManagement==null)
			cMappingManagement = new MappingManagementMultiplePortSMIS11(this, cParams.getCIMClientWrapper(), cParams.getStorageSubsystemCIMOP(), cParams.getCapability(), cParams.getStorageSubsystemID(), cParams.getToken());
		return cMappingManagement;
	}
	
	@Override
	public PrivilegeManagement getPrivilegeManagement()
	{
		// Same lazy creation as the mapping management; a later change to cParams does not reach
		// an already built instance.
		if(cPrivilegeManagement==null)
			cPrivilegeManagement = new PrivilegeManagementSMIS11(this, cParams.getCIMClientWrapper(), cParams.getStorageSubsystemCIMOP(), cParams.getStorageSubsystemID(), cParams.getToken());
		return cPrivilegeManagement;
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
			// A fresh result is set before anything can throw, because the catch blocks and the
			// finally block all read it from pParams.
			pParams.setTPCAsyncResult(new TPCAsyncResult());
			// Starts with an empty sub-result array so that the error path can append sub-results
			// without a null check.
			pParams.getTPCAsyncResult().setSubJobResults(new TPCAsyncResult[0]);
			
			// Runs before any hardware ID or mapping work, so a failed validation leaves the
			// device untouched and goes to a catch block.
			validateAssignAccess(pParams);
			
			DiskMessageHelper.getTPCMessage("HWN021703I", pParams.getCimom().getServiceUrl(), "", mLTH); 
			logAssignmentMessage("HWN021678I", pParams, mLTH);
			
			// Filled by getStorageHardwareIDs with the IDs it creates, kept apart from the
			// existing ones so later steps can treat new IDs separately.
			ArrayList mNewHardwareIDs = new ArrayList<>();
			ArrayList mStorageHardwareIDs = getHardwareIDManagement().getStorageHardwareIDs(pParams.getInitiatorWWPNs(), pParams.getHostNames(), pParams.getClientSettingDataCOP(), mNewHardwareIDs);
			
			// Must run after the hardware IDs are resolved and before the controllers are looked
			// up, since both the existing and the new lists feed the lookup.
			getHardwareIDManagement().handleCollection(pParams, mStorageHardwareIDs, mNewHardwareIDs);
			
			ArrayList mProtocolControllers =  
				getMappingManagement().retrieveProtocolControllersForMappings(mStorageHardwareIDs, mNewHardwareIDs, pParams.getVolumeCOPs());
			getMappingManagement().mapVolumesToPorts(mProtocolControllers, pParams);
			
			logAssignmentMessage("HWN021679I", pParams, mLTH);
		}
		catch(TPCServerException e)
		{
			mLTH.traceError("Internal error: TPCServerException", e);
			// On failure, empty mapping results are built for the volume and WWPN pairs still
			// missing from the result, so each requested pair still gets an entry.
			ArrayList mResults = TPCConfigurationResultHelper.createEmptyMappingResultsForMissingMappings(pParams.getTPCAsyncResult(), 
					pParams.getVolumeIDs(), pParams.getInitiatorWWPNsArray(), pParams.getStorageSubsystemID(), "HWN021679I", "HWN021680E", pParams.getToken());
			// -1 is passed here as a sub-result index; the server exception carries its own
			// message.
			TPCResultHelper.addAsyncSubResultsException(pParams.getTPCAsyncResult(), mResults, -1, e.getTPCMessage(), e);			
			pParams.getTPCAsyncResult().setReturnException(e);
		}
		catch(Exception e)
		{
			mLTH.traceError("Internal error: Exception", e);
			ArrayList mResults = TPCConfigurationResultHelper.createEmptyMappingResultsForMissingMappings(pParams.getTPCAsyncResult(), 
					pParams.getVolumeIDs(), pParams.getInitiatorWWPNsArray(), pParams.getStorageSubsystemID(), "HWN021679I", "HWN021680E", pParams.getToken());
			// Other exceptions have no message of their own, so a generic message with no
			// arguments is attached instead.
			TPCMessage mMsg = new TPCMessage("HWN021503E", new String[]{}); 
			TPCResultHelper.addAsyncSubResultsException(pParams.getTPCAsyncResult(), mResults, -1, mMsg, e);			
			pParams.getTPCAsyncResult().setReturnException(e);
		}
		finally
		{
			// Runs on every path, including a throwing validation, and logs the result that is
			// about to be returned.
			mLTH.exit(pParams.getTPCAsyncResult());
		}
		return pParams.getTPCAsyncResult();
	}
	
}
