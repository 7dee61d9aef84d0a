package com.ibm.tpc.disk.common.CIM;

import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.control.StorageConfigurationPlugin;
import com.ibm.tpc.disk.control.util.AssignStorageVolumesParameter;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;

import javax.cim.CIMObjectPath;

/**
 * SMI-S 1.1 mapping on storage systems whose views hold several ports: the request names the
 * storage system ports (target ports) the volumes are exposed on.
 */
public class MappingManagementMultiplePortSMIS11 extends MappingManagementSMIS11 {

    public MappingManagementMultiplePortSMIS11(StorageConfigurationPlugin pPlugin, CIMClientWrapper pCIMClient,
            CIMObjectPath pStorageSystem, CapabilityData pCapability, String pStorageSystemID, Token pToken) {
        super(pPlugin, pCIMClient, pStorageSystem, pCapability, pStorageSystemID, pToken);
    }

    /**
     * The request's target ports are passed to ExposePaths instead of null. A null from the
     * request still leaves the choice to the agent.
     */
    @Override
    protected String[] getTargetPortIDs(AssignStorageVolumesParameter pParams) {
        return pParams.getTargetPortIDs();
    }
}
