package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: no table for IBMTSESS_V8Pack (the name names none and no file says what it maps).
 */
public class SMISIBMTSESS_V8PackToDBMapper extends DBAttributeMapper {
    /**
     * This class adds no attribute mapping of its own; it only registers IBMTSESS_V8Pack records.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSESS_V8Pack", null, null, null) };
    }
}
