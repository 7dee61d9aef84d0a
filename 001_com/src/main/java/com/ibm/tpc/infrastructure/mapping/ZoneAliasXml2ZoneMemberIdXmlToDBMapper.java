/*
 * Persists one alias-to-member link. The ZoneAlias and ZoneMember records are each rebuilt from a
 * single "UniqueIdXml" entry and handed, together with their own mappers, to the base's two-mapper
 * persist. The T_RES_ALIAS2MEMBER row is identified by the pair ALIAS_ID and ZONE_MEMBER_ID, each
 * tied to the id column of its own table, and it carries a separate ALIAS2MEMBER_ID from a
 * specialized mapping. No attribute of the link record other than its two unique ids reaches the
 * database.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResAlias2memberTable;
import com.ibm.tpc.infrastructure.database.tables.TResAliasTable;
import com.ibm.tpc.infrastructure.database.tables.TResZoneMemberTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Links the record of a ZoneAlias to the record of a ZoneMember in T_RES_ALIAS2MEMBER: both records are persisted by
 * their own mappers first (parent from "FromUniqueIdXml", child from "ToUniqueIdXml"), then the
 * link columns take the ids of their rows.
 */
public class ZoneAliasXml2ZoneMemberIdXmlToDBMapper extends DBAttributeMapper {
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("ZoneAliasXml2ZoneMemberIdXml", null, null, null) };
    }

    public ZoneAliasXml2ZoneMemberIdXmlToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cAliasId = TResAlias2memberTable.getColumnInfo("ALIAS_ID");
        cAliasId.setIsPrimaryKey();
        // The referenced column tells where the value comes from: the ALIAS_ID of the T_RES_ALIAS
        // row written for the parent record.
        cAliasId.setReferencedColumn(TResAliasTable.getColumnInfo("ALIAS_ID"));
        m_htAttribToMapperInfo.put("alias_id", new MapperInfo(cAliasId));
        ColumnInfo cZoneMemberId = TResAlias2memberTable.getColumnInfo("ZONE_MEMBER_ID");
        cZoneMemberId.setIsPrimaryKey();
        cZoneMemberId.setReferencedColumn(TResZoneMemberTable.getColumnInfo("ZONE_MEMBER_ID"));
        m_htAttribToMapperInfo.put("zone_member_id", new MapperInfo(cZoneMemberId));
        addSpecializedMapping(TResAlias2memberTable.getColumnInfo("ALIAS2MEMBER_ID"), 3);
    }

    public MapperResult persist(DBConnection conn, Hashtable htValues, String scanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { htValues, scanID });
        // New tables keep the two entity mappers from seeing the link's attributes. A missing
        // "FromUniqueIdXml" or "ToUniqueIdXml" makes Hashtable.put throw a NullPointerException.
        Hashtable parent = new Hashtable();
        parent.put("UniqueIdXml", htValues.get("FromUniqueIdXml"));
        Hashtable child = new Hashtable();
        child.put("UniqueIdXml", htValues.get("ToUniqueIdXml"));
        // The alias mapper gets the "From" id and the member mapper the "To" id, matching the
        // ALIAS_ID and ZONE_MEMBER_ID columns set up above.
        MapperResult mr = persist(conn, new ZoneAliasXmlToDBMapper(), parent, new ZoneMemberXmlToDBMapper(), child, scanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
