package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_FCPortToDBMapper does.
 */
public class SMIS11CIM_FCPortSMLToDBMapper extends SMISCIM_FCPortToDBMapper {
    /**
     * Only the registration differs; the mapping comes unchanged from the superclass.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_FCPortSML", "1.1", "GENERIC_TAPE_LIBRARY", null) };
    }
}
