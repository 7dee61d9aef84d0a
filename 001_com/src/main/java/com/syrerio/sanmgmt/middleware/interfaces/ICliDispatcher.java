package com.syrerio.sanmgmt.middleware.interfaces;

/**
 * A service that answers command-line requests: a method name and its arguments as strings.
 */
public interface ICliDispatcher {

    /**
     * The reply comes back as a single string for the command line.
     */
    String dispatch(String method, String[] args);
}
