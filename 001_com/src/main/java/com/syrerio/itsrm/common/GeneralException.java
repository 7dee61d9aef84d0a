package com.syrerio.itsrm.common;

import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * A failure whose message is already the text to show the user.
 */
public class GeneralException extends Exception
{
    private static final long serialVersionUID = 1L;

    public GeneralException(String message)
    {
        super(message);
    }

    /** A failure described by a message of the catalog, with its inserts. */
    public GeneralException(String msgId, String[] inserts)
    {
        // The catalog text is resolved here, so getMessage already holds the text with its
        // inserts.
        super(MessageLog.getMessage(msgId, (Object[]) inserts));
    }

    /** Writes the message to the thread's log. */
    public void print()
    {
        // Flushed at once so the message reaches the log even if the thread stops.
        MessageLog.getThreadLog().println(getMessage());
        MessageLog.getThreadLog().flush();
    }
}
