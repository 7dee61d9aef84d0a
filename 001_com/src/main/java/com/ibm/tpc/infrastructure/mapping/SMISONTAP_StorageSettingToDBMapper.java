package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageSettingToDBMapper does.
 */
public class SMISONTAP_StorageSettingToDBMapper extends SMISCIM_StorageSettingToDBMapper {
    /**
     * Registers only for ONTAP_StorageSetting; all mapping behaviour is inherited.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ONTAP_StorageSetting", null, null, null) };
    }
}
