package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like CLISVC_MDiskgroupToStoragePoolDBMapper does.
 */
public class CLISVC6_MDiskgroupToStoragePoolDBMapper extends CLISVC_MDiskgroupToStoragePoolDBMapper {
    /**
     * Same mapping as the parent class; only the registration differs, adding "SVC 6".
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("mdiskgroup", null, "NAPI_SVC", "SVC 6") };
    }
}
