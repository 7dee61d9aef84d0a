package com.ibm.tpc.disk.common.util.exceptions;

/** An external key (subsystem, pool, volume ID) does not have the parts its kind needs. */
public class IDParseException extends Exception
{
    public IDParseException(String message)
    {
        // The message names the key that did not parse.
        super(message);
    }
}
