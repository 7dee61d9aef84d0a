package com.syrerio.itsrm.common;

import com.syrerio.itsrm.xmsg.MessageLog;

import java.text.DecimalFormat;

/** Small helpers of the server, agents and installer. */
public class Util {

    private static final String[] UNITS = { " B", " KB", " MB", " GB", " TB", " PB" };

    /** The text of a catalog message without its ID (e.g. a separator the catalog defines). */
    public static String getString(String msgId) {
        return MessageLog.getMessageNoID(msgId);
    }

    /** True for null, empty or blank strings. */
    public static boolean isEmpty(String s) {
        // trim also removes control characters, so a string of only those counts as empty.
        return s == null || s.trim().length() == 0;
    }

    /** Equal strings, or both null. */
    public static boolean stringsEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** A byte count in the largest unit that leaves at least 1, e.g. "   1.50 GB". */
    public static String formatPrefBytes(long bytes) {
        double value = bytes;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Always two decimals, padded on the left to 11 characters so columns line up: 1610612736
        // gives "   1.50 GB". Longer results are not cut.
        String s = new DecimalFormat("0.00").format(value) + UNITS[unit];
        while (s.length() < 11) {
            s = " " + s;
        }
        return s;
    }
}
