package com.syrerio.agentmgr.client.query;

import com.syrerio.agentmgr.resources.Agent;
import com.syrerio.agentmgr.resources.AgentDetailLevel;

/**
 * Base of the agent queries. Their where clauses run in the agent manager's registry over the
 * agent (A), managed element (ME) and operating system (OS) tables; deleted agents are filtered out.
 */
public abstract class AQueryBuilder implements QueryBuilder
{
    /** Joined into a where clause after its first condition. */
    protected String deletedFilter_ = " and ME.ME_DELETED = 0 ";

    /**
     * Starts empty, so getDetailLevels returns an empty array until details are added.
     */
    private AgentDetailLevel detailLevel_ = new AgentDetailLevel();

    /** The where clause that selects every agent with its managed element and operating system. */
    public static String getAllAgentsString()
    {
        // Joins only; deletedFilter_ is not part of this, so a caller must append it to skip
        // deleted agents.
        return "A.ME_GUID = ME.ME_GUID and A.OS_ME_GUID = OS.ME_GUID";
    }

    public AgentDetailLevel getDetailLevel()
    {
        return detailLevel_;
    }

    public void setDetailLevel(AgentDetailLevel detailLevel)
    {
        // Kept by reference, so later increaseDetail calls on the passed object change this query.
        detailLevel_ = detailLevel;
    }

    public String[] getDetailLevels()
    {
        return detailLevel_.getDetails();
    }

    /** The agents as the server returned them. */
    public Agent[] postProcessQuery(Agent[] agents)
    {
        return agents;
    }
}
