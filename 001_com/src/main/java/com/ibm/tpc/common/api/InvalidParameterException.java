package com.ibm.tpc.common.api;

/**
 * A parameter of a service call has a value that cannot be used. The index says which parameter;
 * for an array parameter the element index says which element (counting from 1, 0 if none); the
 * message says why.
 */
public class InvalidParameterException extends TPCRuntimeException
{
    private static final long serialVersionUID = 1L;

    private final int parameterIndex;

    /**
     * Stays 0 when no element index is given. Elements count from 1, so the first element is 1.
     */
    private int elementIndex;

    public InvalidParameterException(int parameterIndex, TPCMessage tpcMessage)
    {
        super(tpcMessage);
        this.parameterIndex = parameterIndex;
    }

    public InvalidParameterException(int parameterIndex, int elementIndex, TPCMessage tpcMessage)
    {
        // Chains to the other constructor so the final parameterIndex is set in one place only.
        this(parameterIndex, tpcMessage);
        this.elementIndex = elementIndex;
    }
}
