package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like CLISVC_IOGroupToDBMapper does.
 */
public class CLISVC6_IOGroupToDBMapper extends CLISVC_IOGroupToDBMapper {
    /**
     * Same mapping as the parent class; only the registration differs, adding "SVC 6".
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("io_grp", null, "NAPI_SVC", "SVC 6") };
    }
}
