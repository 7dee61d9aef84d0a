/*
 * Turns the two unique ids of a link record into one-attribute records for the controller and FC
 * node mappers. It then lets the base relationship persist copy their row ids into T_RES_NODE2HBA.
 * The returned result merges the controller, node and link rows.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResHbaTable;
import com.ibm.tpc.infrastructure.database.tables.TResNode2hbaTable;
import com.ibm.tpc.infrastructure.database.tables.TResNodeTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Links the record of a Controller to the record of a FcNode in T_RES_NODE2HBA: both records are persisted by
 * their own mappers first (parent from "FromUniqueIdXml", child from "ToUniqueIdXml"), then the
 * link columns take the ids of their rows.
 */
public class ControllerXml2FcNodeIdXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ControllerXml2FcNodeIdXml", null, null, null) };
    }

    public ControllerXml2FcNodeIdXmlToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cHbaId = TResNode2hbaTable.getColumnInfo("HBA_ID");
        cHbaId.setIsPrimaryKey();
        // The referenced columns tell the relationship persist which value to copy: HBA_ID from
        // the controller's T_RES_HBA row, and NODE_ID from the node's T_RES_NODE row. If either
        // one is not found, it fails with an SQLException.
        cHbaId.setReferencedColumn(TResHbaTable.getColumnInfo("HBA_ID"));
        m_htAttribToMapperInfo.put("hba_id", new MapperInfo(cHbaId));
        ColumnInfo cNodeId = TResNode2hbaTable.getColumnInfo("NODE_ID");
        cNodeId.setIsPrimaryKey();
        cNodeId.setReferencedColumn(TResNodeTable.getColumnInfo("NODE_ID"));
        m_htAttribToMapperInfo.put("node_id", new MapperInfo(cNodeId));
        // NODE2HBA_ID is generated, so the link row is found by hba_id and node_id alone.
        addSpecializedMapping(TResNode2hbaTable.getColumnInfo("NODE2HBA_ID"), 3);
    }

    public MapperResult persist(DBConnection conn, Hashtable htValues, String scanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { htValues, scanID });
        Hashtable parent = new Hashtable();
        // Case does not matter for the controller, since its upsert lower-cases the name to
        // "uniqueidxml". A missing FromUniqueIdXml makes Hashtable.put throw.
        parent.put("UniqueIdXml", htValues.get("FromUniqueIdXml"));
        Hashtable child = new Hashtable();
        child.put("UniqueIdXml", htValues.get("ToUniqueIdXml"));
        MapperResult mr = persist(conn, new ControllerXmlToDBMapper(), parent, new FcNodeXmlToDBMapper(), child, scanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
