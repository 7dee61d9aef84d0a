/*
 * Sets the node of a port in T_RES_PORT. The row is matched by PORT_ID, taken from "ref_port_id",
 * and NODE_ID takes "ref_node_id". When the record carries no node id, persist takes it from the
 * thread-local cache, so whatever caches "ref_node_id" must persist on the same thread before this
 * mapper runs.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResPortTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one Node2Port record onto T_RES_PORT.
 */
public class SMISNode2PortToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("Node2Port", null, null, null) };
    }

    public SMISNode2PortToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cPortId = TResPortTable.getColumnInfo("PORT_ID");
        cPortId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_port_id", new MapperInfo(cPortId));
        m_htAttribToMapperInfo.put("ref_node_id", new MapperInfo(TResPortTable.getColumnInfo("NODE_ID")));
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // Only a missing or null entry falls back to the cache, so a node id the record supplies
        // wins. The caller's table is changed in place and keeps the filled-in id after the call.
        if (pParams.get("ref_node_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_node_id", MapperUtilities.retrieveKey("ref_node_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
