package com.ibm.tpc.infrastructure.mapping;

/**
 * Registered for its record, but maps nothing: VMware HostMultipathInfoPath: no table named for it.
 */
public class PROPRIETARYVMWARE_HostMultipathInfoPathToDBMapper extends VMMgrDBAttributeMapper {
    /**
     * This class only registers the record. It adds no column mappings, so nothing of this record
     * reaches a table through this class.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("HostMultipathInfoPath", "VMware, Inc.", "esx", "3.0.1"),
            new RegistrationData("HostMultipathInfoPath", "VMware, Inc.", "VC", "2.0.1") };
    }
}
