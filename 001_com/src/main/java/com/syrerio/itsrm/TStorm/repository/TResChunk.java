package com.syrerio.itsrm.TStorm.repository;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.RepositoryAccessor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The chunks (table T_RES_CHUNK) of the subsystems' volumes: each volume is one chunk collection
 * (COLLECTION_ID = SVID) lying whole on the volume as disk, with the volume's capacity as size.
 */
public class TResChunk extends RepositoryAccessor {

    private static final String DELETE_SQL = "DELETE FROM T_RES_CHUNK WHERE COLLECTION_ID IN"
            + " (SELECT SVID FROM T_RES_STORAGE_VOLUME WHERE SUBSYSTEM_ID = ?)";
    private static final String INSERT_SQL = "INSERT INTO T_RES_CHUNK (COLLECTION_ID, DISK_ID, CHUNK_SIZE, UNIT_SIZE, UPDATE_TIMESTAMP)"
            + " SELECT SVID, SVID, CAPACITY, BLOCK_SIZE, CURRENT TIMESTAMP FROM T_RES_STORAGE_VOLUME"
            + " WHERE SUBSYSTEM_ID = ? AND (DETECTABLE IS NULL OR DETECTABLE <> 0)";

    public TResChunk(Connection dbc) {
        super(dbc);
        tableName = "T_RES_CHUNK";
    }

    /** Renews the chunks of the volumes of the storage subsystems. */
    public void ssPopulateChunkInfo(int[] pSubsystemIDs) throws GeneralException {
        populate(pSubsystemIDs);
    }

    /** Renews the chunks of the virtual disks of the SVC clusters. */
    public void svcPopulateChunkInfo(int[] pSvcIDs) throws GeneralException {
        populate(pSvcIDs);
    }

    private void populate(int[] pIDs) throws GeneralException {
        try {
            PreparedStatement del = dbc.prepareStatement(DELETE_SQL);
            PreparedStatement ins = dbc.prepareStatement(INSERT_SQL);
            try {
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
            sqlError(e);
            throw new GeneralException("INS2070E", new String[] { tableName + ": " + e.getMessage() });
        }
    }
}
