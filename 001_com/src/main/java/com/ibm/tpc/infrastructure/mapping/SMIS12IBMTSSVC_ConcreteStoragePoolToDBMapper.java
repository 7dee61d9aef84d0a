package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StoragePoolToDBMapper does.
 */
public class SMIS12IBMTSSVC_ConcreteStoragePoolToDBMapper extends SMISCIM_StoragePoolToDBMapper {
    /**
     * Only the registration is set here; all mapping is inherited.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSVC_ConcreteStoragePool", "1.2", null, null) };
    }
}
