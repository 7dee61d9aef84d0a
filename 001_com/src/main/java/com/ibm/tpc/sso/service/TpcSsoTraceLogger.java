/*
 * Exposes the static SingleSignOnServiceLogger through the SsoTraceLogger interface by forwarding
 * each call with its arguments unchanged; warn is written as a trace at WARN level.
 */
package com.ibm.tpc.sso.service;

import com.ibm.log.Level;
import com.ibm.tpc.sso.common.SsoTraceLogger;

public class TpcSsoTraceLogger implements SsoTraceLogger {

    /**
     * Package-private, so instances are created only within this package.
     */
    TpcSsoTraceLogger() {
    }

    public void entry(String className, String methodName) {
        SingleSignOnServiceLogger.entry(className, methodName);
    }

    public void entry(String className, String methodName, Object param) {
        SingleSignOnServiceLogger.entry(className, methodName, param);
    }

    public void exit(String className, String methodName) {
        SingleSignOnServiceLogger.exit(className, methodName);
    }

    public void trace(String className, String methodName, String msg) {
        SingleSignOnServiceLogger.trace(className, methodName, msg);
    }

    public void trace(String className, String methodName, Throwable e) {
        SingleSignOnServiceLogger.trace(className, methodName, e);
    }

    public void trace(String className, String methodName, Throwable e, String msg) {
        SingleSignOnServiceLogger.trace(className, methodName, e, msg);
    }

    /**
     * There is no separate warning channel; warn is a WARN-level trace.
     */
    public void warn(String className, String methodName, String msg) {
        SingleSignOnServiceLogger.trace(Level.WARN, className, methodName, msg);
    }

}
