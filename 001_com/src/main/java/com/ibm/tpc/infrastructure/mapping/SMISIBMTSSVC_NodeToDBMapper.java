package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_ComputerSystem_NodeToDBMapper does.
 */
public class SMISIBMTSSVC_NodeToDBMapper extends SMISCIM_ComputerSystem_NodeToDBMapper {
    /**
     * Registers only the IBMTSSVC_Node record class; the other three registration fields stay
     * null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSVC_Node", null, null, null) };
    }
}
