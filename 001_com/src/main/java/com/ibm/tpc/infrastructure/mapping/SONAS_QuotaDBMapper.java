/*
 * Persists one "quota" record into T_QUOTA_DEFINITION, keyed on SUBSYSTEM_ID and NAME, with
 * "soft_limit" and "hard_limit" copied to their columns. The subsystem id normally comes from the
 * thread-local cache. SONAS_StorageSubsystemDBMapper puts it there as "ref_toplevelsystem_id"
 * after writing a gpfscluster_storage record, so that record must be persisted first on the same
 * thread.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TQuotaDefinitionTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one quota record onto T_QUOTA_DEFINITION.
 */
public class SONAS_QuotaDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("quota", null, "NAPI_SONAS", null) };
    }

    public SONAS_QuotaDBMapper() {
        mapperVersion = 2;
        ColumnInfo cSubsystemId = TQuotaDefinitionTable.getColumnInfo("SUBSYSTEM_ID");
        // The name alone is not the key. The same quota name under two subsystems, say ids 7 and
        // 9, is matched as two separate rows.
        cSubsystemId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_toplevelsystem_id", new MapperInfo(cSubsystemId));
        ColumnInfo cName = TQuotaDefinitionTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("name", new MapperInfo(cName));
        m_htAttribToMapperInfo.put("soft_limit", new MapperInfo(TQuotaDefinitionTable.getColumnInfo("SOFT_LIMIT")));
        m_htAttribToMapperInfo.put("hard_limit", new MapperInfo(TQuotaDefinitionTable.getColumnInfo("HARD_LIMIT")));
        addSpecializedMapping(TQuotaDefinitionTable.getColumnInfo("QUOTA_ID"), 3);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // Only a missing id is taken from the cache, so a record that names its subsystem keeps
        // it.
        if (pParams.get("ref_toplevelsystem_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_toplevelsystem_id", MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
