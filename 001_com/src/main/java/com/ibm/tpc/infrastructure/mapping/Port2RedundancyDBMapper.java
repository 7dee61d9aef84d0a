/*
 * Maps a port-to-redundancy link onto T_RES_PORT2REDUNDANCY. A row is identified by the port,
 * redundancy and subsystem ids together; there is no id column of its own, and only
 * UPDATE_TIMESTAMP is left to specialized handling.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.tables.TResPort2redundancyTable;


/**
 * Links a port to the redundancy (node or module) it belongs to, per subsystem.
 */
public class Port2RedundancyDBMapper extends DBAttributeMapper {

    /**
     * Lower-cased with the default locale when the class loads, e.g. "PORT_ID" gives "port_id",
     * the attribute key the constructor maps, so callers can build parameter tables from these
     * constants.
     */
    public final static String COL_PORT_ID = "PORT_ID".toLowerCase();
    public final static String COL_REDUNDANCY_ID = "REDUNDANCY_ID".toLowerCase();
    public final static String COL_SUBSYSTEM_ID = "SUBSYSTEM_ID".toLowerCase();

    public Port2RedundancyDBMapper() {
        mapperVersion = 2;
        ColumnInfo cPortId = TResPort2redundancyTable.getColumnInfo("PORT_ID");
        cPortId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("port_id", new MapperInfo(cPortId));
        ColumnInfo cRedundancyId = TResPort2redundancyTable.getColumnInfo("REDUNDANCY_ID");
        cRedundancyId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("redundancy_id", new MapperInfo(cRedundancyId));
        ColumnInfo cSubsystemId = TResPort2redundancyTable.getColumnInfo("SUBSYSTEM_ID");
        cSubsystemId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("subsystem_id", new MapperInfo(cSubsystemId));
        addSpecializedMapping(TResPort2redundancyTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }
}
