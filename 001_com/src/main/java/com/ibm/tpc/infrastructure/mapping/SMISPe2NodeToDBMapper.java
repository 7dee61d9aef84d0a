/*
 * Records a link between a physical element and a node in T_RES_PE2NODE, keyed on both ids.
 * persist fills a missing "ref_phy_pe_id" from the thread-local cache, where SMISPhyPeToDBMapper
 * stores the id of the element it persisted. Each PhyPe record must therefore be persisted before
 * its Pe2Node records on the same thread.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResPe2nodeTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one Pe2Node record onto T_RES_PE2NODE.
 */
public class SMISPe2NodeToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("Pe2Node", null, null, null) };
    }

    public SMISPe2NodeToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cPhyPeId = TResPe2nodeTable.getColumnInfo("PHY_PE_ID");
        cPhyPeId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_phy_pe_id", new MapperInfo(cPhyPeId));
        ColumnInfo cNodeId = TResPe2nodeTable.getColumnInfo("NODE_ID");
        cNodeId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_node_id", new MapperInfo(cNodeId));
        addSpecializedMapping(TResPe2nodeTable.getColumnInfo("PE2NODE_ID"), 3);
        addSpecializedMapping(TResPe2nodeTable.getColumnInfo("DETECTABLE"), 1);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // Only the element id falls back to the cache, so "ref_node_id" must come with the record.
        // Example: PhyPe persists element 42, then {ref_node_id: 7} becomes {ref_node_id: 7,
        // ref_phy_pe_id: 42} before the row is written.
        if (pParams.get("ref_phy_pe_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_phy_pe_id", MapperUtilities.retrieveKey("ref_phy_pe_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
