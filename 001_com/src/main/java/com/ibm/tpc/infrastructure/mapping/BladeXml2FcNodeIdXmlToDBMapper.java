package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: relationship BladeXml2FcNodeIdXml: no link table or column for it in any file.
 */
public class BladeXml2FcNodeIdXmlToDBMapper extends DBAttributeMapper {
    /**
     * Registers the relationship name so that its records find a mapper; this class adds no
     * columns of its own.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("BladeXml2FcNodeIdXml", null, null, null) };
    }
}
