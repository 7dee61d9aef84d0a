/*
 * Holds, unchanged after construction, the data about one SoNAS file system that an alert needs.
 * Only the mount point and the cluster display name have getters. The IDs and the space and inode
 * figures show only through toString, which prints each current figure next to its previous value.
 */
package com.ibm.tpc.monitor.sonas.alert;

/**
 * A file system of a SoNAS cluster as the alerts need it: where it is (computer, subsystem, mount
 * point, cluster display name) and its current and previous space and inode figures.
 */
public class SoNASFileSystemInfo
{
    private final int computerId;
    private final int subsystemId;
    private final int filesystemId;
    private final String mountPoint;
    private final String sonasDisplayName;
    /**
     * Current free space and capacity, followed by the previous values to compare them with; the
     * unit is whatever the caller supplies.
     */
    private final double freeSpace, capacity, oldFreeSpace, oldCapacity;
    /**
     * Inode counts are kept as doubles, in the same current-then-previous order as the space
     * figures.
     */
    private final double freeInodes, maxInodes, oldFreeInodes, oldMaxInodes;

    /**
     * All eight figures are positional doubles, so two swapped arguments compile without error and
     * only show up as wrong numbers in toString.
     */
    public SoNASFileSystemInfo(int computerId, int subsystemId, int filesystemId, String mountPoint, String sonasDisplayName,
            double freeSpace, double capacity, double oldFreeSpace, double oldCapacity, double freeInodes, double maxInodes,
            double oldFreeInodes, double oldMaxInodes)
    {
        this.computerId = computerId;
        this.subsystemId = subsystemId;
        this.filesystemId = filesystemId;
        this.mountPoint = mountPoint;
        this.sonasDisplayName = sonasDisplayName;
        this.freeSpace = freeSpace;
        this.capacity = capacity;
        this.oldFreeSpace = oldFreeSpace;
        this.oldCapacity = oldCapacity;
        this.freeInodes = freeInodes;
        this.maxInodes = maxInodes;
        this.oldFreeInodes = oldFreeInodes;
        this.oldMaxInodes = oldMaxInodes;
    }

    public String getMountPoint()
    {
        return mountPoint;
    }

    public String getSonasDisplayName()
    {
        return sonasDisplayName;
    }

    public String toString()
    {
        // For example, ID 7 at "/gpfs0" with free 10.0 and capacity 100.0 prints "SoNAS file
        // system 7 (/gpfs0) of …: free 10.0 of 100.0 (was …)"; the doubles always print with a
        // decimal part.
        return "SoNAS file system " + filesystemId + " (" + mountPoint + ") of " + sonasDisplayName + " [computer " + computerId
                + ", subsystem " + subsystemId + "]: free " + freeSpace + " of " + capacity + " (was " + oldFreeSpace + " of "
                + oldCapacity + "), inodes free " + freeInodes + " of " + maxInodes + " (was " + oldFreeInodes + " of " + oldMaxInodes + ")";
    }
}
