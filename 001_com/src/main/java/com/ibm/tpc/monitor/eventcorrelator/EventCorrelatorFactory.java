package com.ibm.tpc.monitor.eventcorrelator;

import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.TPCEvent;
import com.syrerio.sanmgmt.middleware.messaging.Factory;
import com.syrerio.sanmgmt.middleware.messaging.FactoryFactory;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.SnmpVarBind;

import java.util.Iterator;

/**
 * The SAN event correlator ("SANEventCorrelatorFactory"): receives the events of the monitors
 * (SNMP traps, ...) and records them. Holds the loggers the monitor classes share.
 */
public class EventCorrelatorFactory
{
	public static ILogger msgLogger = LogManagerFactory.getMessageLogger("san.SanEventCorrelatorFactoryMsgLogger");
	public static ILogger traceLogger = LogManagerFactory.getTraceLogger("san.SanEventCorrelatorFactoryTraceLogger");

	static final String className = EventCorrelatorFactory.class.getName();

	/** Device types of the CIMOMs indications come from. */
	public static final int IS_UNKNOWN = 0;
	public static final int IS_SUBSYSTEM = 1;
	public static final int IS_SWITCH = 2;
	public static final int IS_TAPE = 3;

	/** Set when the services shut down; the event threads stop posting then. */
	public volatile boolean shutdownRequested = false;

	private Factory factory = null;

	/** The device type of the CIMOM an indication came from (IS_SWITCH, ...). */
	public Integer getIndicationSourceType(CIMIndicationEvent.CIMOM pCimom)
	{
		return new Integer(pCimom == null ? IS_UNKNOWN : pCimom.getDeviceType());
	}

	/**
	 * Publishes an event to its subscribers: on the server's event broker, topic named after the
	 * event's class. A broker that cannot be reached is logged, the event is then dropped.
	 */
	public synchronized void publish(TPCEvent pEvent)
	{
		try {
			if (factory == null)
				factory = FactoryFactory.createFactory(FactoryFactory.LOCAL, null);
			factory.createPublisher(pEvent.getClass().getName(), null).publish(factory.createMessage(pEvent));
		} catch (Exception e) {
			if (traceLogger.isLogging())
				traceLogger.exception(IRecordType.TYPE_ERROR, className, "publish", e);
		}
	}

	/**
	 * Posts an SNMP trap that passed the trap filters: it is logged as an event with its
	 * sender, enterprise, trap numbers and variables.
	 */
	public void postSnmpEvent(SnmpTrap trap)
	{
		StringBuffer text = new StringBuffer("SNMP trap from ").append(trap.agentAddr)
			.append(" enterprise=").append(trap.enterprise)
			.append(" generic=").append(trap.genericTrap)
			.append(" specific=").append(trap.specificTrap);
		for (Iterator i = trap.varBindList().iterator(); i.hasNext();) {
			SnmpVarBind vb = (SnmpVarBind) i.next();
			text.append(' ').append(vb.get_printable_oid()).append('=').append(vb.get_printable_value());
		}
		if (msgLogger.isLogging()) {
			msgLogger.text(IRecordType.TYPE_INFO, className, "postSnmpEvent", text.toString());
		}
	}
}
