package com.syrerio.agentmgr.resources;

/**
 * The agent manager has reset this agent's identity; the agent must register again.
 */
public class IDResetException extends AgentManagerException
{
    public IDResetException()
    {
    }

    public IDResetException(String message)
    {
        super(message);
    }

    public IDResetException(Throwable cause)
    {
        super(cause);
    }
}
