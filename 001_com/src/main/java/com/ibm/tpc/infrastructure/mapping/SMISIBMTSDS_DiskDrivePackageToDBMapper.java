package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_DiskDriveToDBMapper does.
 */
public class SMISIBMTSDS_DiskDrivePackageToDBMapper extends SMISCIM_DiskDriveToDBMapper {
    /**
     * Registers only the IBMTSDS_DiskDrivePackage record class; the other three registration
     * fields stay null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSDS_DiskDrivePackage", null, null, null) };
    }
}
