package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageVolumeToDBMapper does.
 */
public class SMISLSISSI_StorageVolumeSettingToDBMapper extends SMISCIM_StorageVolumeToDBMapper {
    /**
     * Registers only for the LSISSI_StorageVolumeSetting record; the other three registration
     * fields stay null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("LSISSI_StorageVolumeSetting", null, null, null) };
    }
}
