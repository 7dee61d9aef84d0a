/*
 * Client view of the agent manager's AgentQuery service. Its four lookups return AgentQueryResults
 * or AgentVersionInfoResults and report failure through AgentManagerException.
 */
package com.syrerio.agentmgr.wsdl.portdefs;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.AgentQueryResults;
import com.syrerio.agentmgr.resources.AgentVersionInfoResults;

/** Port of the agent manager's AgentQuery web service. */
public interface AgentQuery
{
    AgentQueryResults queryAgents(String filter, String[] detailLevel, int maxReturn) throws AgentManagerException;

    /**
     * Takes IDs as Strings, whereas CertificateRevocation takes them as byte arrays.
     */
    AgentQueryResults getAgents(String agentIDs[], String detailLevel[]) throws AgentManagerException;

    AgentQueryResults getAgent(String agentID, String detailLevel[]) throws AgentManagerException;

    /**
     * The time bounds here are Strings, not Date as in ConfigurationUpdate.
     */
    AgentVersionInfoResults retrieveAgents(String newerThan, String olderThan, String startAfterGUID, int getAtMost)
        throws AgentManagerException;
}
