package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageVolumeToDBMapper does.
 */
public class SMISHPMSA_StorageVolumeToDBMapper extends SMISCIM_StorageVolumeToDBMapper {
    /**
     * Registers only the HPMSA_StorageVolume record class; the other three registration fields
     * stay null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("HPMSA_StorageVolume", null, null, null) };
    }
}
