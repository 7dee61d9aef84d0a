package com.syrerio.itsrm.TStorm.repository;

import com.syrerio.itsrm.common.GeneralException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The history (table T_STAT_DISK_HIST) of the disks of storage subsystems and SVC clusters: the
 * latest capacity and free space of each disk (from T_STAT_DISK) with the time taken.
 */
public class TStatDiskHist extends TStatDisk {

    private static final String UPDATE_SQL = "UPDATE T_STAT_DISK_HIST SET CAPACITY = (SELECT d.CAPACITY FROM T_STAT_DISK d WHERE d.DISK_ID = T_STAT_DISK_HIST.DISK_ID),"
            + " FREE_SPACE = (SELECT d.FREE_SPACE FROM T_STAT_DISK d WHERE d.DISK_ID = T_STAT_DISK_HIST.DISK_ID), STATISTIC_TIME = CURRENT TIMESTAMP"
            + " WHERE DISK_ID IN (SELECT SVID FROM T_RES_STORAGE_VOLUME WHERE SUBSYSTEM_ID = ?)";
    private static final String INSERT_SQL = "INSERT INTO T_STAT_DISK_HIST (DISK_ID, CAPACITY, FREE_SPACE, STATISTIC_TIME, STATISTIC_TYPE)"
            + " SELECT d.DISK_ID, d.CAPACITY, d.FREE_SPACE, CURRENT TIMESTAMP, 0 FROM T_STAT_DISK d, T_RES_STORAGE_VOLUME v"
            + " WHERE d.DISK_ID = v.SVID AND v.SUBSYSTEM_ID = ? AND NOT EXISTS (SELECT 1 FROM T_STAT_DISK_HIST h WHERE h.DISK_ID = d.DISK_ID)";

    public TStatDiskHist(Connection dbc) {
        super(dbc);
        tableName = "T_STAT_DISK_HIST";
    }

    /** Writes the history rows of the disks of the subsystems. */
    public void insertSSandSVCDisks(int[] pSvcIDs, int[] pSubsystemIDs) throws GeneralException {
        run(UPDATE_SQL, pSvcIDs, pSubsystemIDs);
        run(INSERT_SQL, pSvcIDs, pSubsystemIDs);
    }

    public void commit() throws GeneralException {
        try {
            dbc.commit();
        } catch (SQLException e) {
            sqlError(e);
            throw new GeneralException("INS2070E", new String[] { tableName + ": " + e.getMessage() });
        }
    }
}
