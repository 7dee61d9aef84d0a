package com.syrerio.agentmgr.resources;

import com.syrerio.agentmgr.wsdl.util.RemoteResults;

/** The agents (with their versions) a version query returned. */
public class AgentVersionInfoResults extends RemoteResults
{
    /**
     * Null until set; the array is stored and returned by reference.
     */
    private Agent[] agents;

    public Agent[] getAgents()
    {
        return agents;
    }

    public void setAgents(Agent[] agents)
    {
        this.agents = agents;
    }
}
