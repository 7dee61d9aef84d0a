package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StoragePoolToDBMapper does.
 */
public class SMISLSISSI_StoragePoolCompositeExtentToDBMapper extends SMISCIM_StoragePoolToDBMapper {
    /**
     * A single registration, for LSISSI_StoragePoolCompositeExtent records; the three remaining
     * registration fields are left null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("LSISSI_StoragePoolCompositeExtent", null, null, null) };
    }
}
