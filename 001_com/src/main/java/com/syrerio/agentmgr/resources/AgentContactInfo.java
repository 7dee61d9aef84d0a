package com.syrerio.agentmgr.resources;

/** An address and port an agent can be reached at. */
public class AgentContactInfo
{
    private String ipAddress;
    /**
     * A plain int; nothing here checks that it lies within 0 to 65535.
     */
    private int contactPort;

    public String getIpAddress()
    {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    public int getContactPort()
    {
        return contactPort;
    }

    public void setContactPort(int contactPort)
    {
        this.contactPort = contactPort;
    }
}
