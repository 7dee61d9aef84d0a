/*
 * Writes a fabric-to-switch link row and then copies the fabric's and the switch's WWNs into it.
 * persist renames "FromUniqueIdXml" and "ToUniqueIdXml" to "UniqueIdXml" for the two lookups, and
 * the inherited six-argument persist writes both rows and the link. One UPDATE then fills
 * FABRIC_WWN and SWITCH_WWN on that link row from the matching T_RES_FABRIC and T_RES_SWITCH rows.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.tables.TResFabric2switchTable;
import com.ibm.tpc.infrastructure.database.tables.TResFabricTable;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Links the record of a San to the record of a InterconnectElement in T_RES_FABRIC2SWITCH: both records are persisted by
 * their own mappers first (parent from "FromUniqueIdXml", child from "ToUniqueIdXml"), then the
 * link columns take the ids of their rows.
 */
public class SanXml2InterconnectElementIdXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("SanXml2InterconnectElementIdXml", null, null, null) };
    }

    public SanXml2InterconnectElementIdXmlToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cFabricId = TResFabric2switchTable.getColumnInfo("FABRIC_ID");
        cFabricId.setIsPrimaryKey();
        cFabricId.setReferencedColumn(TResFabricTable.getColumnInfo("FABRIC_ID"));
        m_htAttribToMapperInfo.put("fabric_id", new MapperInfo(cFabricId));
        ColumnInfo cSwitchId = TResFabric2switchTable.getColumnInfo("SWITCH_ID");
        cSwitchId.setIsPrimaryKey();
        cSwitchId.setReferencedColumn(TResSwitchTable.getColumnInfo("SWITCH_ID"));
        m_htAttribToMapperInfo.put("switch_id", new MapperInfo(cSwitchId));
        addSpecializedMapping(TResFabric2switchTable.getColumnInfo("FABRIC2SWITCH_ID"), 3);
    }

    public MapperResult persist(DBConnection conn, Hashtable htValues, String scanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { htValues, scanID });
        // Example: {FromUniqueIdXml: "a", ToUniqueIdXml: "b"} becomes parent {UniqueIdXml: "a"}
        // for SanXmlToDBMapper and child {UniqueIdXml: "b"} for InterconnectElementXmlToDBMapper.
        // If either key is absent, get returns null and Hashtable.put throws NullPointerException.
        Hashtable parent = new Hashtable();
        parent.put("UniqueIdXml", htValues.get("FromUniqueIdXml"));
        Hashtable child = new Hashtable();
        child.put("UniqueIdXml", htValues.get("ToUniqueIdXml"));
        MapperResult mr = persist(conn, new SanXmlToDBMapper(), parent, new InterconnectElementXmlToDBMapper(), child, scanID);
        // The result groups its rows by table name, and the link row is itself a table looked up
        // by ColumnInfo. When no link row was written, no UPDATE runs.
        Hashtable link = (Hashtable) mr.getAllRows().get(TResFabric2switchTable.getTablename());
        if (link != null) {
            // fabric discovery and the readers of the links go by the WWN columns
            DBPreparedStatement ps = conn.prepareStatement("UPDATE T_RES_FABRIC2SWITCH l SET FABRIC_WWN = (SELECT f.FABRIC_WWN"
                + " FROM T_RES_FABRIC f WHERE f.FABRIC_ID = l.FABRIC_ID), SWITCH_WWN = (SELECT s.SWITCH_WWN FROM T_RES_SWITCH s"
                + " WHERE s.SWITCH_ID = l.SWITCH_ID) WHERE l.FABRIC_ID = ? AND l.SWITCH_ID = ?");
            // Both ids are cast to String before binding. A WWN subquery that finds no matching
            // row yields NULL, which clears that column. The finally block closes the statement
            // even when binding or the update throws.
            try {
                ps.setString(1, (String) link.get(TResFabric2switchTable.getColumnInfo("FABRIC_ID")));
                ps.setString(2, (String) link.get(TResFabric2switchTable.getColumnInfo("SWITCH_ID")));
                ps.executeUpdate();
            } finally {
                ps.close();
            }
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
