package com.syrerio.agentmgr.resources;

/** The status of one subagent (bundle) inside an agent's status report. */
public class SubagentStatusReport
{
    /**
     * Both fields are null until their setters are called.
     */
    private String name;
    private String status;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }
}
