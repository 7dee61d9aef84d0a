package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_ComputerSystem_TopLevelToDBMapper does.
 */
public class SMISIBMTSSVC_ClusterToDBMapper extends SMISCIM_ComputerSystem_TopLevelToDBMapper {
    /**
     * A single registration, for IBMTSSVC_Cluster records; the three remaining registration fields
     * are left null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSVC_Cluster", null, null, null) };
    }
}
