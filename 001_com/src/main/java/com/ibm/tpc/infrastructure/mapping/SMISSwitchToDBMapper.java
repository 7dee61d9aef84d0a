/*
 * Persists one switch into T_RES_SWITCH, matched on SWITCH_WWN taken from the record's "name",
 * with "versionstring" stored as VERSION. After the write, persist stores the row's id in the
 * thread-local cache as "ref_switch_id" for mappers of later records on the same thread.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one Switch record onto T_RES_SWITCH.
 */
public class SMISSwitchToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("Switch", null, null, null) };
    }

    public SMISSwitchToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cSwitchWwn = TResSwitchTable.getColumnInfo("SWITCH_WWN");
        cSwitchWwn.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("name", new MapperInfo(cSwitchWwn));
        m_htAttribToMapperInfo.put("versionstring", new MapperInfo(TResSwitchTable.getColumnInfo("VERSION")));
        addSpecializedMapping(TResSwitchTable.getColumnInfo("SWITCH_ID"), 3);
        addSpecializedMapping(TResSwitchTable.getColumnInfo("DETECTABLE"), 1);
        addSpecializedMapping(TResSwitchTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        // The lookup runs after super.persist because only the result of the write carries the id,
        // under "switch_id". When it is absent, the cache is left as it was.
        Object id = mr.getKeyReferences().get("switch_id");
        if (id != null) {
            getThreadLocalCache().put("ref_switch_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
