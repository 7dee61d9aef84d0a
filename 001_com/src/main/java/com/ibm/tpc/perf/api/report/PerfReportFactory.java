package com.ibm.tpc.perf.api.report;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.perf.ServiceCreationException;

import java.util.Properties;

/**
 * Creates the performance reporting service. Its properties (com.ibm.tpc.perf.*) describe the
 * server and repository; the service reads the repository through the repository connection pool.
 */
public class PerfReportFactory
{
    private static final Properties properties = new Properties();

    public static synchronized void setProperty(String key, String value) {
        // A null value removes the key, since Properties does not accept null values.
        if (value == null)
            properties.remove(key);
        else
            properties.setProperty(key, value);
    }

    /** A reporting service; fails when the repository cannot be reached. */
    public static IPerfReportingService getInstance(String user, String password) throws ServiceCreationException {
        try {
            // Opening and closing one pooled connection checks that the repository can be reached
            // before any service is returned.
            DBConnPoolDataSource.getInstance().getPooledConnection().close();
        } catch (Exception e) {
            // initCause returns a Throwable, hence the cast back. The original failure becomes the
            // cause.
            throw (ServiceCreationException) new ServiceCreationException().initCause(e);
        }
        return new PerfReportingService();
    }
}
