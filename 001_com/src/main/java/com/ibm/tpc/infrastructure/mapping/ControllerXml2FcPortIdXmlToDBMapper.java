package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: relationship ControllerXml2FcPortIdXml: no link table or column for it in any file.
 */
public class ControllerXml2FcPortIdXmlToDBMapper extends DBAttributeMapper {
    /**
     * Registered for "ControllerXml2FcPortIdXml"; with nothing mapped, persist writes no row.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ControllerXml2FcPortIdXml", null, null, null) };
    }
}
