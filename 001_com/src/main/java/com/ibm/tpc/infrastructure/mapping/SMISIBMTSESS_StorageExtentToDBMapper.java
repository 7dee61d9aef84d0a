package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageExtentToDBMapper does.
 */
public class SMISIBMTSESS_StorageExtentToDBMapper extends SMISCIM_StorageExtentToDBMapper {
    /**
     * Registers only the IBMTSESS_StorageExtent record class; the other three registration fields
     * stay null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSESS_StorageExtent", null, null, null) };
    }
}
