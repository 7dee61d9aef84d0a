/*
 * Holds the state of one job run through a device server. The job id, run number and async flag
 * are fixed by the constructor, while the status, token, heartbeat, controller and job logger are
 * set later and read back through getters. Each method reads or writes one field, wrapped in entry
 * and exit trace records when the trace logger exists and is logging. The loggers are copied from
 * ControlConstants when each instance is created, so they hold whatever ControlConstants holds at
 * that moment.
 */
package com.ibm.tpc.control.data;

import com.ibm.tpc.control.Controller;
import com.ibm.tpc.control.TokenHeartbeat;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

/**
 * Stores info on Asynch Jobs on Device Server(s)
 */

public class JobInfo {
	
	/**
	 * Copied per instance from the class-wide loggers; every trace call below guards against these
	 * being null.
	 */
	ILogger msgLogger = ControlConstants.msgLogger;
    ILogger traceLogger = ControlConstants.traceLogger;
    /**
     * Class name passed with every trace entry and exit record.
     */
    static final String className = JobInfo.class.getName();
    
    /**
     * These defaults are always overwritten by the constructor, which stores whatever it is given,
     * null included.
     */
    private String jobId = "-1";
    private String deviceServerRunNumber = "-1";
    /**
     * Stays -1 until setJobStatus is called.
     */
    private int jobStatus = -1;   //TBD: define jobstatus constants
    private boolean asyncJob = false;

    /**
     * The constructor leaves these null; each is set only through its own setter.
     */
    private Token token = null;
    private TokenHeartbeat heartBeat = null;
    private Controller controller = null;
    private ILogger jobLogger = null;
    
    /**
     * Stores the three identity values exactly as given; none has a setter, so they stay fixed for
     * the life of the object.
     */
    public JobInfo(String deviceServerRunNumber, String jobId,
		   boolean asyncJob){
	String methodName = "JobInfo";
	// The null and isLogging checks skip all trace work when tracing is off or the shared logger
	// was never created.
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.entry( IRecordType.TYPE_OBJ_CREATE,
			       className, methodName);
	}
	
	this.jobId = jobId;
	this.deviceServerRunNumber = deviceServerRunNumber;
	this.asyncJob = asyncJob;
	
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.exit( IRecordType.TYPE_EXIT,
			      className, methodName);
	}
    }
    
    /**
     * Returns null until setController has been called.
     */
    public Controller getController(){
	String methodName = "getController";
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.entry( IRecordType.TYPE_OBJ_CREATE,
			       className, methodName);
	}
	
	
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.exit( IRecordType.TYPE_EXIT,
			      className, methodName);
	}
	return controller;
    }
    
    
    /**
     * Returns null until setHeartBeat has been called.
     */
    public TokenHeartbeat getHeartBeat(){
	String methodName = "getHeartBeat";
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.entry( IRecordType.TYPE_OBJ_CREATE,
			       className, methodName);
	}
	
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.exit( IRecordType.TYPE_EXIT,
			      className, methodName);
	}
	return heartBeat;
    }
    
    public String getJobId(){
	String methodName = "getJobId";
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.entry( IRecordType.TYPE_OBJ_CREATE,
			       className, methodName);
	}
	
	
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.exit( IRecordType.TYPE_EXIT,
			      className, methodName);
	}
	return jobId;
    }
    public String getDeviceServerRunNumber(){
	String methodName = "getDeviceServerRunNumber";
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.entry( IRecordType.TYPE_OBJ_CREATE,
			       className, methodName);
	}
	
	
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.exit( IRecordType.TYPE_EXIT,
			      className, methodName);
	}
	return deviceServerRunNumber;
    }
    
    /**
     * Returns -1 until setJobStatus has been called.
     */
    public int getJobStatus(){
	String methodName = "getJobStatus";
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.entry( IRecordType.TYPE_OBJ_CREATE,
			       className, methodName);
	}
	
	
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.exit( IRecordType.TYPE_EXIT,
			      className, methodName);
	}
	return jobStatus;
    }
    
    /**
     * Returns the same Token reference that setToken stored, so a change made through it, such as
     * setValid, is seen by every holder of that token.
     */
    public Token getToken(){
	String methodName = "getToken";
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.entry( IRecordType.TYPE_OBJ_CREATE,
			       className, methodName);
	}
	
	
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.exit( IRecordType.TYPE_EXIT,
			      className, methodName);
	}
	return token;
    }
    
    //--SET methods
    
    public void setController(Controller controller){
	String methodName = "setController";
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.entry( IRecordType.TYPE_OBJ_CREATE,
			       className, methodName);
	}
	this.controller = controller;
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.exit( IRecordType.TYPE_EXIT,
			      className, methodName);
	}
    }
    
    
    public void setHeartBeat(TokenHeartbeat heartbeat){
	String methodName = "setHeartBeat";
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.entry( IRecordType.TYPE_OBJ_CREATE,
			       className, methodName);
	}
	
	this.heartBeat = heartbeat;
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.exit( IRecordType.TYPE_EXIT,
			      className, methodName);
	}
	
    }
    
    /**
     * Stores any int as given; no value is checked or rejected.
     */
    public void setJobStatus(int jobStatus){
	String methodName = "setJobStatus";
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.entry( IRecordType.TYPE_OBJ_CREATE,
			       className, methodName);
	}
	
	this.jobStatus = jobStatus;
	
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.exit( IRecordType.TYPE_EXIT,
			      className, methodName);
	}
    }
    
    
    
    /**
     * Replaces any earlier token; passing null clears it.
     */
    public void setToken(Token token){
	String methodName = "setToken";
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.entry( IRecordType.TYPE_OBJ_CREATE,
			       className, methodName);
	}
	this.token = token;
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.exit( IRecordType.TYPE_EXIT,
			      className, methodName);
	}
	
    }
    
    public boolean isAsyncJob() {
	String methodName = "isAsyncJob";
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.entry( IRecordType.TYPE_OBJ_CREATE,
			       className, methodName);
	}
	
	
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.exit( IRecordType.TYPE_EXIT,
			      className, methodName);
	}
	return asyncJob;
    }
    
    /**
     * Returns null until setJobLogger is called; this logger is separate from the class-wide
     * msgLogger and traceLogger.
     */
    public ILogger getJobLogger(){
	String methodName = "getJobLogger";
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.entry( IRecordType.TYPE_OBJ_CREATE,
			       className, methodName);
	}
	
	
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.exit( IRecordType.TYPE_EXIT,
			      className, methodName);
	}
	return jobLogger;
    }

    /**
     * Replaces any earlier job logger; passing null clears it.
     */
    public void setJobLogger(ILogger jobLogger){
	String methodName = "getJobLogger";
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.entry( IRecordType.TYPE_OBJ_CREATE,
			       className, methodName);
	}
	this.jobLogger = jobLogger;
	if (traceLogger != null && traceLogger.isLogging()) {
	    traceLogger.exit( IRecordType.TYPE_EXIT,
			      className, methodName);
	}
    }    
}
