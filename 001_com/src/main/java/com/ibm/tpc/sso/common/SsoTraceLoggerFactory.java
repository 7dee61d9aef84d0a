package com.ibm.tpc.sso.common;

/**
 * Holds the trace logger of the sso classes. getLogger() hands out one logger that passes each
 * call on to the logger set last, so classes that keep it from their loading still trace to a
 * logger set later; until one is set, nothing is traced.
 */
public final class SsoTraceLoggerFactory {

    /**
     * Volatile, so a logger set on one thread is seen by the forwarder on every other thread.
     */
    private static volatile SsoTraceLogger current;

    private static final SsoTraceLogger FORWARDER = new SsoTraceLogger() {
        // Each call reads current into a local once, so a logger cleared between the null check
        // and the call cannot cause a NullPointerException.
        public void entry(String c, String m) { SsoTraceLogger l = current; if (l != null) l.entry(c, m); }
        public void entry(String c, String m, Object p) { SsoTraceLogger l = current; if (l != null) l.entry(c, m, p); }
        public void exit(String c, String m) { SsoTraceLogger l = current; if (l != null) l.exit(c, m); }
        public void trace(String c, String m, String msg) { SsoTraceLogger l = current; if (l != null) l.trace(c, m, msg); }
        public void trace(String c, String m, Throwable e) { SsoTraceLogger l = current; if (l != null) l.trace(c, m, e); }
        public void trace(String c, String m, Throwable e, String msg) { SsoTraceLogger l = current; if (l != null) l.trace(c, m, e, msg); }
        public void warn(String c, String m, String msg) { SsoTraceLogger l = current; if (l != null) l.warn(c, m, msg); }
    };

    private SsoTraceLoggerFactory() {
    }

    public static SsoTraceLogger getLogger() {
        return FORWARDER;
    }

    /**
     * Setting null turns tracing off again.
     */
    public static void setLogger(SsoTraceLogger logger) {
        current = logger;
    }
}
