/*
 * Registers for CIM_Chassis records of generic tape libraries and maps each onto T_RES_TAPE_FRAME,
 * one row per frame, keyed by the library id and the tag. persist fills a missing library id from
 * the cache that SMIS11CIM_TapeLibraryToDBMapper writes, so the library must be persisted first
 * for frames sent without it.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResTapeFrameTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one CIM_Chassis record onto T_RES_TAPE_FRAME.
 */
public class SMIS11CIM_ChassisToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_Chassis", "1.1", "GENERIC_TAPE_LIBRARY", null) };
    }

    public SMIS11CIM_ChassisToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cTapeLibraryId = TResTapeFrameTable.getColumnInfo("TAPE_LIBRARY_ID");
        cTapeLibraryId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_tape_library_id", new MapperInfo(cTapeLibraryId));
        ColumnInfo cTag = TResTapeFrameTable.getColumnInfo("TAG");
        cTag.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("tag", new MapperInfo(cTag));
        addSpecializedMapping(TResTapeFrameTable.getColumnInfo("TAPE_FRAME_ID"), 3);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // An absent key, not an empty value, triggers the lookup; the caller's table gets the
        // cached id in place. If retrieveKey returns null, Hashtable.put throws
        // NullPointerException before super.persist runs.
        if (pParams.get("ref_tape_library_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_tape_library_id", MapperUtilities.retrieveKey("ref_tape_library_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
