package com.syrerio.agentmgr.client.query;

import com.syrerio.agentmgr.resources.Agent;

/** An agent query: the where clause and details sent to the agent manager, and what is done with the answer. */
public interface QueryBuilder
{
    String getWhereClause();

    String[] getDetailLevels();

    /**
     * Gets the agents the server returned and gives back what the caller sees.
     */
    Agent[] postProcessQuery(Agent[] agents);
}
