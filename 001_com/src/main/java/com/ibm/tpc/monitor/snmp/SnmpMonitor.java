package com.ibm.tpc.monitor.snmp;

import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactory;
import com.ibm.tpc.monitor.outbandchangeagent.OutbandChangeAgentProperty;
import com.ibm.tpc.monitor.snmp.sonas.SonasSnmpConstants;
import com.ibm.tpc.monitor.snmp.sonas.SonasSnmpInitialQueue;
import com.syrerio.sanmgmt.dbconnparms.ConfigService;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.SnmpVarBind;
import com.syrerio.snmp.TrapFilter;
import com.syrerio.snmp.TrapListener;
import com.syrerio.snmp.data.OctetString;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Acts as both the trap filter and the trap listener: filter() decides which traps go on, and
 * handle() sends SoNAS traps to their own queue and every other trap to the event correlator.
 */
public class SnmpMonitor implements TrapFilter, TrapListener {

	private static final String COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5608-TC1\n" +
	"(C)Copyright IBM Corp. 2000, 2003 All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication \n" +
	"or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// Logging fields
	static ILogger msgLogger = EventCorrelatorFactory.msgLogger;
	static ILogger traceLogger = EventCorrelatorFactory.traceLogger;
	static final String className = SnmpMonitor.class.getName();

	// Instance & property variables
	public OutbandChangeAgentProperty iSnmpCAP = null;
	public ResourceBundle resourceBundle = null;
	private EventCorrelatorFactory eventMonitor = null;
	private SnmpV2Monitor snmpV2Monitor = null;
	private SocketManager sManager = null;
	private SNMPReceiver sReceiver = null;
	
	/**
	 * Static counters, so they are shared by every instance and hold running totals for the whole
	 * process.
	 */
	private static long snmpMessagesTotal=0;
	private static long snmpMessagesFiltered=0;

