package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: no table for CIM_AdminDomain (the name names none and no file says what it maps).
 */
public class SMISCIM_AdminDomainToDBMapper extends DBAttributeMapper {
    /**
     * Null version; no attribute mapping is added in this class.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_AdminDomain", null, null, null) };
    }
}
