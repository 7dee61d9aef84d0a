/*
 * Maps one CIM_StorageHardwareID record onto a port row. Unlike most mappers here, the key comes
 * wholly from the record itself: storageid goes to NAME and idtype goes to NAME_FORMAT. persist
 * therefore needs nothing from the per-thread cache beforehand; it only writes the new port id
 * there as ref_port_id afterwards.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResPortTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one CIM_StorageHardwareID record onto T_RES_PORT.
 */
public class SMISCIM_StorageHardwareIDToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_StorageHardwareID", null, null, null) };
    }

    public SMISCIM_StorageHardwareIDToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cName = TResPortTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        // NAME and NAME_FORMAT are both key columns, so two records that differ only in idtype map
        // to different keys.
        m_htAttribToMapperInfo.put("storageid", new MapperInfo(cName));
        ColumnInfo cNameFormat = TResPortTable.getColumnInfo("NAME_FORMAT");
        cNameFormat.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("idtype", new MapperInfo(cNameFormat));
        m_htAttribToMapperInfo.put("elementname", new MapperInfo(TResPortTable.getColumnInfo("DISPLAY_NAME")));
        addSpecializedMapping(TResPortTable.getColumnInfo("PORT_ID"), 3);
        addSpecializedMapping(TResPortTable.getColumnInfo("DETECTABLE"), 1);
        addSpecializedMapping(TResPortTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // No top-level reference is filled in first, because none of this mapper's columns takes
        // one.
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        Object id = mr.getKeyReferences().get("port_id");
        if (id != null) {
            getThreadLocalCache().put("ref_port_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
