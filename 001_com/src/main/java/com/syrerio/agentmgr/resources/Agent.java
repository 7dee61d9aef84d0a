package com.syrerio.agentmgr.resources;

/** An agent as the agent manager's registry describes it. */
public class Agent
{
    private String id;
    private String name;
    private String version;
    private String endpointID;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getEndpointID()
    {
        return endpointID;
    }

    public void setEndpointID(String endpointID)
    {
        this.endpointID = endpointID;
    }
}
