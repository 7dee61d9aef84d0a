package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResNodeTable;
import com.ibm.tpc.infrastructure.database.tables.TResPortTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Links the record of a FcNode to the record of a FcPort in T_RES_PORT: both records are persisted by
 * their own mappers first (parent from "FromUniqueIdXml", child from "ToUniqueIdXml"), then the
 * link columns take the ids of their rows.
 */
public class FcNodeXml2FcPortIdXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("FcNodeXml2FcPortIdXml", null, null, null) };
    }

    public FcNodeXml2FcPortIdXmlToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cNodeId = TResPortTable.getColumnInfo("NODE_ID");
        // NODE_ID of the port row refers to the node's NODE_ID, which is the parent's id.
        cNodeId.setReferencedColumn(TResNodeTable.getColumnInfo("NODE_ID"));
        m_htAttribToMapperInfo.put("node_id", new MapperInfo(cNodeId));
        ColumnInfo cPortId = TResPortTable.getColumnInfo("PORT_ID");
        // PORT_ID is the key and refers to the child port row's own PORT_ID.
        cPortId.setIsPrimaryKey();
        cPortId.setReferencedColumn(TResPortTable.getColumnInfo("PORT_ID"));
        m_htAttribToMapperInfo.put("port_id", new MapperInfo(cPortId));
    }

    public MapperResult persist(DBConnection conn, Hashtable htValues, String scanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { htValues, scanID });
        Hashtable parent = new Hashtable();
        // Hashtable takes no null value, so htValues must hold both FromUniqueIdXml and
        // ToUniqueIdXml.
        parent.put("UniqueIdXml", htValues.get("FromUniqueIdXml"));
        Hashtable child = new Hashtable();
        child.put("UniqueIdXml", htValues.get("ToUniqueIdXml"));
        // The node mapper gets the parent record and the port mapper gets the child record.
        MapperResult mr = persist(conn, new FcNodeXmlToDBMapper(), parent, new FcPortXmlToDBMapper(), child, scanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
