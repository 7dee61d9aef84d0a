package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: VMware PhysicalNic: no table named for it.
 */
public class PROPRIETARYVMWARE_PhysicalNicToDBMapper extends VMMgrDBAttributeMapper {
    /**
     * This class only registers the record and adds no column mappings of its own.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("PhysicalNic", "VMware, Inc.", "esx", "3.0.1"),
            new RegistrationData("PhysicalNic", "VMware, Inc.", "VC", "2.0.1") };
    }
}
