package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: MaskingInfo2IoGroup: no link table between masking info and I/O group in any file.
 */
public class CLISVC_MaskingInfo2IoGroupDBMapper extends DBAttributeMapper {
    /**
     * Registered for "masking_info2io_grp" from NAPI_SVC; with nothing mapped, persist writes no
     * row.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("masking_info2io_grp", null, "NAPI_SVC", "SVC 4"),
            new RegistrationData("masking_info2io_grp", null, "NAPI_SVC", "SVC 5") };
    }
}
