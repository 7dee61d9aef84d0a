package com.ibm.tpc.disk.common.CIM;

import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.control.StorageConfigurationPlugin;

import javax.cim.CIMObjectPath;

/**
 * Volume management of the DS storage systems (IBMTSDS_ classes); their SMI-S 1.1 agents create
 * several volumes in one call (VolumeManagementDS11).
 */
public class VolumeManagementDS extends VolumeManagement {

    /**
     * Adds nothing to VolumeManagement.
     */
    public VolumeManagementDS(StorageConfigurationPlugin pPlugin, CIMClientWrapper pCIMClient, CIMObjectPath pStorageSystem,
            String pStorageSystemID, Token pToken) {
        // Nothing is overridden, so volumes are still created one call per volume.
        super(pPlugin, pCIMClient, pStorageSystem, pStorageSystemID, pToken);
    }
}
