package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the record named by its registration like SMISCIM_StorageVolumeToDBMapper does.
 */
public class SMISIBMTSDS_VolumeToDBMapper extends SMISCIM_StorageVolumeToDBMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("IBMTSDS_Volume", null, null, null) };
    }

    public SMISIBMTSDS_VolumeToDBMapper() {
        // Maps the "unique_id" parameter, which addUniqueID derives, onto the UNIQUE_ID column.
        m_htAttribToMapperInfo.put("unique_id", new MapperInfo(TResStorageVolumeTable.getColumnInfo("UNIQUE_ID")));
    }

    /** Puts the unique id of the volume ("unique_id"): its device id, in lower case. */
    protected void addUniqueID(Hashtable pParams) {
        String mDeviceID = (String) pParams.get("deviceid");
        if (mDeviceID != null) {
            // For example, "ABC123" becomes "abc123"; without a device id "unique_id" is left as
            // it was.
            pParams.put("unique_id", mDeviceID.toLowerCase());
        }
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        // Must run before super.persist so the derived id is among the mapped params.
        addUniqueID(pParams);
        return super.persist(pConn, pParams, pScanID);
    }
}
