package com.syrerio.itsrm.TStorm.repository;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.RepositoryAccessor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The chunks (table T_RES_CHUNK) of the disks of storage subsystems and SVC clusters, one per
 * disk (COLLECTION_ID = DISK_ID): a subsystem's physical volume on its array (storage extent), an
 * SVC managed disk (storage extent) in the virtual disk it is used by.
 */
public class TResChunk extends RepositoryAccessor {

    /**
     * Removes the chunks of all the subsystem's volumes, but INSERT_SS adds back only detectable
     * ones, so volumes no longer detectable lose their chunks.
     */
    private static final String DELETE_SS = "DELETE FROM T_RES_CHUNK WHERE DISK_ID IN"
            + " (SELECT PHYSICAL_VOLUME_ID FROM T_RES_PHYSICAL_VOLUME WHERE SUBSYSTEM_ID = ?)";
    private static final String INSERT_SS = "INSERT INTO T_RES_CHUNK (COLLECTION_ID, DISK_ID, LOGICAL_DISK_ID, CHUNK_SIZE, UPDATE_TIMESTAMP)"
            + " SELECT pv.PHYSICAL_VOLUME_ID, pv.PHYSICAL_VOLUME_ID, pe.STORAGE_EXTENT_ID, pv.CAPACITY, CURRENT TIMESTAMP"
            + " FROM T_RES_PHYSICAL_VOLUME pv, T_RES_PHYSICALVOLUME2EXTENT pe"
            + " WHERE pv.SUBSYSTEM_ID = ? AND pv.DETECTABLE = 1 AND pe.PHYSICAL_VOLUME_ID = pv.PHYSICAL_VOLUME_ID";
    private static final String DELETE_SVC = "DELETE FROM T_RES_CHUNK WHERE DISK_ID IN"
            + " (SELECT STORAGE_EXTENT_ID FROM T_RES_STORAGE_EXTENT WHERE SUBSYSTEM_ID = ?)";
    /**
     * Extents with a negative TOTAL_CAPACITY get no chunk, the same filter as TStatDisk.SVC_DISKS.
     */
    private static final String INSERT_SVC = "INSERT INTO T_RES_CHUNK (COLLECTION_ID, DISK_ID, LOGICAL_DISK_ID, CHUNK_SIZE, UPDATE_TIMESTAMP)"
            + " SELECT se.STORAGE_EXTENT_ID, se.STORAGE_EXTENT_ID, ve.VOLUME_ID, se.TOTAL_CAPACITY, CURRENT TIMESTAMP"
            + " FROM T_RES_STORAGE_EXTENT se, T_RES_VOLUME2EXTENT ve"
            + " WHERE se.SUBSYSTEM_ID = ? AND se.TOTAL_CAPACITY >= 0 AND ve.STORAGE_EXTENT_ID = se.STORAGE_EXTENT_ID";

    public TResChunk(Connection dbc) {
        super(dbc);
        tableName = "T_RES_CHUNK";
    }

    /** Renews the chunks of the physical volumes of the storage subsystems. */
    public void ssPopulateChunkInfo(int[] pSubsystemIDs) throws GeneralException {
        populate(DELETE_SS, INSERT_SS, pSubsystemIDs);
    }

    /** Renews the chunks of the managed disks of the SVC clusters. */
    public void svcPopulateChunkInfo(int[] pSvcIDs) throws GeneralException {
        populate(DELETE_SVC, INSERT_SVC, pSvcIDs);
    }

    /**
     * For each ID, the old chunks are deleted before the current ones are inserted, so running
     * this again leaves no duplicate rows. There is no commit here; the rows stay in the caller's
     * transaction unless the connection auto-commits.
     */
    private void populate(String pDelete, String pInsert, int[] pIDs) throws GeneralException {
        try {
            PreparedStatement del = dbc.prepareStatement(pDelete);
            PreparedStatement ins = dbc.prepareStatement(pInsert);
            try {
                // pIDs must not be null; an empty array runs nothing.
                for (int i = 0; i < pIDs.length; i++) {
                    del.setInt(1, pIDs[i]);
                    del.executeUpdate();
                    ins.setInt(1, pIDs[i]);
                    ins.executeUpdate();
                }
            } finally {
                del.close();
                ins.close();
            }
        } catch (SQLException e) {
            // The SQL error is logged before it becomes a catalog message naming the table.
            sqlError(e);
            throw new GeneralException("INS2070E", new String[] { tableName + ": " + e.getMessage() });
        }
    }
}
