package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageCapabilitiesToDBMapper does.
 */
public class SMISLSISSI_StoragePoolCapabilitiesToDBMapper extends SMISCIM_StorageCapabilitiesToDBMapper {
    /**
     * A single registration, for LSISSI_StoragePoolCapabilities records; the three remaining
     * registration fields are left null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("LSISSI_StoragePoolCapabilities", null, null, null) };
    }
}
