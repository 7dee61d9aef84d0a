/*
 * Finishes an SVC volume-assignment request after the external process returns. For each result
 * whose status is not 1, it walks the returned ExtendedVolumeAssignments, resolves each volume's
 * auto ID and the host for its port, and removes that host from the volume's set in the external
 * process's volume-host assignments. It then runs the assigned-status update and the storage pool
 * update in that order, and throws a RuntimeException if either returns a non-zero code.
 */
package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.api.ExtendedVolumeAssignments;
import com.ibm.tpc.disk.collection.ISAssignedGenericUpdatePostProcess;
import com.ibm.tpc.disk.collection.StoragePoolUpdatePostProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.control.napi.AssignVolumeResultProcessor;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;
import com.ibm.tpc.infrastructure.mapping.MapperUtilities;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SVCVolAssignmentPostProcess extends SVCCtrlPostProcess
{

	 public SVCVolAssignmentPostProcess(Map<String, Object> pPostProcessData) 
	 {	
	    super(pPostProcessData);
	}

	/**
	 * Created per instance; getResultProcessor always returns this same object.
	 */
	private AssignVolumeResultProcessor assignmentResultProcessor = new SVCAssignVolumeResultProcessor();
    

	@Override
	protected ProvisioningResultProcessor getResultProcessor() {
		return assignmentResultProcessor;
	}

	@Override
	protected void doPostProcess ( SVCControlExternalProcess svcEp , NAPIProcessor np , 
			HashMap pParameters, List<TPCAsyncResult> pResult )  throws ParameterException, SQLException     {
		
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "doPostProcess", 
				new Object[] { svcEp, np, pParameters, pResult });
		
		try{
				Map<String, String> portToHostMap = svcEp.getPortToHostMap();
				Map<Integer,Set<String>> vha = svcEp.getVolumeHostAssignments();
				
				for( TPCAsyncResult result : pResult) 
				{
		            // Results with status 1 are skipped; any other status has its assignments
		            // processed.
		            if( result.getStatus() != 1 )
		            {
				        Object[] evas = result.getResults();
		
				        ExtendedVolumeAssignments eva = null;
				        String volumeName = null;
				        String port = null;
				        String host = null;
				        HashSet<String> hosts = null;
				        int volumeAutoID = 0;
				              
						// The subsystem ID comes from the shared post-process data under
						// ref_toplevelsystem_id.
						Integer subsystemId = Integer.valueOf(String.valueOf(MapperUtilities
								.retrieveKey("ref_toplevelsystem_id", cPostProcessData)));
	            	
				        for( int i = 0; i < evas.length; i++ )
				        {
				            eva = (ExtendedVolumeAssignments) evas[ i ];
				            volumeName = eva.getStorageVolumeID();
				    		// The auto ID is looked up by subsystem and volume ID because the
				    		// assignment map is keyed by auto ID.
				    		volumeAutoID=svcEp.getVolumeAutoID(subsystemId, volumeName);
				            port = eva.getStorageID();
				            if( portToHostMap != null )
				            {
				                host = portToHostMap.get( port );
				            }
				            if( vha != null )
				            {
				                // The cast assumes the map holds HashSet values.
				                hosts = (HashSet<String>) vha.get( volumeAutoID );
				                if( hosts != null )
				                {
				                    // clean up volumeHostAssignments
				                    hosts.remove( host );
				                }
				            }
				        } // end for
				    } // end if
				} //end for

                ISAssignedGenericUpdatePostProcess pISAssignedGenericUpdatePostProcess = new ISAssignedGenericUpdatePostProcess();
                StoragePoolUpdatePostProcess pStoragePoolUpdatePostProcess = new StoragePoolUpdatePostProcess();
                // Runs after the loop whatever the statuses were, with no token and the caller's
                // parameters.
                TPCResult result = pISAssignedGenericUpdatePostProcess.process( null, pParameters );

                // A failure here stops the pool update from running.
                if( result.getRc() != 0 ) {

                    throw new RuntimeException("ISAssigned post process failed");

                }

                result = pStoragePoolUpdatePostProcess.process( null, pParameters );

                if( result.getRc() != 0 ) {

                    throw new RuntimeException("StoragePoolUpdate post process failed");

                }
				
		} finally {
			// Exit logs pResult whether or not an exception was thrown.
			mLTH.exit(pResult);
		}
		   
	}

}
