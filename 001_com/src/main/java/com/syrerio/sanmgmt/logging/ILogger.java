package com.syrerio.sanmgmt.logging;

import com.ibm.log.Level;
import com.ibm.log.LogEventListener;

/**
 * A message or trace logger of the services. Records below the logger's level, or written while
 * logging is off, are dropped. Messages are looked up by key in the message file (a resource
 * bundle) and their inserts filled in; text records fill their inserts into the text ({0}, {1}...).
 */
public interface ILogger
{
    /**
     * When false, every record is dropped whatever its level.
     */
    boolean isLogging();

    /**
     * Check before building costly inserts; false means a record at that level would be dropped.
     */
    boolean isLoggable(Level level);

    /**
     * The bundle message() looks its keys up in; set it before logging messages.
     */
    void setMessageFile(String msgFile);

    LogEventListener[] getLogEventListeners();

    void entry(Level level, Object loggingClass, String loggingMethod);

    void entry(Level level, Object loggingClass, String loggingMethod, Object parm1);

    void entry(Level level, Object loggingClass, String loggingMethod, Object parm1, Object parm2);

    void entry(Level level, Object loggingClass, String loggingMethod, Object[] parms);

    void exit(Level level, Object loggingClass, String loggingMethod);

    void exit(Level level, Object loggingClass, String loggingMethod, Object retValue);

    void exception(Level level, Object loggingClass, String loggingMethod, Throwable throwable);

    void exception(Level level, Object loggingClass, String loggingMethod, Throwable throwable, String text);

    void text(Level level, Object loggingClass, String loggingMethod, String text);

    void text(Level level, Object loggingClass, String loggingMethod, String text, Object insert1);

    void text(Level level, Object loggingClass, String loggingMethod, String text, Object insert1, Object insert2);

    /**
     * Use the array form for more than two inserts.
     */
    void text(Level level, Object loggingClass, String loggingMethod, String text, Object[] inserts);

    void message(Level level, Object loggingClass, String loggingMethod, String key);

    void message(Level level, Object loggingClass, String loggingMethod, String key, Object insert1);

    void message(Level level, Object loggingClass, String loggingMethod, String key, Object insert1, Object insert2);

    /**
     * Same for messages: the array form takes any number of inserts.
     */
    void message(Level level, Object loggingClass, String loggingMethod, String key, Object[] inserts);
}
