package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageExtentToDBMapper does.
 */
public class SMISIBMTSSVC_MirrorExtentToDBMapper extends SMISCIM_StorageExtentToDBMapper {
    /**
     * Registers only the IBMTSSVC_MirrorExtent record class; the other three registration fields
     * stay null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSVC_MirrorExtent", null, null, null) };
    }
}
