package com.syrerio.agentmgr.resources;

import com.syrerio.agentmgr.wsdl.util.RemoteResults;

/** The agent manager's configuration properties. */
public class AgentManagerProperties extends RemoteResults
{
    private Property[] properties;

    public Property[] getProperties()
    {
        return properties;
    }

    public void setProperties(Property[] properties)
    {
        this.properties = properties;
    }
}
