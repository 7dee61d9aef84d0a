/*
 * Post-processes a volume-deletion control job. doPostProcess reads the requested volumes, a map
 * from volume id to volume auto id, from the thread-local cache under "SPECIFIED_VOLUMES". It
 * collects the auto ids of volumes returned by results with status 1 and passes them to
 * removeDeletedVolumes in one call.
 */
package com.ibm.tpc.disk.control.napi.essni;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.disk.control.napi.DeleteVolumeResultProcessor;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.infrastructure.mapping.DBAttributeMapper;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Post process results for the NAPI ESS NI control volume deletion. Removes the
 * successfully deleted volumes from the database.
 */
public class ESSNIVolDeletionPostProcess extends ESSNICtrlPostProcess
{

    public ESSNIVolDeletionPostProcess( Map<String, Object> pPostProcessData )
    {
        super( pPostProcessData );
    }

    @Override
    protected ProvisioningResultProcessor getResultProcessor()
    {
        // The result processor is created on first use and reused afterwards.
        if (resultProcessor == null) {
            resultProcessor = new DeleteVolumeResultProcessor();
        }
        return resultProcessor;
    }
    
    @SuppressWarnings("unchecked")
	@Override
    protected void doPostProcess(BasicExternalProcess bEp, NAPIProcessor np, HashMap pParameters, List<TPCAsyncResult> pResult) throws ParameterException, SQLException {
    	// volume id -> volume auto id of the volumes requested for deletion
    	HashMap<String, Integer> deletedVolumes = (HashMap<String, Integer>)DBAttributeMapper.getThreadLocalCache().get("SPECIFIED_VOLUMES");
    	
		// If the cache holds no map, nothing is removed.
		if (deletedVolumes != null) {
			HashSet<Integer> volumeAutoIDs = new HashSet<Integer>();
			for ( TPCAsyncResult result: pResult ) {
				// Only results with status 1 contribute volumes.
				if ( result.getStatus() == 1 ) {
					VolumeID[] vols = (VolumeID[])result.getResults();
					for (VolumeID vol:vols) {
						String volumeID=vol.getStorageVolumeID();
								
						Integer volumeAutoID = deletedVolumes.get(volumeID);
						// Returned volumes missing from the requested map are skipped, and the set
						// drops repeated auto ids.
						if ( volumeAutoID != null)
							volumeAutoIDs.add(volumeAutoID);	
					}
				}
			}
			// The call is skipped when no volume matched.
			if (!volumeAutoIDs.isEmpty()){
				np.removeDeletedVolumes(volumeAutoIDs);
			}
		}
    }
}
