package com.syrerio.sanmgmt.middleware.messaging.exception;

/**
 * FactoryFactory was asked for a kind of factory it does not know.
 */
public class UnknownFactoryTypeException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The message names the rejected type number.
     */
    public UnknownFactoryTypeException(String message) {
        super(message);
    }
}
