// Stand-in for the outside logging toolkit (com.ibm.log.mgr): makes the loggers a data store
// describes. A logger's settings: className (a com.ibm.log logger class, PDLogger if none), logging,
// level, messageFile, listenerNames (names of handler settings, separated by blanks). A handler's:
// className (FileHandler or ConsoleHandler), fileName, fileDir, maxFiles, maxFileSize (KB),
// formatterName (name of formatter settings: className, separator). Loggers are made once per
// name and shared until returned.
package com.ibm.log.mgr;

import com.ibm.log.ConsoleHandler;
import com.ibm.log.FileHandler;
import com.ibm.log.Formatter;
import com.ibm.log.Handler;
import com.ibm.log.Level;
import com.ibm.log.LevelLogger;
import com.ibm.log.PDLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class LogManager {
    private static LogManager defaultManager;

    private final DataStore dataStore;
    private final Map<String, LevelLogger> loggers = new HashMap<String, LevelLogger>();
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();

    protected LogManager(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    /** The manager of this process, over an empty in-memory store. */
    public static synchronized LogManager getManager(boolean unused) {
        if (defaultManager == null)
            defaultManager = new LogManager(new DataStore());
        return defaultManager;
    }

    public static LogManager getManager(DataStore store) {
        return new LogManager(store);
    }

    public static LogManager getManager(DataStore store, boolean unused) {
        return new LogManager(store);
    }

    /** A manager over store, to which the settings of the process's manager are added. */
    public static LogManager getManagerWithMergedDataStore(DataStore store, boolean unused) {
        store.merge(getManager(false).getDataStore());
        return new LogManager(store);
    }

    public DataStore getDataStore() {
        return dataStore;
    }

    /**
     * The logger the settings of that name describe, or null if there are none. Settings that
     * name a class that is not a logger, or a file that cannot be used, throw IllegalArgumentException.
     */
    public synchronized Object getLogger(String name) {
        try {
            return makeLogger(name);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot make logger " + name + ": " + e, e);
        }
    }

    private LevelLogger makeLogger(String name) throws Exception {
        LevelLogger l = loggers.get(name);
        if (l != null)
            return l;
        DataStoreConfig c = dataStore.getConfig(name);
        if (c == null)
            return null;
        String cls = c.getProperty("className");
        l = (LevelLogger) Class.forName(cls == null ? PDLogger.class.getName() : cls)
                .getConstructor(String.class).newInstance(name);
        if (c.getProperty("logging") != null)
            l.setLogging(Boolean.valueOf(c.getProperty("logging").trim()).booleanValue());
        if (c.getProperty("level") != null)
            l.setLevel(Level.getLevel(c.getProperty("level")));
        if (c.getProperty("messageFile") != null)
            l.setMessageFile(c.getProperty("messageFile").trim());
        String names = c.getProperty("listenerNames");
        if (names != null)
            for (StringTokenizer st = new StringTokenizer(names, " ,"); st.hasMoreTokens();) {
                Handler h = getHandler(st.nextToken());
                if (h != null)
                    l.addLogEventListener(h);
            }
        loggers.put(name, l);
        return l;
    }

    public synchronized void returnLogger(Object logger) {
        if (logger instanceof LevelLogger)
            loggers.remove(((LevelLogger) logger).getName());
    }

    private Handler getHandler(String name) throws Exception {
        Handler h = handlers.get(name);
        if (h != null)
            return h;
        DataStoreConfig c = dataStore.getConfig(name);
        if (c == null)
            return null;
        String cls = c.getProperty("className");
        if (cls != null && cls.trim().equals(ConsoleHandler.class.getName())) {
            h = new ConsoleHandler();
        } else {
            String file = c.getProperty("fileName") == null ? name + ".log" : c.getProperty("fileName").trim();
            String dir = c.getProperty("fileDir");
            FileHandler fh = new FileHandler(name, dir == null || new File(file).isAbsolute() ? file
                    : new File(dir.trim(), file).getPath());
            if (c.getProperty("maxFiles") != null)
                fh.setMaxFiles(Integer.parseInt(c.getProperty("maxFiles").trim()));
            if (c.getProperty("maxFileSize") != null)
                fh.setMaxFileSize(Long.parseLong(c.getProperty("maxFileSize").trim()));
            h = fh;
        }
        String fmt = c.getProperty("formatterName");
        DataStoreConfig fc = fmt == null ? null : dataStore.getConfig(fmt.trim());
        if (fc != null && fc.getProperty("className") != null) {
            Formatter f = (Formatter) Class.forName(fc.getProperty("className").trim()).newInstance();
            if (fc.getProperty("separator") != null)
                f.setSeparator(fc.getProperty("separator"));
            h.setFormatter(f);
        }
        handlers.put(name, h);
        return h;
    }
}
