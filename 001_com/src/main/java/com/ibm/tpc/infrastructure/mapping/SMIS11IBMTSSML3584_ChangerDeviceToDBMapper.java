package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMIS11CIM_ChangerDeviceToDBMapper does.
 */
public class SMIS11IBMTSSML3584_ChangerDeviceToDBMapper extends SMIS11CIM_ChangerDeviceToDBMapper {
    /**
     * Only the registration differs. The mapping, including the cached library id, comes from the
     * superclass.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSML3584_ChangerDevice", "1.1", null, null) };
    }
}
