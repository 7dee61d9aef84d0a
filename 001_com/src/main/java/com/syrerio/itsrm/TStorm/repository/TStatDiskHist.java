/*
 * Refreshes the T_STAT_DISK_HIST row of each disk of the given SVC clusters and subsystems. It
 * borrows TStatDisk.run to run each statement once per system ID over that system's disk query.
 * Capacity comes from T_STAT_DISK and free space from T_RES_CHUNK, so these figures are only as
 * current as those tables.
 */
package com.syrerio.itsrm.TStorm.repository;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.RepositoryAccessor;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The latest statistic (table T_STAT_DISK_HIST, STATISTIC_TYPE 3) of the disks of storage
 * subsystems and SVC clusters: capacity, and free space as the capacity in no chunk.
 */
public class TStatDiskHist extends RepositoryAccessor {

    /**
     * COALESCE turns a disk with no chunk into a zero sum: capacity 500 with chunks of 200 and 100
     * gives 200 free, and with none it gives 500.
     */
    private static final String FREE = "(SELECT d.CAPACITY - COALESCE((SELECT SUM(c.CHUNK_SIZE) FROM T_RES_CHUNK c WHERE c.DISK_ID = d.DISK_ID), 0)"
            + " FROM T_STAT_DISK d WHERE d.DISK_ID = %s)";
    /**
     * FREE is formatted when the constant is built, leaving one %s for the disk query, which is
     * why run is called with 1 use.
     */
    private static final String UPDATE = "UPDATE T_STAT_DISK_HIST SET CAPACITY = (SELECT d.CAPACITY FROM T_STAT_DISK d WHERE d.DISK_ID = T_STAT_DISK_HIST.DISK_ID),"
            + " FREE_SPACE = " + String.format(FREE, "T_STAT_DISK_HIST.DISK_ID") + ", STATISTIC_TIME = CURRENT TIMESTAMP, STATISTIC_TYPE = 3"
            + " WHERE DISK_ID IN (SELECT y.DISK_ID FROM (%s) y)";
    private static final String INSERT = "INSERT INTO T_STAT_DISK_HIST (DISK_ID, CAPACITY, FREE_SPACE, STATISTIC_TIME, STATISTIC_TYPE)"
            + " SELECT x.DISK_ID, x.CAPACITY, " + String.format(FREE, "x.DISK_ID") + ", CURRENT TIMESTAMP, 3 FROM (%s) x"
            + " WHERE NOT EXISTS (SELECT 1 FROM T_STAT_DISK_HIST h WHERE h.DISK_ID = x.DISK_ID)";

    private final TStatDisk cDisks;

    public TStatDiskHist(Connection dbc) {
        super(dbc);
        tableName = "T_STAT_DISK_HIST";
        cDisks = new TStatDisk(dbc);
    }

    /** Writes the statistic of each disk of the SVC clusters and the subsystems. */
    public void insertSSandSVCDisks(int[] pSvcIDs, int[] pSubsystemIDs) throws GeneralException {
        // The update runs first; the insert then adds rows only for disks still without one.
        cDisks.run(UPDATE, 1, pSvcIDs, pSubsystemIDs);
        cDisks.run(INSERT, 1, pSvcIDs, pSubsystemIDs);
    }

    /**
     * Commits unconditionally, so the connection is expected to be out of auto-commit mode.
     */
    public void commit() throws GeneralException {
        try {
            dbc.commit();
        } catch (SQLException e) {
            sqlError(e);
            throw new GeneralException("INS2070E", new String[] { tableName + ": " + e.getMessage() });
        }
    }
}
