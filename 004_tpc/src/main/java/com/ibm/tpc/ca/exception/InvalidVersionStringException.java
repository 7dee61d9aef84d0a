package com.ibm.tpc.ca.exception;

/**
 * Thrown to indicate that the version string is invalid.
 */
public class InvalidVersionStringException extends Exception {

    /**
     * Constructor.
     */
    public InvalidVersionStringException() {
        // No message and no cause are set, so getMessage() returns null.
        super();
    }

    /**
     * Constructor with String as arguments
     * 
     * @param msg
     *            The exception message
     */
    public InvalidVersionStringException(String msg) {
        super(msg);
    }

    /**
     * Constructor with String and Throwable as arguments
     * 
     * @param msg
     *            The exception message
     * @param cause
     *            The exception cause
     */
    public InvalidVersionStringException(String msg, Throwable cause) {
        // Keeps the parsing failure as the cause, so the original stack trace is still available
        // to callers.
        super(msg, cause);
    }

    /**
     * Constructor with Throwable as the argument
     * 
     * @param cause
     *            The exception cause
     */
    public InvalidVersionStringException(Throwable cause) {
        // The message is taken from cause.toString(), or stays null if the cause is null.
        super(cause);
    }
}
