/*
 * Maps one CIM_ZoneMembershipSettingData record onto a zone-member row keyed by the member id and
 * member type taken from the record itself. persist needs no reference filled in first. It writes
 * the row through the inherited persist and caches zone_member_id under the shorter key
 * ref_member_id.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResZoneMemberTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one CIM_ZoneMembershipSettingData record onto T_RES_ZONE_MEMBER.
 */
public class SMISCIM_ZoneMembershipSettingDataToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("CIM_ZoneMembershipSettingData", null, null, null) };
    }

    public SMISCIM_ZoneMembershipSettingDataToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cName = TResZoneMemberTable.getColumnInfo("NAME");
        cName.setIsPrimaryKey();
        // With NAME and TYPE together as the key, the same member id under two member types gives
        // two keys.
        m_htAttribToMapperInfo.put("connectivitymemberid", new MapperInfo(cName));
        ColumnInfo cType = TResZoneMemberTable.getColumnInfo("TYPE");
        cType.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("connectivitymembertype", new MapperInfo(cType));
        addSpecializedMapping(TResZoneMemberTable.getColumnInfo("ZONE_MEMBER_ID"), 3);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        Object id = mr.getKeyReferences().get("zone_member_id");
        // Only a non-null id replaces what the cache holds under ref_member_id.
        if (id != null) {
            getThreadLocalCache().put("ref_member_id", id);
        }
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
