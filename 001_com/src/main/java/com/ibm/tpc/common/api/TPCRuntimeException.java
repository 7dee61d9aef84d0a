package com.ibm.tpc.common.api;

/**
 * A failure of a service operation that is not declared, carrying the TPCMessage that describes
 * it.
 */
public class TPCRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    private final TPCMessage tpcMessage;

    public TPCRuntimeException(TPCMessage tpcMessage)
    {
        super(tpcMessage == null ? null : tpcMessage.toString());
        this.tpcMessage = tpcMessage;
    }

    public TPCMessage getTPCMessage()
    {
        return tpcMessage;
    }
}
