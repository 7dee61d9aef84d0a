package com.ibm.tpc.ca.exception;

/**
 * An exception to be thrown whenever access to the remote OSGI service on 
 * the managed host fails. Can wrap other exceptions to indicate a more 
 * specific error. 
 */
public class RemoteProxyException extends Exception {
    
    /**
     * Default constructor
     */
    public RemoteProxyException() {
        // No message and no cause are set, so getMessage() and getCause() both return null.
        super();
    }
    
    /**
     * Constructor with String as arguments
     * 
     * @param msg The exception message
     */
    public RemoteProxyException(String msg) {
        super(msg);
    }
    
    /**
     * Constructor with String and Throwable as arguments
     * 
     * @param msg The exception message
     * @param cause The exception cause 
     */
    public RemoteProxyException(String msg, Throwable cause) {
        // Use this form to wrap the underlying RMI or configuration failure while keeping its
        // stack trace.
        super(msg, cause);
    }

    /**
     * Constructor with Throwable as the argument 
     * 
     * @param cause The exception cause 
     */
    public RemoteProxyException(Throwable cause) {
        // The message is taken from cause.toString(), or stays null if the cause is null.
        super(cause);
    }
}
