package com.ibm.tpc.vmmgr.collection.object;

/**
 * The collected properties of a virtual machine; the constant names are the keys of the property containers.
 */
public enum VirtualMachine
{
    CONFIG_HARDWARE_DEVICE,
    NAME,
    SUMMARY_CONFIG_GUESTFULLNAME,
    SUMMARY_CONFIG_MEMORYSIZEMB,
    SUMMARY_CONFIG_NUMCPU,
    SUMMARY_CONFIG_UUID,
    SUMMARY_CONFIG_VMPATHNAME,
    SUMMARY_OVERALLSTATUS,
    SUMMARY_VM
}
