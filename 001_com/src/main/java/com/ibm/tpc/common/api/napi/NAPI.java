/*
 * Serializable value holder that other code fills and reads one field at a time through plain
 * getters and setters. No setter checks, copies or converts its argument, so nulls and any strings
 * are kept as given. Only two members hold logic. matches decides whether two NAPIs share a login.
 * toString builds a short label from the primary address, display name and device type. A
 * secondary NAPI may hang off this one, but neither matches nor toString looks at it.
 */
package com.ibm.tpc.common.api.napi;

import java.util.Calendar;

import com.ibm.tpc.common.api.DeviceConnection;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.SubsystemConnectionType;

/**
 * A native API server (NAPI) through which a storage subsystem is managed: the device's management
 * address(es), the login (user and password, or a private key file and its passphrase), the kind of
 * device and the last known connection status. An IFS device has a secondary NAPI for its console.
 * Rows of T_RES_REGISTERED_NAPI are read into it by the NAPI manager.
 */
public class NAPI implements DeviceConnection
{
    /**
     * Fixed so that a serialized NAPI still deserializes after the class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The ids are wrapper Integers, so null stands for "not set", which a primitive int could not
     * express.
     */
    private Integer cliId;
    private Integer subsystemId;
    private Integer probingAgentId;
    private String name;
    private String displayName;
    private String description;
    private String napiIP;
    private String secondaryIP;
    private String thirdIP;
    private String dataSourceIpAddress;
    private String clusterIpAddress;
    /**
     * Not compared by matches and not shown by toString.
     */
    private SubsystemConnectionType connectionType;
    private String userId;
    private String password;
    private String trustStoreLocation;
    private String trustStorePassphrase;
    private String authenticationMechanism;
    private String softwareLevel;
    /**
     * Compared with == in matches, which works because enum constants are singletons.
     */
    private StorageSubsystemType deviceType;
    /**
     * Holds a shared enum constant, and the secondary status set on that constant is stored on the
     * constant itself. It is therefore seen by every NAPI holding the same status.
     */
    private SSConnectionInfoStatus status;
    private Calendar statusTimestamp;
    private Calendar lastEventTime;
    /**
     * Null unless set; when set, it is serialized together with this object as part of its state.
     */
    private NAPI secondaryNapi;
    /**
     * Null unless set; when set, it travels with the NAPI when serialized.
     */
    private UploadSshKeysInfo sshKeysInfo;

    public Integer getCliId()
    {
        return cliId;
    }

    public void setCliId(Integer cliId)
    {
        this.cliId = cliId;
    }

    public Integer getSubsystemId()
    {
        return subsystemId;
    }

    public void setSubsystemId(Integer subsystemId)
    {
        this.subsystemId = subsystemId;
    }

    public Integer getProbingAgentId()
    {
        return probingAgentId;
    }

    public void setProbingAgentId(Integer probingAgentId)
    {
        this.probingAgentId = probingAgentId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getNapiIP()
    {
        return napiIP;
    }

    public void setNapiIP(String napiIP)
    {
        this.napiIP = napiIP;
    }

    public String getSecondaryIP()
    {
        return secondaryIP;
    }

    public void setSecondaryIP(String secondaryIP)
    {
        this.secondaryIP = secondaryIP;
    }

    public String getThirdIP()
    {
        return thirdIP;
    }

    public void setThirdIP(String thirdIP)
    {
        this.thirdIP = thirdIP;
    }

    public String getDataSourceIpAddress()
    {
        return dataSourceIpAddress;
    }

    public void setDataSourceIpAddress(String dataSourceIpAddress)
    {
        this.dataSourceIpAddress = dataSourceIpAddress;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getTrustStoreLocation()
    {
        return trustStoreLocation;
    }

    public void setTrustStoreLocation(String trustStoreLocation)
    {
        this.trustStoreLocation = trustStoreLocation;
    }

    public String getTrustStorePassphrase()
    {
        return trustStorePassphrase;
    }

    public void setTrustStorePassphrase(String trustStorePassphrase)
    {
        this.trustStorePassphrase = trustStorePassphrase;
    }

    public String getAuthenticationMechanism()
    {
        return authenticationMechanism;
    }

    public void setAuthenticationMechanism(String authenticationMechanism)
    {
        this.authenticationMechanism = authenticationMechanism;
    }

    public String getSoftwareLevel()
    {
        return softwareLevel;
    }

    public void setSoftwareLevel(String softwareLevel)
    {
        this.softwareLevel = softwareLevel;
    }

    public StorageSubsystemType getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(StorageSubsystemType deviceType)
    {
        this.deviceType = deviceType;
    }

    public SSConnectionInfoStatus getStatus()
    {
        return status;
    }

    public void setStatus(SSConnectionInfoStatus status)
    {
        this.status = status;
    }

    public Calendar getStatusTimestamp()
    {
        return statusTimestamp;
    }

    public void setStatusTimestamp(Calendar statusTimestamp)
    {
        this.statusTimestamp = statusTimestamp;
    }

    public Calendar getLastEventTime()
    {
        return lastEventTime;
    }

    public void setLastEventTime(Calendar lastEventTime)
    {
        this.lastEventTime = lastEventTime;
    }

    public NAPI getSecondaryNapi()
    {
        return secondaryNapi;
    }

    public void setSecondaryNapi(NAPI secondaryNapi)
    {
        this.secondaryNapi = secondaryNapi;
    }

    public UploadSshKeysInfo getSshKeysInfo()
    {
        return sshKeysInfo;
    }

    public void setSshKeysInfo(UploadSshKeysInfo sshKeysInfo)
    {
        this.sshKeysInfo = sshKeysInfo;
    }

    public String getClusterIpAddress()
    {
        return clusterIpAddress;
    }

    public void setClusterIpAddress(String clusterIpAddress)
    {
        this.clusterIpAddress = clusterIpAddress;
    }

    public SubsystemConnectionType getConnectionType()
    {
        return connectionType;
    }

    public void setConnectionType(SubsystemConnectionType connectionType)
    {
        this.connectionType = connectionType;
    }

    /** Same device type, user and password as the other NAPI (key file and passphrase are compared by the callers). */
    public boolean matches(NAPI other)
    {
        // Returns false for a null other. Only device type, user and password count, so two NAPIs
        // at different addresses still match. For example, DS8K/"admin"/null against
        // DS8K/"admin"/null gives true because both passwords are null. DS8K against XIV gives
        // false whatever the login.
        return other != null && deviceType == other.deviceType && eq(userId, other.userId) && eq(password, other.password);
    }

    /**
     * Null-safe equality: two nulls are equal, and a null against a non-null is not.
     */
    private static boolean eq(String a, String b)
    {
        return a == null ? b == null : a.equals(b);
    }

    public String toString()
    {
        // With napiIP "h1", no display name and type DS8K, this yields "NAPI[h1, DS8K]". With
        // display name "d1" it yields "NAPI[h1 (d1), DS8K]". A null address or type prints as
        // "null".
        return "NAPI[" + napiIP + (displayName != null ? " (" + displayName + ")" : "") + ", " + deviceType + "]";
    }
}
