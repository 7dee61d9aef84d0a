package com.syrerio.agentmgr.resources;

import java.util.ArrayList;
import java.util.List;

/** How much of each agent a query returns: a set of detail names ("ALL", "AGENT", ...) sent with the query. */
public class AgentDetailLevel
{
    /**
     * Keeps insertion order, so getDetails returns names in the order they were first added.
     */
    private final List details_ = new ArrayList();

    /** Adds one detail name; a name already there is not added twice. */
    public void increaseDetail(String detail)
    {
        if (!details_.contains(detail))
            details_.add(detail);
    }

    public String[] getDetails()
    {
        return (String[]) details_.toArray(new String[details_.size()]);
    }

    /** Whether the details ask for the agent records themselves (the registry relation to them). */
    public boolean isAgentRequired()
    {
        // Names compare case-sensitively; "all" or "agent" do not count.
        return details_.contains("ALL") || details_.contains("AGENT");
    }
}
