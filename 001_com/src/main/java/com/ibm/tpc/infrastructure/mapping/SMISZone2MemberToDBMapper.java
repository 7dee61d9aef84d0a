/*
 * Records which members belong to which zone in T_RES_ZONE2MEMBER, keyed on ZONE_ID and
 * ZONE_MEMBER_ID; the member id arrives as "ref_member_id". persist fills each id the record lacks
 * from the thread-local cache before the row is written. Both the zone and the member must
 * therefore have been persisted earlier on the same thread.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResZone2memberTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one Zone2Member record onto T_RES_ZONE2MEMBER.
 */
public class SMISZone2MemberToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("Zone2Member", null, null, null) };
    }

    public SMISZone2MemberToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cZoneId = TResZone2memberTable.getColumnInfo("ZONE_ID");
        cZoneId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_zone_id", new MapperInfo(cZoneId));
        ColumnInfo cZoneMemberId = TResZone2memberTable.getColumnInfo("ZONE_MEMBER_ID");
        cZoneMemberId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_member_id", new MapperInfo(cZoneMemberId));
        addSpecializedMapping(TResZone2memberTable.getColumnInfo("ZONE2MEMBER_ID"), 3);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // Each id falls back on its own, and a value in the record always wins over the cache. The
        // filled-in ids stay in the caller's table after persist returns.
        if (pParams.get("ref_zone_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_zone_id", MapperUtilities.retrieveKey("ref_zone_id", getThreadLocalCache()));
        }
        // Example: {ref_zone_id: 2} with a cached ref_member_id of 6 persists the link (2, 6).
        if (pParams.get("ref_member_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_member_id", MapperUtilities.retrieveKey("ref_member_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
