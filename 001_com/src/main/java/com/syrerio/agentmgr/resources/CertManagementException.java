package com.syrerio.agentmgr.resources;

/**
 * A failure handling the agent's keys, certificates, key ring or trust store.
 */
public class CertManagementException extends AgentManagerException
{
    /**
     * A subclass of AgentManagerException; handlers for that also catch key and certificate
     * failures.
     */
    public CertManagementException()
    {
    }

    public CertManagementException(String message)
    {
        super(message);
    }

    public CertManagementException(Throwable cause)
    {
        super(cause);
    }
}
