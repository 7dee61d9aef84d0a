package com.syrerio.agentmgr.resources;

/**
 * A query was built before the agent manager's database type was known.
 */
public class UninitializedDatabaseTypeException extends AgentManagerException
{
    /**
     * No message or cause; the other constructors hand theirs to AgentManagerException.
     */
    public UninitializedDatabaseTypeException()
    {
    }

    public UninitializedDatabaseTypeException(String message)
    {
        super(message);
    }

    public UninitializedDatabaseTypeException(Throwable cause)
    {
        super(cause);
    }
}
