package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_DiskDriveToDBMapper does.
 */
public class SMISIBMTSESS_DiskDriveToDBMapper extends SMISCIM_DiskDriveToDBMapper {
    /**
     * Registers only the IBMTSESS_DiskDrive record class; the other three registration fields stay
     * null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSESS_DiskDrive", null, null, null) };
    }
}
