package com.ibm.tpc.sra.client;

/** Values passed to storage resource agent commands. */
public class SRAConstants
{
    /** The -debug value of an agent command, indexed by the agent's debug level (0 to 2). */
    public static final String[] strTraceLevel = { "MIN", "MID", "MAX" };
}
