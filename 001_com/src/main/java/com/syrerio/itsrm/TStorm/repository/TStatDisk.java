package com.syrerio.itsrm.TStorm.repository;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.RepositoryAccessor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The disks (table T_STAT_DISK: DISK_ID, CAPACITY) of storage subsystems, their detectable
 * physical volumes, and of SVC clusters, their managed disks (storage extents).
 */
public class TStatDisk extends RepositoryAccessor {

    static final String SS_DISKS = "SELECT PHYSICAL_VOLUME_ID AS DISK_ID, CAPACITY FROM T_RES_PHYSICAL_VOLUME WHERE SUBSYSTEM_ID = ? AND DETECTABLE = 1";
    static final String SVC_DISKS = "SELECT STORAGE_EXTENT_ID AS DISK_ID, TOTAL_CAPACITY AS CAPACITY FROM T_RES_STORAGE_EXTENT WHERE SUBSYSTEM_ID = ? AND TOTAL_CAPACITY >= 0";

    /**
     * The disk query appears twice, so both placeholders take the same ID. The WHERE limits the
     * update to disks the query returns, so CAPACITY is never set from an empty subquery.
     */
    private static final String UPDATE = "UPDATE T_STAT_DISK SET CAPACITY = (SELECT x.CAPACITY FROM (%s) x WHERE x.DISK_ID = T_STAT_DISK.DISK_ID)"
            + " WHERE DISK_ID IN (SELECT y.DISK_ID FROM (%s) y)";
    /**
     * Only disks with no row yet are added, so running this after the update adds no duplicates.
     */
    private static final String INSERT = "INSERT INTO T_STAT_DISK (DISK_ID, CAPACITY) SELECT x.DISK_ID, x.CAPACITY FROM (%s) x"
            + " WHERE NOT EXISTS (SELECT 1 FROM T_STAT_DISK d WHERE d.DISK_ID = x.DISK_ID)";

    public TStatDisk(Connection dbc) {
        super(dbc);
        tableName = "T_STAT_DISK";
    }

    /** Refreshes the capacity of the disks already known. */
    public void updateSSandSVCDisks(int[] pSvcIDs, int[] pSubsystemIDs) throws GeneralException {
        run(UPDATE, 2, pSvcIDs, pSubsystemIDs);
    }

    /** Adds the disks not known yet. */
    public void insertSSandSVCDisks(int[] pSvcIDs, int[] pSubsystemIDs) throws GeneralException {
        run(INSERT, 1, pSvcIDs, pSubsystemIDs);
    }

    /** Runs the statement (disk query put in pUses times) over the SVC clusters' and the subsystems' disks. */
    void run(String pSQL, int pUses, int[] pSvcIDs, int[] pSubsystemIDs) throws GeneralException {
        try {
            run(pSQL, pUses, SVC_DISKS, pSvcIDs);
            run(pSQL, pUses, SS_DISKS, pSubsystemIDs);
        } catch (SQLException e) {
            sqlError(e);
            throw new GeneralException("INS2070E", new String[] { tableName + ": " + e.getMessage() });
        }
    }

    private void run(String pSQL, int pUses, String pDisks, int[] pIDs) throws SQLException {
        PreparedStatement s = dbc.prepareStatement(pUses == 2 ? String.format(pSQL, pDisks, pDisks) : String.format(pSQL, pDisks));
        try {
            for (int i = 0; i < pIDs.length; i++) {
                // Every placeholder takes the same cluster or subsystem ID.
                for (int p = 1; p <= pUses; p++) {
                    s.setInt(p, pIDs[i]);
                }
                s.executeUpdate();
            }
        } finally {
            s.close();
        }
    }
}
