package com.ibm.pvcws.jaxp.util;

/**
 * The process-wide logger of the SOAP stack: a message is written to System.err when its level
 * is at or below the level set (1 error ... 7 most detailed).
 */
public class Logger {

    private static byte level = 3;

    public static void setLevel(byte newLevel) {
        level = newLevel;
    }

    public static void log(byte msgLevel, String msg) {
        // Lower numbers are more severe. With level 3, messages of levels 1 to 3 print.
        if (msgLevel <= level) {
            System.err.println("<" + msgLevel + "> " + msg);
        }
    }
}
