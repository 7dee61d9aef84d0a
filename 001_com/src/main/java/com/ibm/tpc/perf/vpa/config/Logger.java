package com.ibm.tpc.perf.vpa.config;

import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

/** Trace of the volume performance advisor and the planner code around it (trace logger san.AdvPlannerTraceLogger). */
public class Logger {

    /**
     * One trace logger shared by all tracers. It may be null, so every call checks it first.
     */
    static final ILogger traceLogger = LogManagerFactory.getTraceLogger("san.AdvPlannerTraceLogger");

    /** Traces the entry, exit and messages of one method, named "Class.method". */
    public static class MethodTracer {

        private final String className;
        private final String methodName;

        /**
         * The name splits at the last dot: "a.b.C.run" gives class "a.b.C" and method "run". A
         * name without a dot gives an empty class and uses the whole name as the method.
         */
        public MethodTracer(String name) {
            int dot = name.lastIndexOf('.');
            className = dot < 0 ? "" : name.substring(0, dot);
            methodName = name.substring(dot + 1);
        }

        /**
         * This is tested on each call, so tracing follows the logger's current state and nothing
         * is built when it is off.
         */
        private static boolean on() {
            return traceLogger != null && traceLogger.isLogging();
        }

        public void entry() {
            if (on())
                traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        public void exit() {
            if (on())
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }

        /** A Throwable is traced as an exception, anything else as text. */
        public void msg(Object message) {
            if (!on())
                return;
            if (message instanceof Throwable)
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, (Throwable) message);
            else
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, String.valueOf(message));
        }
    }
}
