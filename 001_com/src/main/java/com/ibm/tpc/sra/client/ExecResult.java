package com.ibm.tpc.sra.client;

/** The outcome of a command a storage resource agent ran: its return code. */
public class ExecResult
{
    /**
     * The return code of the command, set once by the constructor.
     */
    public int sReturnValue;

    public ExecResult(int returnValue)
    {
        sReturnValue = returnValue;
    }
}
