package com.ibm.tpc.common.api;

/**
 * A failure to reach a service of the server.
 */
public class TPCRemoteException extends Exception
{
    private static final long serialVersionUID = 1L;

    public TPCRemoteException(String message)
    {
        super(message);
    }

    /**
     * Keeps the cause so the failure that blocked the call stays visible in stack traces.
     */
    public TPCRemoteException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
