/*
 * Persists one zone to member link. The Zone record and the ZoneMember record are each rebuilt
 * from one "UniqueIdXml" value and persisted by their own mappers through the base's two-mapper
 * persist. ZONE_ID and ZONE_MEMBER_ID together key the T_RES_ZONE2MEMBER row, each tied to the id
 * column of its own table. ZONE2MEMBER_ID comes from a specialized mapping. Only the two unique
 * ids of the incoming record are used; its other attributes are dropped.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResZone2memberTable;
import com.ibm.tpc.infrastructure.database.tables.TResZoneMemberTable;
import com.ibm.tpc.infrastructure.database.tables.TResZoneTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Links the record of a Zone to the record of a ZoneMember in T_RES_ZONE2MEMBER: both records are persisted by
 * their own mappers first (parent from "FromUniqueIdXml", child from "ToUniqueIdXml"), then the
 * link columns take the ids of their rows.
 */
public class ZoneXml2ZoneMemberIdXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ZoneXml2ZoneMemberIdXml", null, null, null) };
    }

    public ZoneXml2ZoneMemberIdXmlToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cZoneId = TResZone2memberTable.getColumnInfo("ZONE_ID");
        cZoneId.setIsPrimaryKey();
        cZoneId.setReferencedColumn(TResZoneTable.getColumnInfo("ZONE_ID"));
        m_htAttribToMapperInfo.put("zone_id", new MapperInfo(cZoneId));
        ColumnInfo cZoneMemberId = TResZone2memberTable.getColumnInfo("ZONE_MEMBER_ID");
        cZoneMemberId.setIsPrimaryKey();
        // This ties the link's ZONE_MEMBER_ID to the ZONE_MEMBER_ID of the T_RES_ZONE_MEMBER row
        // written for the child record.
        cZoneMemberId.setReferencedColumn(TResZoneMemberTable.getColumnInfo("ZONE_MEMBER_ID"));
        m_htAttribToMapperInfo.put("zone_member_id", new MapperInfo(cZoneMemberId));
        addSpecializedMapping(TResZone2memberTable.getColumnInfo("ZONE2MEMBER_ID"), 3);
    }

    public MapperResult persist(DBConnection conn, Hashtable htValues, String scanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { htValues, scanID });
        // Each entity mapper gets a fresh table with just its "UniqueIdXml". A missing "From" or
        // "To" entry makes Hashtable.put throw a NullPointerException.
        Hashtable parent = new Hashtable();
        parent.put("UniqueIdXml", htValues.get("FromUniqueIdXml"));
        Hashtable child = new Hashtable();
        child.put("UniqueIdXml", htValues.get("ToUniqueIdXml"));
        // The zone side is the parent, from "FromUniqueIdXml", and the member side is the child,
        // from "ToUniqueIdXml"; this matches the ZONE_ID and ZONE_MEMBER_ID columns above.
        MapperResult mr = persist(conn, new ZoneXmlToDBMapper(), parent, new ZoneMemberXmlToDBMapper(), child, scanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
