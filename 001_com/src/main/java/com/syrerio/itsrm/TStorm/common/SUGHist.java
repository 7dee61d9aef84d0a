package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/** File statistics of one user or group (sugIdentity) on one filesystem at one time. */
public class SUGHist implements Serializable {

    static final long serialVersionUID = 1L;

    public int sugFilesystemID;
    public int sugStatisticID;
    public long sugFileCount;
    public long sugTotalSize;
    public long sugTimestamp;
    public short sugAccumCount;
    public short sugType;
    /**
     * The identity is written with each record, so UserOrGroup must be serializable whenever it is
     * set.
     */
    public UserOrGroup sugIdentity;
}
