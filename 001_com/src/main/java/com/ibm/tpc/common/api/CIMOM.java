/*
 * Holds the connection settings of a CIM agent as plain properties. The setters store the values
 * without checking them, and every field stays null until it is set.
 */
package com.ibm.tpc.common.api;

/**
 * A CIM agent (CIMOM) through which devices are managed: its service URL
 * (protocol://host:port), login, interop namespace and trust store.
 */
public class CIMOM implements DeviceConnection
{
    private static final long serialVersionUID = 1L;

    private String serviceUrl;
    private String userId;
    /**
     * Held and returned as given, together with userId for the login.
     */
    private String password;
    private String description;
    private String displayName;
    /**
     * The namespace of the agent's interop schema.
     */
    private String interopSchemaNamespace;
    /**
     * The trust store location, read together with trustStorePassphrase.
     */
    private String trustStoreLocation;
    private String trustStorePassphrase;
    /**
     * The agent's software level, stored as a string.
     */
    private String softwareLevel;

    public String getServiceUrl()
    {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl)
    {
        this.serviceUrl = serviceUrl;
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

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getInteropSchemaNamespace()
    {
        return interopSchemaNamespace;
    }

    public void setInteropSchemaNamespace(String interopSchemaNamespace)
    {
        this.interopSchemaNamespace = interopSchemaNamespace;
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

    public String getSoftwareLevel()
    {
        return softwareLevel;
    }

    public void setSoftwareLevel(String softwareLevel)
    {
        this.softwareLevel = softwareLevel;
    }
}
