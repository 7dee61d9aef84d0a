package com.ibm.ps.uil.util;

import java.text.MessageFormat;

/**
 * Fills a resource pattern such as "Filter: {0}" with string arguments.
 */
public class UilMessageFormat {

    public static String format(String pattern, String[] args) {
        // MessageFormat rules apply: a single quote starts quoted text, so a pattern needs '' for
        // one quote.
        return MessageFormat.format(pattern, (Object[]) args);
    }
}
