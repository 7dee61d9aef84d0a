package com.ibm.tpc.interfaces;

/**
 * The parameters given to a job step or service call cannot be used.
 */
public class ParameterException extends Exception
{
    /**
     * A fixed value, so serialized instances stay compatible when the class changes.
     */
    private static final long serialVersionUID = 1L;

    public ParameterException(String message)
    {
        super(message);
    }
}
