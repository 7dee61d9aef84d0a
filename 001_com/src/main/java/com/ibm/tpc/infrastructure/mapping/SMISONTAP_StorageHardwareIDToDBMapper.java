package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageHardwareIDToDBMapper does.
 */
public class SMISONTAP_StorageHardwareIDToDBMapper extends SMISCIM_StorageHardwareIDToDBMapper {
    /**
     * Registers only for ONTAP_StorageHardwareID; all mapping behaviour is inherited from the
     * superclass.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ONTAP_StorageHardwareID", null, null, null) };
    }
}
