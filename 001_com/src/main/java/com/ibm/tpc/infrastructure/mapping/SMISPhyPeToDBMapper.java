/*
 * Persists one physical element into T_RES_PHY_PE, matched by NAME, with "elementname" stored as
 * DISPLAY_NAME. After the write, persist copies the row's id from the result's key references into
 * the thread-local cache as "ref_phy_pe_id". SMISPe2NodeToDBMapper reads that entry for records
 * that lack it.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResPhyPeTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one PhyPe record onto T_RES_PHY_PE.
 */
public class SMISPhyPeToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("PhyPe", null, null, null) };
    }

    public SMISPhyPeToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cName = TResPhyPeTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("name", new MapperInfo(cName));
        m_htAttribToMapperInfo.put("elementname", new MapperInfo(TResPhyPeTable.getColumnInfo("DISPLAY_NAME")));
        addSpecializedMapping(TResPhyPeTable.getColumnInfo("PHY_PE_ID"), 3);
        addSpecializedMapping(TResPhyPeTable.getColumnInfo("DETECTABLE"), 1);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        // The result names the id "phy_pe_id", and the cache key adds the "ref_" prefix that the
        // child mapper looks up. When the result has no id, the cache keeps the value it held
        // before.
        Object id = mr.getKeyReferences().get("phy_pe_id");
        if (id != null) {
            getThreadLocalCache().put("ref_phy_pe_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
