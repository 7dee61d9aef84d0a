/*
 * Adapts a com.ibm.log LevelLogger to the agent's Logger interface. getLevel maps integer levels 1
 * to 3 to INFO, WARN and ERROR, and each log call emits a keyed catalog message only when the
 * wrapped logger accepts that level. setMessageFile points message lookups at a directory: it
 * registers a URLClassLoader for the catalog base name with LogUtil, touches each Handler's
 * Formatter, and then switches the logger to that base name. Every logException overload also
 * records a '+'-joined error string through ConfigurationService.setLastError, even when its level
 * is filtered out.
 */
package com.syrerio.agent.log;

import com.ibm.log.Formatter;
import com.ibm.log.Handler;
import com.ibm.log.Level;
import com.ibm.log.LevelLogger;
import com.ibm.log.LogEventListener;
import com.ibm.log.util.LogUtil;
import com.syrerio.agent.configurator.ConfigurationService;
import com.syrerio.agent.utils.ConfigurationConstants;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class JLogLogger implements Logger
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n(C)Copyright IBM Corporation 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * The wrapped logger that every call here delegates to; only the constructor sets it.
	 */
	private LevelLogger logger;
    
    private String DUMMY_INSERT = "";

    protected JLogLogger(LevelLogger jlogLogger) {
        logger = jlogLogger;
    }

	public String getName() {
		return logger.getName();
	}

    public boolean isLogging() {
        return logger.isLogging();
    }

	public boolean setMessageFile(String baseDir, String baseName) {
		URLClassLoader urlLoader = null;
		String path = "file://localhost/" + ConfigurationConstants.changeBackslashToSlash(baseDir);
		LogUtil.removeClassLoaderForResource(baseName);
		boolean retValue = false;
		try {
			urlLoader = new URLClassLoader(new URL[]{new URL(path)});
		} 
		catch(MalformedURLException mue) {
			retValue = false;
		}   
		// register the classloader for the base name so the formatter can find it
		LogUtil.setClassLoaderForResource(urlLoader, baseName);

		// reset the max message catalogs on each handler's formatter
		LogEventListener[] loglisteners = logger.getLogEventListeners();
		// Only listeners that are Handlers have a Formatter to touch; the loop skips all other
		// listeners.
		for (int i = 0; i < loglisteners.length; i++) {
			LogEventListener listener = loglisteners[i];
			if (listener instanceof Handler) {
				Handler handler = (Handler) listener;
				Formatter formatter = handler.getFormatter();
				formatter.setMaxMessageCatalogs(formatter.getMaxMessageCatalogs());
			}
		}
		// set the new base name
		logger.setMessageFile(baseName);
		urlLoader = null;
		retValue = true;
		return retValue;
	}

    /**
     * Emits the keyed message with DUMMY_INSERT as its single insert, so it uses the same
     * message(level, key, insert) form as the one-parameter overload; nothing is written unless
     * the mapped level passes isLoggable.
     */
    public void log(int level, Object loggingClass, String loggingMethod, String key) {
        Level l = getLevel(level);
        if (logger.isLoggable(l)) {
            logger.message(l, key, DUMMY_INSERT);
        }
    }

	public void log(int level, Object loggingClass, String loggingMethod, String key, Object param1) {
		Level l = getLevel(level);
		if (logger.isLoggable(l)) {
			logger.message(l, key, param1);
		}
	}

	public void log(int level, Object loggingClass, String loggingMethod, String key, Object param1, Object param2) {
		Level l = getLevel(level);
		if (logger.isLoggable(l)) {
			logger.message(l, key, param1, param2);
		}
	}

	public void log(int level, Object loggingClass, String loggingMethod, String key, Object[] params) {
		Level l = getLevel(level);
		if (logger.isLoggable(l)) {
			logger.message(l, key, params);
		}
	}

	/**
	 * Records the last error as "NO_ID+<loggingClass>+<message>", for example "NO_ID+Foo@1a+boom",
	 * and then delegates to the level-first overload. e must be non-null, or getLocalizedMessage
	 * throws.
	 */
	public void logException(Object loggingClass, String loggingMethod, int level, Throwable e) {
        ConfigurationService.setLastError("NO_ID" + "+" +   loggingClass + "+" + e.getLocalizedMessage());
		logException(level, loggingClass, loggingMethod, e);
	}

	/**
	 * Sets the last error before the level check, so it is recorded even when the level filters
	 * out the exception itself.
	 */
	public void logException(int level, Object loggingClass, String loggingMethod, Throwable e) {
		Level l = getLevel(level);
        ConfigurationService.setLastError("NO_ID" + "+" +   loggingClass + "+" + e.getLocalizedMessage());
		if (logger.isLoggable(l)) {
			logger.exception(l, e);
		}
	}

    /**
     * Here the last-error string starts with key instead of NO_ID. When the level passes, the
     * exception is written first and the keyed message with its params after it, both at that
     * level.
     */
    public void logException(int level, Object loggingClass, String loggingMethod, String key, Object[] params, Throwable e) {
    	Level l = getLevel(level);
        ConfigurationService.setLastError(key + "+" +   loggingClass + "+" + e.getLocalizedMessage());
        if (logger.isLoggable(l)) {
			logger.exception(l, e);
			logger.message(l, key, params);
		}
    }
    
    // maps 1/2/3 to INFO/WARN/ERROR, anything else to INFO
    private static Level getLevel(int level) {
		Level l = null;
		switch(level) {
			case 1: l = Level.INFO; break;
			case 2: l = Level.WARN; break;
			case 3: l = Level.ERROR; break;
			default: l = Level.INFO; break;
		}
		return l;
	}
}
