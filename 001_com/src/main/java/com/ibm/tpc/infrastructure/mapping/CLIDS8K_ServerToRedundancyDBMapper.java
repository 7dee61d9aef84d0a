/*
 * Maps an lsserver record to a redundancy row keyed by subsystem and the server's name, filling
 * the subsystem reference from the thread-local cache when the record lacks it. After the base
 * class persists the row, the returned redundancy id is put under "ref_redundancy_id" so later
 * mappers on the same thread can refer to it. Besides the plain attribute columns it registers
 * specialized mappings for four columns, one of them tied to the creationclassname attribute.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResRedundancyTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one lsserver record onto T_RES_REDUNDANCY.
 */
public class CLIDS8K_ServerToRedundancyDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("lsserver", null, "NAPI_DS8K", null) };
    }

    public CLIDS8K_ServerToRedundancyDBMapper() {
        mapperVersion = 2;
        ColumnInfo cSubsystemId = TResRedundancyTable.getColumnInfo("SUBSYSTEM_ID");
        cSubsystemId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_toplevelsystem_id", new MapperInfo(cSubsystemId));
        ColumnInfo cComponentId = TResRedundancyTable.getColumnInfo("COMPONENT_ID");
        cComponentId.setIsPrimaryKey();
        // The server's "name" is stored as COMPONENT_ID and forms the key with SUBSYSTEM_ID, while
        // "elementname" only fills DISPLAY_NAME.
        m_htAttribToMapperInfo.put("name", new MapperInfo(cComponentId));
        m_htAttribToMapperInfo.put("elementname", new MapperInfo(TResRedundancyTable.getColumnInfo("DISPLAY_NAME")));
        m_htAttribToMapperInfo.put("nameformat", new MapperInfo(TResRedundancyTable.getColumnInfo("NAME_FORMAT")));
        addSpecializedMapping(TResRedundancyTable.getColumnInfo("REDUNDANCY_ID"), 3);
        addSpecializedMapping("creationclassname", TResRedundancyTable.getColumnInfo("CREATION_CLASS_NAME_ID"), 4);
        addSpecializedMapping(TResRedundancyTable.getColumnInfo("DETECTABLE"), 1);
        addSpecializedMapping(TResRedundancyTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // The caller's table is modified here; Hashtable refuses a null value, so an empty cache
        // entry makes this put throw NullPointerException.
        if (pParams.get("ref_toplevelsystem_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_toplevelsystem_id", MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        Object id = mr.getKeyReferences().get("redundancy_id");
        // Only a non-null id overwrites the cached value; otherwise the id of an earlier server
        // remains.
        if (id != null) {
            getThreadLocalCache().put("ref_redundancy_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
