/*
 * After an XIV volume-deletion external process runs, this class prunes the list of volumes it
 * reports as deleted, using the per-volume results, then asks the NAPI processor to remove what is
 * left. Each result whose status is not 1 and that carries VolumeIDs takes its first volume out of
 * the list returned by getDeletedVolumes, and that list is edited in place. doPostProcess matches
 * volumes by an external key framed from name, name format and subsystem name, then passes the
 * remaining volumes' svids to removeDeletedVolumes. doPartialPostProcess matches by element name
 * and only prunes the list.
 */
package com.ibm.tpc.disk.control.napi.xiv;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.disk.control.napi.DeleteVolumeResultProcessor;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.infrastructure.mapping.MapperUtilities;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class XIVVolDeletionPostProcess extends XIVCtrlPostProcess {

    public XIVVolDeletionPostProcess(Map<String, Object> pPostProcessData) {
        super(pPostProcessData);
    }

    @Override
    protected void doPostProcess(BasicExternalProcess bEp, NAPIProcessor np, HashMap pParameters, List<TPCAsyncResult> pResults) throws ParameterException, SQLException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "doPostProcess", new Object[] {bEp, np, pParameters, pResults});
        try {
            // The cast throws ClassCastException unless the external process is an
            // XIVControlExternalProcess, the type that exposes getDeletedVolumes.
            XIVControlExternalProcess xivEp = (XIVControlExternalProcess)bEp;
            List<StorageVolume> deletedVolList = xivEp.getDeletedVolumes();
            String subsystemName = (String)MapperUtilities.retrieveKey("ref_system_name", pParameters);
            // The subsystem name format is fixed at 0 for every key framed below.
            short subsystemNameFormat = 0;

            for (TPCAsyncResult result : pResults) {
                // Results with status 1 leave their volume in the list; any other status removes
                // it, if a match is found.
                if (result.getStatus() != 1) {
                    // drop the volume of this result from the list of deleted volumes
                    VolumeID[] vols = (VolumeID[]) result.getResults();
                    if (vols != null) {
                        // Only the first VolumeID of a result is used; any further entries are
                        // ignored.
                        VolumeID vol = vols[0];
                        String volName = vol.getStorageVolumeID();
                        for (StorageVolume deletedVol : deletedVolList) {
                            // Builds a key from the stored volume's name and name format plus the
                            // subsystem name, and compares that key with the result's storage
                            // volume ID.
                            String delVolID = ExternalKeyConverter.frameKeyStorageVolume (deletedVol.getName(),
                                    deletedVol.getNameFormat(), subsystemName, subsystemNameFormat);
                            if (delVolID.equals(volName)) {
                                // The break ends the for-each right after the removal, because
                                // continuing would make a fail-fast iterator throw
                                // ConcurrentModificationException; only the first match is
                                // removed.
                                deletedVolList.remove(deletedVol);
                                break;
                            }
                        }
                    }
                }
            }
            // call np.removeDeletedVolumes for deleted volumes
            HashSet<Integer> deletedVolumes = convert(deletedVolList);
            
            // A failure here is traced and swallowed, so the method still returns normally after
            // pruning the list.
            try {
                np.removeDeletedVolumes(deletedVolumes);
            } catch (Exception e) {
                mLTH.traceError("Error removeDeletedVolumes:", e);
            }
        }
        finally {
            mLTH.exit(pResults);
        }
    }

    protected List<TPCAsyncResult> finalizeResult (List<TPCAsyncResult> results) {
        return null;
    }

    /**
     * Returns null for a null list; otherwise returns a set of svids, in which duplicate svids
     * collapse to one entry.
     */
    private HashSet<Integer> convert (List<StorageVolume> volList) {
        HashSet<Integer> deletedVolumes = null;
        if (volList != null) {
            deletedVolumes = new HashSet<Integer>();
            for (StorageVolume stVol : volList) {
                deletedVolumes.add(stVol.getSvid());
            }
        }
        return deletedVolumes;
    }
    
    @Override
    protected ProvisioningResultProcessor getResultProcessor() {
        // The processor is created on the first call and reused afterwards, so every call on this
        // instance returns the same DeleteVolumeResultProcessor.
        if(resultProcessor == null) {
            resultProcessor = new DeleteVolumeResultProcessor();
        }
        
        return resultProcessor;
    }

    @Override
    protected void doPartialPostProcess(BasicExternalProcess pEp, Token pToken, HashMap<String, Object> pParameters,
            List<TPCAsyncResult> pResults) throws Exception {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "doPostProcess", new Object[] {pEp, pToken, pParameters, pResults});
        try {
            XIVControlExternalProcess xivEp = (XIVControlExternalProcess)pEp;
            List<StorageVolume> deletedVolList = xivEp.getDeletedVolumes();
            
            for (TPCAsyncResult result : pResults) {
                if (result.getStatus() != 1) {
                    // drop the volume of this result from the list of deleted volumes
                    VolumeID[] vols = (VolumeID[]) result.getResults();
                    if (vols != null) {
                        VolumeID vol = vols[0];
                        String volName = vol.getStorageVolumeID();
                        for (StorageVolume deletedVol : deletedVolList) {
                            // Unlike the full post-process, this compares the result's ID directly
                            // with the volume's element name, with no key framing; the break below
                            // serves the same iterator purpose as above.
                            if(deletedVol.getElementName().equals(volName)) {
                                deletedVolList.remove(deletedVol);
                                break;
                            }
                        }
                    }
                }
            }
        }
        finally {
            mLTH.exit(pResults);
        }
    }
}
