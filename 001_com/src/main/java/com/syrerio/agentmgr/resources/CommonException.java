package com.syrerio.agentmgr.resources;

/**
 * A failure common to the agent manager's clients, shipped with the installer's support classes.
 */
public class CommonException extends Exception
{
    /**
     * Extends Exception directly, so handlers for AgentManagerException do not catch it.
     */
    private static final long serialVersionUID = 1L;

    public CommonException()
    {
    }

    public CommonException(String message)
    {
        super(message);
    }

    public CommonException(Throwable cause)
    {
        super(cause);
    }
}
