/*
 * Copies every field of a NapiDO row onto a new NAPI, boxing the int ids and mapping the device
 * type string through StorageSubsystemType.getType.
 */
package com.ibm.tpc.server.napi.db;

import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.napi.NAPI;

/**
 * Turns a NAPI row into the NAPI object the device code works with.
 */
public class NapiDO2NAPI
{
    /**
     * A null d fails with NullPointerException on the first field read.
     */
    public static NAPI convert(NapiDO d)
    {
        NAPI napi = new NAPI();
        napi.setCliId(Integer.valueOf(d.napiId));
        napi.setSubsystemId(Integer.valueOf(d.subsystemId));
        napi.setName(d.subsystemName);
        napi.setDisplayName(d.displayName);
        napi.setDeviceType(StorageSubsystemType.getType(d.deviceType));
        // The primary address is stored twice: as the NAPI's IP and as its data source address.
        napi.setNapiIP(d.ipAddress);
        napi.setDataSourceIpAddress(d.ipAddress);
        napi.setSecondaryIP(d.secondIpAddress);
        napi.setThirdIP(d.thirdIpAddress);
        napi.setUserId(d.userId);
        napi.setPassword(d.password);
        napi.setTrustStoreLocation(d.trustStoreLocation);
        napi.setTrustStorePassphrase(d.trustStorePassphrase);
        napi.setProbingAgentId(Integer.valueOf(d.probingAgentId));
        return napi;
    }
}
