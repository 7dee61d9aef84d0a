package com.ibm.tpc.perf;

/**
 * A performance data service (e.g. the reporting service over a repository) could not be created.
 */
public class ServiceCreationException extends Exception
{
    /**
     * There is no message. The reason, if any, is carried as the cause.
     */
    private static final long serialVersionUID = 1L;
}
