/*
 * Base for volume assignment and unassignment strategies: it counts one sub job per initiator port
 * and passes every host, port, volume and subsystem lookup to provisioningUtils. A subclass must
 * call initProvisioningUtils before any lookup method here, since each one dereferences that
 * field. The allHosts set is shared with subclasses, and the volume-group caches from the parent
 * class are handed through getVolumeGroup.
 */
package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.api.VolumeAssignmentData;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;
import com.ibm.tpc.disk.common.util.DBHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base strategy for volume assignment and unassignment operation requests.
 * Delegates the lookups to the implementation specific provisioning utils.
 */
public abstract class VolMappingOpStrategy extends DiskControlOpStrategyBase {
	 
	public static enum SUBSYSTEM {
		DS8K, SVC, XIV };
	
	/**
	 * Null until initProvisioningUtils assigns an implementation-specific instance.
	 */
	protected  ProvisioningUtils provisioningUtils;
	
	/**
	 * Host names known on the subsystem; the assignment subclass loads it from the database when
	 * it first needs a new host, then adds each generated name so later names stay unique.
	 */
	protected Set<String> allHosts;

	// One sub job per initiator port
	@Override
	public int getNumberOfSubJobs(List<? extends DiskManagerOperation> devOps) throws TPCServerException, InvalidParameterException, MissingParameterException {
		// Sums port counts across operations, e.g. operations with 3 and 2 initiator ports give 5
		// sub jobs.
		int numSubJobs = 0;
		for(int index = 0; index < devOps.size(); ++index) {
			VolumeAssignmentOD od = null;
			try {
				od = (VolumeAssignmentOD)devOps.get(index);
			} catch(ClassCastException cce) {
				throw new InvalidParameterException(index, new TPCMessage("HWN020003E", new String[]{devOps.get(index).getClass().getName()}));
			}
			numSubJobs += od.getInitiatorPorts().size();
		}		
		
		return numSubJobs;
	}

	void prepareHostPortCaches(int subsystemId, List<VolumeAssignmentData.InitiatorPort>  initiatorPorts, 
			Map<String, String> portToHostMap, Map<String, ArrayList<String>> hostToPortMap, DBHelper dbHelper) {
		provisioningUtils.prepareHostPortCaches( subsystemId,  initiatorPorts, portToHostMap, hostToPortMap, dbHelper);
	}
	
	protected ArrayList<String> getPorts(String host, Map<String, ArrayList<String>> hostToPortMap) {
		return provisioningUtils.getPorts(host, hostToPortMap);
	}

	protected String getVolumeName(VolumeAssignmentOD volOD) {
		return provisioningUtils.getVolumeName(volOD);
	}

	protected String getSubsystemName(VolumeAssignmentOD volAssignOD) {
		return provisioningUtils.getSubsystemName(volAssignOD);
	}

	protected String getVolumeGroupType(VolumeAssignmentOD volAssignOD) {
		// Null unless a subclass overrides it; the value is passed unchanged to
		// convertToAssignHostEPProps.
		return null;
	}

	protected String getHost(String port, Map<String, String> portToHostMap) {
		return provisioningUtils.getHost(port, portToHostMap);
	}


	protected String getVolumeGroup(VolumeAssignmentOD volAssignOD, String wwpn) {	
		// Hands over the operation's volume-group caches, which the assignment subclass fills
		// through addToVolumeGroupCaches.
		return provisioningUtils.getVolumeGroup(volAssignOD, wwpn, getVolumeGroupToVolumeAssignments(), getHostToVolumeGroupAssignments());	
	}

	protected String getHostID(String wwpn, String ssDisplayName) {	
		return provisioningUtils.getHostID(wwpn, ssDisplayName);
	}

	protected Set<String> getSubsystemPorts(VolumeAssignmentOD volAssignOD) {
		return provisioningUtils.getSubsystemPorts(volAssignOD);
	}

	protected String getHostGroup(String host, int subsystemId, DBHelper dbHelper) {
		return provisioningUtils.getHostGroup(host, subsystemId, dbHelper);
	}

	protected ArrayList<String> getHostsInGroup(String hostGroup, int subsystemId, DBHelper dbHelper) {
		return provisioningUtils.getHostsInGroup(hostGroup, subsystemId, dbHelper);
	}
	
	protected String getHostType(VolumeAssignmentOD volAssignOD) {		
		return provisioningUtils.getHostType(volAssignOD);
	}
			
	protected abstract void initProvisioningUtils();
}
