package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_SoftwareIdentityToDBMapper does.
 */
public class SMISLSISSI_SoftwareIdentityToDBMapper extends SMISCIM_SoftwareIdentityToDBMapper {
    /**
     * A single registration, for LSISSI_SoftwareIdentity records; the three remaining registration
     * fields are left null.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("LSISSI_SoftwareIdentity", null, null, null) };
    }
}
