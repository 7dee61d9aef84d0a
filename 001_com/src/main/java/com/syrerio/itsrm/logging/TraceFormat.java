package com.syrerio.itsrm.logging;

import com.ibm.log.LogEvent;
import com.ibm.log.TraceFormatter;

/**
 * Trace formatter writing one separator-delimited line per event.
 */

public class TraceFormat extends TraceFormatter
{
    /**
     * Format method example:
     * 
     * <samp>"date| time | text | |  class |  method |  thread name|"</samp>
     * 
     * @param event
     *          trace event to format.
     */
    public String format(final LogEvent event)
    {
        final String sep = getSeparator();
        StringBuffer bfr = new StringBuffer(256);

        // One timestamp feeds both the date and the time fields, so the two always describe the
        // same instant.
        final long timeStamp = event.getTimeStamp();

        // Date
        bfr.append(getDate(timeStamp));
        bfr.append(sep);

        // Time
        final String ti = getTime(timeStamp);
        bfr.append(ti);
        bfr.append(sep);

        // Text
        String attrib = getText(event);
        // With no text, the text field and both of its separators are left out, which shifts the
        // later fields one column left.
        if (attrib != null)
        {
            attrib = attrib.trim();
            bfr.append(attrib);
            bfr.append(sep);
            // The second separator leaves an empty column after the text, as in the sample line
            // above.
            bfr.append(sep);
            if (attrib.startsWith("Exit"))
            {
                // Exit lines get one extra leading space in the class column.
                bfr.append(" ");
            }
        }

        // Logging Class
        attrib = event.getLoggingClass();
        if (attrib != null)
        {
            bfr.append(attrib);
            bfr.append(sep);
        }

        // Logging method
        attrib = event.getLoggingMethod();
        if (attrib != null)
        {
            bfr.append(attrib);
            bfr.append(sep);
        }

        // Thread Name
        attrib = event.getThreadName();
        if (attrib != null)
        {
            bfr.append(attrib);
            bfr.append(sep);
        }

        return bfr.toString();
    }
}
