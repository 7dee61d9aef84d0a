/*
 * Maps a CIM_LogicalModule record onto TResSwitchBladeTable, keyed by switch WWN and the record's
 * deviceid. persist takes a missing switch WWN from the cache returned by getThreadLocalCache(),
 * then calls the inherited persist. It caches the resulting blade id as "ref_switch_blade_id",
 * which SMISBlade2PortToDBMapper reads. A blade must therefore be persisted before its ports
 * whenever those ports lack their own blade id.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchBladeTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one CIM_LogicalModule record onto T_RES_SWITCH_BLADE.
 */
public class SMISCIM_LogicalModuleToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_LogicalModule", null, null, null) };
    }

    public SMISCIM_LogicalModuleToDBMapper() {
        mapperVersion = 2;
        // The key is the pair (SWITCH_WWN, NAME). NAME is filled from the deviceid attribute, not
        // from a name attribute.
        ColumnInfo cSwitchWwn = TResSwitchBladeTable.getColumnInfo("SWITCH_WWN");
        cSwitchWwn.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_switch_wwn", new MapperInfo(cSwitchWwn));
        ColumnInfo cName = TResSwitchBladeTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("deviceid", new MapperInfo(cName));
        addSpecializedMapping(TResSwitchBladeTable.getColumnInfo("SWITCH_BLADE_ID"), 3);
        addSpecializedMapping(TResSwitchBladeTable.getColumnInfo("DETECTABLE"), 1);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // No shown mapper writes "ref_switch_wwn", so this fallback depends on a value cached
        // somewhere else before this record arrives.
        if (pParams.get("ref_switch_wwn") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_switch_wwn", MapperUtilities.retrieveKey("ref_switch_wwn", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        // The id is looked up under "switch_blade_id", the lower-case name of the column added
        // above. A null id keeps the previously cached blade id.
        Object id = mr.getKeyReferences().get("switch_blade_id");
        if (id != null) {
            getThreadLocalCache().put("ref_switch_blade_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
