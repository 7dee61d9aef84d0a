// Stand-in for the outside logging toolkit (com.ibm.log): the default line of a trace record,
// date, time, level, class, method, thread and text.
package com.ibm.log;

public class TraceFormatter extends Formatter {
    public String format(LogEvent event) {
        String sep = getSeparator();
        StringBuffer b = new StringBuffer(128);
        b.append(getDate(event.getTimeStamp())).append(sep).append(getTime(event.getTimeStamp())).append(sep);
        b.append(event.getLevel().getName()).append(sep);
        if (event.getLoggingClass() != null)
            b.append(event.getLoggingClass()).append(sep);
        if (event.getLoggingMethod() != null)
            b.append(event.getLoggingMethod()).append(sep);
        b.append(event.getThreadName()).append(sep);
        b.append(getText(event));
        return b.toString();
    }
}
