package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: no table for IBMTSSVC_MirrorExtentBasedOn (the name names none and no file says what it maps).
 */
public class SMISIBMTSSVC_MirrorExtentBasedOnToDBMapper extends DBAttributeMapper {
    /**
     * This class adds no attribute mapping of its own; it only registers
     * IBMTSSVC_MirrorExtentBasedOn records.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSVC_MirrorExtentBasedOn", null, null, null) };
    }
}
