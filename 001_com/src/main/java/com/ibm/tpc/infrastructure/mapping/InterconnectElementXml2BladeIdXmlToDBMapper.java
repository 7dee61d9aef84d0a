/*
 * Persists a link between a switch record and a blade record. persist copies the two record ids
 * into separate tables under "UniqueIdXml" and hands them, with a new switch mapper and a new
 * blade mapper, to the inherited six-argument persist. The constructor registers the two linking
 * T_RES_SWITCH_BLADE columns under the lower-case attribute names "switch_wwn" and
 * "switch_blade_id".
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchBladeTable;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Links the record of a InterconnectElement to the record of a Blade in T_RES_SWITCH_BLADE: both records are persisted by
 * their own mappers first (parent from "FromUniqueIdXml", child from "ToUniqueIdXml"), then the
 * link columns take the ids of their rows.
 */
public class InterconnectElementXml2BladeIdXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("InterconnectElementXml2BladeIdXml", null, null, null) };
    }

    public InterconnectElementXml2BladeIdXmlToDBMapper() {
        mapperVersion = 2;
        // SWITCH_WWN points at the switch's SWITCH_WWN, which InterconnectElementXmlToDBMapper
        // uses as the key of its rows.
        ColumnInfo cSwitchWwn = TResSwitchBladeTable.getColumnInfo("SWITCH_WWN");
        cSwitchWwn.setReferencedColumn(TResSwitchTable.getColumnInfo("SWITCH_WWN"));
        m_htAttribToMapperInfo.put("switch_wwn", new MapperInfo(cSwitchWwn));
        ColumnInfo cSwitchBladeId = TResSwitchBladeTable.getColumnInfo("SWITCH_BLADE_ID");
        cSwitchBladeId.setIsPrimaryKey();
        cSwitchBladeId.setReferencedColumn(TResSwitchBladeTable.getColumnInfo("SWITCH_BLADE_ID"));
        m_htAttribToMapperInfo.put("switch_blade_id", new MapperInfo(cSwitchBladeId));
    }

    public MapperResult persist(DBConnection conn, Hashtable htValues, String scanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { htValues, scanID });
        Hashtable parent = new Hashtable();
        // Hashtable rejects null values, so a link record without "FromUniqueIdXml" or
        // "ToUniqueIdXml" fails with a NullPointerException before either mapper runs.
        parent.put("UniqueIdXml", htValues.get("FromUniqueIdXml"));
        Hashtable child = new Hashtable();
        child.put("UniqueIdXml", htValues.get("ToUniqueIdXml"));
        MapperResult mr = persist(conn, new InterconnectElementXmlToDBMapper(), parent, new BladeXmlToDBMapper(), child, scanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
