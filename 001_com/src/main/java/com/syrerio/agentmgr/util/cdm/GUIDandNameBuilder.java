package com.syrerio.agentmgr.util.cdm;

/** Builds the names the agent manager's registry gives its components (and derives their GUIDs from). */
public class GUIDandNameBuilder
{
    /** An agent's name: the GUID of the operating system it runs on, then its own id. */
    public static String formatAgentName(String osGuid, String agentId)
    {
        // For example, "os1" and "a7" give "os1/a7"; a null part becomes the text "null".
        return osGuid + "/" + agentId;
    }
}
