package com.ibm.tpc.common.api;

/**
 * A declared failure of the server's API, described by a TPCMessage.
 */
public class TPCException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final TPCMessage tpcMessage;

    public TPCException(TPCMessage tpcMessage)
    {
        // A null TPCMessage gives a null exception message rather than the text "null".
        super(tpcMessage == null ? null : tpcMessage.toString());
        this.tpcMessage = tpcMessage;
    }

    public TPCMessage getTPCMessage()
    {
        return tpcMessage;
    }
}
