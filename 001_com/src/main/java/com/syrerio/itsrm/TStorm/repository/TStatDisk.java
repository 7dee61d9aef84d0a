package com.syrerio.itsrm.TStorm.repository;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.RepositoryAccessor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The current statistics (table T_STAT_DISK) of the disks of storage subsystems and SVC clusters;
 * their disks are their volumes (DISK_ID = SVID), free space is capacity less used space.
 */
public class TStatDisk extends RepositoryAccessor {

    private static final String UPDATE_SQL = "UPDATE T_STAT_DISK SET CAPACITY = (SELECT v.CAPACITY FROM T_RES_STORAGE_VOLUME v WHERE v.SVID = T_STAT_DISK.DISK_ID),"
            + " FREE_SPACE = (SELECT COALESCE(v.CAPACITY, 0) - COALESCE(v.USED_SPACE, 0) FROM T_RES_STORAGE_VOLUME v WHERE v.SVID = T_STAT_DISK.DISK_ID)"
            + " WHERE DISK_ID IN (SELECT SVID FROM T_RES_STORAGE_VOLUME WHERE SUBSYSTEM_ID = ?)";
    private static final String INSERT_SQL = "INSERT INTO T_STAT_DISK (DISK_ID, CAPACITY, FREE_SPACE)"
            + " SELECT SVID, CAPACITY, COALESCE(CAPACITY, 0) - COALESCE(USED_SPACE, 0) FROM T_RES_STORAGE_VOLUME v"
            + " WHERE SUBSYSTEM_ID = ? AND NOT EXISTS (SELECT 1 FROM T_STAT_DISK d WHERE d.DISK_ID = v.SVID)";

    public TStatDisk(Connection dbc) {
        super(dbc);
        tableName = "T_STAT_DISK";
    }

    /** Refreshes the rows of the disks already known. */
    public void updateSSandSVCDisks(int[] pSvcIDs, int[] pSubsystemIDs) throws GeneralException {
        run(UPDATE_SQL, pSvcIDs, pSubsystemIDs);
    }

    /** Adds rows for the disks not known yet. */
    public void insertSSandSVCDisks(int[] pSvcIDs, int[] pSubsystemIDs) throws GeneralException {
        run(INSERT_SQL, pSvcIDs, pSubsystemIDs);
    }

    /** Runs the statement for each id of both lists (a subsystem in both lists once). */
    void run(String pSQL, int[] pSvcIDs, int[] pSubsystemIDs) throws GeneralException {
        try {
            PreparedStatement s = dbc.prepareStatement(pSQL);
            try {
                java.util.Set<Integer> done = new java.util.HashSet<Integer>();
                int[][] lists = { pSvcIDs, pSubsystemIDs };
                for (int l = 0; l < 2; l++) {
                    for (int i = 0; i < lists[l].length; i++) {
                        if (done.add(lists[l][i])) {
                            s.setInt(1, lists[l][i]);
                            s.executeUpdate();
                        }
                    }
                }
            } finally {
                s.close();
            }
        } catch (SQLException e) {
            sqlError(e);
            throw new GeneralException("INS2070E", new String[] { tableName + ": " + e.getMessage() });
        }
    }
}
