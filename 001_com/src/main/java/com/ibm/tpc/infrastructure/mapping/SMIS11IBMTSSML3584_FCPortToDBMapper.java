package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_FCPortToDBMapper does.
 */
public class SMIS11IBMTSSML3584_FCPortToDBMapper extends SMISCIM_FCPortToDBMapper {
    /**
     * Only the registration differs; the mapping comes unchanged from the superclass.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSML3584_FCPort", "1.1", null, null) };
    }
}
