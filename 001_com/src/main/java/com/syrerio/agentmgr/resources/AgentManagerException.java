package com.syrerio.agentmgr.resources;

/**
 * A failure of a call to the agent manager.
 */
public class AgentManagerException extends Exception
{
    /**
     * Fixed at 1; change it only when the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    public AgentManagerException()
    {
    }

    public AgentManagerException(String message)
    {
        super(message);
    }

    public AgentManagerException(Throwable cause)
    {
        super(cause);
    }
}
