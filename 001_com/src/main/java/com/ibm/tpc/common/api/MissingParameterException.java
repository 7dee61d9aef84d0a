package com.ibm.tpc.common.api;

/**
 * A required parameter of a service call is missing. The index says which parameter.
 */
public class MissingParameterException extends TPCRuntimeException
{
    private static final long serialVersionUID = 1L;

    /**
     * Names the missing parameter. Unlike InvalidParameterException, there is no element index.
     */
    private final int parameterIndex;

    public MissingParameterException(int parameterIndex, TPCMessage tpcMessage)
    {
        super(tpcMessage);
        this.parameterIndex = parameterIndex;
    }
}
