package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: Device2FcPortIdXml record: no table named for it.
 */
public class Device2FcPortIdXmlToDBMapper extends DBAttributeMapper {
    /**
     * All source fields are null, so this matches every source of the record.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("Device2FcPortIdXml", null, null, null) };
    }
}
