package com.ibm.tpc.server.napi.db;

/**
 * One registered NAPI together with the storage subsystem it manages (a row of
 * T_RES_REGISTERED_NAPI joined over T_RES_NAPI2DEVICE to T_RES_STORAGE_SUBSYSTEM).
 */
public class NapiDO
{
    /**
     * Filled by NapiEntityContext.toEntity, one field per query column. Unset ints are 0.
     */
    public int napiId;
    public int subsystemId;
    public String subsystemName;
    public String deviceType;
    public String ipAddress;
    public String secondIpAddress;
    public String thirdIpAddress;
    public String userId;
    public String password;
    public String trustStoreLocation;
    public String trustStorePassphrase;
    public String displayName;
    public int probingAgentId;
}
