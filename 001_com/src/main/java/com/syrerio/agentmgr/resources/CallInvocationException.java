package com.syrerio.agentmgr.resources;

/**
 * A call to the agent manager could not be made with the arguments given.
 */
public class CallInvocationException extends AgentManagerException
{
    /**
     * A subclass of AgentManagerException, so handlers for that also catch this.
     */
    public CallInvocationException()
    {
    }

    public CallInvocationException(String message)
    {
        super(message);
    }

    public CallInvocationException(Throwable cause)
    {
        super(cause);
    }
}
