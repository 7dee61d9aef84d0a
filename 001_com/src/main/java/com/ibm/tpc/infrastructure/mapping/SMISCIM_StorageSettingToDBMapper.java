package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: no table for CIM_StorageSetting (the name names none and no file says what it maps).
 */
public class SMISCIM_StorageSettingToDBMapper extends DBAttributeMapper {
    /**
     * Only the registration is defined, so no CIM_StorageSetting attribute reaches any column.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_StorageSetting", null, null, null) };
    }
}
