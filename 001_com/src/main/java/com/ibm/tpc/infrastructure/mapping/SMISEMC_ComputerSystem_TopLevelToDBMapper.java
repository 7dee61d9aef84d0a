package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_ComputerSystem_TopLevelToDBMapper does.
 */
public class SMISEMC_ComputerSystem_TopLevelToDBMapper extends SMISCIM_ComputerSystem_TopLevelToDBMapper {
    /**
     * Static methods are hidden, not overridden, so only this name is registered. The constructor
     * and persist are inherited unchanged.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("EMC_ComputerSystem", null, null, null) };
    }
}
