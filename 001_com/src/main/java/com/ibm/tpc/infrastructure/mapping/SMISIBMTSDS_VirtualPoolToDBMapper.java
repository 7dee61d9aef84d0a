package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StoragePoolToDBMapper does.
 */
public class SMISIBMTSDS_VirtualPoolToDBMapper extends SMISCIM_StoragePoolToDBMapper {
    /**
     * Registers only the IBMTSDS_VirtualPool record class; the other three registration fields
     * stay null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSDS_VirtualPool", null, null, null) };
    }
}
