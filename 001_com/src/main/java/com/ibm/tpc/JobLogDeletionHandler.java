package com.ibm.tpc;

import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

/**
 * How many job log files are kept (setting tpc.joblog.retentionFiles of the service host).
 */
public class JobLogDeletionHandler {

    /** The number of log files to keep; -1 when it is not set. */
    public static int getRetentionFilesNumber() {
        // Blank and non-numeric values both give -1. A negative number is returned as it is.
        String value = ServiceRegistry.getSetting("tpc.joblog.retentionFiles").trim();
        try {
            return value.length() == 0 ? -1 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
