package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StoragePoolToDBMapper does.
 */
public class SMISIBMTSSVC_StoragePoolToDBMapper extends SMISCIM_StoragePoolToDBMapper {
    /**
     * Registers only the IBMTSSVC_StoragePool record class; the other three registration fields
     * stay null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSVC_StoragePool", null, null, null) };
    }
}
