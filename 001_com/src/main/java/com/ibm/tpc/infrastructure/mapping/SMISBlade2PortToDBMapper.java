/*
 * Stores a Blade2Port link in TResBlade2portTable, keyed by switch blade id and port id. persist
 * takes a missing blade id from the cache returned by getThreadLocalCache().
 * SMISCIM_LogicalModuleToDBMapper writes that value as "ref_switch_blade_id". The port id has no
 * fallback.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResBlade2portTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one Blade2Port record onto T_RES_BLADE2PORT.
 */
public class SMISBlade2PortToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("Blade2Port", null, null, null) };
    }

    /**
     * The key is composite: (SWITCH_BLADE_ID, PORT_ID).
     */
    public SMISBlade2PortToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cSwitchBladeId = TResBlade2portTable.getColumnInfo("SWITCH_BLADE_ID");
        cSwitchBladeId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_switch_blade_id", new MapperInfo(cSwitchBladeId));
        ColumnInfo cPortId = TResBlade2portTable.getColumnInfo("PORT_ID");
        cPortId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_port_id", new MapperInfo(cPortId));
        addSpecializedMapping(TResBlade2portTable.getColumnInfo("BLADE2PORT_ID"), 3);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // Only the blade half is recovered. ref_port_id must be present in pParams. With a cached
        // blade id 3 and ref_port_id=P9, the row key is (3, P9).
        if (pParams.get("ref_switch_blade_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_switch_blade_id", MapperUtilities.retrieveKey("ref_switch_blade_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
