package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_PhysicalPackageToDBMapper does.
 */
public class SMIS11CIM_PhysicalPackageToDBMapper extends SMISCIM_PhysicalPackageToDBMapper {
    /**
     * Only the registration differs; the mapping comes unchanged from the superclass.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_PhysicalPackage", "1.1", "GENERIC_TAPE_LIBRARY", null) };
    }
}
