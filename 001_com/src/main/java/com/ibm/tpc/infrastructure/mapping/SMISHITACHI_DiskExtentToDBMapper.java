package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageExtentToDBMapper does.
 */
public class SMISHITACHI_DiskExtentToDBMapper extends SMISCIM_StorageExtentToDBMapper {
    /**
     * Registers only the HITACHI_DiskExtent record class; the other three registration fields stay
     * null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("HITACHI_DiskExtent", null, null, null) };
    }
}
