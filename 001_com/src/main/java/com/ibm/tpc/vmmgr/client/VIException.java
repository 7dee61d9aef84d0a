package com.ibm.tpc.vmmgr.client;

/**
 * A call to a VMware datasource (VirtualCenter or ESX host) failed.
 */
public class VIException extends Exception
{
    private static final long serialVersionUID = 1L;

    public VIException(String pMessage)
    {
        super(pMessage);
    }

    /**
     * Keeps the cause so the underlying SDK failure stays in the stack trace.
     */
    public VIException(String pMessage, Throwable pCause)
    {
        super(pMessage, pCause);
    }
}
