package com.syrerio.sanmgmt.logging;

import com.ibm.log.FileHandler;
import com.ibm.log.Level;
import com.ibm.log.LevelLogger;
import com.ibm.log.LogEventListener;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.LogManager;
import com.ibm.log.mgr.PropertyFileDataStore;
import com.ibm.log.util.LogException;
import com.syrerio.sanmgmt.Environment;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the message, trace and job loggers of the services from the logging settings file
 * (getDataStoreFilepath(): the "san.logging.config" system property, else conf/logging.properties in
 * the home directory). A logger the file does not describe is made with defaults: a message logger
 * writes INFO and above to log/NAME.log in the home directory, a trace logger is off.
 */
public class LogManagerFactory
{
    /**
     * The one factory of the process, made on first use under the class lock; until then no
     * settings file has been read.
     */
    private static LogManagerFactory factory;

    private final LogManager manager;

    /**
     * Loggers made with defaults, kept by name. A second request for the same undescribed name
     * gets the same logger, so no second file handler is added to one file.
     */
    private final Map<String, LevelLogger> defaults = new HashMap<String, LevelLogger>();

    private LogManagerFactory() throws IOException
    {
        manager = LogManager.getManager(new PropertyFileDataStore(getDataStoreFilepath()));
    }

    /** The factory of this process, reading the settings file the first time. */
    public static synchronized LogManagerFactory getLogManagerFactory()
    {
        if (factory == null)
        {
            try
            {
                factory = new LogManagerFactory();
            }
            catch (IOException e)
            {
                // The factory field stays null on failure, so every later request reads the file
                // again and fails the same way until it can be read.
                throw new IllegalStateException("Cannot read logging settings " + getDataStoreFilepath() + ": " + e, e);
            }
        }
        return factory;
    }

    public static String getDataStoreFilepath()
    {
        String file = System.getProperty("san.logging.config");
        if (file == null)
            file = Environment.getEnv().homeDirectory() + File.separator + "conf" + File.separator + "logging.properties";
        return file;
    }

    public static ILogger getMessageLogger(String name)
    {
        return getLogManagerFactory().getLogger(name, true);
    }

    public static ILogger getTraceLogger(String name)
    {
        return getLogManagerFactory().getLogger(name, false);
    }

    /**
     * A message logger of one job, writing to log/COMPONENT/JOBID_DSRID.log in the home directory.
     * Give it back with returnJobLogger when the job ends.
     */
    public static ILogger getJobLogger(String component, String dsrId, String jobId) throws IOException, LogException
    {
        File dir = new File(Environment.getEnv().homeDirectory() + File.separator + "log", component);
        // An existing directory is checked first because mkdirs returns false when there is
        // nothing to create.
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new LogException("Cannot create job log directory " + dir);
        // For example, component "disk", dsrId "7" and jobId "42" give log/disk/42_7.log and the
        // logger name "disk.42.7".
        File file = new File(dir, jobId + "_" + dsrId + ".log");
        PDLogger logger = new PDLogger(component + "." + jobId + "." + dsrId);
        logger.setLevel(Level.INFO);
        logger.addLogEventListener(new FileHandler(logger.getName(), file.getPath()));
        return new LoggerBridge(logger);
    }

    /** Ends a job logger: later records of it are dropped. */
    public static void returnJobLogger(ILogger jobLogger)
    {
        // Only loggers that came through a LoggerBridge can be ended; any other ILogger is left as
        // it is.
        if (jobLogger instanceof LoggerBridge)
        {
            LevelLogger logger = ((LoggerBridge) jobLogger).getLogger();
            // Every listener is removed. File handlers are also stopped, so nothing more is
            // written to the job's file.
            for (LogEventListener l : logger.getLogEventListeners())
            {
                logger.removeLogEventListener(l);
                if (l instanceof FileHandler)
                    ((FileHandler) l).stop();
            }
            // Logging is switched off as well, so records a caller still sends after this are
            // dropped rather than reaching a listener.
            logger.setLogging(false);
        }
    }

    /** The path of the file the logger writes to (its first file handler), or null if none. */
    public static String getLogFileName(ILogger logger)
    {
        if (logger == null)
            return null;
        for (LogEventListener l : logger.getLogEventListeners())
            if (l instanceof FileHandler)
                return new File(((FileHandler) l).getFileDir(), ((FileHandler) l).getFileName()).getPath();
        return null;
    }

    private synchronized ILogger getLogger(String name, boolean message)
    {
        LevelLogger logger;
        try
        {
            // The settings file wins; the defaults below apply only when the manager knows no
            // logger of this name. A configured logger that is not a LevelLogger fails the cast
            // here and surfaces as the IllegalStateException below.
            logger = (LevelLogger) manager.getLogger(name);
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Cannot make logger " + name + ": " + e, e);
        }
        if (logger == null)
            logger = defaults.get(name);
        if (logger == null)
        {
            logger = new PDLogger(name);
            defaults.put(name, logger);
            // Only message loggers get a file; a default trace logger writes nothing until the
            // settings file describes it.
            if (message)
            {
                logger.setLevel(Level.INFO);
                logger.addLogEventListener(new FileHandler(name, Environment.getEnv().homeDirectory()
                        + File.separator + "log" + File.separator + name + ".log"));
            }
            else
                logger.setLogging(false);
        }
        // Each request gets a new bridge, but bridges for one name share the same underlying
        // logger.
        return new LoggerBridge(logger);
    }
}
