package com.syrerio.itsrm.server;

import com.syrerio.sanmgmt.middleware.sra.SRAClient;

/** Checks on native (storage resource) agents. */
public class NativeAgentUtility
{
    /**
     * Whether the agent installed at the address runs a level before 4.2; asks the agent for its level.
     * @throws Exception when the agent can't be reached or reports no level
     */
    public static boolean isPre42SRA(AgentManager.AgentAddress address, SRAClient client) throws Exception
    {
        // An already connected client is used as it is; otherwise the connect must succeed before
        // the agent is asked for its level.
        if (!client.isConnected() && !client.connectWithRetries())
        {
            throw new Exception("Storage resource agent " + client.getAddress() + " installed in " + address.getStrInstallLoc()
                    + " is not reachable");
        }
        String version = client.getVersion();
        if (version == null)
        {
            throw new Exception("Storage resource agent " + client.getAddress() + " reported no version");
        }
        String[] parts = version.trim().split("\\.");
        // "4.1.3" gives 4 and 1, so the answer is true; "5" alone counts as 5.0. A part that is
        // not a number throws NumberFormatException.
        int major = Integer.parseInt(parts[0]);
        int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        return major < 4 || (major == 4 && minor < 2);
    }
}
