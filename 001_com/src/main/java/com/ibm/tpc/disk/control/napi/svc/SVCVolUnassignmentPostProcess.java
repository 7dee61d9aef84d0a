package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.api.ExtendedVolumeAssignments;
import com.ibm.tpc.disk.collection.ISAssignedGenericUpdatePostProcess;
import com.ibm.tpc.disk.collection.StoragePoolUpdatePostProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.SVC6DBHelperCreateAndUpdate;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;
import com.ibm.tpc.infrastructure.mapping.MapperUtilities;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A class for post-processing for VolUnassignent.
 * This class will update the volume host mapping after volume unassignment.
 */
public class SVCVolUnassignmentPostProcess extends SVCCtrlPostProcess {

	/**
	 * The post-process data map is passed straight to the superclass; the result processor is
	 * created per instance.
	 */
	public SVCVolUnassignmentPostProcess(Map<String,Object> pPostProcessData) {
		super(pPostProcessData);
	}
	
	private SVCAssignVolumeResultProcessor unassignmentResultProcessor = new SVCAssignVolumeResultProcessor();

	protected void doPostProcess(SVCControlExternalProcess svcEp, NAPIProcessor np, HashMap pParameters, List<TPCAsyncResult> pResult) throws ParameterException, SQLException {

		LogTraceHelper mLTH = LogTraceHelper.entry(this, "doPostProcess",new Object[]{svcEp, np, pParameters, pResult} );

		/*
		 *  The hosts has been unassigned from several volumes.
		 *  The volumeHostUnassignments map (originally from the postProcessData) contains volumeIds mapped to a list of hostids needing to be unassigned.
		 *  We need to go through the list of results, tracking the volume and host for which assignments could not be removed.
		 */
		//Map of host port to host.
		Map<String,String> portToHostMap = getPortToHostMap();
		// Map of volume auto ID to host names still to be unassigned in the database; entries are
		// removed below for hosts whose mappings the device reports as still present.
		Map<Integer,Set<String>> vhu = getVolumeHostUnassignments();
		try {
			for(TPCAsyncResult result : pResult) {
				// Only results with a status other than 1 are examined; their payloads are
				// ExtendedVolumeAssignments arrays.
				if(result.getStatus() != 1){
					Object evas[] = result.getResults();

					//The results are the EVAs, not just the volume IDs.
					ExtendedVolumeAssignments eva = null;
					String volumeName = null;
					String port = null;
					String host = null;
					HashSet<String> hosts = null;
					int volumeAutoID = 0;
					// The subsystem ID is read from the post-process data as an object and
					// converted to text and then to an Integer; a non-numeric value throws
					// NumberFormatException.
					Integer subsystemId = Integer.valueOf(String.valueOf(MapperUtilities.retrieveKey("ref_toplevelsystem_id", cPostProcessData)));
					for(int i =0; i<evas.length; i++){
						Object next = evas[i];
						eva = (ExtendedVolumeAssignments)next;
						volumeName = eva.getStorageVolumeID();
						/*
						 * We can scrap this part of the implementation if the SVC ExtendedVolumeAssignment.getStorageHostID()
						 * were to also return the host ID along with the port.
						 * 
						 *  The volumeHostUnassignments maps volumeIDs to a us a set of host that are mapped
						 *  to it.  If we successfully remove the hosts from the volume, then they
						 *  shouldn't be in this host set, so take them out if they're there, leaving
						 *  just the errored ones in there so they aren't unassigned from the database ever.
						 */
						volumeAutoID = getVolumeAutoID(subsystemId,volumeName);
						
						port = eva.getStorageID(); // this getStorageID really returns the host wwpn
						/*
						 * port == the host portwwn for the connection... which has been
						 * deleted.
						 */
						
						if(portToHostMap != null){
							// When the port has no entry, host is null, so the remove below is a
							// no-op for this entry. If the map itself is null, host keeps the
							// value from the previous entry.
							host = portToHostMap.get(port);
						}
						
						if(vhu != null) {
							hosts = (HashSet<String>)vhu.get(volumeAutoID);
							if(hosts != null){
								// Each host is removed from the volume's set in place, so the map
								// passed to updateMappings below reflects these removals.
								hosts.remove(host);
							}
						}
					}
					
				}
				
			}
			
			//Update the Mappings at the end
			SVC6DBHelperCreateAndUpdate dbHelper = new SVC6DBHelperCreateAndUpdate(np.getToken());
			// This must run after the result loop, because it writes whatever host sets are left
			// after the removals.
			dbHelper.updateMappings((String)MapperUtilities.retrieveKey("DEVICEID",pParameters), getVolumeHostUnassignments());
			dbHelper.close();
			
			//Update the isassigned value
			ISAssignedGenericUpdatePostProcess pISAssignedGenericUpdatePostProcess = new ISAssignedGenericUpdatePostProcess();
			StoragePoolUpdatePostProcess pStoragePoolUpdatePostProcess = new StoragePoolUpdatePostProcess();
			
			//Run the is_assigned post process.
			TPCResult result = pISAssignedGenericUpdatePostProcess.process(null, pParameters);
			// A nonzero return code from either follow-up process aborts with a RuntimeException;
			// the storage pool update runs only if the is_assigned update succeeded.
			if(result.getRc() != 0) {
				throw new RuntimeException("ISAssigned post process failed");
			}
			
			//Run the storage pool update post process.
			result = pStoragePoolUpdatePostProcess.process(null, pParameters);
	 		if(result.getRc() != 0) {
	 			throw new RuntimeException("StoragePoolUpdate post process failed");
	 		}
		
		}
		finally {
			mLTH.exit(pResult);
		}
	}
	protected ProvisioningResultProcessor getResultProcessor(){
		return unassignmentResultProcessor;
	}
	
	
	/**
	 * Returns null rather than an empty list.
	 */
	protected List<TPCAsyncResult> finalizeResults(List<TPCAsyncResult> results) {
		// No results are finalized for unassignment.
		return null;
	}

}
