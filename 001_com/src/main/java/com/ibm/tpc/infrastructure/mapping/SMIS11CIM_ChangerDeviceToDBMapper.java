/*
 * Registers for CIM_ChangerDevice records of generic tape libraries and maps each onto
 * T_RES_TAPE_MEDIA_CHANGER, keyed by the library id and the device id. persist first fills a
 * missing library id from the cache that SMIS11CIM_TapeLibraryToDBMapper writes after storing a
 * library. So for a changer record that lacks its own id, the library has to be persisted earlier
 * against the same cache.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResTapeMediaChangerTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one CIM_ChangerDevice record onto T_RES_TAPE_MEDIA_CHANGER.
 */
public class SMIS11CIM_ChangerDeviceToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_ChangerDevice", "1.1", "GENERIC_TAPE_LIBRARY", null) };
    }

    public SMIS11CIM_ChangerDeviceToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cTapeLibraryId = TResTapeMediaChangerTable.getColumnInfo("TAPE_LIBRARY_ID");
        cTapeLibraryId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_tape_library_id", new MapperInfo(cTapeLibraryId));
        ColumnInfo cDeviceId = TResTapeMediaChangerTable.getColumnInfo("DEVICE_ID");
        cDeviceId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("deviceid", new MapperInfo(cDeviceId));
        addSpecializedMapping(TResTapeMediaChangerTable.getColumnInfo("TAPE_MEDIA_CHANGER_ID"), 3);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // A Hashtable holds no null values, so a null get means the key is absent, and a
        // caller-supplied id is kept. The caller's table is changed in place. If retrieveKey
        // returns null, put throws NullPointerException and nothing is written.
        if (pParams.get("ref_tape_library_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_tape_library_id", MapperUtilities.retrieveKey("ref_tape_library_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
