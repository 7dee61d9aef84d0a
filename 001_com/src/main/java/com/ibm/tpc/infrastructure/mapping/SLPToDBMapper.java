package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: SLP service record: no table named.
 */
public class SLPToDBMapper extends DBAttributeMapper {
    /**
     * This class only registers the record and adds no column mappings of its own.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("SLP", null, null, null) };
    }
}
