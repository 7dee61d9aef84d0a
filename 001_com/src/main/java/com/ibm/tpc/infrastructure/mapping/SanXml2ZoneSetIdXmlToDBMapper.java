package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResFabricTable;
import com.ibm.tpc.infrastructure.database.tables.TResZsetTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Links the record of a San to the record of a ZoneSet in T_RES_ZSET: both records are persisted by
 * their own mappers first (parent from "FromUniqueIdXml", child from "ToUniqueIdXml"), then the
 * link columns take the ids of their rows.
 */
public class SanXml2ZoneSetIdXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("SanXml2ZoneSetIdXml", null, null, null) };
    }

    /**
     * FABRIC_ID takes the id of the San row. ZSET_ID is the key that picks the ZoneSet row, so the
     * link is written onto that row and not into a separate link table.
     */
    public SanXml2ZoneSetIdXmlToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cFabricId = TResZsetTable.getColumnInfo("FABRIC_ID");
        cFabricId.setReferencedColumn(TResFabricTable.getColumnInfo("FABRIC_ID"));
        m_htAttribToMapperInfo.put("fabric_id", new MapperInfo(cFabricId));
        ColumnInfo cZsetId = TResZsetTable.getColumnInfo("ZSET_ID");
        cZsetId.setIsPrimaryKey();
        cZsetId.setReferencedColumn(TResZsetTable.getColumnInfo("ZSET_ID"));
        m_htAttribToMapperInfo.put("zset_id", new MapperInfo(cZsetId));
    }

    public MapperResult persist(DBConnection conn, Hashtable htValues, String scanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { htValues, scanID });
        // Each side gets only its unique id, under the key its own mapper reads. No other value of
        // htValues reaches either mapper.
        Hashtable parent = new Hashtable();
        parent.put("UniqueIdXml", htValues.get("FromUniqueIdXml"));
        Hashtable child = new Hashtable();
        child.put("UniqueIdXml", htValues.get("ToUniqueIdXml"));
        // The San mapper is passed in the parent slot and the ZoneSet mapper in the child slot,
        // matching the FromUniqueIdXml and ToUniqueIdXml sides built above.
        MapperResult mr = persist(conn, new SanXmlToDBMapper(), parent, new ZoneSetXmlToDBMapper(), child, scanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
