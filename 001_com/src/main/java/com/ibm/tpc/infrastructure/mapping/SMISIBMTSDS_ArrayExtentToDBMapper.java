package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageExtentToDBMapper does.
 */
public class SMISIBMTSDS_ArrayExtentToDBMapper extends SMISCIM_StorageExtentToDBMapper {
    /**
     * Registers only the IBMTSDS_ArrayExtent record class; the other three registration fields
     * stay null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSDS_ArrayExtent", null, null, null) };
    }
}
