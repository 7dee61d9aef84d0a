package com.syrerio.itsrm.logging;

/**
 * The trace of the server and agent services. Each call goes to the trace logger that
 * TraceLoggerFactory started for the calling thread's service, at the finest level for entries and
 * exits; callers check enableTrace (some trace logger is on) or enableAudit (the audit logger is
 * on) first, which TraceLoggerFactory keeps up to date.
 */
public class TraceLogger
{
    /**
     * Set by TraceLoggerFactory. Callers test it before building trace text, so disabled tracing
     * costs no string work.
     */
    public static boolean enableTrace = false;

    public static boolean enableAudit = false;

    public static void entry(String className, String method)
    {
        // With no arguments, "" is passed rather than null.
        TraceLoggerFactory.entry(className, method, "");
    }

    public static void entry(String className, String method, String args)
    {
        TraceLoggerFactory.entry(className, method, args);
    }

    public static void exit(String className, String method)
    {
        TraceLoggerFactory.exit(className, method);
    }

    /**
     * returnVal is handed on as given and may be null.
     */
    public static void exit(String className, String method, Object returnVal)
    {
        TraceLoggerFactory.exit(className, method, returnVal);
    }

    public static void exception(String className, String method, Throwable e)
    {
        TraceLoggerFactory.exception(className, method, e);
    }

    /** Traces a text at debug level 1 (least detail), 2 or 3 (most detail). */
    public static void traceMessage(int debugLevel, String className, String method, String msg)
    {
        // debugLevel is meant to be 1 to 3 and is passed on unchecked.
        TraceLoggerFactory.traceMessage(debugLevel, className, method, msg);
    }

    public static void auditMessage(String className, String method, String msg)
    {
        TraceLoggerFactory.auditMessage(className, method, msg);
    }
}
