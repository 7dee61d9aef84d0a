/*
 * Records a top-level CIM_ComputerSystem in TResStorageSubsystemTable, keyed by name alone. Unlike
 * its child mappers, persist needs no cached parent key. After the inherited persist, it caches
 * the subsystem id under "ref_toplevelsystem_id". The Node, DiskDrive and BackendController
 * mappers read that value when their own parameters lack one, so this mapper must run before them.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one CIM_ComputerSystem record onto T_RES_STORAGE_SUBSYSTEM.
 */
public class SMISCIM_ComputerSystem_TopLevelToDBMapper extends DBAttributeMapper {
    /**
     * This registration has no fifth argument. The Node mapper registers the same record name with
     * "node".
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_ComputerSystem", null, null, null) };
    }

    public SMISCIM_ComputerSystem_TopLevelToDBMapper() {
        mapperVersion = 2;
        // NAME is the only key column, so two systems with the same name map to the same row.
        ColumnInfo cName = TResStorageSubsystemTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("name", new MapperInfo(cName));
        m_htAttribToMapperInfo.put("nameformat", new MapperInfo(TResStorageSubsystemTable.getColumnInfo("NAME_FORMAT")));
        m_htAttribToMapperInfo.put("elementname", new MapperInfo(TResStorageSubsystemTable.getColumnInfo("DISPLAY_NAME")));
        m_htAttribToMapperInfo.put("serialnumber", new MapperInfo(TResStorageSubsystemTable.getColumnInfo("SERIAL_NUMBER")));
        addSpecializedMapping(TResStorageSubsystemTable.getColumnInfo("SUBSYSTEM_ID"), 3);
        addSpecializedMapping(TResStorageSubsystemTable.getColumnInfo("DETECTABLE"), 1);
        addSpecializedMapping(TResStorageSubsystemTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        // The id is read under "subsystem_id", the lower-case name of the column added with
        // addSpecializedMapping.
        Object id = mr.getKeyReferences().get("subsystem_id");
        // Only non-null ids are cached. Each new subsystem is put under the same name, so for a
        // map-style cache, after subsystems 5 then 9, a child without its own id is attached to 9.
        if (id != null) {
            getThreadLocalCache().put("ref_toplevelsystem_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
