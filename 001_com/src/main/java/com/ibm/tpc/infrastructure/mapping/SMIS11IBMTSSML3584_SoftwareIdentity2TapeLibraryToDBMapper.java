/*
 * Puts the firmware version from an IBMTSSML3584_SoftwareIdentity record onto the
 * TResTapeLibraryTable row for one library. The library id is the only key. The constructor sets
 * up a one-key mapping, and persist fills in a missing library id from the cache returned by
 * getThreadLocalCache() before it delegates to the inherited persist.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResTapeLibraryTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one IBMTSSML3584_SoftwareIdentity record onto T_RES_TAPE_LIBRARY.
 */
public class SMIS11IBMTSSML3584_SoftwareIdentity2TapeLibraryToDBMapper extends DBAttributeMapper {
    /**
     * This is the "TapeLibrary" variant among the three SoftwareIdentity registrations. It shares
     * the record name and version with the Drive and ChangerDevice variants.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSML3584_SoftwareIdentity", "1.1", null, null, "TapeLibrary") };
    }

    public SMIS11IBMTSSML3584_SoftwareIdentity2TapeLibraryToDBMapper() {
        mapperVersion = 2;
        // Unlike the drive and changer variants, this one has a single-column key. A library row
        // is identified by TAPE_LIBRARY_ID alone.
        ColumnInfo cTapeLibraryId = TResTapeLibraryTable.getColumnInfo("TAPE_LIBRARY_ID");
        cTapeLibraryId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_tape_library_id", new MapperInfo(cTapeLibraryId));
        m_htAttribToMapperInfo.put("versionstring", new MapperInfo(TResTapeLibraryTable.getColumnInfo("FIRMWARE_VERSION")));
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // The cache lookup happens only when no id was passed in. A null result from retrieveKey
        // would make Hashtable.put throw NullPointerException before anything is stored.
        if (pParams.get("ref_tape_library_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_tape_library_id", MapperUtilities.retrieveKey("ref_tape_library_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
