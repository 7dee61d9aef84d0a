package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: no table for ONTAP_DiskPhysicalPackage (the name names none and no file says what it maps).
 */
public class SMISONTAP_DiskPhysicalPackageToDBMapper extends DBAttributeMapper {
    /**
     * The registration is the whole class; no constructor here adds attribute or column mappings.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ONTAP_DiskPhysicalPackage", null, null, null) };
    }
}
