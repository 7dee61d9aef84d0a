package com.ibm.tpc.monitor.snmp.sonas;

import com.ibm.log.Level;
import com.ibm.tpc.monitor.NAPIEventProcessor;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import com.syrerio.snmp.SnmpTrap;

import java.util.concurrent.Callable;

/**
 * Handler class to accept Callable objects to determine if the SNMP trap should be submitted for
 * further processing by the NAPI Event Processor and submit them if appropriate.
 */
public class SonasSnmpFilterAndSubmitToNapiHandler implements
		Callable<Boolean> {

	// Class data members
	public static final String CLASS_NAME = SonasSnmpFilterAndSubmitToNapiHandler.class.getName();
	/**
	 * Runs on the queue's single worker thread, one trap at a time.
	 */
	private static ILogger traceLogger = LogManagerFactory.getTraceLogger("san.SanEventCorrelatorFactoryTraceLogger");
	
	private SnmpTrap trap = null;
	
	// Constructor(s)
	/**
	 * Sole constructor.  This is the class constructor that should be used in normal processing.
	 * @param trap - An SNMP trap object to be processed.
	 */
	public SonasSnmpFilterAndSubmitToNapiHandler(SnmpTrap trap) {
		this.trap = trap;
	}
	
	// Implemented interface methods
	/**
	 * Instance method to filter the object and submit it to the NAPI queue for additional handles if needed.
	 * <p/>This method returns a true if processing completed successfully.
	 */
	@Override
	public Boolean call() throws Exception {
		
		final String method = "call";

		try {
			
			// An IllegalArgumentException from parsing is caught below and gives false. Any other
			// exception propagates out of call().
			SonasSnmpTrap sonasSnmpTrap = new SonasSnmpTrap (this.trap);
			
			// A null handler set means no handler is interested in this trap.
			if (sonasSnmpTrap.getPossibleHandlers() != null) {
				// Found SoNAS SNMP trap(s) to submit to NAPI Event Processor. 
				postEvent (sonasSnmpTrap);
				
				// The message is only built when tracing at DEBUG_MAX.
				if (traceLogger.isLogging() && traceLogger.isLoggable(Level.DEBUG_MAX)) {
					StringBuffer traceMsg = new StringBuffer();
					traceMsg.append("SoNAS SNMP trap is of interest and will be submitted to the NAPIEventProcessor for further handling.\n");
					traceMsg.append("The trap from cluster ");
					traceMsg.append(sonasSnmpTrap.getClusterID());
					traceMsg.append(" and node ");
					traceMsg.append(sonasSnmpTrap.getNode());
					traceMsg.append(" and was received from IP ");
					traceMsg.append(sonasSnmpTrap.getSenderAddress());
					traceMsg.append("\n");
					traceMsg.append("    ");
					traceMsg.append(sonasSnmpTrap.getMsgText());
					traceLogger.text(Level.DEBUG_MAX, CLASS_NAME, method, traceMsg.toString());
				}
				
			} else {
				// Not interested in this trap so discard it.
				this.trap = null;  // Just nulling this out so it can be GC'd quickly.

				if (traceLogger.isLogging() && traceLogger.isLoggable(Level.DEBUG_MAX)) {
					StringBuffer traceMsg = new StringBuffer();
					traceMsg.append("SoNAS SNMP trap is not of interest and will be discarded.\n");
					traceMsg.append("The trap from cluster ");
					traceMsg.append(sonasSnmpTrap.getClusterID());
					traceMsg.append(" and node ");
					traceMsg.append(sonasSnmpTrap.getNode());
					traceMsg.append(" and was received from IP ");
					traceMsg.append(sonasSnmpTrap.getSenderAddress());
					traceMsg.append("\n");
					traceMsg.append("    ");
					traceMsg.append(sonasSnmpTrap.getMsgText());
					traceLogger.text(Level.DEBUG_MAX, CLASS_NAME, method, traceMsg.toString());
				}

			}

		} catch (IllegalArgumentException e) {
			traceLogger.exception(Level.ERROR, CLASS_NAME, method, e);
			// false is returned only for an IllegalArgumentException; every other path that
			// completes returns true.
			return false;
		}
		
		return true;
	}

	
	// Private methods
	private void postEvent (SonasSnmpTrap sonasSnmpTrap) {
		/*
		 *  Create a new "SONASEvent" event for the trap's cluster and sender address,
		 *  carrying the SonasSnmpTrap, and tag it with the trap's unique ID.
		 */		
		NAPIEvent nEvent = new NAPIEvent(sonasSnmpTrap.getClusterID(), sonasSnmpTrap.getSenderAddress(), 
				"SONASEvent", sonasSnmpTrap);
		// The trap's unique ID becomes the event's process ID.
		nEvent.setProcessID(sonasSnmpTrap.getUniqueID());

		/*
		 *  Send the event for processing.
		 */
		NAPIEventProcessor.postNAPIEvent(nEvent);		
	}

}
