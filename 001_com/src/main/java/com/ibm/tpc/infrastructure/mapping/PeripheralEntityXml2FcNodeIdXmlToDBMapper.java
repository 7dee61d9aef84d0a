/*
 * Registers for link records between a peripheral entity and an FC node, giving only the record
 * name and no vendor, type or version. The column map marks both link columns as keys that
 * reference the id columns of T_RES_PHY_PE and T_RES_NODE. persist reduces one link record to two
 * single-entry records and hands them, each with a new mapper, to the inherited two-mapper
 * persist.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResNodeTable;
import com.ibm.tpc.infrastructure.database.tables.TResPe2nodeTable;
import com.ibm.tpc.infrastructure.database.tables.TResPhyPeTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Links the record of a PeripheralEntity to the record of a FcNode in T_RES_PE2NODE: both records are persisted by
 * their own mappers first (parent from "FromUniqueIdXml", child from "ToUniqueIdXml"), then the
 * link columns take the ids of their rows.
 */
public class PeripheralEntityXml2FcNodeIdXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("PeripheralEntityXml2FcNodeIdXml", null, null, null) };
    }

    public PeripheralEntityXml2FcNodeIdXmlToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cPhyPeId = TResPe2nodeTable.getColumnInfo("PHY_PE_ID");
        cPhyPeId.setIsPrimaryKey();
        // Ties PHY_PE_ID to T_RES_PHY_PE.PHY_PE_ID, the column PeripheralEntityXmlToDBMapper
        // leaves to specialized handling, so the link row refers to that row's id.
        cPhyPeId.setReferencedColumn(TResPhyPeTable.getColumnInfo("PHY_PE_ID"));
        m_htAttribToMapperInfo.put("phy_pe_id", new MapperInfo(cPhyPeId));
        ColumnInfo cNodeId = TResPe2nodeTable.getColumnInfo("NODE_ID");
        cNodeId.setIsPrimaryKey();
        cNodeId.setReferencedColumn(TResNodeTable.getColumnInfo("NODE_ID"));
        m_htAttribToMapperInfo.put("node_id", new MapperInfo(cNodeId));
        addSpecializedMapping(TResPe2nodeTable.getColumnInfo("PE2NODE_ID"), 3);
    }

    /**
     * Example: htValues {FromUniqueIdXml="a:1", ToUniqueIdXml="b:2"} gives parent
     * {UniqueIdXml="a:1"} and child {UniqueIdXml="b:2"}; no other entry of htValues is passed on.
     * If either key is missing, Hashtable.put rejects the null value with NullPointerException
     * before anything is persisted.
     */
    public MapperResult persist(DBConnection conn, Hashtable htValues, String scanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { htValues, scanID });
        Hashtable parent = new Hashtable();
        parent.put("UniqueIdXml", htValues.get("FromUniqueIdXml"));
        Hashtable child = new Hashtable();
        child.put("UniqueIdXml", htValues.get("ToUniqueIdXml"));
        // The parent goes to a peripheral entity mapper and the child to an FC node mapper; both
        // are created anew on each call, so no mapper state carries over between link records.
        MapperResult mr = persist(conn, new PeripheralEntityXmlToDBMapper(), parent, new FcNodeXmlToDBMapper(), child, scanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
