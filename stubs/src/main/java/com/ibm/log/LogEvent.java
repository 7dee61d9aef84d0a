// Stand-in for the outside logging toolkit (com.ibm.log): one log or trace record.
package com.ibm.log;

public class LogEvent {
    private final long timeStamp = System.currentTimeMillis();
    private final String threadName = Thread.currentThread().getName();
    private final Level level;
    private final String loggingClass;
    private final String loggingMethod;
    private final String text;
    private final Object[] inserts;
    private final Throwable exception;

    public LogEvent(Level level, String loggingClass, String loggingMethod, String text, Object[] inserts,
            Throwable exception) {
        this.level = level;
        this.loggingClass = loggingClass;
        this.loggingMethod = loggingMethod;
        this.text = text;
        this.inserts = inserts;
        this.exception = exception;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public Level getLevel() {
        return level;
    }

    public String getLoggingClass() {
        return loggingClass;
    }

    public String getLoggingMethod() {
        return loggingMethod;
    }

    public String getThreadName() {
        return threadName;
    }

    /** Records of this stand-in belong to no correlated request. */
    public String getCorrelationId() {
        return null;
    }

    public String getText() {
        return text;
    }

    public Object[] getInserts() {
        return inserts;
    }

    public Throwable getException() {
        return exception;
    }
}
