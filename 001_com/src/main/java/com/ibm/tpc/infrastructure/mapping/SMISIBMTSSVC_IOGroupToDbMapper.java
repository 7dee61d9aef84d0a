/*
 * Persists one I/O group row, keyed by the owning system id and the group name, with a specialized
 * mapping for IO_GROUP_ID. persist fills in a missing ref_toplevelsystem_id from the thread-local
 * cache and then delegates to DBAttributeMapper.persist. Unlike the back-end controller mapper, it
 * puts no key of its own back into that cache.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResIoGroupTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one IBMTSSVC_IOGroup record onto T_RES_IO_GROUP.
 */
public class SMISIBMTSSVC_IOGroupToDbMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSVC_IOGroup", null, null, null) };
    }

    public SMISIBMTSSVC_IOGroupToDbMapper() {
        mapperVersion = 2;
        ColumnInfo cSubsystemId = TResIoGroupTable.getColumnInfo("SUBSYSTEM_ID");
        cSubsystemId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_toplevelsystem_id", new MapperInfo(cSubsystemId));
        ColumnInfo cName = TResIoGroupTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("name", new MapperInfo(cName));
        addSpecializedMapping(TResIoGroupTable.getColumnInfo("IO_GROUP_ID"), 3);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // The cached system id is used only when the caller passed none, so an explicit
        // ref_toplevelsystem_id in pParams always wins; it must be set before super.persist
        // because it fills the SUBSYSTEM_ID key column.
        if (pParams.get("ref_toplevelsystem_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_toplevelsystem_id", MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
