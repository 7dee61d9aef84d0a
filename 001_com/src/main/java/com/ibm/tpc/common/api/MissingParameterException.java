package com.ibm.tpc.common.api;

import com.ibm.tpc.interfaces.ParameterException;

/**
 * A required parameter of a service call is missing. The index says which parameter (counting
 * from 0).
 */
public class MissingParameterException extends ParameterException
{
    private static final long serialVersionUID = 1L;

    private final int parameterIndex;

    private final TPCMessage tpcMessage;

    public MissingParameterException(int parameterIndex, TPCMessage tpcMessage)
    {
        super(tpcMessage == null ? null : tpcMessage.toString());
        this.parameterIndex = parameterIndex;
        this.tpcMessage = tpcMessage;
    }

    public TPCMessage getTPCMessage()
    {
        return tpcMessage;
    }
}
