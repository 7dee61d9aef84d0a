package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StoragePoolToDBMapper does.
 */
public class SMISEMC_SpareStoragePoolToDBMapper extends SMISCIM_StoragePoolToDBMapper {
    /**
     * Static, so this hides the parent's registration. The mappings are inherited unchanged.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("EMC_SpareStoragePool", null, null, null) };
    }
}
