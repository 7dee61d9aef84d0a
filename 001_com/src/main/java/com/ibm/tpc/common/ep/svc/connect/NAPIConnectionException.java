package com.ibm.tpc.common.ep.svc.connect;

/** An SSH session to a device failed; the status code tells why (7 wrong passphrase, 9 unknown error ...). */
public class NAPIConnectionException extends Exception
{
    private static final long serialVersionUID = 1L;

    private short status;

    /**
     * Without a status, getRc returns 0.
     */
    public NAPIConnectionException(String message)
    {
        super(message);
    }

    public NAPIConnectionException(String message, short status)
    {
        super(message);
        this.status = status;
    }

    public NAPIConnectionException(String message, short status, Throwable cause)
    {
        super(message, cause);
        this.status = status;
    }

    /**
     * The status code given at construction, or 0 when none was.
     */
    public short getRc()
    {
        return status;
    }
}
