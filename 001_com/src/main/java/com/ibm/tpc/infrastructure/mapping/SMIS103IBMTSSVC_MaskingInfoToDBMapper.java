package com.ibm.tpc.infrastructure.mapping;

/**
 * Maps the record named by its registration like SMISMaskingInfoToDBMapper does.
 */
public class SMIS103IBMTSSVC_MaskingInfoToDBMapper extends SMISMaskingInfoToDBMapper {
    /**
     * Only the registration differs; the mapping comes unchanged from the superclass.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSVC_MaskingInfo", "1.0.3", null, null) };
    }
}
