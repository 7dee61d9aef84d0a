package com.ibm.tpc.disk.common.util.exceptions;

/** No repository row matches an external key. */
public class EntityNotFoundException extends Exception
{
    public EntityNotFoundException(String message)
    {
        super(message);
    }
}
