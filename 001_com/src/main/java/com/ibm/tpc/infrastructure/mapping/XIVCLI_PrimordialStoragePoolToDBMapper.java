/*
 * Stores each primordial pool the XIV CLI reports as a T_RES_STORAGE_POOL row, identified by the
 * owning subsystem and the pool's own id. persist fills in the subsystem id from the cache
 * returned by getThreadLocalCache when the record lacks one, and forces the primordial flag. It
 * then lets the base mapper write the row and stores the resulting pool id in that cache under
 * "ref_storagepool_id" for records handled after it. A mapper that caches "ref_toplevelsystem_id"
 * therefore has to run before this one.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResStoragePoolTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one primordial_pool_list record onto T_RES_STORAGE_POOL.
 */
public class XIVCLI_PrimordialStoragePoolToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("primordial_pool_list", null, "NAPI_XIV", null) };
    }

    public XIVCLI_PrimordialStoragePoolToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cSubsystemId = TResStoragePoolTable.getColumnInfo("SUBSYSTEM_ID");
        cSubsystemId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_toplevelsystem_id", new MapperInfo(cSubsystemId));
        ColumnInfo cInstanceId = TResStoragePoolTable.getColumnInfo("INSTANCE_ID");
        cInstanceId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("id", new MapperInfo(cInstanceId));
        // "poolid" and "id" are distinct attributes: "id" becomes the key column INSTANCE_ID,
        // while "poolid" only fills NAME.
        m_htAttribToMapperInfo.put("poolid", new MapperInfo(TResStoragePoolTable.getColumnInfo("NAME")));
        m_htAttribToMapperInfo.put("elementname", new MapperInfo(TResStoragePoolTable.getColumnInfo("DISPLAY_NAME")));
        m_htAttribToMapperInfo.put("totalmanagedspace", new MapperInfo(TResStoragePoolTable.getColumnInfo("TOTAL_MANAGED_SPACE")));
        m_htAttribToMapperInfo.put("remainingmanagedspace", new MapperInfo(TResStoragePoolTable.getColumnInfo("REMAINING_MANAGED_SPACE")));
        m_htAttribToMapperInfo.put("primordial", new MapperInfo(TResStoragePoolTable.getColumnInfo("PRIMORDIAL")));
        addSpecializedMapping(TResStoragePoolTable.getColumnInfo("POOL_ID"), 3);
        addSpecializedMapping(TResStoragePoolTable.getColumnInfo("DETECTABLE"), 1);
        addSpecializedMapping(TResStoragePoolTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // Only a missing subsystem id is filled in; an id carried by the record wins over the
        // cached one. If retrieveKey returns null, Hashtable.put throws a NullPointerException
        // here.
        if (pParams.get("ref_toplevelsystem_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_toplevelsystem_id", MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()));
        }
        // a primordial pool holds the raw capacity of the system
        pParams.put("primordial", "1");
        // Must come after both puts, because the base persist reads pParams. pParams is the
        // caller's own table, so the added entries remain visible to the caller afterwards.
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        // "pool_id" is the lowercase name of the POOL_ID column registered above. When the result
        // holds no such key, the cached "ref_storagepool_id" keeps its earlier value.
        Object id = mr.getKeyReferences().get("pool_id");
        if (id != null) {
            getThreadLocalCache().put("ref_storagepool_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
