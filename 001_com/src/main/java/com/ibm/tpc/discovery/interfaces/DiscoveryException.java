package com.ibm.tpc.discovery.interfaces;

/** A discovery or probe step failed (parsing a device's output, persisting what it found). */
public class DiscoveryException extends Exception
{
    public DiscoveryException(String message)
    {
        super(message);
    }

    /**
     * With no message of its own, it takes the cause's toString() as its message.
     */
    public DiscoveryException(Throwable cause)
    {
        super(cause);
    }
}
