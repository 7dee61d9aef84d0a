package com.syrerio.agentmgr.resources;

/** The endpoint (host) an agent or manager runs on, identified by its OS GUID. */
public class EndpointDescription
{
    private byte[] osGuid;
    private String hostName;

    public byte[] getOsGuid()
    {
        return osGuid;
    }

    public void setOsGuid(byte[] osGuid)
    {
        this.osGuid = osGuid;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }
}
