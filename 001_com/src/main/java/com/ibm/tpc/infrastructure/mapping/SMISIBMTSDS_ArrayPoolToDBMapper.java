package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StoragePoolToDBMapper does.
 */
public class SMISIBMTSDS_ArrayPoolToDBMapper extends SMISCIM_StoragePoolToDBMapper {
    /**
     * Registers only the IBMTSDS_ArrayPool record class; the other three registration fields stay
     * null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSDS_ArrayPool", null, null, null) };
    }
}
