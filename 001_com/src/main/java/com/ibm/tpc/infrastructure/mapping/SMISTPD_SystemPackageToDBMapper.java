package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: no table for TPD_SystemPackage (the name names none and no file says what it maps).
 */
public class SMISTPD_SystemPackageToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("TPD_SystemPackage", null, null, null) };
    }
}
