package com.ibm.tpc.ca.exception;

/**
 * An exception to be thrown whenever any exceptions related to remote 
 * deployer service are experienced. This can be used to wrap the 
 * deployment exceptions such as BundleException.
 */
public class DeploymentException extends Exception {
    
    /**
     * Default constructor
     */
    public DeploymentException() {
        // No message and no cause are set, so getMessage() and getCause() both return null.
        super();
    }
    
    /**
     * Constructor with String as arguments
     * 
     * @param msg The exception message
     */
    public DeploymentException(String msg) {
        super(msg);
    }
    
    /**
     * Constructor with String and Throwable as arguments
     * 
     * @param msg The exception message
     * @param cause The exception cause 
     */
    public DeploymentException(String msg, Throwable cause) {
        // Use this form when wrapping a lower-level exception so the original stack trace stays
        // reachable through getCause().
        super(msg, cause);
    }
    
    /**
     * Constructor with Throwable as the argument 
     * 
     * @param cause The exception cause 
     */
    public DeploymentException(Throwable cause) {
        // The message is taken from cause.toString(), or stays null if the cause is null.
        super(cause);
    }
}
