package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageVolumeToDBMapper does.
 */
public class SMISIBMTSSVC_BackendVolumeToDBMapper extends SMISCIM_StorageVolumeToDBMapper {
    /**
     * Registers only the IBMTSSVC_BackendVolume record class; the other three registration fields
     * stay null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSVC_BackendVolume", null, null, null) };
    }
}
