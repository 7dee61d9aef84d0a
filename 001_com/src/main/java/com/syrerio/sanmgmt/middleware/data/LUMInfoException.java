package com.syrerio.sanmgmt.middleware.data;

/**
 * A licence file could not be registered.
 */
public class LUMInfoException extends Exception {

    /**
     * Fixed, so serialised instances stay readable across builds that keep the same fields.
     */
    private static final long serialVersionUID = 1L;

    public LUMInfoException(String message) {
        super(message);
    }
}
