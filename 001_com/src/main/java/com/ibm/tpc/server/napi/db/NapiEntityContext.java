/*
 * Supplies EntityManager with the NAPI query and the mapping of one result row into a NapiDO, cast
 * to the entity class given at construction. The query joins each registered NAPI to its devices,
 * so a NAPI linked to several subsystems gives one row, and one entity, per subsystem.
 */
package com.ibm.tpc.server.napi.db;

import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;

/**
 * Tells the EntityManager how NAPI entities are read: the query and how a row becomes an entity.
 */
public class NapiEntityContext<T>
{
    /**
     * SS.DISPLAY_NAME is aliased to SS_NAME because N.DISPLAY_NAME is also selected, and toEntity
     * reads the two by these separate labels. The inner joins drop NAPIs that have no device row.
     */
    static final String NAPI_QUERY = "SELECT N.NAPI_ID, N2D.DEVICE_ID, SS.DISPLAY_NAME AS SS_NAME, N.DEVICE_TYPE, N.IP_ADDRESS, "
            + "N.SECOND_IP_ADDRESS, N.THIRD_IP_ADDRESS, N.USER_ID, N.PASSWORD, N.TRUST_STORE_LOCATION, "
            + "N.TRUST_STORE_PASSPHRASE, N.DISPLAY_NAME, N.PROBING_AGENT_ID FROM T_RES_REGISTERED_NAPI N "
            + "JOIN T_RES_NAPI2DEVICE N2D ON N2D.NAPI_ID = N.NAPI_ID "
            + "JOIN T_RES_STORAGE_SUBSYSTEM SS ON SS.SUBSYSTEM_ID = N2D.DEVICE_ID";

    private Class<T> entityClass;

    public NapiEntityContext(Class<T> entityClass)
    {
        this.entityClass = entityClass;
    }

    public Class<T> getEntityClass()
    {
        return entityClass;
    }

    public String getQuery()
    {
        return NAPI_QUERY;
    }

    public T toEntity(DBResultSet rs) throws SQLException
    {
        NapiDO n = new NapiDO();
        n.napiId = rs.getInt("NAPI_ID");
        n.subsystemId = rs.getInt("DEVICE_ID");
        n.subsystemName = rs.getString("SS_NAME");
        n.deviceType = rs.getString("DEVICE_TYPE");
        n.ipAddress = rs.getString("IP_ADDRESS");
        n.secondIpAddress = rs.getString("SECOND_IP_ADDRESS");
        n.thirdIpAddress = rs.getString("THIRD_IP_ADDRESS");
        n.userId = rs.getString("USER_ID");
        n.password = rs.getString("PASSWORD");
        n.trustStoreLocation = rs.getString("TRUST_STORE_LOCATION");
        n.trustStorePassphrase = rs.getString("TRUST_STORE_PASSPHRASE");
        n.displayName = rs.getString("DISPLAY_NAME");
        n.probingAgentId = rs.getInt("PROBING_AGENT_ID");
        // Only a class that NapiDO can be cast to works; any other class makes this throw
        // ClassCastException on the first row.
        return entityClass.cast(n);
    }
}
