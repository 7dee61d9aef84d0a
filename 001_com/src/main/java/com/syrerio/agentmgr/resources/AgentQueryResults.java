package com.syrerio.agentmgr.resources;

import com.syrerio.agentmgr.wsdl.util.RemoteResults;

/** The agents an agent query returned, and whether there were more than the maximum asked for. */
public class AgentQueryResults extends RemoteResults
{
    private Agent[] agents;
    /**
     * When true, agents holds only part of the matches, so a caller must not take it as the full
     * set.
     */
    private boolean thresholdExceeded;

    public Agent[] getAgents()
    {
        return agents;
    }

    public void setAgents(Agent[] agents)
    {
        this.agents = agents;
    }

    public boolean isThresholdExceeded()
    {
        return thresholdExceeded;
    }

    public void setThresholdExceeded(boolean thresholdExceeded)
    {
        this.thresholdExceeded = thresholdExceeded;
    }
}
