package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageVolumeToDBMapper does.
 */
public class SMISIBMTSSVC_StorageVolumeBackendVolumeViewToDBMapper extends SMISCIM_StorageVolumeToDBMapper {
    /**
     * A single registration, for IBMTSSVC_StorageVolumeBackendVolumeView records; the three
     * remaining registration fields are left null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSVC_StorageVolumeBackendVolumeView", null, null, null) };
    }
}
