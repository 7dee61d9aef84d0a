package com.syrerio.itsrm.xmsg;

/**
 * A failure described by a message of the catalog (its ID and inserts); a text that is not an ID
 * stands for itself.
 */
public class LocalizableException extends Exception
{
    private static final long serialVersionUID = 1L;

    public LocalizableException(String msgId, Object[] inserts)
    {
        // The text is resolved, with its ID in front, when the exception is built.
        super(MessageLog.getMessage(msgId, inserts));
    }

    /** Writes the message to the thread's log. */
    public void print()
    {
        // Goes to the log of the thread that calls print, which may not be the one that threw.
        MessageLog.getThreadLog().println(getMessage());
        MessageLog.getThreadLog().flush();
    }
}
