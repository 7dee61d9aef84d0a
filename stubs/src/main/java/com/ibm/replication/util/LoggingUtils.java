// Stand-in for the replication client (com.ibm.replication), which no registry serves:
// the client library's logging, kept in the java.util.logging logger "com.ibm.replication".
package com.ibm.replication.util;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggingUtils {

    private static final Logger LOGGER = Logger.getLogger("com.ibm.replication");

    public static void addHandler(Handler handler) {
        LOGGER.addHandler(handler);
    }

    public static void setLoggerLevel(Level level) {
        LOGGER.setLevel(level);
    }
}
