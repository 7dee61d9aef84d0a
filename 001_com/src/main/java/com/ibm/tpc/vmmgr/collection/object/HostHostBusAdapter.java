package com.ibm.tpc.vmmgr.collection.object;

/**
 * The collected properties of a host bus adapter of a hypervisor; the constant names are the keys of the property containers.
 */
public enum HostHostBusAdapter
{
    /**
     * The key is the exact constant name, so renaming changes it.
     */
    BUS,
    CONTROLLER_TYPE,
    DEVICE,
    DRIVER,
    DRIVER_DESCRIPTION,
    KEY,
    PORTWORLDWIDENAME
}
