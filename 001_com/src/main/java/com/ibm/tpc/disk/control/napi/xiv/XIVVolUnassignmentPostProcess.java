/*
 * For each result whose status is not 1, takes the host behind each reported port out of that
 * volume's entry in the process's volume-to-hosts unassignment map, then writes that map to the
 * database. Hosts come from the process's port-to-host map, and volumes are identified by auto IDs
 * looked up from the subsystem id and the volume name. The ISAssigned and storage pool update
 * post-processes then run in that order, and a non-zero return code from either aborts with a
 * RuntimeException.
 */
package com.ibm.tpc.disk.control.napi.xiv;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.api.ExtendedVolumeAssignments;
import com.ibm.tpc.disk.collection.ISAssignedGenericUpdatePostProcess;
import com.ibm.tpc.disk.collection.StoragePoolUpdatePostProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DBHelperCreateAndUpdate;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;
import com.ibm.tpc.disk.control.napi.UnassignVolumeResultProcessor;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.infrastructure.mapping.MapperUtilities;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XIVVolUnassignmentPostProcess extends XIVCtrlPostProcess {

    public XIVVolUnassignmentPostProcess(Map<String, Object> pPostProcessData) {
        super(pPostProcessData);
    }

    protected void doPostProcess(BasicExternalProcess ep, NAPIProcessor np, HashMap pParameters, List<TPCAsyncResult> pResults) throws ParameterException, SQLException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "doPostProcess", new Object[] {ep, np, pParameters, pResults});
        try {
            XIVControlExternalProcess xivEp = (XIVControlExternalProcess)ep;
            
            // Either map may be null; each lookup below is skipped when its map is absent.
            Map<String, String> portToHostMap = xivEp.getPortToHostMap();
            Map<Integer, Set<String>> vhu = xivEp.getVolumeHostUnassignments();
            for (TPCAsyncResult result : pResults) {
                if (result.getStatus() != 1) {
                    Object[] evas = result.getResults();
                    ExtendedVolumeAssignments eva = null;
                    String volumeName = null;
                    String port = null;
                    String host = null;
                    HashSet<String> hosts = null;
                    int volumeAutoID = 0;
                    // The subsystem id is stored as a string in the post-process data and parsed
                    // here; if the key is missing, String.valueOf yields "null" and
                    // Integer.valueOf throws NumberFormatException.
                    Integer subsystemId = Integer.valueOf(String.valueOf(MapperUtilities.retrieveKey("ref_toplevelsystem_id", cPostProcessData)));
                    
                    for (int i = 0; i < evas.length; i++) {
                        eva = (ExtendedVolumeAssignments)evas[i];
                        volumeName = eva.getStorageVolumeID();
                        // The auto ID, boxed to Integer, is the key into the unassignment map.
                        volumeAutoID = xivEp.getVolumeAutoID(subsystemId, volumeName);
                        port = eva.getStorageID();
                        if(portToHostMap != null) {
                            // A port missing from the map gives a null host, and removing null
                            // from the set then changes nothing unless the set holds null.
                            host = portToHostMap.get(port);
                        }
                        
                        if(vhu != null) {
                            hosts = (HashSet<String>)vhu.get(volumeAutoID);
                            if(hosts != null) {
                                // The set is edited in place, so the change stays in vhu for the
                                // database update below.
                                hosts.remove(host);
                            }
                        }
                    }
                }
            }
            
            // update the volume mappings in the database
            DBHelperCreateAndUpdate dbHelper = new DBHelperCreateAndUpdate(np.getToken());           
            // The device id comes from the parameters under DEVICEID; vhu is passed as it is,
            // possibly null.
            dbHelper.updateMappings((String)MapperUtilities.retrieveKey("DEVICEID", pParameters), vhu);
            dbHelper.close();
            
            ISAssignedGenericUpdatePostProcess pISAssignedGenericUpdatePostProcess = new ISAssignedGenericUpdatePostProcess();
            StoragePoolUpdatePostProcess pStoragePoolUpdatePostProcess = new StoragePoolUpdatePostProcess();
            // ISAssigned runs first; if it fails, the exception skips the storage pool update.
            TPCResult result = pISAssignedGenericUpdatePostProcess.process(null, pParameters);
            if (result.getRc() != 0) {
                 throw new RuntimeException("ISAssigned post process failed");
             }
            result = pStoragePoolUpdatePostProcess.process(null, pParameters);
            if (result.getRc() != 0) {
                 throw new RuntimeException("StoragePoolUpdate post process failed");
             }
        }
        finally {
            // Exit is traced with 0 whether the method returns or throws.
            mLTH.exit(0);
        }      
    }

    protected List<TPCAsyncResult> finalizeResults(List<TPCAsyncResult> results) {
        return null;
    }
    
    @Override
    protected ProvisioningResultProcessor getResultProcessor() {
        // Created on the first call and reused for later calls on this instance.
        if (resultProcessor == null) {
            resultProcessor = new UnassignVolumeResultProcessor();
        }

        return resultProcessor;
    }
}
