package com.syrerio.agentmgr.wsdl.portdefs;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.AgentManagerProperties;

/** Port of the agent manager's AgentManagerQuery web service. */
public interface AgentManagerQuery
{
    /**
     * One call covers every detail level given.
     */
    AgentManagerProperties queryAgentManagerProperties(String detailLevel[]) throws AgentManagerException;
}
