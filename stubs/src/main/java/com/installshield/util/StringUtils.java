// Stand-in for the installer framework's com.installshield.util.StringUtils (string tests).
package com.installshield.util;

public class StringUtils {

    /** True when the string is null, empty or only white space. */
    public static boolean isWhitespace(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** True when the string has a white-space character anywhere. */
    public static boolean containsWhitespace(String s) {
        if (s == null) return false;
        for (int i = 0; i < s.length(); i++)
            if (Character.isWhitespace(s.charAt(i))) return true;
        return false;
    }
}
