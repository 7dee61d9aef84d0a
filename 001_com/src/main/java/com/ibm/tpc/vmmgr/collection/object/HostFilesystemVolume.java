package com.ibm.tpc.vmmgr.collection.object;

/**
 * The collected properties of a file system volume (VMFS or NAS) mounted on a hypervisor; the constant names are the keys of the property containers.
 */
public enum HostFilesystemVolume
{
    /**
     * The key is the exact constant name, so renaming changes it.
     */
    BLOCKSIZEMB,
    CAPACITY,
    EXTENT,
    FREESPACE,
    NAME,
    REMOTEHOST,
    REMOTEPATH,
    TYPE,
    UUID,
    VERSION
}
