package com.ibm.tpc.disk.common.util.thread;

/** A task run by the disk manager's threads failed; the cause is what the task threw. */
public class DiskManagerExecException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * getCause gives the task's own exception.
     */
    public DiskManagerExecException(Throwable cause)
    {
        super(cause);
    }
}
