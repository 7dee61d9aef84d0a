package com.ibm.tpc.vmmgr.collection.object;

/**
 * The collected properties of one path of a multipath logical unit; the constant names are the keys of the property containers.
 */
public enum HostMultipathInfoPath
{
    /**
     * The key is the exact constant name, so renaming changes it.
     */
    LUN,
    PATH,
    TARGET
}
