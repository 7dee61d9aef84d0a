package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageVolumeToDBMapper does.
 */
public class SMISHITACHI_StorageVolumeDiskExtentToDBMapper extends SMISCIM_StorageVolumeToDBMapper {
    /**
     * A single registration, for HITACHI_StorageVolumeDiskExtent records; the three remaining
     * registration fields are left null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("HITACHI_StorageVolumeDiskExtent", null, null, null) };
    }
}
