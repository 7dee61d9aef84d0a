package com.ibm.tpc.disk.common.log;

import com.ibm.log.Level;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.control.data.Token;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Trace and messages of one call of the disk manager's code. entry() writes the entry record and
 * returns the helper that the method then uses for its trace records, messages and its exit
 * record, all under the class and method given to entry(). The trace goes to the disk manager's
 * trace logger, messages to its message logger and, when entry() was given the request or job
 * the call works for and that one has a job logger (getJobLogger()), to that job's log as well.
 */
public class LogTraceHelper
{
    /**
     * Loggers are looked up by these names on every record, not held.
     */
    static final String TRACE_NAME = "san.DiskManagerTraceLogger";

    static final String MESSAGE_NAME = "san.DiskManagerMsgLogger";

    private final String className;

    private final String methodName;

    private final ILogger jobLogger;

    private LogTraceHelper(Object pObject, String pMethod, ILogger pJobLogger)
    {
        // A String is taken as the class name and a Class gives its name; any other object gives
        // its runtime class name, and null stays null.
        className = pObject == null ? null
                : pObject instanceof String ? (String) pObject
                : pObject instanceof Class ? ((Class<?>) pObject).getName()
                : pObject.getClass().getName();
        methodName = pMethod;
        jobLogger = pJobLogger;
    }

    public static LogTraceHelper entry(Object pObject, String pMethod, Object... pParams)
    {
        // A call whose third argument is a String and fourth an Object[] binds to the context
        // overload instead, taking the first argument as the context.
        return entry(null, pObject, pMethod, pParams);
    }

    /**
     * @param pContext the request or token of the job the call works for, or null
     * @param pObject the object, class or class name that calls
     */
    public static LogTraceHelper entry(Object pContext, Object pObject, String pMethod, Object[] pParams)
    {
        LogTraceHelper lth = new LogTraceHelper(pObject, pMethod, jobLoggerOf(pContext));
        ILogger trace = trace();
        // A null parameter array is traced as an empty one.
        if (trace.isLoggable(IRecordType.TYPE_ENTRY))
            trace.entry(IRecordType.TYPE_ENTRY, lth.className, lth.methodName, pParams == null ? new Object[0] : pParams);
        return lth;
    }

    public void exit(Object pReturn)
    {
        ILogger trace = trace();
        if (trace.isLoggable(IRecordType.TYPE_EXIT))
            trace.exit(IRecordType.TYPE_EXIT, className, methodName, pReturn);
    }

    public void traceError(String pText, Throwable pException)
    {
        // Without an exception, a plain error text is written. With one, an exception record at
        // TYPE_ERROR_EXC is written.
        if (pException == null)
            text(IRecordType.TYPE_ERROR, pText);
        else if (trace().isLoggable(IRecordType.TYPE_ERROR_EXC))
            trace().exception(IRecordType.TYPE_ERROR_EXC, className, methodName, pException, pText);
    }

    public void traceWarning(String pText)
    {
        text(IRecordType.TYPE_WARNING, pText);
    }

    public void traceInfo(String pText)
    {
        text(IRecordType.TYPE_INFO, pText);
    }

    /** Detail that is written only at the finest trace level. */
    public void traceHigh(String pText)
    {
        text(IRecordType.TYPE_MISC_DATA, pText);
    }

    public boolean isTraceHighEnabled()
    {
        return trace().isLoggable(IRecordType.TYPE_MISC_DATA);
    }

    /** Written whatever the trace level, while trace logging is on. */
    public void traceAlways(String pText)
    {
        text(Level.FATAL, pText);
    }

    /** The parameters of a call of the disk manager's interface. */
    public void traceDMInvokation(Object[] pParams)
    {
        // deepToString prints nested arrays by content.
        text(IRecordType.TYPE_API, "invoked with " + (pParams == null ? "no parameters" : Arrays.deepToString(pParams)));
    }

    /** The value a call of the disk manager's interface returns. */
    public void traceDMReturn(Object pReturn)
    {
        text(IRecordType.TYPE_API, "returns " + pReturn);
    }

    public void objectCreation(String pCreatedClass)
    {
        text(IRecordType.TYPE_OBJ_CREATE, "created " + pCreatedClass);
    }

    /** Logs the message to the message log and, if there is one, to the job log. */
    public void logMsg(String pMsgId, Object[] pInserts)
    {
        // The level comes from the last letter of the message ID: "HWN021503E" is an error and an
        // ID ending in "W" a warning. Anything else, including null, is info.
        Level level = pMsgId != null && pMsgId.endsWith("E") ? IRecordType.TYPE_ERROR
                : pMsgId != null && pMsgId.endsWith("W") ? IRecordType.TYPE_WARNING : IRecordType.TYPE_INFO;
        Object[] inserts = pInserts == null ? new Object[0] : pInserts;
        LogManagerFactory.getMessageLogger(MESSAGE_NAME).message(level, className, methodName, pMsgId, inserts);
        // The job log gets the same level and inserts as the message log.
        if (jobLogger != null)
            jobLogger.message(level, className, methodName, pMsgId, inserts);
    }

    /** Adds a line as it is to the job log, if there is one. */
    public void insertTextInJobLog(String pText)
    {
        // Dropped silently when there is no job logger.
        if (jobLogger != null)
            jobLogger.text(IRecordType.TYPE_INFO, className, methodName, pText);
    }

    private void text(Level pLevel, String pText)
    {
        ILogger trace = trace();
        if (trace.isLoggable(pLevel))
            trace.text(pLevel, className, methodName, pText);
    }

    private static ILogger trace()
    {
        return LogManagerFactory.getTraceLogger(TRACE_NAME);
    }

    /**
     * The job logger of the context: the context itself if it is one, else what getJobLogger()
     * returns of the context (a request) or, for a token, of the running job it names
     * (ServiceUtils.activeJobs).
     */
    private static ILogger jobLoggerOf(Object pContext)
    {
        // A token is resolved to the running job with its ID. A job no longer in activeJobs gives
        // null, and so no job log.
        if (pContext instanceof Token)
            pContext = ServiceUtils.activeJobs.get(((Token) pContext).getJobId());
        if (pContext == null || pContext instanceof ILogger)
            return (ILogger) pContext;
        try
        {
            // Any context with a public no-argument getJobLogger works. A missing method, a
            // failing call or a result that is not an ILogger all give no job logger, never an
            // error.
            Method m = pContext.getClass().getMethod("getJobLogger");
            Object logger = m.invoke(pContext);
            return logger instanceof ILogger ? (ILogger) logger : null;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
