package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: relationship FcPortXml2AttachedFcPortIdXml: no link table or column for it in any file.
 */
public class FcPortXml2AttachedFcPortIdXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("FcPortXml2AttachedFcPortIdXml", null, null, null) };
    }
}
