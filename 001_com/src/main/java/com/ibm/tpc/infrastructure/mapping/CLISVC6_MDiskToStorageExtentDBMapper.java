package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like CLISVC_MDiskToStorageExtentDBMapper does.
 */
public class CLISVC6_MDiskToStorageExtentDBMapper extends CLISVC_MDiskToStorageExtentDBMapper {
    /**
     * Same mapping as the parent class; only the registration differs, adding "SVC 6".
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("mdisk", null, "NAPI_SVC", "SVC 6") };
    }
}
