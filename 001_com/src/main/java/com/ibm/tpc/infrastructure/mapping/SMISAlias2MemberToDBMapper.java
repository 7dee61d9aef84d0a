/*
 * Stores an Alias2Member link in TResAlias2memberTable, keyed by the pair (alias id, member id).
 * Each half of the key falls back independently to the cache returned by getThreadLocalCache().
 * SMISCIM_NamedAddressCollectionToDBMapper writes the alias half under "ref_alias_id". No shown
 * mapper writes "ref_member_id". persist then delegates to the inherited persist and returns its
 * result unchanged.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResAlias2memberTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Maps the attributes of one Alias2Member record onto T_RES_ALIAS2MEMBER.
 */
public class SMISAlias2MemberToDBMapper extends DBAttributeMapper {
    /**
     * The version is null here, unlike the IBMTSSML3584 and IBMTSSVC registrations, which pass
     * "1.1" or "1.2".
     */
    public static RegistrationData[] getRegistrationData() {
        return new RegistrationData[] {
            new RegistrationData("Alias2Member", null, null, null) };
    }

    public SMISAlias2MemberToDBMapper() {
        mapperVersion = 2;
        ColumnInfo cAliasId = TResAlias2memberTable.getColumnInfo("ALIAS_ID");
        cAliasId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_alias_id", new MapperInfo(cAliasId));
        ColumnInfo cZoneMemberId = TResAlias2memberTable.getColumnInfo("ZONE_MEMBER_ID");
        cZoneMemberId.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("ref_member_id", new MapperInfo(cZoneMemberId));
        addSpecializedMapping(TResAlias2memberTable.getColumnInfo("ALIAS2MEMBER_ID"), 3);
    }

    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {
        logEntry(myClassname, "persist", new Object[] { pParams, pScanID });
        // The alias id left in the cache by the most recently persisted named address collection
        // is used when the link does not carry its own.
        if (pParams.get("ref_alias_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_alias_id", MapperUtilities.retrieveKey("ref_alias_id", getThreadLocalCache()));
        }
        // This check runs regardless of the first one. With params {ref_alias_id=7} and a cached
        // member id 12, the link is stored as (7, 12). If retrieveKey returns null, Hashtable.put
        // throws NullPointerException.
        if (pParams.get("ref_member_id") == null) {
            // written by the mapper of the parent record earlier in this collection
            pParams.put("ref_member_id", MapperUtilities.retrieveKey("ref_member_id", getThreadLocalCache()));
        }
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        logExit(myClassname, "persist", mr);
        return mr;
    }
}
