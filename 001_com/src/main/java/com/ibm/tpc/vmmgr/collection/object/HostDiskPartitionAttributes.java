package com.ibm.tpc.vmmgr.collection.object;

/**
 * The collected properties of a disk partition; the constant names are the keys of the property containers.
 */
public enum HostDiskPartitionAttributes
{
    /**
     * The key is the exact constant name, so renaming changes it.
     */
    BLOCKSIZE,
    DEVICENAME,
    END,
    ENDSECTOR,
    PARTITION,
    START,
    STARTSECTOR,
    TYPE
}
