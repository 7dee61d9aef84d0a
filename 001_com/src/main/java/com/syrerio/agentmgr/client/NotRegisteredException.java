package com.syrerio.agentmgr.client;

import com.syrerio.agentmgr.resources.AgentManagerException;

/**
 * NotRegisteredException is thrown when the client has no registration
 * information for reaching the agent manager.
 */
public class NotRegisteredException extends AgentManagerException
{

    //--------------------------------------------------------------
    //  static area -- include constants and static utility methods
    /** Class name for this class file */
    private static final String CLASSNAME = NotRegisteredException.class.getName();
    
    /** Standard copyright notice */
    private static final String COPYRIGHT = 
    "\n\nLicensed Materials - Property of Northwind Ltd" +
    "\n(C)Copyright Northwind Ltd 2004." +
    "\nAll Rights Reserved." +
    "\nUS Government Users Restricted Rights - Use, duplication " +
    "\nor disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd." +
    "\n\n";

    //-----------------------------
    //  methods -- constructor area
    /**
     * Constructs a new exception without a detail message.
     */
    public NotRegisteredException()
    {
    }

    /**
     * Constructs a new exception with the specified detail message.
     * @param message the message associated with the error condition.
     */
    public NotRegisteredException(String message)
    {
        // The message is passed unchanged to AgentManagerException.
        super(message);
    }

    /**
     * Constructs a new NotRegisteredException with the specified
     * nested <code>Throwable</code>.  The nested exception is the
     * exception that caused this exception to get thrown.
     * @param cause  the <code>Throwable</code> which is the cause of this
     *               exception.
     */
    public NotRegisteredException(Throwable cause)
    {
        // The cause is kept so that callers can see the underlying failure, such as a bad port.
        super(cause);
    }
}
