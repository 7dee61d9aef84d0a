/*
 * Builds the external process that unassigns volumes from hosts on SVC4 and SVC5 subsystems.
 * getEPInfo checks each operation data object, turns it into numbered task properties in one
 * ordered map, and gathers post-process data. It also caches each volume under both its ID and its
 * element name. The map and the final task count are then wrapped in an SVCControlExternalProcess.
 * The taskCount field carries the numbering across these calls, and getPostProcess hands the same
 * cPostProcessDataForSubsystem field to the post-processor.
 */
package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.api.impl.DiskManagerConfigSvc;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.control.napi.INAPIControlPostProcess;
import com.ibm.tpc.disk.control.napi.VolUnassignmentOpStrategy;
import com.ibm.tpc.epm.impl.BasicExternalProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 
 * The SVC Volume Unassignment Operation class. 
 */


public class SVCVolUnassignmentOp extends VolUnassignmentOpStrategy{
		
	protected static final DiskManagerConstants.ControlOperation SUPPORTED_OPS[] = { DiskManagerConstants.ControlOperation.VOL_UNASSIGN };
	private static final StorageSubsystemType SUPPORTED_TYPES[] = { StorageSubsystemType.SVC4, StorageSubsystemType.SVC5 };

	/**
	 * Counts the tasks written to the property map so far. getEPInfo resets it, each WWPN adds one
	 * and an added host-deletion task adds one more, and getEPInfo passes its final value to the
	 * external process.
	 */
	protected int taskCount = 0;
	
	public List<DiskManagerConstants.ControlOperation> getSupportedOps() { return Arrays.asList(SUPPORTED_OPS); }
	public List<StorageSubsystemType> getSupportedTypes() { return Arrays.asList(SUPPORTED_TYPES); }

	
	/**
	 * Constructor for the SVCVolUnassignmentOp class.
	 *
	 */
	public SVCVolUnassignmentOp() {
		super();
	}

	
	@Override
	public INAPIControlPostProcess getPostProcess(List<? extends DiskManagerOperation> opData)  {
		// opData is ignored; the post-processor is built from the subsystem post-process data that
		// getEPInfo fills.
		return new SVCVolUnassignmentPostProcess(cPostProcessDataForSubsystem);
	}
	
	/**
	 * Get EP info by checking the unassignment data od.
	 * 
	 */
	protected BasicExternalProcess getEPInfo(Token pToken, List<? extends DiskManagerOperation> pOpData) 
						throws TPCServerException, InvalidParameterException, MissingParameterException {

		LogTraceHelper mLTH = LogTraceHelper.entry(this, "(Token pToken, List<? extends DiskManagerOperation> pOpData)", new Object[]{pToken, pOpData} );

		SVCControlExternalProcess mReturn = null;
		
		try {
			
			
			// Insertion order is kept, so properties come out grouped in task order.
			LinkedHashMap<String,String> propsMap = new LinkedHashMap<String,String>();
			// Restarts task numbering at 1 for each external process; without this a second call
			// would continue from the previous count.
			this.taskCount = 0;
			
			// Note - they are all of the same type, same subsystem.  So just use the first od to get the ssi.

			//for Ep instance
			NAPI mAPI = (NAPI) pOpData.get(0).getDeviceConnection();
			
			// Loop through the operation data objects and add tasks to EP information
			for(int i=0; i < pOpData.size(); i++) {
				DiskManagerOperation bOD = pOpData.get(i);
				// Every element must be an SVCVolAssignmentOD; any other type fails the whole call
				// with an InvalidParameterException carrying its index i, before any later element
				// is processed.
				if ( bOD instanceof SVCVolAssignmentOD  )  {
				} else {
					throw new InvalidParameterException(i, new TPCMessage( "HWN020003E", new String [] { "instance type" } ));
				}
				bOD.validatePreExecution(DiskManagerConstants.ControlOperation.VOL_UNASSIGN);			
				SVCVolAssignmentOD volAssnOD = (SVCVolAssignmentOD) bOD;
				
				// Get info needed to build ep properties
				convertToEPProps(volAssnOD, propsMap);
								
				//Get postprocess data
				SVCPoolModificationOp.getPostProcessData(bOD, cPostProcessDataForSubsystem);
				
				//Keep volume object which is needed in ep postprocessor to update the db
				int subsystemId = volAssnOD.getStorageSubsystem().getSubsystemId();
				// The volume is cached under both its ID and its element name, so later lookups
				// can use either key.
				cacheVolumeForSubsystem(volAssnOD.getVolumeID(),volAssnOD.getStorageVolume(), subsystemId);
				cacheVolumeForSubsystem(volAssnOD.getStorageVolume().getElementName(),volAssnOD.getStorageVolume(), subsystemId);
			
			}
			
			// taskCount now holds the number of tasks added while converting all elements.
			mReturn = new SVCControlExternalProcess(pToken, mAPI, DiskManagerConstants.ControlOperation.VOL_UNASSIGN, this.taskCount);
		
			mReturn.setPostProcessData(cPostProcessDataForSubsystem);
			mReturn.setOpsData(propsMap);
				
		}
		finally {
			mLTH.exit(mReturn);
		}
		
		return mReturn;
	}
	

