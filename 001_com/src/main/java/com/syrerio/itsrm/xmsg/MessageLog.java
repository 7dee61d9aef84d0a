package com.syrerio.itsrm.xmsg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The messages of the server, installer and agents, by ID (e.g. "INS2068E"), and the log each
 * thread writes them to. A message's text is looked up in the catalog (the resource bundle
 * com.syrerio.itsrm.xmsg.Messages) and its inserts filled in with MessageFormat ({0}, {1}...).
 * An ID the catalog does not hold (or a text that is not an ID) stands for itself, followed by
 * its inserts.
 */
public class MessageLog
{
    static final String CATALOG = "com.syrerio.itsrm.xmsg.Messages";

    /**
     * Threads that never call setThreadLog share defaultLog.
     */
    private static final ThreadLocal<PrintWriter> threadLog = new ThreadLocal<PrintWriter>();

    /**
     * Autoflush: each println reaches standard error at once.
     */
    private static final PrintWriter defaultLog = new PrintWriter(System.err, true);

    /** Connects the native message facility; its library (TSRMlog) must be loaded first. */
    public static native void initNative();

    /** The message with its ID in front, e.g. "INS2068E Cannot open x". */
    public static String getMessage(String msgId, Object... inserts)
    {
        String text = lookup(msgId);
        // An unknown ID "X" with inserts 1 and 2 gives "X 1 2"; a known one gives "ID text" with
        // the inserts filled in.
        return text == null ? msgId + list(inserts) : msgId + " " + format(text, inserts);
    }

    /** The text of the message without its ID. */
    public static String getMessageNoID(String msgId, Object... inserts)
    {
        String text = lookup(msgId);
        return text == null ? msgId + list(inserts) : format(text, inserts);
    }

    /** The message followed by the exception's own message. */
    public static String getMessageWithException(String msgId, Throwable e)
    {
        // No inserts are passed, so placeholders in the text stay as they are; the exception is
        // appended by its toString.
        return getMessage(msgId) + ": " + e;
    }

    public static void logMessage(String msgId, Object... inserts)
    {
        PrintWriter log = getThreadLog();
        log.println(getMessage(msgId, inserts));
        log.flush();
    }

    /** Logs the message and then the exception's stack trace. */
    public static void logException(String msgId, Throwable e, Object... inserts)
    {
        PrintWriter log = getThreadLog();
        log.println(getMessage(msgId, inserts));
        // With a null exception only the message is written.
        if (e != null)
            e.printStackTrace(log);
        log.flush();
    }

    /** The log of the current thread; standard error until setThreadLog gives it another. */
    public static PrintWriter getThreadLog()
    {
        PrintWriter log = threadLog.get();
        return log == null ? defaultLog : log;
    }

    public static void setThreadLog(PrintWriter log)
    {
        // Setting null returns the thread to standard error; a log that is set stays with the
        // thread until replaced.
        threadLog.set(log);
    }

    private static String lookup(String msgId)
    {
        try
        {
            // A missing bundle and a missing key both end in MissingResourceException, so both
            // give null.
            return ResourceBundle.getBundle(CATALOG).getString(msgId);
        }
        catch (MissingResourceException e)
        {
            return null;
        }
    }

    private static String format(String text, Object[] inserts)
    {
        // Without inserts the text is returned unformatted, so a doubled quote '' stays doubled;
        // with inserts MessageFormat turns it into one quote.
        return inserts == null || inserts.length == 0 ? text : MessageFormat.format(text, inserts);
    }

    private static String list(Object[] inserts)
    {
        StringBuffer b = new StringBuffer();
        if (inserts != null)
            for (Object o : inserts)
                b.append(' ').append(o);
        return b.toString();
    }
}
