package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like CLISVC_VDiskToStorageVolumeDBMapper does.
 */
public class CLISVC6_VDiskToStorageVolumeDBMapper extends CLISVC_VDiskToStorageVolumeDBMapper {
    /**
     * Same mapping as the parent class; only the registration differs, adding "SVC 6".
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("storagevolume", null, "NAPI_SVC", "SVC 6") };
    }
}
