/*
 * Maps one CIM_Zone record onto a zone row keyed by the fabric reference and elementname, which is
 * stored as NAME, with the zone type as the one plain column. persist fills the fabric reference
 * from the per-thread cache under ref_fabric_id when it is absent. It then writes through the
 * inherited persist and caches zone_id as ref_zone_id for later mappers on the same thread.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResZoneTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one CIM_Zone record onto T_RES_ZONE.
 */
public class SMISCIM_ZoneToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_Zone", null, null, null) };
    }

    public SMISCIM_ZoneToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cFabricId = TResZoneTable.getColumnInfo("FABRIC_ID");
        cFabricId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_fabric_id", new MapperInfo(cFabricId));
        ColumnInfo cName = TResZoneTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        // Two zones with the same element name in one fabric have the same key.
        m_htAttribToMapperInfo.put("elementname", new MapperInfo(cName));
        m_htAttribToMapperInfo.put("zonetype", new MapperInfo(TResZoneTable.getColumnInfo("ZONE_TYPE")));
        addSpecializedMapping(TResZoneTable.getColumnInfo("ZONE_ID"), 3);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        if (pParams.get("ref_fabric_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_fabric_id", MapperUtilities.retrieveKey("ref_fabric_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        // zone_id matches the lower-cased ZONE_ID, the column registered with code 3.
        Object id = mr.getKeyReferences().get("zone_id");
        if (id != null) {
            getThreadLocalCache().put("ref_zone_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
