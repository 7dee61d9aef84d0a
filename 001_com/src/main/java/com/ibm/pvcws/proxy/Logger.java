package com.ibm.pvcws.proxy;

/**
** A very simple logger that writes messages below the maximum level to System.err.
** 
*/

public class Logger {

    // log levels
    public static final int LOG_ERROR = 1;
    public static final int LOG_WARN = 2;
    public static final int LOG_INFO = 3;
    public static final int LOG_DEBUG = 4;
    public static int maxLevel = LOG_WARN;

    public void log(int logLevel, String s) {
         // A message is printed only when its level is strictly below maxLevel, so with the
         // default LOG_WARN only LOG_ERROR messages are printed.
         if (logLevel >= maxLevel) return;
         System.err.println("<" + logLevel + "> " + s);
    }
    
    public void log(int logLevel, String s, Throwable e) {
         if (logLevel >= maxLevel) return;
           System.err.println("<" + logLevel + "> " + s + '[' + e + ']');
    }
}
