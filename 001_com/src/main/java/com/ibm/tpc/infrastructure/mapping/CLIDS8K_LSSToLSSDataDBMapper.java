/*
 * Maps an lslss record to an LSS row keyed by subsystem and LSS number, with the subsystem
 * reference drawn from the thread-local cache when the record has none. Unlike the other DS8000
 * mappers here, it publishes nothing back to the cache and registers no specialized column
 * mappings, only the three attribute columns.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResLssTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one lslss record onto T_RES_LSS.
 */
public class CLIDS8K_LSSToLSSDataDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("lslss", null, "NAPI_DS8K", null) };
    }

    public CLIDS8K_LSSToLSSDataDBMapper() {
        mapperVersion = 2;
        ColumnInfo cSubsystemId = TResLssTable.getColumnInfo("SUBSYSTEM_ID");
        cSubsystemId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_toplevelsystem_id", new MapperInfo(cSubsystemId));
        ColumnInfo cLssNumber = TResLssTable.getColumnInfo("LSS_NUMBER");
        cLssNumber.setIsPrimaryKey();
        // The record's "id" is the LSS number; with SUBSYSTEM_ID it forms the key, so equal
        // numbers on different subsystems stay distinct.
        m_htAttribToMapperInfo.put("id", new MapperInfo(cLssNumber));
        m_htAttribToMapperInfo.put("type", new MapperInfo(TResLssTable.getColumnInfo("TYPE")));
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // Hashtable rejects null values, so this put throws NullPointerException if the cache
        // holds no subsystem id.
        if (pParams.get("ref_toplevelsystem_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_toplevelsystem_id", MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
