package com.ibm.tpc.vmmgr.collection.object;

/**
 * The collected properties of a SCSI disk seen by a hypervisor; the constant names are the keys of the property containers.
 */
public enum HostScsiDisk
{
    /**
     * Each key is the exact constant name; renaming a constant changes the key the disk properties
     * are found under.
     */
    ALTERNATENAME,
    CANONICALNAME,
    CAPACITY,
    CAPACITY_BLOCK,
    CAPACITY_BLOCKSIZE,
    CONSOLIDATEDSTATE,
    CYLINDERS,
    DEVICENAME,
    DEVICEPATH,
    DEVICE_ID,
    DURABLENAME,
    HEADS,
    HYPERVISOR_NAME,
    MODEL,
    OPERATIONALSTATE,
    REVISION,
    RPM,
    SECTORS_AVG_TRACK,
    SERIALNUMBER,
    STANDARDINQUIRY,
    STORAGE_SYSTEM_TYPE,
    SUBSYSTEM_SERIAL_NUMBER,
    UUID,
    VENDOR
}
