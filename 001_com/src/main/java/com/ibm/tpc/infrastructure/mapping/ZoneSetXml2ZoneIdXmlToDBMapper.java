/*
 * Persists one zone set to zone link. The ZoneSet record and the Zone record are each rebuilt from
 * one "UniqueIdXml" value and written by their own mappers through the base's two-mapper persist.
 * Together, ZSET_ID and ZONE_ID make up the key of the T_RES_ZSET2ZONE row, and each refers to the
 * id column of its own table. ZSET2ZONE_ID is added by a specialized mapping. Of the incoming
 * record, only the two unique ids are passed on.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResZoneTable;
import com.ibm.tpc.infrastructure.database.tables.TResZset2zoneTable;
import com.ibm.tpc.infrastructure.database.tables.TResZsetTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Links the record of a ZoneSet to the record of a Zone in T_RES_ZSET2ZONE: both records are persisted by
 * their own mappers first (parent from "FromUniqueIdXml", child from "ToUniqueIdXml"), then the
 * link columns take the ids of their rows.
 */
public class ZoneSetXml2ZoneIdXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ZoneSetXml2ZoneIdXml", null, null, null) };
    }

    public ZoneSetXml2ZoneIdXmlToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cZsetId = TResZset2zoneTable.getColumnInfo("ZSET_ID");
        cZsetId.setIsPrimaryKey();
        // This ties the link's ZSET_ID to the ZSET_ID of the T_RES_ZSET row that the zone set
        // mapper writes.
        cZsetId.setReferencedColumn(TResZsetTable.getColumnInfo("ZSET_ID"));
        m_htAttribToMapperInfo.put("zset_id", new MapperInfo(cZsetId));
        ColumnInfo cZoneId = TResZset2zoneTable.getColumnInfo("ZONE_ID");
        cZoneId.setIsPrimaryKey();
        cZoneId.setReferencedColumn(TResZoneTable.getColumnInfo("ZONE_ID"));
        m_htAttribToMapperInfo.put("zone_id", new MapperInfo(cZoneId));
        addSpecializedMapping(TResZset2zoneTable.getColumnInfo("ZSET2ZONE_ID"), 3);
    }

    public MapperResult persist(DBConnection conn, Hashtable htValues, String scanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { htValues, scanID });
        // Each side gets a table of its own with the single key "UniqueIdXml". An absent "From" or
        // "To" id makes Hashtable.put throw a NullPointerException.
        Hashtable parent = new Hashtable();
        parent.put("UniqueIdXml", htValues.get("FromUniqueIdXml"));
        Hashtable child = new Hashtable();
        child.put("UniqueIdXml", htValues.get("ToUniqueIdXml"));
        // The zone set is the parent and is built from "FromUniqueIdXml"; the zone is the child
        // and is built from "ToUniqueIdXml".
        MapperResult mr = persist(conn, new ZoneSetXmlToDBMapper(), parent, new ZoneXmlToDBMapper(), child, scanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
