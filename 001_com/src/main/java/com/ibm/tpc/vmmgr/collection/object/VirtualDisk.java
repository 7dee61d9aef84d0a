package com.ibm.tpc.vmmgr.collection.object;

/**
 * The collected properties of a virtual disk of a virtual machine; the constant names are the keys of the property containers.
 */
public enum VirtualDisk
{
    DEVICEINFO_LABEL,
    SCSI_ADAPTER_NO,
    TYPE,
    UNITNUMBER
}
