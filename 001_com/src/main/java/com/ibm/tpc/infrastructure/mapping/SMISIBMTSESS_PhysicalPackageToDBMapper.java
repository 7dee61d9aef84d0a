package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_PhysicalPackageToDBMapper does.
 */
public class SMISIBMTSESS_PhysicalPackageToDBMapper extends SMISCIM_PhysicalPackageToDBMapper {
    /**
     * A single registration, for IBMTSESS_PhysicalPackage records; the three remaining
     * registration fields are left null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSESS_PhysicalPackage", null, null, null) };
    }
}
