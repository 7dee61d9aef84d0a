package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResHbaTable;
import com.ibm.tpc.infrastructure.database.tables.TResHostTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Links the record of a System to the record of a Controller in T_RES_HBA: both records are persisted by
 * their own mappers first (parent from "FromUniqueIdXml", child from "ToUniqueIdXml"), then the
 * link columns take the ids of their rows.
 */
public class SystemXml2ControllerIdXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("SystemXml2ControllerIdXml", null, null, null) };
    }

    /**
     * COMPUTER_ID takes the id of the System row. HBA_ID is the key that picks the Controller's
     * row in T_RES_HBA, so the link lives on that row.
     */
    public SystemXml2ControllerIdXmlToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cComputerId = TResHbaTable.getColumnInfo("COMPUTER_ID");
        cComputerId.setReferencedColumn(TResHostTable.getColumnInfo("COMPUTER_ID"));
        m_htAttribToMapperInfo.put("computer_id", new MapperInfo(cComputerId));
        ColumnInfo cHbaId = TResHbaTable.getColumnInfo("HBA_ID");
        cHbaId.setIsPrimaryKey();
        cHbaId.setReferencedColumn(TResHbaTable.getColumnInfo("HBA_ID"));
        m_htAttribToMapperInfo.put("hba_id", new MapperInfo(cHbaId));
    }

    public MapperResult persist(DBConnection conn, Hashtable htValues, String scanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { htValues, scanID });
        // Each side gets only its unique id, under the key its own mapper reads. No other value of
        // htValues is passed on.
        Hashtable parent = new Hashtable();
        parent.put("UniqueIdXml", htValues.get("FromUniqueIdXml"));
        Hashtable child = new Hashtable();
        child.put("UniqueIdXml", htValues.get("ToUniqueIdXml"));
        // The System mapper fills the parent slot and the Controller mapper fills the child slot,
        // in the same order as the From and To ids above.
        MapperResult mr = persist(conn, new SystemXmlToDBMapper(), parent, new ControllerXmlToDBMapper(), child, scanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
