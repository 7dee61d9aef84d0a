package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: BspCapabilities: no table named and no file tells what it maps.
 */
public class SMISBspCapabilitiesToDBMapper extends DBAttributeMapper {
    /**
     * Null version; no attribute mapping is added in this class.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("BspCapabilities", null, null, null) };
    }
}
