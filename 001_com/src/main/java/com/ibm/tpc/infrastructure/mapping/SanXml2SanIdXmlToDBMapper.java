package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: relationship SanXml2SanIdXml: no link table or column for it in any file.
 */
public class SanXml2SanIdXmlToDBMapper extends DBAttributeMapper {
    /**
     * Only the record name is registered, so records of this relationship find a mapper, but no
     * column is mapped.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("SanXml2SanIdXml", null, null, null) };
    }
}
