package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageVolumeToDBMapper does.
 */
public class SMISHPEMA_StorageVolumeToDBMapper extends SMISCIM_StorageVolumeToDBMapper {
    /**
     * Registers only the HPEMA_StorageVolume record class; the other three registration fields
     * stay null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("HPEMA_StorageVolume", null, null, null) };
    }
}
