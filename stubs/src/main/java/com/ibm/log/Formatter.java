// Stand-in for the outside logging toolkit (com.ibm.log): turns a record into one line.
package com.ibm.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class Formatter {
    private String separator = " ";
    private int maxMessageCatalogs = 10;

    public abstract String format(LogEvent event);

    public String getSeparator() {
        return separator;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public int getMaxMessageCatalogs() {
        return maxMessageCatalogs;
    }

    public void setMaxMessageCatalogs(int maxMessageCatalogs) {
        this.maxMessageCatalogs = maxMessageCatalogs;
    }

    protected String getDate(long timeStamp) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(timeStamp));
    }

    protected String getTime(long timeStamp) {
        return new SimpleDateFormat("HH:mm:ss.SSS").format(new Date(timeStamp));
    }

    /** The record's text with its inserts put in ({0}, {1}...), then the stack of its exception. */
    protected String getText(LogEvent event) {
        String text = event.getText() == null ? "" : event.getText();
        Object[] inserts = event.getInserts();
        if (inserts != null && inserts.length > 0) {
            try {
                text = MessageFormat.format(text, inserts);
            } catch (IllegalArgumentException e) {
                // text that is not a pattern stays as it is
            }
        }
        if (event.getException() != null) {
            StringWriter sw = new StringWriter();
            event.getException().printStackTrace(new PrintWriter(sw));
            text = text + " " + sw.toString().trim();
        }
        return text;
    }
}
