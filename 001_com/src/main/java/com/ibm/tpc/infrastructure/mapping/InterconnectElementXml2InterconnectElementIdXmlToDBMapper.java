package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: relationship InterconnectElementXml2InterconnectElementIdXml: no link table or column for it in any file.
 */
public class InterconnectElementXml2InterconnectElementIdXmlToDBMapper extends DBAttributeMapper {
    /**
     * All source fields are null, so every source of this record is routed here.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("InterconnectElementXml2InterconnectElementIdXml", null, null, null) };
    }
}
