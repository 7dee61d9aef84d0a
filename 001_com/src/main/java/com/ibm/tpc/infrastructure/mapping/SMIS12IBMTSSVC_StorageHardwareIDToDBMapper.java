package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageHardwareIDToDBMapper does.
 */
public class SMIS12IBMTSSVC_StorageHardwareIDToDBMapper extends SMISCIM_StorageHardwareIDToDBMapper {
    /**
     * Only the registration is set here; all mapping is inherited.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSVC_StorageHardwareID", "1.2", null, null) };
    }
}
