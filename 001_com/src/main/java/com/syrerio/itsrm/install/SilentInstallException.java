package com.syrerio.itsrm.install;

import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * A step of the silent repository install failed. The message is a catalog message ID (with
 * inserts and an optional detail text) or a plain text.
 */
public class SilentInstallException extends Exception {

    private static final long serialVersionUID = 1L;

    /** The catalog ID (or the plain text) the exception was made with. */
    public String messageID;

    private final Object[] inserts;
    private final String detail;

    public SilentInstallException() {
        // With no ID the plain message is null, and getMessage(formatter) falls back to the cause.
        this(null, null, null, null);
    }

    public SilentInstallException(String messageID) {
        this(messageID, null, null, null);
    }

    public SilentInstallException(String messageID, Object[] inserts) {
        this(messageID, inserts, null, null);
    }

    public SilentInstallException(String messageID, Object[] inserts, String detail) {
        this(messageID, inserts, detail, null);
    }

    public SilentInstallException(String messageID, Object[] inserts, String detail, Throwable cause) {
        // The plain message is built once, from the catalog; with a null ID it is null even when a
        // detail is given.
        super(messageID == null ? null : MessageLog.getMessage(messageID, inserts)
                + (detail == null ? "" : ": " + detail), cause);
        this.messageID = messageID;
        this.inserts = inserts;
        this.detail = detail;
    }

    /** The message as the formatter words it, with the detail and the cause's message after it. */
    public String getMessage(MessageFormatterSilentInstall formatter) {
        if (messageID == null) {
            // Without an ID, the detail and inserts are not shown; only the cause's toString, or
            // null.
            return getCause() == null ? null : getCause().toString();
        }
        String text = formatter.format(messageID, inserts);
        if (detail != null) {
            text += ": " + detail;
        }
        if (getCause() != null) {
            // The cause's message is added here, but not to the plain message the constructor
            // builds.
            text += ": " + getCause().getMessage();
        }
        return text;
    }
}
