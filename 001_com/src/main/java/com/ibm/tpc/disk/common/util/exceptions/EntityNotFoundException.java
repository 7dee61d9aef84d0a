package com.ibm.tpc.disk.common.util.exceptions;

/** No repository row matches an external key. */
public class EntityNotFoundException extends Exception
{
    /** the external key no row matches; null when not known */
    private final String id;

    public EntityNotFoundException(String message)
    {
        // The key is then null.
        this(message, null);
    }

    public EntityNotFoundException(String message, String id)
    {
        super(message);
        this.id = id;
    }

    /** The external key no row matches. */
    public String getID()
    {
        return id;
    }
}
