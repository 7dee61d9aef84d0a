/*
 * Runs a worker thread that takes register and deregister jobs for a RegisteredCimom from its own
 * named queue in QueueController and passes valid ones to the CIMOMEventProcessor given at
 * construction. Each constructor registers a new DefaultJobQueue under the queue name and starts
 * the thread at once, so jobs can be queued as soon as the object exists. The loop keeps busy and
 * the current cimom up to date, and shutdown, isBusy and getCurrentCimom read them from other
 * threads. After each dequeued job, whatever its outcome, the job's discover request is removed
 * from the JobEngine.
 */
package com.ibm.tpc.monitor;

import com.ibm.tpc.discovery.Configuration;
import com.ibm.tpc.discovery.JobEngine;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.ObjectResponse;
import com.ibm.tpc.infrastructure.database.objects.Cimom2namespace;
import com.ibm.tpc.infrastructure.database.objects.RegisteredCimom;
import com.ibm.tpc.monitor.eventcorrelator.data.LogConstants;
import com.ibm.tpc.util.queue.DefaultJobQueue;
import com.ibm.tpc.util.queue.QueueController;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

public class CIMOMRegistrator extends Thread {
	
	public static String defaultQueueName = "CIMOM Registrator";
	/**
	 * Name of the queue this thread reads from; it is also the thread name and the prefix of debug
	 * output. The second constructor replaces it before the queue is created.
	 */
	private String queueName = "CIMOM Registrator";
	
	private boolean shutdown = false;
	
	/**
	 * Set by run to the worker thread itself; shutdown interrupts and joins it, then clears it.
	 */
	Thread thread = null;
	/**
	 * True only while a dequeued, non-null job is being processed; reset to false at the start of
	 * every loop pass.
	 */
	transient boolean busy;
	/**
	 * CIMOM of the most recent job; getCurrentCimom exposes it only while busy is true.
	 */
	RegisteredCimom cimom;
	
	CIMOMEventProcessor cEvProcer = null;
	
	/*Logger Variables.*/
	protected static String className =  CIMOMRegistrator.class.getName() ;
	protected static ILogger msgLogger                    = null;
	protected static ILogger traceLogger                  = null;
	
	static {
		msgLogger =  LogManagerFactory.getMessageLogger("san.SanEventCorrelatorFactoryMsgLogger");
		traceLogger =  LogManagerFactory.getTraceLogger("san.SanEventCorrelatorFactoryTraceLogger");
		msgLogger.setMessageFile(LogConstants.MSG_FILE);
	}
	
    public CIMOMRegistrator (CIMOMEventProcessor pCimMonitor) {
        super();
        setName(queueName);        
        // The queue must exist before start, because run immediately calls getNextJob with this
        // name.
        QueueController.getInstance().addQueue(queueName, new DefaultJobQueue());
        cEvProcer = pCimMonitor;
        // The processor field is assigned before start, so run never sees it null.
        this.start();
    }
    
    public CIMOMRegistrator (CIMOMEventProcessor pCimMonitor, String pQueueName) {
        super();
        this.queueName = pQueueName;
        setName(pQueueName);
        QueueController.getInstance().addQueue(pQueueName, new DefaultJobQueue());
        cEvProcer = pCimMonitor;
        this.start();
    }
    
