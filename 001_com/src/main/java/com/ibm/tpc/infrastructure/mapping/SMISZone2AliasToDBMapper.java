/*
 * Records which aliases belong to which zone in T_RES_ZONE2ALIAS, keyed on ZONE_ID and ALIAS_ID.
 * persist fills each id the record lacks from the thread-local cache, so the zone and the alias
 * must have been persisted earlier on the same thread.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResZone2aliasTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one Zone2Alias record onto T_RES_ZONE2ALIAS.
 */
public class SMISZone2AliasToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("Zone2Alias", null, null, null) };
    }

    public SMISZone2AliasToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cZoneId = TResZone2aliasTable.getColumnInfo("ZONE_ID");
        cZoneId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_zone_id", new MapperInfo(cZoneId));
        ColumnInfo cAliasId = TResZone2aliasTable.getColumnInfo("ALIAS_ID");
        cAliasId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_alias_id", new MapperInfo(cAliasId));
        addSpecializedMapping(TResZone2aliasTable.getColumnInfo("ZONE2ALIAS_ID"), 3);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // This check is separate from the alias check below, so a record naming only its alias
        // still takes the zone from the cache. Example: {ref_alias_id: 12} with a cached
        // ref_zone_id of 4 persists the link (4, 12).
        if (pParams.get("ref_zone_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_zone_id", MapperUtilities.retrieveKey("ref_zone_id", getThreadLocalCache()));
        }
        // A null entry counts as missing, the same as an absent key.
        if (pParams.get("ref_alias_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_alias_id", MapperUtilities.retrieveKey("ref_alias_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
