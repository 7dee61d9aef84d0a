/*
 * Maps one CapabilityData record onto a capability-data row. The only column filled from the
 * parameters is the subsystem reference, and it is also the only key column, so a second record
 * for the same subsystem has the same key. persist fills that reference from the per-thread cache
 * when it is absent, writes through the inherited persist, and caches capability_data_id as
 * ref_capability_id.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResCapabilityDataTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one CapabilityData record onto T_RES_CAPABILITY_DATA.
 */
public class SMISCapabilityDataToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CapabilityData", null, null, null) };
    }

    public SMISCapabilityDataToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cSubsystemId = TResCapabilityDataTable.getColumnInfo("SUBSYSTEM_ID");
        cSubsystemId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_toplevelsystem_id", new MapperInfo(cSubsystemId));
        // Code 3 is given to CAPABILITY_DATA_ID; its lower-cased name is what persist reads from
        // the result's key references.
        addSpecializedMapping(TResCapabilityDataTable.getColumnInfo("CAPABILITY_DATA_ID"), 3);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        if (pParams.get("ref_toplevelsystem_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_toplevelsystem_id", MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        Object id = mr.getKeyReferences().get("capability_data_id");
        if (id != null) {
            getThreadLocalCache().put("ref_capability_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
