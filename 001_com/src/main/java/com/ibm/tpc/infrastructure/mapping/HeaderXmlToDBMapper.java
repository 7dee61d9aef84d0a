package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: HeaderXml record: no table named for it.
 */
public class HeaderXmlToDBMapper extends DBAttributeMapper {
    /**
     * With no source fields set, this matches every HeaderXml record.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("HeaderXml", null, null, null) };
    }
}
