/*
 * Maps an lsrank record to a storage-extent row keyed by subsystem and device id, and publishes
 * the resulting extent id under "ref_storageextent_id" in the thread-local cache; the
 * showfbvol_extents mapper maps an attribute of that same name. It also builds the cache key under
 * which rank encryption data is filed per subsystem and array site.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResStorageExtentTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one lsrank record onto T_RES_STORAGE_EXTENT.
 */
public class CLIDS8K_RanktoStorageExtentDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("lsrank", null, "NAPI_DS8K", null) };
    }

    /** The thread-local cache key of the encryption group of the rank on an array site. */
    public static String buildRankEncryptionCacheKey(String arraySite, Integer subsystemId) {
        // For array site "S1" on subsystem 12 this yields "ref_rank_encryption:12:S1"; a null
        // subsystem id is written as the text "null" by string concatenation.
        return "ref_rank_encryption:" + subsystemId + ":" + arraySite;
    }

    public CLIDS8K_RanktoStorageExtentDBMapper() {
        mapperVersion = 2;
        ColumnInfo cSubsystemId = TResStorageExtentTable.getColumnInfo("SUBSYSTEM_ID");
        cSubsystemId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_toplevelsystem_id", new MapperInfo(cSubsystemId));
        ColumnInfo cDeviceId = TResStorageExtentTable.getColumnInfo("DEVICE_ID");
        cDeviceId.setIsPrimaryKey();
        // Only "id", together with the subsystem, is marked as key; the rank's "name" fills the
        // non-key NAME column.
        m_htAttribToMapperInfo.put("id", new MapperInfo(cDeviceId));
        m_htAttribToMapperInfo.put("name", new MapperInfo(TResStorageExtentTable.getColumnInfo("NAME")));
        m_htAttribToMapperInfo.put("elementname", new MapperInfo(TResStorageExtentTable.getColumnInfo("ELEMENT_NAME")));
        m_htAttribToMapperInfo.put("blocksize", new MapperInfo(TResStorageExtentTable.getColumnInfo("BLOCK_SIZE")));
        m_htAttribToMapperInfo.put("numberofblocks", new MapperInfo(TResStorageExtentTable.getColumnInfo("NUM_OF_BLOCKS")));
        addSpecializedMapping(TResStorageExtentTable.getColumnInfo("STORAGE_EXTENT_ID"), 3);
        // This overload names its source attribute, creationclassname, unlike the column-only
        // calls around it.
        addSpecializedMapping("creationclassname", TResStorageExtentTable.getColumnInfo("CREATION_CLASS_NAME_ID"), 4);
        addSpecializedMapping(TResStorageExtentTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // The caller's table is changed in place, and a null from the cache makes Hashtable.put
        // throw NullPointerException.
        if (pParams.get("ref_toplevelsystem_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_toplevelsystem_id", MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        Object id = mr.getKeyReferences().get("storage_extent_id");
        // A missing id leaves the previous rank's extent id in the cache.
        if (id != null) {
            getThreadLocalCache().put("ref_storageextent_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
