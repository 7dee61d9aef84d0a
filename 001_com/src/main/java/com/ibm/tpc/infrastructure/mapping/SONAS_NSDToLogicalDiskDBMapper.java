package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResLogicalDiskTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one nsd record onto T_RES_LOGICAL_DISK.
 */
public class SONAS_NSDToLogicalDiskDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("nsd", null, "NAPI_SONAS", null) };
    }

    /** @param pDetectable whether the NSD was seen by this collection (marks the row detectable) */
    public SONAS_NSDToLogicalDiskDBMapper(boolean pDetectable) {
        // this() runs first so the removals below act on the mappings the no-argument constructor
        // added.
        this();
        if (!pDetectable) {
            // Removes "detectable" from both the specialized and the attribute mappings of this
            // instance only.
            m_htSpecializedColumns.remove("detectable");
            m_htAttribToMapperInfo.remove("detectable");
        }
    }

    /** Persists the logical disk of the NSD a filesystem record names ("nsd" attribute). */
    public MapperResult persistParent(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        // Only the name goes into the new table: capacity and every other attribute of pParams are
        // not copied.
        Hashtable nsd = new Hashtable();
        // The filesystem record's "nsd" value becomes the logical disk NAME, the key column.
        nsd.put("name", MapperUtilities.retrieveKey("nsd", pParams));
        return persist(pConn, nsd, pScanID);
    }

    public SONAS_NSDToLogicalDiskDBMapper() {
        mapperVersion = 2;
        ColumnInfo cName = TResLogicalDiskTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("name", new MapperInfo(cName));
        m_htAttribToMapperInfo.put("capacity", new MapperInfo(TResLogicalDiskTable.getColumnInfo("CAPACITY")));
        addSpecializedMapping(TResLogicalDiskTable.getColumnInfo("LOGICAL_DISK_ID"), 3);
        addSpecializedMapping(TResLogicalDiskTable.getColumnInfo("DETECTABLE"), 1);
        addSpecializedMapping(TResLogicalDiskTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }
}
