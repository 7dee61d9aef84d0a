// Stand-in for the outside logging toolkit (com.ibm.log): the base of its loggers, a named logger that hands records at
// or above its level to its listeners (handlers) while logging is on. Messages are looked up by key
// in the resource bundle set with setMessageFile and filled in with java.text.MessageFormat.
package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LevelLogger {
    private final String name;
    private boolean logging = true;
    private Level level = Level.INFO;
    private String messageFile;
    private final List<LogEventListener> listeners = new ArrayList<LogEventListener>();

    public LevelLogger(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isLogging() {
        return logging;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        if (level != null)
            this.level = level;
    }

    /** True while logging is on and the level is at or above this logger's level. */
    public boolean isLoggable(Level l) {
        return logging && l != null && l.getValue() >= level.getValue();
    }

    public synchronized void addLogEventListener(LogEventListener l) {
        if (!listeners.contains(l))
            listeners.add(l);
    }

    public synchronized void removeLogEventListener(LogEventListener l) {
        listeners.remove(l);
    }

    public synchronized LogEventListener[] getLogEventListeners() {
        return listeners.toArray(new LogEventListener[listeners.size()]);
    }

    public void setMessageFile(String messageFile) {
        this.messageFile = messageFile;
    }

    public void text(Level l, Object loggingClass, String method, String text, Object... inserts) {
        log(l, loggingClass, method, text, inserts, null);
    }

    public void entry(Level l, Object loggingClass, String method, Object... parms) {
        log(l, loggingClass, method, "Entry" + list(parms), null, null);
    }

    public void exit(Level l, Object loggingClass, String method) {
        log(l, loggingClass, method, "Exit", null, null);
    }

    public void exit(Level l, Object loggingClass, String method, Object retValue) {
        log(l, loggingClass, method, "Exit, returns " + retValue, null, null);
    }

    public void exception(Level l, Object loggingClass, String method, Throwable t) {
        log(l, loggingClass, method, "Exception", null, t);
    }

    public void exception(Level l, Object loggingClass, String method, Throwable t, String text) {
        log(l, loggingClass, method, text, null, t);
    }

    public void message(Level l, Object loggingClass, String method, String key, Object... inserts) {
        if (isLoggable(l))
            log(l, loggingClass, method, getMessage(key, inserts), null, null);
    }

    /** The text of key in the message file with the inserts put in; the key and inserts if none. */
    private String getMessage(String key, Object... inserts) {
        String pattern = null;
        if (messageFile != null) {
            try {
                ClassLoader loader = LogUtil.getClassLoaderForResource(messageFile);
                ResourceBundle rb = loader == null ? ResourceBundle.getBundle(messageFile)
                        : ResourceBundle.getBundle(messageFile, Locale.getDefault(), loader);
                pattern = rb.getString(key);
            } catch (MissingResourceException e) {
                pattern = null;
            }
        }
        if (pattern == null)
            return key + list(inserts);
        return inserts == null || inserts.length == 0 ? pattern : MessageFormat.format(pattern, inserts);
    }

    protected void log(Level l, Object loggingClass, String method, String text, Object[] inserts, Throwable t) {
        if (!isLoggable(l))
            return;
        String cls = loggingClass == null ? null
                : loggingClass instanceof String ? (String) loggingClass
                : loggingClass instanceof Class ? ((Class<?>) loggingClass).getName()
                : loggingClass.getClass().getName();
        LogEvent event = new LogEvent(l, cls, method, text, inserts, t);
        for (LogEventListener listener : getLogEventListeners())
            listener.handleEvent(event);
    }

    private static String list(Object[] values) {
        if (values == null || values.length == 0)
            return "";
        StringBuffer b = new StringBuffer();
        for (Object v : values)
            b.append(' ').append(v);
        return b.toString();
    }

    public void message(Level l, String key, Object... inserts) {
        message(l, null, null, key, inserts);
    }

    public void exception(Level l, Throwable t) {
        exception(l, null, null, t);
    }
}
