package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: CapabilityDataSML: no table named and no file tells what it maps.
 */
public class SMISCapabilityDataSMLToDBMapper extends DBAttributeMapper {
    /**
     * Only the registration is defined, so no attribute reaches any column.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CapabilityDataSML", null, null, null) };
    }
}
