/*
 * Turns an lsarraysite record into a disk-group row keyed by subsystem and name. The constructor
 * fixes the attribute-to-column mapping; persist borrows the subsystem reference from the
 * thread-local cache when the record lacks it, hands the record to the base class, then publishes
 * the returned disk group id under "ref_diskgroup_id" for mappers that run later on the same
 * thread.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResDiskGroupTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one lsarraysite record onto T_RES_DISK_GROUP.
 */
public class CLIDS8K_ArraySitetoDiskGroupDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("lsarraysite", null, "NAPI_DS8K", null) };
    }

    public CLIDS8K_ArraySitetoDiskGroupDBMapper() {
        mapperVersion = 2;
        ColumnInfo cSubsystemId = TResDiskGroupTable.getColumnInfo("SUBSYSTEM_ID");
        cSubsystemId.setIsPrimaryKey();
        // SUBSYSTEM_ID and NAME are both marked as key columns, so a disk group is identified by
        // the pair, not by its name alone.
        m_htAttribToMapperInfo.put("ref_toplevelsystem_id", new MapperInfo(cSubsystemId));
        ColumnInfo cName = TResDiskGroupTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("name", new MapperInfo(cName));
        m_htAttribToMapperInfo.put("raidtype", new MapperInfo(TResDiskGroupTable.getColumnInfo("RAID_LEVEL")));
        addSpecializedMapping(TResDiskGroupTable.getColumnInfo("DISK_GROUP_ID"), 3);
        addSpecializedMapping(TResDiskGroupTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // The caller's table is changed in place, and because Hashtable rejects null values this
        // put throws NullPointerException if the cache yields no id.
        if (pParams.get("ref_toplevelsystem_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_toplevelsystem_id", MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        Object id = mr.getKeyReferences().get("disk_group_id");
        // Without a returned id the cache keeps whatever disk group id an earlier record left
        // there.
        if (id != null) {
            getThreadLocalCache().put("ref_diskgroup_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
