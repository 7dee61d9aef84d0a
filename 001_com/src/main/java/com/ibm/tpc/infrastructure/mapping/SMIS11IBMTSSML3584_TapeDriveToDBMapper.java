package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMIS11CIM_TapeDriveToDBMapper does.
 */
public class SMIS11IBMTSSML3584_TapeDriveToDBMapper extends SMIS11CIM_TapeDriveToDBMapper {
    /**
     * Only the registration is set here; all mapping is inherited.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSML3584_TapeDrive", "1.1", null, null) };
    }
}
