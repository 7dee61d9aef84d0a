package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageExtentToDBMapper does.
 */
public class SMISONTAP_PlexExtentToDBMapper extends SMISCIM_StorageExtentToDBMapper {
    /**
     * Registers only for ONTAP_PlexExtent; all mapping behaviour is inherited.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ONTAP_PlexExtent", null, null, null) };
    }
}