	/**
	 * SNMP trap monitor
	 * @param monitor: the event correlator factory traps are posted to
	 */
	public SnmpMonitor(EventCorrelatorFactory monitor) {
		final String methodName = "SnmpMonitor";

		this.eventMonitor = monitor;

		if (traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_OBJ_CREATE, className, methodName);
		}
	}

	/**
	 * Private method to escape bare "&" symbols in a string
	 * @param oldstring
	 * @return the string with every "&" not already starting "&amp;" replaced by "&amp;"
	 */


	private String convertSpecialSymbol(String oldstring) {


		char sym = '&';
		// An empty input returns an empty string; a null input throws a NullPointerException at
		// length().
		String newstring = new String();
		/*
		 *  convert any bad symbol "&" to correct one.
		 *
		 *  original string:   xxxx_&_zzzz...
		 *  converted string:  xxxx_&amp;_zzzz..
		 */

		for (int i=0; i < oldstring.length(); i++) {

			if (oldstring.charAt(i) == sym) {


				// ATT: &amp; need to space
				// ( 0123456789..i..i+4..len)

				if (oldstring.substring(i,oldstring.length()).length() >= 5) {
					// The length check above keeps substring(i, i+5) in bounds. For example, "a&b"
					// becomes "a&amp;b" while "a&amp;b" is left as it is.
					if ( !oldstring.substring(i , i +5).equals("&amp;")) {
						newstring = newstring.concat("&amp;");
					}
					else {
						// Only the "&" of an existing "&amp;" is copied here; the following
						// iterations copy "amp;".
						newstring = newstring.concat(String.valueOf(oldstring.charAt(i)));
					}

				}
				else {
					// in this case, the rest string can't
					// contain "&amp;", so add it
					newstring = newstring.concat("&amp;");
				}

			}
			else
				newstring = newstring.concat(String.valueOf(oldstring.charAt(i)));

		}

		return newstring;
	}
	/**
	 * implements handle() of TrapListener interface
	 * @param trap The Snmp trap type
	 */

	public void handle(SnmpTrap trap) {

		final String methodName = "handle";
		
		// Counted before the try, so a trap whose posting throws is still counted.
		snmpMessagesTotal++;

		if (traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_API, className, methodName);
		}

		// Exceptions are printed and swallowed so that one bad trap does not stop the caller from
		// delivering later traps.
		try {

			// Check the type of event and send to appropriate processing path.
			if ( SonasSnmpConstants.isSoNASEvent(trap) ) {
				// In case of SoNAS events place into the initial queue for processing.
				// If not interested in the event it will be discarded by SonasSnmpFilterAndSubmitToNapiHandler.
				SonasSnmpInitialQueue.addTrapToQueue(trap);
				
			} else {
				// Normal processing continues.
				eventMonitor.postSnmpEvent(trap);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (traceLogger.isLogging()) {
			traceLogger.exit(IRecordType.TYPE_EXIT,
							 className, methodName);
		}

	}

	/**
	 * implements filter() of TrapFilter interface
	 * @param trap	the Snmp trap type
	 * @return	true if the trap needs to be processed
	 */
	public boolean filter(SnmpTrap trap) {

		System.currentTimeMillis();
		final String methodName ="filter";

		if (traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_API, className, methodName);
		}

		// The variable bindings are only walked and formatted when trace logging is on.
		if (traceLogger.isLogging()) {

			StringBuffer variables = new StringBuffer();
			Vector vlist = trap.varBindList();

			for( Iterator i = vlist.iterator(); i.hasNext(); ) {
				SnmpVarBind vb = (SnmpVarBind) i.next();
				variables.append("\t(" + vb.get_printable_oid() + "=");

				// handles binary strings
				if ( vb.get_value() instanceof OctetString ) {
					// OctetString values may hold binary data, so they use toDisplayString instead
					// of the printable value.
					variables.append(((OctetString) vb.get_value()).toDisplayString() + ")\n");
				}

				else {
					variables.append(vb.get_printable_value() + ")\n");
				}
			}

			traceLogger.text(IRecordType.TYPE_MISC_DATA, this, methodName,
							"Trap Received:\n\t" 	+
							"address=" 		+ trap.agentAddr 		+ " " +
							"enterprise=" 	+ trap.enterprise 		+ " " +
							"generictrap=" 	+ trap.genericTrap 		+ " " +
							"specifictrap=" + trap.specificTrap 	+ "\n" +
							variables);
		}



		// Returns the name of the matching filter, or null when the trap should be processed.
		String filteredBy = EventFilter.filterTrap(trap);

		if(filteredBy != null)
			snmpMessagesFiltered++;
		
		
		if (traceLogger.isLogging() && (filteredBy != null) ) {
			traceLogger.text(IRecordType.TYPE_MISC_DATA, this, methodName,
					         "Filtered by filter "+filteredBy);
		}

		if (traceLogger.isLogging()) {
			traceLogger.exit(IRecordType.TYPE_EXIT,
							 className, methodName, filteredBy == null);
		}
		
		System.currentTimeMillis();


		// true means no filter matched and the trap passes on to handle().
		return (filteredBy == null);
	}

	/**
	 * Starts the socket manager and then the receiver on the configured ports. When it returns,
	 * the result is always true.
	 */
	public boolean initialize() {

		final String methodName = "initialize";

		boolean initOk = false;

		if (traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_API, className, methodName);
		}

		// Get the properties object and get needed property values
		if( iSnmpCAP == null) {
			// A property object set beforehand by a caller is kept; a new one is only created when
			// none is set.
			iSnmpCAP = new OutbandChangeAgentProperty();
		}

		// A non-numeric port value throws NumberFormatException here, before any thread has
		// started.
		int trapPort = Integer.parseInt(iSnmpCAP.getSnmpTrapPort());

		if (traceLogger.isLogging()) {
			traceLogger.text(IRecordType.TYPE_MISC_DATA, this, methodName,
					"SnmpChangeAgent_TrapPort = " + trapPort);
		}

		int forwardingPort = Integer.parseInt(iSnmpCAP.getSnmpForwardingPort());

		if (traceLogger.isLogging()) {
			traceLogger.text(IRecordType.TYPE_MISC_DATA, this, methodName,
					"SnmpChangeAgent_ForwardingPort = " + forwardingPort);
		}
		
		boolean isListenOnTrapPortNotAllowed = iSnmpCAP.isNotAllowedToUseUDP162();
		
		if (traceLogger.isLogging()) {
			traceLogger.text(IRecordType.TYPE_MISC_DATA, this, methodName,
					"isListenOnTrapPortNotAllowed = " + isListenOnTrapPortNotAllowed);
		}

		// SocketManager stores these ports in static fields, so they apply to every SocketManager.
		this.sManager = new SocketManager(trapPort, forwardingPort, isListenOnTrapPortNotAllowed);
		this.sManager.start();

		this.snmpV2Monitor = new SnmpV2Monitor(this.eventMonitor);
		
		// This object is passed as both the filter and the listener for traps the receiver reads.
		this.sReceiver = new SNMPReceiver(forwardingPort, this, this.snmpV2Monitor);
		this.sReceiver.start();

		initOk = true;

		if (traceLogger.isLogging()) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}

		return initOk;
	}

	public boolean shutdown() {

		final String methodName = "shutdown";

		boolean shutDownOk = false;

		if (traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_API, className, methodName);
		}
		
		// initialize() must have run first; otherwise sManager and sReceiver are null.
		this.sManager.requestStop();
		
		this.sReceiver.requestStop();

		// Shutdown the Snmp initial queue.
		SonasSnmpInitialQueue.shutdownNow();


		shutDownOk = true;

		if (traceLogger.isLogging()) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}

		return shutDownOk;
	}

	/**
	 * Starts monitoring, then runs SnmpPublisher five times, 10 seconds apart, and exits.
	 */
	public static void main(String args[]) {
		ServiceRegistry.register(ConfigService.NAME, new ConfigService());
		SnmpMonitor mon = new SnmpMonitor(new EventCorrelatorFactory());
		mon.initialize();
		for (int i=0; i<5; i++) {
			try { Thread.sleep(10000); } catch(Exception e) {}
			SnmpPublisher.main(null);
		}

		System.exit(0);
	}

	public static long getSnmpMessagesFiltered(){
		return snmpMessagesFiltered;
	}
	
	public static long getSnmpMessagesTotal(){
		return snmpMessagesTotal;
	}
}
