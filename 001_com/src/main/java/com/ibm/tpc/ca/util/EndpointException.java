package com.ibm.tpc.ca.util;

/**
 * The agent manager could not be reached or answered with an error. The message key (of the
 * installer's CommonInstallResources) and its arguments word it for the user; getException()
 * is the failure underneath.
 */
public class EndpointException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String messageKey;
    private final String[] args;
    private final Exception exception;

    public EndpointException(String messageKey, String[] args, Exception exception) {
        // The message key doubles as the exception message. The cause is chained so stack traces
        // show it.
        super(messageKey, exception);
        this.messageKey = messageKey;
        this.args = args;
        this.exception = exception;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String[] getArgs() {
        return args;
    }

    public Exception getException() {
        return exception;
    }

    /** True when the underlying failure's own message is worth showing (there is one). */
    public boolean logExceptionMsg() {
        // A null underlying exception, or one without a message, gives false.
        return exception != null && exception.getMessage() != null;
    }
}
