package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: no table for IBMTSSVC_BasedOn (the name names none and no file says what it maps).
 */
public class SMISIBMTSSVC_BasedOnToDBMapper extends DBAttributeMapper {
    /**
     * This class adds no attribute mapping of its own; it only registers IBMTSSVC_BasedOn records.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSVC_BasedOn", null, null, null) };
    }
}
