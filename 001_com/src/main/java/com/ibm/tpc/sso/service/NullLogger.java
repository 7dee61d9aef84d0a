/*
 * Provides an ILogger whose methods all do nothing. Logging and setter calls ignore their
 * arguments. isLoggable and isLogging answer false, and every getter returns null. Callers that
 * test isLoggable before building log text skip that work. Callers that read getConfig, getLevel
 * or getLogEventListeners must handle null.
 */
package com.ibm.tpc.sso.service;

import com.ibm.log.Level;
import com.ibm.log.LogEventListener;
import com.syrerio.sanmgmt.logging.ILogger;

import java.util.Properties;

/**
 * exists in case logger is null
 */
final class NullLogger implements ILogger {
	/**
	 * The listener is dropped, so getLogEventListeners never reports it.
	 */
	public void addLogEventListener(LogEventListener logEventListner) {
	}

	/**
	 * The entry overloads record nothing, whatever the level or parameters.
	 */
	public void entry(Level level, Object loggingClass, String loggingMethod, Object parm1, Object parm2) {
	}

	public void entry(Level level, Object loggingClass, String loggingMethod, Object parm1) {
	}

	public void entry(Level level, Object loggingClass, String loggingMethod, Object[] parms) {
	}

	public void entry(Level level, Object loggingClass, String loggingMethod) {
	}

	/**
	 * The throwable is discarded, so no exception passed here is ever reported.
	 */
	public void exception(Level level, Object loggingClass, String loggingMethod, Throwable throwable, String text) {
	}

	public void exception(Level level, Object loggingClass, String loggingMethod, Throwable throwable) {
	}

	/**
	 * None of the exit overloads records its return value.
	 */
	public void exit(Level level, Object loggingClass, String loggingMethod, boolean retValue) {
	}

	public void exit(Level level, Object loggingClass, String loggingMethod, byte retValue) {
	}

	public void exit(Level level, Object loggingClass, String loggingMethod, char retValue) {
	}

	public void exit(Level level, Object loggingClass, String loggingMethod, int retValue) {
	}

	public void exit(Level level, Object loggingClass, String loggingMethod, long retValue) {
	}

	public void exit(Level level, Object loggingClass, String loggingMethod, Object retValue) {
	}

	public void exit(Level level, Object loggingClass, String loggingMethod, short retValue) {
	}

	public void exit(Level level, Object loggingClass, String loggingMethod) {
	}

	/**
	 * Returns null rather than an empty Properties, so callers must check before reading keys.
	 */
	public Properties getConfig() {
		return null;
	}

	/**
	 * Null rather than a Level object; comparing against it needs a null check.
	 */
	public Level getLevel() {
		return null;
	}

	/**
	 * Returns null, not an empty array, so iterating the result directly throws
	 * NullPointerException.
	 */
	public LogEventListener[] getLogEventListeners() {
		return null;
	}

	public String getProductInstance() {
		return null;
	}

	public String getServerFormat() {
		return null;
	}

	/**
	 * False for every level, so guarded logging code is skipped.
	 */
	public boolean isLoggable(Level level) {
		return false;
	}

	public boolean isLogging() {
		return false;
	}

	/**
	 * The message key is never resolved against any bundle, and the inserts are ignored.
	 */
	public void message(Level level, Object loggingClass, String loggingMethod, String key, Object insert1, Object insert2) {
	}

	public void message(Level level, Object loggingClass, String loggingMethod, String key, Object insert1) {
	}

	public void message(Level level, Object loggingClass, String loggingMethod, String key, Object[] inserts) {
	}

	public void message(Level level, Object loggingClass, String loggingMethod, String key) {
	}

	public void removeLogEventListener(LogEventListener logEventListner) {
	}

	public void setClient(String client) {
	}

	public void setComponent(String name) {
	}

	/**
	 * Ignored, so getConfig still returns null afterwards.
	 */
	public void setConfig(Properties prop) {
	}

	/**
	 * Ignored, so getLevel still returns null afterwards.
	 */
	public void setLevel(Level level) {
	}

	/**
	 * Even setLogging(true) leaves isLogging returning false.
	 */
	public void setLogging(boolean flag) {
	}

	public void setMessageFile(String msgFile) {
	}

	public void setOrganization(String name) {
	}

	public void setProduct(String name) {
	}

	/**
	 * Discarded, so getProductInstance still returns null.
	 */
	public void setProductInstance(String productInstance) {
	}

	/**
	 * Discarded, so getServerFormat still returns null.
	 */
	public void setServerFormat(String serverFormat) {
	}

	/**
	 * The text overloads drop both the text and its inserts.
	 */
	public void text(Level level, Object loggingClass, String loggingMethod, String text, Object insert1, Object insert2) {
	}

	public void text(Level level, Object loggingClass, String loggingMethod, String text, Object insert1) {
	}

	public void text(Level level, Object loggingClass, String loggingMethod, String text, Object[] inserts) {
	}

	public void text(Level level, Object loggingClass, String loggingMethod, String text) {
	}
}
