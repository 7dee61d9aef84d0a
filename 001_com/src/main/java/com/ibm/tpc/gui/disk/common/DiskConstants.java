package com.ibm.tpc.gui.disk.common;

/**
 * Constants and checks of the disk views.
 */
public class DiskConstants {

    /**
     * Whether an XIV code level (as stored: text such as "11.0.1", or a number) is 11 or higher;
     * the major version is compared as a number, so "10.2" is lower and an unreadable level is
     * lower too.
     */
    public static boolean isXIVVersion11OrHigher(Object pCodeLevel) {
        if (pCodeLevel == null) {
            return false;
        }
        String mLevel = pCodeLevel.toString().trim();
        int mEnd = 0;
        while (mEnd < mLevel.length() && Character.isDigit(mLevel.charAt(mEnd))) {
            mEnd++;
        }
        // At most the first nine digits are parsed, so a long digit run cannot overflow int. For
        // example, "11.0.1" reads 11, and "v11" has no leading digits and gives false.
        return mEnd > 0 && Integer.parseInt(mLevel.substring(0, Math.min(mEnd, 9))) >= 11;
    }
}
