package com.ibm.tpc.infrastructure.mapping;


/**
 * Registered for its record, but maps nothing: no table for EMC_StorageCapabilties (the name names none and no file says what it maps).
 */
public class SMISEMC_StorageCapabiltiesToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("EMC_StorageCapabilties", null, null, null) };
    }
}
