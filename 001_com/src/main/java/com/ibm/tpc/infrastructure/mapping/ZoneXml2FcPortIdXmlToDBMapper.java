package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: relationship ZoneXml2FcPortIdXml: no link table or column for it in any file.
 */
public class ZoneXml2FcPortIdXmlToDBMapper extends DBAttributeMapper {
    /**
     * Only the record name is registered; no column is mapped for this relationship.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ZoneXml2FcPortIdXml", null, null, null) };
    }
}
