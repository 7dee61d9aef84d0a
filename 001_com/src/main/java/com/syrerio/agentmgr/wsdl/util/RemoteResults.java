package com.syrerio.agentmgr.wsdl.util;

import com.syrerio.agentmgr.resources.AgentManagerException;

/**
 * Base of what the agent manager's operations return; carries the error the server reports
 * (exception class name and message) in place of a thrown fault.
 */
public class RemoteResults
{
    private String exceptionClass;
    private String exceptionMessage;

    public String getExceptionClass()
    {
        return exceptionClass;
    }

    public void setExceptionClass(String exceptionClass)
    {
        this.exceptionClass = exceptionClass;
    }

    public String getExceptionMessage()
    {
        return exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage)
    {
        this.exceptionMessage = exceptionMessage;
    }

    /** Throws the error the server reported as an AgentManagerException; returns if there is none. */
    public void formatException() throws AgentManagerException
    {
        // Either field alone marks an error, and the missing one prints as "null": a null class
        // with message "x" gives "null: x". The server's exception type is only named, never
        // re-created.
        if (exceptionClass != null || exceptionMessage != null)
            throw new AgentManagerException(exceptionClass + ": " + exceptionMessage);
    }
}
