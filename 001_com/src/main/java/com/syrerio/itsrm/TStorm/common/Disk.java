package com.syrerio.itsrm.TStorm.common;

/** A hard disk: a device with its capacity and the part of it no volume or partition uses. */
public class Disk extends Device {

    static final long serialVersionUID = 1L;

    /** Bytes. */
    public long diskCapacity;

    /** Bytes not allocated to a partition or volume. */
    public long diskUnallocated;

    /** The disk's own child nodes of the Device element of the XML export. */
    public void printDisk(GenericPrint gp) {
        // Values are written as plain decimal byte counts, so 1 GiB is "1073741824".
        gp.printChildNode("Capacity", String.valueOf(this.diskCapacity));
        gp.printChildNode("UnallocatedSpace", String.valueOf(this.diskUnallocated));
    }
}
