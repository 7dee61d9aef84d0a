package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMIS11CIM_TapeLibraryToDBMapper does.
 */
public class SMIS11IBMTSSML3583_TapeLibraryToDBMapper extends SMIS11CIM_TapeLibraryToDBMapper {
    /**
     * Only the registration differs; the mapping and the caching of the library id come from the
     * superclass.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSML3583_TapeLibrary", "1.1", null, null) };
    }
}
