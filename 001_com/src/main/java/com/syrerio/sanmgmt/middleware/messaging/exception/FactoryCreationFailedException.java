package com.syrerio.sanmgmt.middleware.messaging.exception;

/**
 * The messaging provider could not be reached or set up.
 */
public class FactoryCreationFailedException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Keeps the provider's exception as the cause for the log.
     */
    public FactoryCreationFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
