package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageCapabilitiesToDBMapper does.
 */
public class SMISONTAP_StorageCapabilitiesToDBMapper extends SMISCIM_StorageCapabilitiesToDBMapper {
    /**
     * Registers only for ONTAP_StorageCapabilities; all mapping behaviour is inherited from the
     * superclass.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ONTAP_StorageCapabilities", null, null, null) };
    }
}
