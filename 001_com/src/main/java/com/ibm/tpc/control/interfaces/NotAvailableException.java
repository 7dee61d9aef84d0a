package com.ibm.tpc.control.interfaces;

/**
 * A control operation is not available for the device (its kind or connection does not support
 * it).
 */
public class NotAvailableException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Every instance has the same fixed message; the device is not named.
     */
    public NotAvailableException()
    {
        super("The operation is not available for this device.");
    }
}
