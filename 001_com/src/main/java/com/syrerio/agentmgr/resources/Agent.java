/*
 * Pure data holder for one agent record from the agent manager, with no logic of its own.
 * Instances arrive in the arrays of AgentQueryResults and AgentVersionInfoResults, and
 * QueryBuilder.postProcessQuery receives them the same way. Every field stays null or 0 until its
 * setter runs, so readers must check the object and array fields for null before use.
 */
package com.syrerio.agentmgr.resources;

/** An agent as the agent manager's registry describes it: where it runs, its version, its contacts and its status history (oldest first). */
public class Agent
{
    private String agentID;
    private EndpointDescription endpointDescription;
    private String installDirectory;
    /**
     * Version, major release and minor release are kept as three separate ints. An unset one reads
     * 0, which cannot be told apart from a real release number of 0.
     */
    private int agentVersion;
    private int agentMajorRelease;
    private int agentMinorRelease;
    /**
     * Holds one entry per address and port the agent answers on. The setter stores the array
     * reference it is given, so later changes to that array show through here.
     */
    private AgentContactInfo[] agentContactInfo;
    /**
     * Holds the agent's status reports. Like the contact array, it is stored by reference and may
     * be null when the query did not fill it.
     */
    private AgentOperationalStatus[] agentOperationalStatus;

    public String getAgentID()
    {
        return agentID;
    }

    public void setAgentID(String agentID)
    {
        this.agentID = agentID;
    }

    public EndpointDescription getEndpointDescription()
    {
        return endpointDescription;
    }

    public void setEndpointDescription(EndpointDescription endpointDescription)
    {
        this.endpointDescription = endpointDescription;
    }

    public String getInstallDirectory()
    {
        return installDirectory;
    }

    public void setInstallDirectory(String installDirectory)
    {
        this.installDirectory = installDirectory;
    }

    public int getAgentVersion()
    {
        return agentVersion;
    }

    public void setAgentVersion(int agentVersion)
    {
        this.agentVersion = agentVersion;
    }

    public int getAgentMajorRelease()
    {
        return agentMajorRelease;
    }

    public void setAgentMajorRelease(int agentMajorRelease)
    {
        this.agentMajorRelease = agentMajorRelease;
    }

    public int getAgentMinorRelease()
    {
        return agentMinorRelease;
    }

    public void setAgentMinorRelease(int agentMinorRelease)
    {
        this.agentMinorRelease = agentMinorRelease;
    }

    public AgentContactInfo[] getAgentContactInfo()
    {
        return agentContactInfo;
    }

    public void setAgentContactInfo(AgentContactInfo[] agentContactInfo)
    {
        this.agentContactInfo = agentContactInfo;
    }

    public AgentOperationalStatus[] getAgentOperationalStatus()
    {
        return agentOperationalStatus;
    }

    public void setAgentOperationalStatus(AgentOperationalStatus[] agentOperationalStatus)
    {
        this.agentOperationalStatus = agentOperationalStatus;
    }
}
