package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISCIM_StorageSettingToDBMapper does.
 */
public class SMIS12IBMTSDS_StorageSettingToDBMapper extends SMISCIM_StorageSettingToDBMapper {
    /**
     * Only the registration is set here; all mapping is inherited.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSDS_StorageSetting", "1.2", null, null) };
    }
}
