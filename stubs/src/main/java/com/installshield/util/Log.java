// Stand-in for the installer framework's com.installshield.util.Log: the event types that
// logEvent(source, type, message) takes.
package com.installshield.util;

public class Log {
    public static final String DBG = "dbg";
    public static final String ERR = "err";
    public static final String ERROR = "err";
    public static final String WRN = "wrn";
    public static final String MSG1 = "msg1";
}
