package com.ibm.usmi.console.lic.framework;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * The one logger of the launch-in-context pages and client. Its records go to lic.log in the
 * launch-in-context home directory (see LicUtils.getHomeDir), not to the console.
 */
public class LicLogger {

    public static final Logger licLogger = Logger.getLogger("com.ibm.usmi.console.lic");

    static {
        try {
            // Append mode, so records from earlier launches stay in lic.log.
            FileHandler handler = new FileHandler(LicUtils.getHomeDir() + "lic.log", true);
            handler.setFormatter(new SimpleFormatter());
            licLogger.addHandler(handler);
            // Parent handlers are turned off only once the file handler is in place, so a failed
            // open still leaves the records on standard error.
            licLogger.setUseParentHandlers(false);
        } catch (IOException ioe) {
            // No log file: the records go to the parent handlers (standard error).
        }
    }
}
