package com.syrerio.itsrm.xmsg;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Fills arguments into a pattern ({0}, {1}..., '' for a quote) the same way in every locale:
 * numbers are written plainly (1000, not 1,000), so that generated texts such as SQL statements do
 * not depend on the user's language.
 */
public class IntlMessageFormat
{
    public static String format(String pattern, Object[] args)
    {
        // A copy, so the caller's array keeps its Number objects.
        Object[] plain = args == null ? null : args.clone();
        if (plain != null)
            for (int i = 0; i < plain.length; i++)
                if (plain[i] instanceof Number)
                    plain[i] = String.valueOf(plain[i]);
        return new MessageFormat(pattern, Locale.ROOT).format(plain);
    }
}
