/*
 * Wraps one logging-toolkit logger and forwards every ILogger call to it unchanged, with the same
 * level, class, method and arguments, so level checks, the on/off switch and message-file lookup
 * all happen in the wrapped logger. One wrapped logger can sit behind several bridges:
 * LogManagerFactory hands out a new bridge on each request but reuses its cached default logger,
 * so a setting made through one bridge, such as setMessageFile, holds for every bridge over that
 * logger.
 */
package com.syrerio.sanmgmt.logging;

import com.ibm.log.Level;
import com.ibm.log.LogEventListener;
import com.ibm.log.LevelLogger;

/**
 * An ILogger that writes through a logging-toolkit logger, such as the ones the embedded services
 * get from TraceLoggerFactory or the ones LogManagerFactory makes.
 */
public class LoggerBridge implements ILogger
{
    /**
     * Set once in the constructor; the bridge keeps no state of its own, so its behaviour follows
     * whatever is later done to this logger.
     */
    private final LevelLogger logger;

    public LoggerBridge(LevelLogger logger)
    {
        this.logger = logger;
    }

    /**
     * Package-private so LogManagerFactory.returnJobLogger can reach the wrapped logger, take its
     * listeners off, stop its file handlers and switch its logging off; a bridge is the only
     * ILogger that call acts on.
     */
    LevelLogger getLogger()
    {
        return logger;
    }

    public boolean isLogging()
    {
        return logger.isLogging();
    }

    public boolean isLoggable(Level level)
    {
        return logger.isLoggable(level);
    }

    /**
     * Changes the wrapped logger, so every other bridge over the same logger looks up message keys
     * in the new file too.
     */
    public void setMessageFile(String msgFile)
    {
        logger.setMessageFile(msgFile);
    }

    /**
     * LogManagerFactory.getLogFileName scans this array and takes the first file handler in it as
     * the logger's file.
     */
    public LogEventListener[] getLogEventListeners()
    {
        return logger.getLogEventListeners();
    }

    /**
     * The caller picks the level, usually an IRecordType constant; entry and exit records use
     * DEBUG_MAX, so a logger set to a coarser level drops them.
     */
    public void entry(Level level, Object loggingClass, String loggingMethod)
    {
        logger.entry(level, loggingClass, loggingMethod);
    }

    public void entry(Level level, Object loggingClass, String loggingMethod, Object parm1)
    {
        logger.entry(level, loggingClass, loggingMethod, parm1);
    }

    public void entry(Level level, Object loggingClass, String loggingMethod, Object parm1, Object parm2)
    {
        logger.entry(level, loggingClass, loggingMethod, parm1, parm2);
    }

    public void entry(Level level, Object loggingClass, String loggingMethod, Object[] parms)
    {
        logger.entry(level, loggingClass, loggingMethod, parms);
    }

    public void exit(Level level, Object loggingClass, String loggingMethod)
    {
        logger.exit(level, loggingClass, loggingMethod);
    }

    public void exit(Level level, Object loggingClass, String loggingMethod, Object retValue)
    {
        logger.exit(level, loggingClass, loggingMethod, retValue);
    }

    public void exception(Level level, Object loggingClass, String loggingMethod, Throwable throwable)
    {
        logger.exception(level, loggingClass, loggingMethod, throwable);
    }

    public void exception(Level level, Object loggingClass, String loggingMethod, Throwable throwable, String text)
    {
        logger.exception(level, loggingClass, loggingMethod, throwable, text);
    }

    public void text(Level level, Object loggingClass, String loggingMethod, String text)
    {
        logger.text(level, loggingClass, loggingMethod, text);
    }

    public void text(Level level, Object loggingClass, String loggingMethod, String text, Object insert1)
    {
        logger.text(level, loggingClass, loggingMethod, text, insert1);
    }

    public void text(Level level, Object loggingClass, String loggingMethod, String text, Object insert1, Object insert2)
    {
        logger.text(level, loggingClass, loggingMethod, text, insert1, insert2);
    }

    public void text(Level level, Object loggingClass, String loggingMethod, String text, Object[] inserts)
    {
        logger.text(level, loggingClass, loggingMethod, text, inserts);
    }

    public void message(Level level, Object loggingClass, String loggingMethod, String key)
    {
        logger.message(level, loggingClass, loggingMethod, key);
    }

    public void message(Level level, Object loggingClass, String loggingMethod, String key, Object insert1)
    {
        logger.message(level, loggingClass, loggingMethod, key, insert1);
    }

    public void message(Level level, Object loggingClass, String loggingMethod, String key, Object insert1, Object insert2)
    {
        logger.message(level, loggingClass, loggingMethod, key, insert1, insert2);
    }

    public void message(Level level, Object loggingClass, String loggingMethod, String key, Object[] inserts)
    {
        logger.message(level, loggingClass, loggingMethod, key, inserts);
    }
}
