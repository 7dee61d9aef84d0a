package com.ibm.tpc.disk.common.util.thread;

/** A task run by the disk manager's threads did not end within its time limit. */
public class DiskManagerTimeoutException extends Exception
{
    private static final long serialVersionUID = 1L;

    public DiskManagerTimeoutException(String message)
    {
        // The message states the limit that passed.
        super(message);
    }
}
