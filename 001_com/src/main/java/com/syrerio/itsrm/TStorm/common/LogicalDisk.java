package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/** A logical disk (volume) of a computer, and the filesystem on it. */
public class LogicalDisk implements Serializable {

    static final long serialVersionUID = 1L;

    public String ldName;
    public short ldType;
    public long ldCapacity;
    public long ldOverhead;
    public boolean ldDiskDetectable;
    /**
     * Filesystem is serialized with the disk, so it must be serializable whenever it is set.
     */
    public Filesystem ldFilesystem;
}
