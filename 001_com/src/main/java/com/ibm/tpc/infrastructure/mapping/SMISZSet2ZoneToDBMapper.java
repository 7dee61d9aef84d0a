/*
 * Records which zones belong to which zone set in T_RES_ZSET2ZONE, keyed on both ZSET_ID and
 * ZONE_ID. persist fills each id the record lacks from the thread-local cache, where mappers of
 * earlier records on the thread put them. The zone set and the zone must therefore be persisted
 * before this link.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResZset2zoneTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one ZSet2Zone record onto T_RES_ZSET2ZONE.
 */
public class SMISZSet2ZoneToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ZSet2Zone", null, null, null) };
    }

    public SMISZSet2ZoneToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cZsetId = TResZset2zoneTable.getColumnInfo("ZSET_ID");
        cZsetId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_zset_id", new MapperInfo(cZsetId));
        ColumnInfo cZoneId = TResZset2zoneTable.getColumnInfo("ZONE_ID");
        cZoneId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_zone_id", new MapperInfo(cZoneId));
        addSpecializedMapping(TResZset2zoneTable.getColumnInfo("ZSET2ZONE_ID"), 3);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // The two fallbacks are independent, so a record may bring one id and take the other from
        // the cache. Example: {ref_zone_id: 5}, with the cache holding ref_zset_id 3 and
        // ref_zone_id 8, persists the pair (3, 5), not (3, 8).
        if (pParams.get("ref_zset_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_zset_id", MapperUtilities.retrieveKey("ref_zset_id", getThreadLocalCache()));
        }
        if (pParams.get("ref_zone_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_zone_id", MapperUtilities.retrieveKey("ref_zone_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
