/*
 * Writes the firmware version of an IBMTSSML3584_SoftwareIdentity record onto a TResTapeDriveTable
 * row, identified by library id plus device id. The constructor declares the column mapping. When
 * the parameters carry no library id, persist takes it from the cache returned by
 * getThreadLocalCache() before the inherited persist runs. For that to work, a library key must
 * have been cached before this record is persisted.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResTapeDriveTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one IBMTSSML3584_SoftwareIdentity record onto T_RES_TAPE_DRIVE.
 */
public class SMIS11IBMTSSML3584_SoftwareIdentity2DriveToDBMapper extends DBAttributeMapper {
    /**
     * The record name and version match the ChangerDevice and TapeLibrary variants. The fifth
     * argument, "Drive", is the only part that differs.
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSSML3584_SoftwareIdentity", "1.1", null, null, "Drive") };
    }

    public SMIS11IBMTSSML3584_SoftwareIdentity2DriveToDBMapper() {
        mapperVersion = 2;
        // Drive rows use a composite key, (TAPE_LIBRARY_ID, DEVICE_ID). A drive device id is
        // therefore only unique within one library.
        ColumnInfo cTapeLibraryId = TResTapeDriveTable.getColumnInfo("TAPE_LIBRARY_ID");
        cTapeLibraryId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_tape_library_id", new MapperInfo(cTapeLibraryId));
        ColumnInfo cDeviceId = TResTapeDriveTable.getColumnInfo("DEVICE_ID");
        cDeviceId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_device_id", new MapperInfo(cDeviceId));
        m_htAttribToMapperInfo.put("versionstring", new MapperInfo(TResTapeDriveTable.getColumnInfo("FIRMWARE_VERSION")));
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // ref_device_id is never filled from the cache, so it must arrive in pParams. Only the
        // library id falls back. For example, params {ref_device_id=D1, versionstring=...}
        // combined with a cached library 17 produce the key (17, D1).
        if (pParams.get("ref_tape_library_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_tape_library_id", MapperUtilities.retrieveKey("ref_tape_library_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
