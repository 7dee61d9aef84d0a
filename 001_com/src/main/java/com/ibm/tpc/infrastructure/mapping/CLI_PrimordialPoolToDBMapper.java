/*
 * Upserts the primordial storage pool row of a subsystem into T_RES_STORAGE_POOL, matched by the
 * cached subsystem id and the pool's instance_id. Because it reads the subsystem id from the
 * thread-local cache, it must run after the cluster mapper on the same thread. It caches nothing
 * itself.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResStoragePoolTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Writes the primordial pool of a subsystem found by a CLI collection.
 */
public class CLI_PrimordialPoolToDBMapper extends DBAttributeMapper {

    /**
     * Equals the attribute name DISPLAY_NAME is mapped from, so callers can fill that attribute
     * through this constant.
     */
    public final static String COL_DISPLAY_NAME = "display_name";

    public CLI_PrimordialPoolToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cSubsystemId = TResStoragePoolTable.getColumnInfo("SUBSYSTEM_ID");
        cSubsystemId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_toplevelsystem_id", new MapperInfo(cSubsystemId));
        ColumnInfo cInstanceId = TResStoragePoolTable.getColumnInfo("INSTANCE_ID");
        cInstanceId.setIsPrimaryKey();
        // INSTANCE_ID and SUBSYSTEM_ID are both key columns, so a record without "instance_id"
        // fails with an SQLException.
        m_htAttribToMapperInfo.put("instance_id", new MapperInfo(cInstanceId));
        m_htAttribToMapperInfo.put("display_name", new MapperInfo(TResStoragePoolTable.getColumnInfo("DISPLAY_NAME")));
        m_htAttribToMapperInfo.put("primordial", new MapperInfo(TResStoragePoolTable.getColumnInfo("PRIMORDIAL")));
        addSpecializedMapping(TResStoragePoolTable.getColumnInfo("POOL_ID"), 3);
        // The class name comes from the "ref_classname" attribute and is turned into an id by
        // Normalizer. DETECTABLE is always written as "1".
        addSpecializedMapping("ref_classname", TResStoragePoolTable.getColumnInfo("CLASS_NAME_ID"), 4);
        addSpecializedMapping(TResStoragePoolTable.getColumnInfo("DETECTABLE"), 1);
        addSpecializedMapping(TResStoragePoolTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // Hashtable.put throws if no id is passed in and none is cached.
        if (pParams.get("ref_toplevelsystem_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_toplevelsystem_id", MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
