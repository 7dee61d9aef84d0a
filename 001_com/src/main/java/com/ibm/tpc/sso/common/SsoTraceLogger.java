package com.ibm.tpc.sso.common;

/**
 * Trace logging of the sso classes; the product using them hands in its own implementation
 * through SsoTraceLoggerFactory.
 */
public interface SsoTraceLogger {

    /**
     * className and methodName name the traced place; entry and exit bracket a method, trace
     * records detail, warn a problem.
     */
    void entry(String className, String methodName);

    void entry(String className, String methodName, Object param);

    void exit(String className, String methodName);

    void trace(String className, String methodName, String msg);

    void trace(String className, String methodName, Throwable e);

    void trace(String className, String methodName, Throwable e, String msg);

    void warn(String className, String methodName, String msg);
}
