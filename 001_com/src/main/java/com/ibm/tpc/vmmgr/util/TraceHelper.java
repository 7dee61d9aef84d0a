package com.ibm.tpc.vmmgr.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Trace helpers of the VM manager. */
public class TraceHelper
{
    /** The stack trace of the throwable as text, for a trace or log record. */
    public static String getStackTraceMsg(Throwable t)
    {
        StringWriter sw = new StringWriter();
        // The text includes the "Caused by" sections of the chain. A StringWriter needs no
        // closing.
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
