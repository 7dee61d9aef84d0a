package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_ComputerSystem_NodeToDBMapper does.
 */
public class SMISLSISSI_StorageProcessorSystemToDBMapper extends SMISCIM_ComputerSystem_NodeToDBMapper {
    /**
     * A single registration, for LSISSI_StorageProcessorSystem records; the three remaining
     * registration fields are left null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("LSISSI_StorageProcessorSystem", null, null, null) };
    }
}
