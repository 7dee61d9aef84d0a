package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMIS11CIM_PhysicalTapeToDBMapper does.
 */
public class SMIS11IBMTSSML3584_PhysicalTapeToDBMapper extends SMIS11CIM_PhysicalTapeToDBMapper {
    /**
     * Only the registration differs. The mapping, including the cached library id, comes from the
     * superclass.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSML3584_PhysicalTape", "1.1", null, null) };
    }
}
