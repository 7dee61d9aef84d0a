package com.syrerio.agentmgr.resources;

import java.util.ArrayList;
import java.util.List;

/** How much of the agent manager's own description a query returns: a set of detail names ("CONFIG", ...). */
public class AgentManagerDetailLevel
{
    /**
     * Insertion order, no duplicates; getDetails returns a new array each call, so callers may
     * change it freely.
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
}
