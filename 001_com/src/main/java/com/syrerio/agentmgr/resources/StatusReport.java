/*
 * Carries one agent report: the event that caused it, when it was made, the endpoint and agent it
 * concerns, the agent's operational status and one entry per subagent. It is either built empty
 * and filled by setters, or built in one call with all six values; every value is stored as
 * passed, without checks.
 */
package com.syrerio.agentmgr.resources;

import java.util.Date;

/** What an agent reports to the agent manager on start, stop, bundle changes and on its schedule. */
public class StatusReport
{
    /**
     * These are the update-type values, but updateType is a free String, so nothing here forces it
     * to be one of them.
     */
    public static final String START = "START";
    public static final String STOP = "STOP";
    public static final String SCHEDULED = "SCHEDULED";
    public static final String INSTALLED = "INSTALLED";
    public static final String UNINSTALLED = "UNINSTALLED";
    public static final String BUNDLE_STARTED = "BUNDLE_STARTED";
    public static final String BUNDLE_STOPPED = "BUNDLE_STOPPED";
    public static final String BUNDLE_UPDATED = "BUNDLE_UPDATED";

    private String updateType;
    private Date timeOfReport;
    private EndpointDescription endpoint;
    private AgentDescription agent;
    private AgentOperationalStatus operationalStatus;
    /**
     * The array is kept as given, so the setter and getter share the caller's array; it is null
     * when the report is built empty.
     */
    private SubagentStatusReport[] subagentStatus;

    /**
     * Leaves every field null, to be filled setter by setter.
     */
    public StatusReport()
    {
    }

    /**
     * Arguments come in field order, e.g. new StatusReport(START, new Date(), ep, agent, status,
     * null) reports a start with no subagents.
     */
    public StatusReport(String updateType, Date timeOfReport, EndpointDescription endpoint, AgentDescription agent,
        AgentOperationalStatus operationalStatus, SubagentStatusReport[] subagentStatus)
    {
        this.updateType = updateType;
        this.timeOfReport = timeOfReport;
        this.endpoint = endpoint;
        this.agent = agent;
        this.operationalStatus = operationalStatus;
        this.subagentStatus = subagentStatus;
    }

    public String getUpdateType()
    {
        return updateType;
    }

    public void setUpdateType(String updateType)
    {
        this.updateType = updateType;
    }

    public Date getTimeOfReport()
    {
        return timeOfReport;
    }

    public void setTimeOfReport(Date timeOfReport)
    {
        this.timeOfReport = timeOfReport;
    }

    public EndpointDescription getEndpoint()
    {
        return endpoint;
    }

    public void setEndpoint(EndpointDescription endpoint)
    {
        this.endpoint = endpoint;
    }

    public AgentDescription getAgent()
    {
        return agent;
    }

    public void setAgent(AgentDescription agent)
    {
        this.agent = agent;
    }

    public AgentOperationalStatus getOperationalStatus()
    {
        return operationalStatus;
    }

    public void setOperationalStatus(AgentOperationalStatus operationalStatus)
    {
        this.operationalStatus = operationalStatus;
    }

    public SubagentStatusReport[] getSubagentStatus()
    {
        return subagentStatus;
    }

    public void setSubagentStatus(SubagentStatusReport[] subagentStatus)
    {
        this.subagentStatus = subagentStatus;
    }
}