    /**
     * Loops until shutdown is set, blocking in getNextJob for each job. The request data is an
     * Object array of regType string, RegisteredCimom and, for deregister, a Cimom2namespace
     * array.
     */
    public void run() {
    	String methodName="run";
    	this.thread = Thread.currentThread();
    	
    	while (!shutdown) {
    		busy = false;
    		JobInfo job = null;
            try {
            	if (Configuration.debug) System.out.println(queueName + ": waiting for a job");
                job = QueueController.getInstance().getNextJob(queueName);
                // A job dequeued after shutdown was set is skipped unprocessed; the finally block
                // still removes its discover request.
                if (shutdown)
                	continue;
                if (job == null) {
                	System.out.println(queueName + ": Error - got a NULL job from the queue");
                	continue;
                }
            	busy = true;
			    try {
			    	Object[] request = (Object[]) job.getRequest().getData();
			    	String regType = (String) request[0];
			    	cimom = (RegisteredCimom) request[1];
			    	boolean res = false;
			    	if (Configuration.debug) System.out.println(queueName + ": " + regType + ", CIMOM: " + cimom.getServiceUrl());
			    	if (traceLogger.isLogging()) {
	        			traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Executing " + regType + " job for CIMOM " + cimom.getServiceUrl());
	        		}
			    	// Only the literals register and deregister are acted on; for any other value
			    	// res stays false, an error is traced, and the job still reaches the
			    	// completion with return code 0 below.
			    	if (regType.equals("register")) {
			    		res = cEvProcer.registerIndicationListener(cimom);
			    	}
			    	else if (regType.equals("deregister")) {
			    		Cimom2namespace namespaces[] = (Cimom2namespace[]) request[2];
			    		res = cEvProcer.deregisterIndicationListener(cimom, namespaces);
			    	}
			    	else {
			    		if (traceLogger.isLogging()) {
                			traceLogger.text(IRecordType.TYPE_ERR, className, methodName, "ERROR - Invalid regType: " + regType);
                		}
			    	}

			    	if (Configuration.debug) System.out.println(queueName + ": completed " + regType + 
			    			" job " + (res ? "successfully" : "with failure") + " for CIMOM at " + cimom.getServiceUrl());
			    	if (res) {
	        			if (traceLogger.isLogging()) 
	        				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Successfully completed " + regType + " job for CIMOM " + cimom.getServiceUrl());
	        		}
	        		else {
	        			if (traceLogger.isLogging()) 
	        				traceLogger.text(IRecordType.TYPE_WARN, className, methodName, "Failed to " + regType + ", CIMOM: " + cimom.getServiceUrl());
	        		}
			    	// Reached whenever nothing was thrown, even when res is false; a failed
			    	// registration shows only in the trace.
			    	job.setResponse(new ObjectResponse(null, job));
                    job.setReturnCode(0);
                    job.complete(true);
			    } catch (Throwable e) {  
			    	if (traceLogger.isLogging()) {
	        			traceLogger.exception(IRecordType.TYPE_WARN, className, methodName, e);
	        		}
			    	// Any Throwable from the casts, the processor call or the completion steps
			    	// marks the job failed with code 103.
			    	job.setReturnCode(103);                    
                    job.complete(false);
			    }
    		} catch (Throwable t) {
    			if (traceLogger.isLogging()) {
        			traceLogger.exception(IRecordType.TYPE_WARN, className, methodName, t);
        		}
    		}
    		finally {
        		if (job != null) {
        			// Runs for every non-null job, including skipped and failed ones.
        			JobEngine.getInstance().removeJobs(job.getDiscoverRequest());
        		}
    		}
    	}
    }
    
    /**
     * Sets the flag, interrupts the worker so a blocking wait can end, and waits up to 30 seconds
     * for it to exit.
     */
    public void shutdown() {
    	String methodName="shutdown";
    	shutdown = true;
    	if (thread != null) {
    		try {
    			if (busy == true) {
    				if (Configuration.debug) System.out.println(queueName + ": Still busy with CIMOM: " + cimom.getServiceUrl() + ", interrupting");
    				if (traceLogger.isLogging()) {
            			traceLogger.text(IRecordType.TYPE_WARN, className, methodName, "Still busy with CIMOM: " + cimom.getServiceUrl() + ", interrupting");
            		}
    			}
    			thread.interrupt();
                thread.join(30000);
                thread = null;
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }
    	}
    }
    
    public boolean isBusy() {
    	return busy;
    }
    
    /**
     * Returns the CIMOM being processed, or null when no job is in progress.
     */
    public RegisteredCimom getCurrentCimom() {
    	if (busy == true)
    		return cimom;
    	else
    		return null;
    }

}
