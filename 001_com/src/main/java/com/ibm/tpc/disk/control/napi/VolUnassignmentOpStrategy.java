package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.disk.api.VolumeAssignmentData;
import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A strategy that receives volume unassignment operation requests and converts
 * them into logical endpoint properties for the implementation layer.
 */
public abstract class VolUnassignmentOpStrategy extends VolMappingOpStrategy {
	/**
	 * Unlike assignment, hostToPortMap is rebuilt for each request, and no hosts are ever created.
	 * Any port without a known host aborts the request.
	 */
	protected void convertToEPProps(VolumeAssignmentOD volAssignOD, LinkedHashMap<String, String> propsMap) {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "method", new Object[]{volAssignOD});
		
		Map<String, String> portToHostMap = getPortToHostMap();
		Map<String, ArrayList<String>> hostToPortMap = new HashMap<String, ArrayList<String>>();
		
		// Connect to the database so we can retrieve any information needed
		DBHelper dbHelper = new DBHelper();
		
		try {
			
			//initialize all baseline provisioning utils to implementation specific versions
		    initProvisioningUtils();
			
		    // Make sure the user has Unassign access for this unassignment
			dbHelper.validateUnAssignAccess(volAssignOD);
			
			// Get all the assignment specific information
			int subsystemId = volAssignOD.getStorageSubsystem().getSubsystemId();
			String ssDisplayName = getSubsystemName(volAssignOD);
			List<VolumeAssignmentData.InitiatorPort> initiatorPorts = volAssignOD.getInitiatorPorts();
			String volume = getVolumeName(volAssignOD);
			Set<String> subsystemPorts = getSubsystemPorts(volAssignOD);
			
			// Determine which hosts the initiator ports belong to
			prepareHostPortCaches(subsystemId, initiatorPorts, portToHostMap, hostToPortMap, dbHelper);
			
			int volumeSvid = volAssignOD.getStorageVolume().getSvid();			
			// portToHostMap is the shared cache, so entries from earlier requests also count as
			// found hosts.
			if(portToHostMap == null || portToHostMap.size() < 1) {			
				mLTH.traceWarning("No hosts found for initiator ports");		

				throw new TPCRuntimeException(new TPCMessage("HWN021504E", new String[]{"host | " + "getInitiatorPorts()"}));
			}
			
			// Local variables for the loop
			String wwpn = null;
			String host = null;
			String hostGroup = null;
			ArrayList<String> allHosts = null; //in cluster

			for(VolumeAssignmentData.InitiatorPort currentPort : initiatorPorts) {
				
				wwpn = currentPort.getWWPN();
				host = getHost(wwpn, portToHostMap);
				// This lookup runs before the host null check, so getHostGroup may receive null.
				hostGroup = getHostGroup(host, subsystemId, dbHelper);
				
				if(host == null || host.length() < 1) {
					mLTH.traceWarning("No host found for initiator port " + wwpn);
					throw new InvalidParameterException(1, new TPCMessage("HWN020003E", new String[]{wwpn}));
				}
				
				if(hostGroup != null && hostGroup.length() > 0) {
					allHosts = getHostsInGroup(hostGroup, subsystemId, dbHelper);
				} else {
					allHosts = new ArrayList<String>();
					allHosts.add(host);
				}
				
				// Once a host is handled, its whole group is recorded, so ports of other group
				// members are skipped later in this operation.
				if (isUnassignNeeded(volumeSvid, host)) {
					// The volume is unassigned from all hosts of the group
					for (String h: allHosts) {
						addToUnassignmentsCache(volumeSvid, h);
					}

					String volGroup = getVolumeGroup(volAssignOD, wwpn);
					
					// Only the owning host's ports are passed, while all hosts of its group are
					// passed as well.
					convertToUnassignHostEPProps(volume, volGroup, host, hostGroup, allHosts, getPorts(host, hostToPortMap), subsystemPorts, ssDisplayName, propsMap);
				}
				else {
					// Since we're not unassigning this volume from the host, let's log it to trace for possible debug later
					mLTH.traceAlways("Volume [" + volume + "] will not be explicitely unassigned from host [" + host + "] since this unassignment is already covered by another action.");
				}
			}
			
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
			mLTH.exit(null);
	
		}		

		
	}
	
	public void addToUnassignmentsCache(int volume, String host) {
		Set<String> unassignments = getVolumeHostUnassignments().get(volume);
		if (unassignments == null) {
			unassignments = new HashSet<String>();					
		}
		unassignments.add(host);
		getVolumeHostUnassignments().put(volume, unassignments);
		
	}
	/**
	 * Checks if the volume to host unassignment request should
	 * be submitted to the subsystem. This determination is made
	 * based on the requests that have already been submitted in
	 * this operation
	 * @param volume
	 * @param host
	 * @return true if the unassignment should be submitted
	 */
	public boolean isUnassignNeeded(int volume, String host) {
		boolean unassignNeeded = true;
		Set<String> unassignments = getVolumeHostUnassignments().get(volume);
		// An empty set is treated the same as no set at all.
		if (unassignments != null && unassignments.size() > 0) {
			unassignNeeded = !unassignments.contains(host);
		}
		
		return unassignNeeded;
	}
	
	@Override
	protected abstract void initProvisioningUtils();
	
	/**
	 * Convert the unassign type of operation into the corresponding logical endpoint 
	 * properties needed for the plugin strategy.
	 * 
	 * The command represents the set of operations required to unassign a volume from a host
	 * @param volume
	 * @param volGroup
	 * @param host
	 * @param hostGroup
	 * @param hosts
	 * @param ports
	 * @param subsystemPorts
	 * @param ssDisplayName
	 * @param propsMap
	 */

	protected abstract void convertToUnassignHostEPProps(String volume, String volGroup, String host,
			String hostGroup, ArrayList<String> hosts, ArrayList<String> ports, Set<String> subsystemPorts, 
			String ssDisplayName, Map<String, String> propsMap);

}
