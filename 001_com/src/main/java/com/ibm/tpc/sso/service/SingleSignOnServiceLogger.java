/*
 * Keeps one eagerly built instance that holds a message logger and a trace logger, and offers
 * static helpers that all go through that instance. The trace, entry and exit helpers write only
 * while the trace logger reports that it is logging. The message helper always writes to the
 * message logger, using message IDs resolved against MESSAGE_BUNDLE.
 */
package com.ibm.tpc.sso.service;

import com.ibm.log.Level;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

final class SingleSignOnServiceLogger {

	static final String MESSAGE_BUNDLE		= "com.ibm.tpc.sso.resources.SingleSignOnServiceMsgs";
	static final String MESSAGE_LOGGER_NAME	= "san.SingleSignonServiceMsgLogger";
	static final String TRACE_LOGGER_NAME	= "san.SingleSignonServiceTraceLogger";
	/**
	 * Built during class initialization. Every static helper below reads its loggers through this
	 * one instance.
	 */
	static final SingleSignOnServiceLogger INSTANCE = new SingleSignOnServiceLogger();

    /**
     * Field initializers run before the constructor body, so this logger already exists when the
     * constructor calls setMessageFile on it.
     */
    private ILogger messageLogger = _logger(MESSAGE_LOGGER_NAME);
	private ILogger traceLogger;

	private SingleSignOnServiceLogger() {
        messageLogger.setMessageFile(MESSAGE_BUNDLE);
		traceLogger = _logger(TRACE_LOGGER_NAME);
    }

	static ILogger getMessageLogger(){
		return INSTANCE.messageLogger;
	}

	static ILogger getTraceLogger(){
		return INSTANCE.traceLogger;
	}

	static void trace(String className, String methodName, String msg){
    	// The isLogging check skips building trace records while tracing is off. The same guard
    	// appears in every trace, entry and exit helper.
    	if (INSTANCE.traceLogger.isLogging()){
    		INSTANCE.traceLogger.text(IRecordType.TYPE_INFO, className, methodName, msg);
    	}
    }

	static void trace(Level level, String className, String methodName, String msg){
    	if (INSTANCE.traceLogger.isLogging()){
    		INSTANCE.traceLogger.text(level, className, methodName, msg);
    	}
    }

    static void trace(String className, String methodName, Throwable e) {
        if (INSTANCE.traceLogger.isLogging()){
        	INSTANCE.traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
        }
    }

    static void trace(String className, String methodName, Throwable e, String errorMsg){
        if (INSTANCE.traceLogger.isLogging()){
        	INSTANCE.traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e, errorMsg);
        }
    }

    static void entry(String className, String methodName){
    	if (INSTANCE.traceLogger.isLogging()){
        	INSTANCE.traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
    	}
    }

  	static void entry(String className, String methodName, Object param){
    	if (INSTANCE.traceLogger.isLogging()){
    		INSTANCE.traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, param);
    	}
    }

    static void exit(String className, String methodName) {
    	if (INSTANCE.traceLogger.isLogging()){
        	INSTANCE.traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    	}
    }

    static void message(Level level, String className, String methodName, String msgId, String [] inserts){
    	// This call has no isLogging guard, so warnings and errors passed here are always handed
    	// to the message logger.
    	INSTANCE.messageLogger.message(level, className, methodName, msgId, (Object [])inserts);
    }

    /**
     * If the factory throws, the stack trace is printed and a NullLogger is returned, so a failed
     * lookup still gives callers a logger object.
     */
    private static ILogger _logger(String name){
		ILogger logger = null;
		try {
		    logger = LogManagerFactory.getMessageLogger(name);
		} catch (Exception e) {
			e.printStackTrace();
			logger = new NullLogger();
		}
		return logger;
	}
}
