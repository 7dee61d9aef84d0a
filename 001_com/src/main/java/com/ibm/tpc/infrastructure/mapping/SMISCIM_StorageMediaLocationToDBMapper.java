/*
 * Maps one CIM_StorageMediaLocation record to a row of the tape-media-location table, keyed by the
 * owning tape library and the location tag. The library reference is taken from the per-thread
 * cache under ref_tape_library_id when the caller left it out. The inherited persist then writes
 * the row, and the new location_id is cached as ref_tape_location_id for mappers that follow on
 * the same thread.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResTapeMediaLocationTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one CIM_StorageMediaLocation record onto T_RES_TAPE_MEDIA_LOCATION.
 */
public class SMISCIM_StorageMediaLocationToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_StorageMediaLocation", null, null, null) };
    }

    public SMISCIM_StorageMediaLocationToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cTapeLibraryId = TResTapeMediaLocationTable.getColumnInfo("TAPE_LIBRARY_ID");
        cTapeLibraryId.setIsPrimaryKey();
        // ref_tape_library_id is not copied from the record itself. It is a reference that persist
        // fills in when absent, read from the cache under this same key.
        m_htAttribToMapperInfo.put("ref_tape_library_id", new MapperInfo(cTapeLibraryId));
        ColumnInfo cTag = TResTapeMediaLocationTable.getColumnInfo("TAG");
        cTag.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("tag", new MapperInfo(cTag));
        m_htAttribToMapperInfo.put("locationtype", new MapperInfo(TResTapeMediaLocationTable.getColumnInfo("LOCATION_TYPE")));
        addSpecializedMapping(TResTapeMediaLocationTable.getColumnInfo("LOCATION_ID"), 3);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        if (pParams.get("ref_tape_library_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_tape_library_id", MapperUtilities.retrieveKey("ref_tape_library_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        // The result key, location_id, and the cache key, ref_tape_location_id, differ in name.
        Object id = mr.getKeyReferences().get("location_id");
        if (id != null) {
            getThreadLocalCache().put("ref_tape_location_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
