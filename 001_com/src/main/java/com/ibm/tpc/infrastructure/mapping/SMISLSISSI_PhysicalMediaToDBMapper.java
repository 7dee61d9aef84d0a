package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_PhysicalMediaToDBMapper does.
 */
public class SMISLSISSI_PhysicalMediaToDBMapper extends SMISCIM_PhysicalMediaToDBMapper {
    /**
     * Registers only the LSISSI_PhysicalMedia record class; the other three registration fields
     * stay null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("LSISSI_PhysicalMedia", null, null, null) };
    }
}
