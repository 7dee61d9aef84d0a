package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: FabSWCapabilityData: no table named and no file tells what it maps.
 */
public class SMISFabSWCapabilityDataToDBMapper extends DBAttributeMapper {
    /**
     * Only the registration is defined, so no FabSWCapabilityData attribute reaches any column.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("FabSWCapabilityData", null, null, null) };
    }
}
