package com.syrerio.itsrm.server;

/** The server's view of its agents. */
public class AgentManager
{
    /** Where an agent is installed on its host. */
    public static class AgentAddress
    {
        /**
         * Read through the getter; only AgentAddressWritable sets it.
         */
        protected String strInstallLoc;

        public String getStrInstallLoc()
        {
            return strInstallLoc;
        }
    }

    /** An agent address that is filled in from the repository. */
    public static class AgentAddressWritable extends AgentAddress
    {
        /**
         * Set while the address is filled in from the repository.
         */
        public void setStrInstallLoc(String installLoc)
        {
            strInstallLoc = installLoc;
        }
    }
}
