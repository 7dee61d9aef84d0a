package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_ProductToDBMapper does.
 */
public class SMISIBMTSESS_ProductToDBMapper extends SMISCIM_ProductToDBMapper {
    /**
     * Registers only the IBMTSESS_Product record class; the other three registration fields stay
     * null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSESS_Product", null, null, null) };
    }
}
