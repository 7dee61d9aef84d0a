// Stand-in for the policy expression engine (com.ibm.autonomic.policy), which no registry serves:
// the detail level of a trace record (1 least detailed).
package com.ibm.autonomic.policy.common.logging;

import java.util.logging.Level;

public class Severity {

    public static final Severity TRACE_LEVEL1 = new Severity(Level.FINE);
    public static final Severity TRACE_LEVEL3 = new Severity(Level.FINEST);

    private final Level level;

    private Severity(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
