package com.ibm.tpc.common.api;

import java.io.Serializable;

/**
 * The result of a service operation: its return code (0 when it worked, else the code of the
 * failure), its status (set by operations that report one, e.g. 1 done and 0 failed), a message
 * for the user, the exception that made it fail and the values it returns.
 */
public class TPCResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * 0 when the operation worked. The no-argument constructor leaves it at 0.
     */
    private int rc;

    /**
     * Stays 0 unless setStatus is called. No constructor sets it.
     */
    private int status;

    private TPCMessage tpcMessage;

    private Exception returnException;

    private Object[] results;

    public TPCResult()
    {
    }

    /**
     * Sets only the return code; status and message are left unset.
     */
    public TPCResult(int rc)
    {
        this.rc = rc;
    }

    public TPCResult(int rc, TPCMessage tpcMessage)
    {
        this.rc = rc;
        this.tpcMessage = tpcMessage;
    }

    public int getRc()
    {
        return rc;
    }

    public void setRc(int rc)
    {
        this.rc = rc;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public TPCMessage getTPCMessage()
    {
        return tpcMessage;
    }

    public void setTPCMessage(TPCMessage tpcMessage)
    {
        this.tpcMessage = tpcMessage;
    }

    /**
     * Replaces any earlier message with a new TPCMessage.
     */
    public void setTPCMessage(String msgId, String[] msgInserts)
    {
        this.tpcMessage = new TPCMessage(msgId, msgInserts);
    }

    /** The text of the message, or null if there is none. */
    public String getMessage()
    {
        // The text has the form "ID: [inserts]", as built by TPCMessage.toString.
        return tpcMessage == null ? null : tpcMessage.toString();
    }

    /** The message of the exception that made the operation fail, or null if there is none. */
    public String getLocalizedMessage()
    {
        // This is the exception's text, not the TPCMessage, so it can differ from getMessage.
        return returnException == null ? null : returnException.getLocalizedMessage();
    }

    public Exception getReturnException()
    {
        return returnException;
    }

    public void setReturnException(Exception returnException)
    {
        this.returnException = returnException;
    }

    public Object[] getResults()
    {
        return results;
    }

    public void setResults(Object[] results)
    {
        // Kept as passed, not copied.
        this.results = results;
    }
}
