package com.syrerio.agentmgr.wsdl.util;

import com.syrerio.agentmgr.resources.AgentManagerException;

/**
 * Communication with the agent manager (or another agent) failed.
 */
public class AgentMgrCommException extends AgentManagerException
{
    /**
     * It is a subclass of AgentManagerException, so handlers catching that exception also catch
     * communication failures.
     */
    public AgentMgrCommException()
    {
    }

    public AgentMgrCommException(String message)
    {
        super(message);
    }

    public AgentMgrCommException(Throwable cause)
    {
        super(cause);
    }
}
