package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResPort2portTable;
import com.ibm.tpc.infrastructure.database.tables.TResPortTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Links the record of a FcPort to the record of the FcPort attached to it in T_RES_PORT2PORT, as
 * SMISPort2PortToDBMapper does for SMI-S: both port records are persisted by FcPortXmlToDBMapper
 * first (the port from "FromUniqueIdXml", the attached port from "ToUniqueIdXml"), then the link
 * row takes their PORT_IDs.
 */
public class FcPortXml2AttachedFcPortIdXmlToDBMapper extends SMISPort2PortToDBMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("FcPortXml2AttachedFcPortIdXml", null, null, null) };
    }

    public MapperResult persist(DBConnection conn, Hashtable htValues, String scanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { htValues, scanID });
        MapperResult mr = new MapperResult();
        Hashtable link = new Hashtable();
        String[] ends = { "FromUniqueIdXml", "ToUniqueIdXml" };
        // Matched by index with ends: the From port gives ref_port_id and the To port gives
        // ref_attached_port_id.
        String[] refs = { "ref_port_id", "ref_attached_port_id" };
        for (int i = 0; i < ends.length; i++) {
            Hashtable port = new Hashtable();
            // Hashtable takes no null value, so a missing end leaves that port record empty.
            if (htValues.get(ends[i]) != null) {
                port.put("UniqueIdXml", htValues.get(ends[i]));
            }
            MapperResult pr = new FcPortXmlToDBMapper().persist(conn, port, scanID);
            Hashtable row = (Hashtable) pr.getAllRows().get(TResPortTable.getTablename());
            Object id = row == null ? null : row.get(TResPortTable.getColumnInfo("PORT_ID"));
            // If either end yields no PORT_ID, the link is not written and the call fails.
            if (id == null) {
                throw new SQLException("port row of " + ends[i] + " not found for " + TResPort2portTable.getTablename());
            }
            link.put(refs[i], id);
            mr.addMapperResult(pr);
        }
        // Written last, so both PORT_IDs are known by then.
        mr.addMapperResult(super.persist(conn, link, scanID));
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
