package com.ibm.tpc.common.api;

import com.ibm.tpc.interfaces.ParameterException;

/**
 * A parameter of a service call has a value that cannot be used. The index says which parameter;
 * for an array parameter the element index says which element (counting from 1, 0 if none); the
 * message says why.
 */
public class InvalidParameterException extends ParameterException
{
    private static final long serialVersionUID = 1L;

    private final int parameterIndex;

    private int elementIndex;

    private final TPCMessage tpcMessage;

    public InvalidParameterException(int parameterIndex, TPCMessage tpcMessage)
    {
        super(tpcMessage == null ? null : tpcMessage.toString());
        this.parameterIndex = parameterIndex;
        this.tpcMessage = tpcMessage;
    }

    public InvalidParameterException(int parameterIndex, int elementIndex, TPCMessage tpcMessage)
    {
        this(parameterIndex, tpcMessage);
        this.elementIndex = elementIndex;
    }

    public TPCMessage getTPCMessage()
    {
        return tpcMessage;
    }
}
