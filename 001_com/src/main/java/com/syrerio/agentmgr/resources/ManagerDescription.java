package com.syrerio.agentmgr.resources;

/** A manager as it registers with the agent manager. */
public class ManagerDescription
{
    private String id;
    private String name;
    private String version;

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
}
