/*
 * Each check returns quietly on a good argument, so callers put it first in a constructor or
 * method.
 */
package com.ibm.tpc.sso.util;

/**
 * Checks of method arguments; a bad argument gives an IllegalArgumentException naming it.
 */
public final class ArgsChecker {

    private ArgsChecker() {
    }

    public static void checkNull(Object arg, String name) {
        if (arg == null) {
            throw new IllegalArgumentException(name + " is null");
        }
    }

    /** Null, empty and blank strings are refused. */
    public static void checkString(String arg, String name) {
        checkNull(arg, name);
        // A string of only spaces, such as "  ", trims to length 0 and counts as empty.
        if (arg.trim().length() == 0) {
            throw new IllegalArgumentException(name + " is empty");
        }
    }

    public static void checkPort(int port, String name) {
        // The valid range is 1 to 65535, so 0 and 65536 are both refused.
        if (port < 1 || port > 65535) {
            throw new IllegalArgumentException(name + " is not a port number: " + port);
        }
    }

    public static void checkClass(Object arg, Class expected, String name) {
        checkNull(arg, name);
        if (!expected.isInstance(arg)) {
            // A String passed where Integer is expected gives "x is a java.lang.String, not a
            // java.lang.Integer".
            throw new IllegalArgumentException(name + " is a " + arg.getClass().getName() + ", not a " + expected.getName());
        }
    }
}
