// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// the engine's logger, written to java.util.logging ("com.ibm.autonomic.policy").
package com.ibm.autonomic.policy.expression;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExpressionLogger implements IPolicyLogger {

    private static final ExpressionLogger INSTANCE = new ExpressionLogger();
    private final Logger log = Logger.getLogger("com.ibm.autonomic.policy");

    public static IPolicyLogger getLogger() {
        return INSTANCE;
    }

    public void entry(String className, String method, Object[] args) {
        log.logp(Level.FINER, className, method, "ENTRY {0}", Arrays.toString(args));
    }

    public void exit(String className, String method) {
        log.logp(Level.FINER, className, method, "RETURN");
    }

    public void exitError(String className, String method, Throwable t) {
        log.logp(Level.FINER, className, method, "THROW", t);
    }

    public void error(String className, String method, String key, Situation situation, Object[] args) {
        log.logp(Level.SEVERE, className, method, situation + " " + key + " " + Arrays.toString(args));
    }

    public void error(String className, String method, String key, Object[] args, Throwable t) {
        log.logp(Level.SEVERE, className, method, key + " " + Arrays.toString(args), t);
    }

    public void error(String className, String method, String key, Situation situation, Object[] args, Throwable t) {
        log.logp(Level.SEVERE, className, method, situation + " " + key + " " + Arrays.toString(args), t);
    }

    public void trace(Severity severity, String className, String method, String text) {
        log.logp(severity.getLevel(), className, method, text);
    }

    public void trace(Severity severity, String className, String method, String text, Throwable t) {
        log.logp(severity.getLevel(), className, method, text, t);
    }
}
