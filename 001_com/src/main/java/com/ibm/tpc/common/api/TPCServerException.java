package com.ibm.tpc.common.api;

/**
 * A failure of a service operation, carrying the TPCMessage that describes it.
 */
public class TPCServerException extends TPCRuntimeException
{
    private static final long serialVersionUID = 1L;

    public TPCServerException(TPCMessage tpcMessage)
    {
        super(tpcMessage);
    }

    /**
     * Keeps the underlying failure as the cause, alongside the message.
     */
    public TPCServerException(TPCMessage tpcMessage, Throwable cause)
    {
        super(tpcMessage, cause);
    }
}
