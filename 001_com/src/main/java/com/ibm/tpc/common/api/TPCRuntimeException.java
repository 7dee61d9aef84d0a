package com.ibm.tpc.common.api;

/**
 * A failure of a service operation, carrying the TPCMessage that describes it. It is unchecked:
 * the service code throws its server and parameter exceptions (subclasses) from methods that do
 * not declare them.
 */
public class TPCRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    private final TPCMessage tpcMessage;

    public TPCRuntimeException(TPCMessage tpcMessage)
    {
        // Delegates with a null cause so both constructors build the message the same way.
        this(tpcMessage, null);
    }

    public TPCRuntimeException(TPCMessage tpcMessage, Throwable cause)
    {
        // A null TPCMessage gives a null exception message rather than the text "null".
        super(tpcMessage == null ? null : tpcMessage.toString(), cause);
        this.tpcMessage = tpcMessage;
    }

    public TPCMessage getTPCMessage()
    {
        return tpcMessage;
    }
}
