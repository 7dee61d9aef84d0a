package com.syrerio.agentmgr.wsdl.portdefs;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.wsdl.util.RemoteResults;

/** Port of the agent manager's AgentConfiguration web service. */
public interface AgentConfiguration
{
    /**
     * One flag applies to every agent id given.
     */
    RemoteResults setAgentIDRegenerate(String agentIDs[], boolean regenerate) throws AgentManagerException;
}
