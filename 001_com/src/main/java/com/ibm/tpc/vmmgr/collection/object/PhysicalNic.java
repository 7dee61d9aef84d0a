package com.ibm.tpc.vmmgr.collection.object;

/**
 * The collected properties of a physical network card of a hypervisor; the constant names are the keys of the property containers.
 */
public enum PhysicalNic
{
    /**
     * Lowercase like the key itself: the key is exactly "mac".
     */
    mac
}
