package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageCapabilitiesToDBMapper does.
 */
public class SMISEMC_StorageCapabiltiesToDBMapper extends SMISCIM_StorageCapabilitiesToDBMapper {
    /**
     * Static, so this hides the parent's registration for EMC_StorageCapabilities. The mappings
     * are inherited.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("EMC_StorageCapabilities", null, null, null) };
    }
}
