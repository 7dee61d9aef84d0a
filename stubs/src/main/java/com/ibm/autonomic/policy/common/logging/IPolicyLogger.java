// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// the engine's logging interface: method entry/exit, keyed errors and trace text.
package com.ibm.autonomic.policy.common.logging;

public interface IPolicyLogger {

    void entry(String className, String method, Object[] args);

    void exit(String className, String method);

    void exitError(String className, String method, Throwable t);

    void error(String className, String method, String key, Situation situation, Object[] args);

    void error(String className, String method, String key, Object[] args, Throwable t);

    void error(String className, String method, String key, Situation situation, Object[] args, Throwable t);

    void trace(Severity severity, String className, String method, String text);

    void trace(Severity severity, String className, String method, String text, Throwable t);
}
