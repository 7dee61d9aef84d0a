package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_ComputerSystem_TopLevelToDBMapper does.
 */
public class SMISIBMTSESS_StorageSystemDS8kToDBMapper extends SMISCIM_ComputerSystem_TopLevelToDBMapper {
    /**
     * A single registration, for IBMTSESS_StorageSystemDS8k records; the three remaining
     * registration fields are left null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSESS_StorageSystemDS8k", null, null, null) };
    }
}
