package com.ibm.tpc.monitor.snmp.sonas;

import com.ibm.log.Level;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import com.syrerio.snmp.SnmpTrap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *  Queue for initial processing of SoNAS related SNMP traps.
 */
public class SonasSnmpInitialQueue  {
	
	// Class data members
	public static final String CLASS_NAME = SonasSnmpInitialQueue.class.getName();
	private static ILogger traceLogger = LogManagerFactory.getTraceLogger("san.SanEventCorrelatorFactoryTraceLogger");
	
    /**
     * A single-thread executor, so traps are handled one at a time in the order they are added.
     */
    private static ExecutorService executorService;
	
	// Put in a static block to initialize the ExecutorService
	static {
		executorService = null;
	}
	
	/**
	 * synchronized so that concurrent first calls create only one executor.
	 */
	public static synchronized void addTrapToQueue (SnmpTrap snmpTrap) {
		final String method = "addTrapToQueue";

		if (executorService == null) {
			// Lazily create the ExecutorService on first use.
			executorService = Executors.newSingleThreadExecutor();
		}
		
		// Create the handler object to filter and submit the SNMP traps to the NAPI Event Processor
		SonasSnmpFilterAndSubmitToNapiHandler filterAndSubmitToNapiHndlr =
			new SonasSnmpFilterAndSubmitToNapiHandler (snmpTrap);
		
		executorService.submit(filterAndSubmitToNapiHndlr);
		
		if (traceLogger.isLogging() && traceLogger.isLoggable(Level.DEBUG_MAX)) {
			traceLogger.text(Level.DEBUG_MAX, CLASS_NAME, method, 
					"SoNAS SNMP trap added to the initial queue.");
		}

	}
	
	public static void shutdownNow() {
		final String method = "shutdownNow";
		/*
		 * At shutdown all work in the queue is neglected.
		 */
		if (executorService != null) {
			try {
				// Interrupts the running handler and discards queued traps. The field is not
				// reset, so later submits are rejected with RejectedExecutionException.
				executorService.shutdownNow();
			} catch (SecurityException e) {
				// Can't do much we didn't have permission to access the thread to interrupt it.
				traceLogger.exception(Level.DEBUG_MIN, CLASS_NAME, method, e);
			}
		}
	}
	
}
