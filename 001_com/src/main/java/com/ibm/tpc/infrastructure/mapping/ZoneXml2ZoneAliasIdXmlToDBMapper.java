/*
 * Persists one zone to alias link. The Zone record and the ZoneAlias record are each rebuilt from
 * one "UniqueIdXml" value and written by their own mappers through the base's two-mapper persist.
 * The T_RES_ZONE2ALIAS row is keyed by the pair ZONE_ID and ALIAS_ID, each pointing at the id
 * column of its table, and it gets ZONE2ALIAS_ID by a specialized mapping. Apart from the two
 * unique ids, no attribute of the link record is kept.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResAliasTable;
import com.ibm.tpc.infrastructure.database.tables.TResZone2aliasTable;
import com.ibm.tpc.infrastructure.database.tables.TResZoneTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Links the record of a Zone to the record of a ZoneAlias in T_RES_ZONE2ALIAS: both records are persisted by
 * their own mappers first (parent from "FromUniqueIdXml", child from "ToUniqueIdXml"), then the
 * link columns take the ids of their rows.
 */
public class ZoneXml2ZoneAliasIdXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ZoneXml2ZoneAliasIdXml", null, null, null) };
    }

    public ZoneXml2ZoneAliasIdXmlToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cZoneId = TResZone2aliasTable.getColumnInfo("ZONE_ID");
        cZoneId.setIsPrimaryKey();
        // This ties the link's ZONE_ID to the ZONE_ID of the T_RES_ZONE row written for the parent
        // record.
        cZoneId.setReferencedColumn(TResZoneTable.getColumnInfo("ZONE_ID"));
        m_htAttribToMapperInfo.put("zone_id", new MapperInfo(cZoneId));
        ColumnInfo cAliasId = TResZone2aliasTable.getColumnInfo("ALIAS_ID");
        cAliasId.setIsPrimaryKey();
        cAliasId.setReferencedColumn(TResAliasTable.getColumnInfo("ALIAS_ID"));
        m_htAttribToMapperInfo.put("alias_id", new MapperInfo(cAliasId));
        addSpecializedMapping(TResZone2aliasTable.getColumnInfo("ZONE2ALIAS_ID"), 3);
    }

    public MapperResult persist(DBConnection conn, Hashtable htValues, String scanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { htValues, scanID });
        // Separate tables hold only the one id each mapper needs. A null "From" or "To" value
        // makes Hashtable.put throw a NullPointerException.
        Hashtable parent = new Hashtable();
        parent.put("UniqueIdXml", htValues.get("FromUniqueIdXml"));
        Hashtable child = new Hashtable();
        child.put("UniqueIdXml", htValues.get("ToUniqueIdXml"));
        // The zone is the parent, taken from "FromUniqueIdXml". The alias is the child, taken from
        // "ToUniqueIdXml".
        MapperResult mr = persist(conn, new ZoneXmlToDBMapper(), parent, new ZoneAliasXmlToDBMapper(), child, scanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
