/*
 * Results object that pairs the agent manager's name with its configuration properties. As a
 * RemoteResults, it can be returned through WSDLClient.invokeStdOp, which calls formatException on
 * it before handing it back.
 */
package com.syrerio.agentmgr.resources;

import com.syrerio.agentmgr.wsdl.util.RemoteResults;

/** The agent manager's name and configuration properties. */
public class AgentManagerProperties extends RemoteResults
{
    private String agentManagerName;
    private Property[] properties;

    public Property[] getProperties()
    {
        return properties;
    }

    public void setProperties(Property[] properties)
    {
        this.properties = properties;
    }

    public String getAgentManagerName()
    {
        return agentManagerName;
    }

    public void setAgentManagerName(String agentManagerName)
    {
        this.agentManagerName = agentManagerName;
    }
}
