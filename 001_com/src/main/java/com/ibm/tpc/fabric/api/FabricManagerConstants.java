package com.ibm.tpc.fabric.api;

/** Constants of the fabric manager. */
public interface FabricManagerConstants
{
    /** Message bundle of the fabric manager's message loggers. */
    public static final String MSG_FILE = "com.ibm.tpc.fabric.api.resources.FabricManagerMsgs";

    /** Kinds of agents in a fabric probe request (its AGENT_TYPES list). */
    public static final int deviceServerType = 1;
    /**
     * These values mark the agent kinds in a request's AGENT_TYPES list, so a changed value
     * changes which kind a request names.
     */
    public static final int CIMType = 2;
}
