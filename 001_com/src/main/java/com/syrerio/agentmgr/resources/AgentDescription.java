package com.syrerio.agentmgr.resources;

/** An agent as it registers and reports to the agent manager. */
public class AgentDescription
{
    private String ID;
    private String name;
    private String version;

    public String getID()
    {
        return ID;
    }

    public void setID(String ID)
    {
        this.ID = ID;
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
