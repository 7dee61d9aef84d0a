package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like CLISVC_NodeToRedundancyDBMapper does.
 */
public class CLISVC6_NodeToRedundancyDBMapper extends CLISVC_NodeToRedundancyDBMapper {
    /**
     * Same mapping as the parent class; only the registration differs, adding "SVC 6".
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("node", null, "NAPI_SVC", "SVC 6") };
    }
}