	/**
	 * Writes one VOL_UNASSIGN task per WWPN, each keyed by the next task number, and then
	 * optionally one HOST_DELETE task. For example, two WWPNs for host "TPC_h1" with handling
	 * enabled give tasks 1 and 2 as unassignments and task 3 as the host deletion; an empty WWPN
	 * list yields at most the deletion task.
	 */
	protected void convertToUnassignHostEPProps(String volume, String volumeGroup,
			String host, String hostGroup, ArrayList<String> allHosts,
			ArrayList<String> wwpns, Set<String> subsystemPorts,
			String ssDisplayName, Map<String, String> propsMap) {

		for (String wwpn : wwpns) {
			this.taskCount++;
			
			// The display name is optional and is only written when present.
			if(ssDisplayName != null) {
				String nameKey = ExternalProcessUtil
						.buildKey("task_create_vdisk_display_name",
								this.taskCount);
				propsMap.put(nameKey, ssDisplayName);
			}
			
			String taskKey = ExternalProcessUtil
					.buildKey("DEVICE_TASK", this.taskCount);
			propsMap.put(taskKey, ExternalProcessConstants.NapiOperation.VOL_UNASSIGN
					.toString());

			String vdiskIdKey = ExternalProcessUtil.buildKey(
					"task_assign_host_vdisk_id", this.taskCount);
			propsMap.put(vdiskIdKey, volume);

			String hostIdKey = ExternalProcessUtil.buildKey(
					"task_assign_host_host_id", this.taskCount);
			propsMap.put(hostIdKey, host);

			String hbaWWPNsKey = ExternalProcessUtil.buildKey(
					"task_assign_host_hbawwpns", this.taskCount);
			propsMap.put(hbaWWPNsKey, wwpn);
		}
		
		// The deletion task always comes after every unassignment task for this host.
		if(useHostDefinitionDeletion(host)) {
			this.taskCount++;
					
			String taskKey = ExternalProcessUtil.buildKey("DEVICE_TASK", this.taskCount);
			propsMap.put(taskKey, ExternalProcessConstants.NapiOperation.HOST_DELETE.toString());

			String hostIdKey = ExternalProcessUtil.buildKey("task_delete_host_hostname", this.taskCount);
			propsMap.put(hostIdKey, host);
			
			// Gets associated with volume.
			if(ssDisplayName != null) {
				String nameKey = ExternalProcessUtil.buildKey("task_create_vdisk_display_name", this.taskCount);
				propsMap.put(nameKey, ssDisplayName);
			}
		} 
	}
	
	/**
	 * Returns true only when the handling flag is enabled and the hostname starts with the
	 * configured prefix, which defaults to "TPC_". A null hostname, or a disabled flag, gives
	 * false.
	 */
	public static boolean useHostDefinitionDeletion(String hostname) {
		boolean check = DiskManagerConfigSvc.getBooleanConfigValue("Configuration.HostnameTPCHandlingEnabled", false);
		String prefix = DiskManagerConfigSvc.getConfigValue("Configuration.HostnameTPCHandlingPrefix", "TPC_");
		if(!check)
			return false;
		if(hostname != null && hostname.startsWith(prefix)) 
				return true;
		return false;
	}
	
	/**
	 * Supplies SVC-specific provisioning utilities to the strategy.
	 */
	protected void initProvisioningUtils() {
		provisioningUtils = new SVCProvisioningUtils();		
	}

}
