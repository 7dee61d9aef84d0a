package com.syrerio.agentmgr.util;

/** Small helpers of the agent-manager clients. */
public class AmUtils
{
    /** The smaller of the server's and the caller's maximum; -1 (or less) means no maximum. */
    public static int getMaxReturn(int serverMax, int clientMax)
    {
        // For example, (-1, 50) gives 50, (100, -1) gives 100, and (100, 50) gives 50.
        if (serverMax < 0)
            return (clientMax < 0) ? -1 : clientMax;
        if (clientMax < 0)
            return serverMax;
        return Math.min(serverMax, clientMax);
    }
}
