/*
 * Adapts a com.ibm.log CorporateLevelLogger to the agent's Tracer interface. The trace calls map
 * integer levels 8 to 10 to DEBUG_MIN, DEBUG_MID and DEBUG_MAX through getLevel, and they pass
 * classObj, methodName and the text with any params to the wrapped tracer only when that level is
 * loggable. Entry and exit records are always written at DEBUG_MAX. traceException writes at
 * DEBUG_MIN after recording a last-error string through ConfigurationService.
 */
package com.syrerio.agent.log;

import com.ibm.log.CorporateLevelLogger;
import com.ibm.log.Level;
import com.syrerio.agent.configurator.ConfigurationService;

public class JLogTracer implements Tracer
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n(C)Copyright IBM Corporation 2004.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \nor disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private CorporateLevelLogger tracer;
        
    protected JLogTracer(CorporateLevelLogger jlogLogger) {
        tracer = jlogLogger;
    }

	public String getName() {
		return tracer.getName();
	}

    /**
     * Reports the wrapped logger's isLogging state, so tracing is on exactly when that logger is
     * logging.
     */
    public boolean isTracing() {
        return tracer.isLogging();
    }

	/**
	 * Unlike the Logger wrapper, which passes a message key, this hands classObj, methodName and
	 * the literal text to tracer.text. For example, level 9 traces at DEBUG_MID, and any unmapped
	 * level such as 1 traces at DEBUG_MAX.
	 */
	public void trace(int level, Object classObj, String methodName, String text) {
		Level l = getLevel(level);
		if (tracer.isLoggable(l)) {
			tracer.text(l, classObj, methodName, text);
		}
	}

    public void trace(int level, Object classObj, String methodName, String text, Object param1) {
        Level l = getLevel(level);
        if (tracer.isLoggable(l)) {
            tracer.text(l, classObj, methodName, text, param1);
        }
    }

	public void trace(int level, Object classObj, String methodName, String text, Object param1, Object param2) {
		Level l = getLevel(level);
		if (tracer.isLoggable(l)) {
			tracer.text(l, classObj, methodName, text, param1, param2);
		}
	}

	public void trace(int level, Object classObj, String methodName, String text, Object[] params) {
		Level l = getLevel(level);
		if (tracer.isLoggable(l)) {
			tracer.text(l, classObj, methodName, text, params);
		}
	}

    /**
     * Entry records use the fixed DEBUG_MAX level, so they are checked against DEBUG_MAX and never
     * against a level chosen by the caller.
     */
    public void traceEntry(Object classObj, String methodName) {
        if (tracer.isLoggable(Level.DEBUG_MAX)) {
            tracer.entry(Level.DEBUG_MAX, classObj, methodName);
        }
    }
    
    public void traceEntry(Object classObj, String methodName, Object arg1) {
        if (tracer.isLoggable(Level.DEBUG_MAX)) {
            tracer.entry(Level.DEBUG_MAX, classObj, methodName, arg1);
        }
    }
    
    public void traceEntry(Object classObj, String methodName, Object arg1, Object arg2) {
        if (tracer.isLoggable(Level.DEBUG_MAX)) {
            tracer.entry(Level.DEBUG_MAX, classObj, methodName, arg1, arg2);
        }
    }
    
    public void traceEntry(Object classObj, String methodName, Object[] args) {
        if (tracer.isLoggable(Level.DEBUG_MAX)) {
            tracer.entry(Level.DEBUG_MAX, classObj, methodName,  args);             
        }
    }
    
    /**
     * Exit records mirror traceEntry and are also fixed at DEBUG_MAX; the result overload adds the
     * returned value.
     */
    public void traceExit(Object classObj, String methodName) {
        if (tracer.isLoggable(Level.DEBUG_MAX)) {
            tracer.exit(Level.DEBUG_MAX, classObj, methodName);             
        }
    }
    
    public void traceExit(Object classObj, String methodName, Object result) {
        if (tracer.isLoggable(Level.DEBUG_MAX)) {
            tracer.exit(Level.DEBUG_MAX, classObj, methodName, result);             
        }
    }

    /**
     * Records "Trace+<classObj>+<message>" as the last error before the level check, so it is kept
     * even when DEBUG_MIN is not loggable; e must be non-null.
     */
    public void traceException(Object classObj, String methodName, Throwable e) {
        ConfigurationService.setLastError("Trace" + "+" +   classObj + "+" + e.getLocalizedMessage());
        if (tracer.isLoggable(Level.DEBUG_MIN)) {
            tracer.exception(Level.DEBUG_MIN, classObj, methodName, e);
        }
    }
    // maps 8/9/10 to DEBUG_MIN/DEBUG_MID/DEBUG_MAX, anything else to DEBUG_MAX
    private static Level getLevel(int level) {
		Level l = null;
		switch(level) {
			case 8: l = Level.DEBUG_MIN; break;
			case 9: l = Level.DEBUG_MID; break;
			case 10: l = Level.DEBUG_MAX; break;
			default: l = Level.DEBUG_MAX; break;
		}
		return l;
	}
}
