/*
 * Maps a CIM_LogicalPortGroup record onto TResNodeTable, keyed by name alone. persist has no
 * parent-key fallback. It calls the inherited persist and then caches the returned node id as
 * "ref_node_id" for later mappers. No mapper that reads that value is shown.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResNodeTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one CIM_LogicalPortGroup record onto T_RES_NODE.
 */
public class SMISCIM_LogicalPortGroupToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_LogicalPortGroup", null, null, null) };
    }

    public SMISCIM_LogicalPortGroupToDBMapper() {
        mapperVersion = 2;
        // NAME is the only key column, so port groups with the same name resolve to one row.
        ColumnInfo cName = TResNodeTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("name", new MapperInfo(cName));
        addSpecializedMapping(TResNodeTable.getColumnInfo("NODE_ID"), 3);
        addSpecializedMapping(TResNodeTable.getColumnInfo("DETECTABLE"), 1);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        // The id is read under "node_id", the lower-case name of the column added with code 3.
        // Only a non-null value replaces the cached id.
        Object id = mr.getKeyReferences().get("node_id");
        if (id != null) {
            getThreadLocalCache().put("ref_node_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
