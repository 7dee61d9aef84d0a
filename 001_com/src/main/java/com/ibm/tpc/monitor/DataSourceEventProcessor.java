package com.ibm.tpc.monitor;

import com.ibm.tpc.infrastructure.database.objects.Cimom2namespace;

/**
 * Receives the events of registered data sources; data sources are added when they are
 * registered and removed when they are deregistered.
 */
public interface DataSourceEventProcessor
{
    boolean addDataSource(DataSource ds) throws Exception;

    /**
     * Declares no checked exceptions, unlike addDataSource, so removal must deal with its own
     * failures.
     */
    boolean removeDataSource(DataSource ds, Cimom2namespace[] namespaces);
}
