package com.ibm.tpc.install.util;

/**
 * Checks the user IDs and passwords the installer takes for DB2, WebSphere, Windows and the
 * common components: a value is valid when it holds none of the characters its kind forbids.
 * The invalid...Str fields list those characters for the error messages.
 */
public class UserIDPasswordValidator {

    public static final String invalidDB2UserIDStr = " `~!@#%^&*()+={}[]|\\:;\"'<>,.?/";
    public static final String invalidDB2PasswordStr = " `'\"\\|;&<>$";
    /**
     * Unlike the DB2 list, this list and the common one allow '@' and '.' in user IDs.
     */
    public static final String invalidWASUserIDStr = " `~!#%^&*()+={}[]|\\:;\"'<>,?/";
    public static final String invalidWASPasswordStr = " `'\"\\|;&<>$";
    public static final String invalidWindowsUserIDStr = " \"/\\[]:;|=,+*?<>";
    public static final String invalidWindowsPasswordStr = " \"'`\\|";
    public static final String invalidCommonUserIDStr = " `~!#%^&*()+={}[]|\\:;\"'<>,?/";
    public static final String invalidCommonPasswordStr = " `'\"\\|;&<>$";

    public static boolean validDB2UserID(String s) {
        return valid(s, invalidDB2UserIDStr);
    }

    public static boolean validDB2Password(String s) {
        return valid(s, invalidDB2PasswordStr);
    }

    public static boolean validWASUserID(String s) {
        return valid(s, invalidWASUserIDStr);
    }

    public static boolean validWASPassword(String s) {
        return valid(s, invalidWASPasswordStr);
    }

    public static boolean validWindowsUserID(String s) {
        return valid(s, invalidWindowsUserIDStr);
    }

    public static boolean validWindowsPassword(String s) {
        return valid(s, invalidWindowsPasswordStr);
    }

    public static boolean validCommonUserID(String s) {
        return valid(s, invalidCommonUserIDStr);
    }

    public static boolean validCommonPassword(String s) {
        return valid(s, invalidCommonPasswordStr);
    }

    /** A null or empty value is left to the callers' own "missing value" checks. */
    private static boolean valid(String s, String invalid) {
        if (s == null) {
            return true;
        }
        // A single forbidden character fails the whole value. For example, "db2 admin" fails every
        // check, because each list contains a space.
        for (int i = 0; i < s.length(); i++) {
            if (invalid.indexOf(s.charAt(i)) >= 0) {
                return false;
            }
        }
        return true;
    }
}
