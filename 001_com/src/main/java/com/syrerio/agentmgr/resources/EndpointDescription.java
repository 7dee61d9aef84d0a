package com.syrerio.agentmgr.resources;

/** The endpoint (host) an agent or manager runs on, identified by its OS GUID (hex). */
public class EndpointDescription
{
    /**
     * Hex text as DescriptionHelper makes it; stored as given, with no format check.
     */
    private String osGuid;
    private String canonicalHostName;

    public String getOsGuid()
    {
        return osGuid;
    }

    public void setOsGuid(String osGuid)
    {
        this.osGuid = osGuid;
    }

    public String getCanonicalHostName()
    {
        return canonicalHostName;
    }

    public void setCanonicalHostName(String canonicalHostName)
    {
        this.canonicalHostName = canonicalHostName;
    }
}
