package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageMediaLocationToDBMapper does.
 */
public class SMIS11IBMTSSML3584_StorageMediaLocationToDBMapper extends SMISCIM_StorageMediaLocationToDBMapper {
    /**
     * Only the registration is set here; all mapping is inherited.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSML3584_StorageMediaLocation", "1.1", null, null) };
    }
}
