/*
 * Persists one fabric-to-switch link row. The constructor binds ref_fabric_id and ref_switch_id to
 * the FABRIC_ID and SWITCH_ID columns and adds specialized mappings for FABRIC2SWITCH_ID and
 * DETECTABLE. persist fills in a missing fabric id from the thread-local cache, then hands the row
 * to DBAttributeMapper.persist.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResFabric2switchTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one Fabric2Switch record onto T_RES_FABRIC2SWITCH.
 */
public class SMISFabric2SwitchToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("Fabric2Switch", null, null, null) };
    }

    public SMISFabric2SwitchToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cFabricId = TResFabric2switchTable.getColumnInfo("FABRIC_ID");
        // Both id columns are flagged with setIsPrimaryKey, so the fabric and switch pair together
        // forms the key this mapper writes by.
        cFabricId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_fabric_id", new MapperInfo(cFabricId));
        ColumnInfo cSwitchId = TResFabric2switchTable.getColumnInfo("SWITCH_ID");
        cSwitchId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_switch_id", new MapperInfo(cSwitchId));
        addSpecializedMapping(TResFabric2switchTable.getColumnInfo("FABRIC2SWITCH_ID"), 3);
        addSpecializedMapping(TResFabric2switchTable.getColumnInfo("DETECTABLE"), 1);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // This lookup must run before super.persist, because ref_fabric_id feeds the FABRIC_ID key
        // column; the value is written into the caller's own pParams table.
        if (pParams.get("ref_fabric_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_fabric_id", MapperUtilities.retrieveKey("ref_fabric_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
