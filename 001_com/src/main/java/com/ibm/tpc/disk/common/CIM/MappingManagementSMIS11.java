/*
 * Replaces attach-and-grant mapping with one ExposePaths call per protocol-controller entry,
 * naming the volumes by the DeviceID key of their paths. Only the entry without a controller sends
 * initiator WWPNs. The controller the agent reports back replaces the entry's before the mapping
 * results are recorded.
 */
package com.ibm.tpc.disk.common.CIM;

import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.control.StorageConfigurationPlugin;
import com.ibm.tpc.disk.control.util.AssignStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.ProtocolControllerToPrivileges;
import com.ibm.tpc.disk.control.util.StorageHardwareID;
import com.ibm.tpc.disk.discovery.CIMInstanceHelper;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;

import java.util.ArrayList;

import javax.cim.CIMObjectPath;

/**
 * SMI-S 1.1 mapping: volumes are exposed to initiators with ExposePaths (by their DeviceIDs); a
 * new view is made by the agent for initiators without one.
 */
public class MappingManagementSMIS11 extends MappingManagement {

    public MappingManagementSMIS11(StorageConfigurationPlugin pPlugin, CIMClientWrapper pCIMClient, CIMObjectPath pStorageSystem,
            CapabilityData pCapability, String pStorageSystemID, Token pToken) {
        super(pPlugin, pCIMClient, pStorageSystem, pCapability, pStorageSystemID, pToken);
    }

    @Override
    public void mapVolumesToPorts(ArrayList pProtocolControllers, AssignStorageVolumesParameter pParams) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "mapVolumesToPorts", new Object[] { pProtocolControllers, pParams });
        try {
            CIMObjectPath[] mVolumes = pParams.getVolumeCOPs();
            String[] mLUNames = new String[mVolumes.length];
            for (int i = 0; i < mLUNames.length; i++) {
                // The DeviceID key of each volume path is sent as its logical unit name, in
                // request order.
                mLUNames[i] = (String) CIMInstanceHelper.getCIMKeyValue(mVolumes[i], "DeviceID");
            }
            for (Object bEntry : pProtocolControllers) {
                ProtocolControllerToPrivileges bPC = (ProtocolControllerToPrivileges) bEntry;
                ArrayList bIDs = getRequestedStorageHardwareIDs(bPC, pParams);
                String[] bWWPNs = null;
                // Initiators are named only for the entry without a controller; for an existing
                // controller bWWPNs stays null and is left out of the call.
                if (bPC.getProtocolController() == null) {
                    bWWPNs = new String[bIDs.size()];
                    for (int i = 0; i < bWWPNs.length; i++) {
                        bWWPNs[i] = ((StorageHardwareID) bIDs.get(i)).getWWPN();
                    }
                }
                // The agent's reported controller must be taken into the entry before
                // addMappingResults, which reads that controller's FC ports.
                checkModifiedProtocolControllers(bPC, exposePaths(cCapability, bPC.getProtocolController(), mLUNames, bWWPNs,
                        getTargetPortIDs(pParams), pParams.getDeviceNumbers()));
                addMappingResults(bPC.getProtocolController(), bIDs, pParams);
            }
        } finally {
            mLTH.exit(null);
        }
    }

    /** The storage system ports a new view uses: the agent chooses them. */
    protected String[] getTargetPortIDs(AssignStorageVolumesParameter pParams) {
        // Null keeps TargetPortIDs out of the ExposePaths call; the multiple-port subclass returns
        // the request's target ports instead.
        return null;
    }
}
