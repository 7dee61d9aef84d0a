package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_ComputerSystem_TopLevelToDBMapper does.
 */
public class SMISFUJITSU_ComputerSystemToDBMapper extends SMISCIM_ComputerSystem_TopLevelToDBMapper {
    /**
     * Static, so this hides the parent's registration for FUJITSU_ComputerSystem. The mappings are
     * inherited.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("FUJITSU_ComputerSystem", null, null, null) };
    }
}
