package com.ibm.tpc.monitor.eventcorrelator;

import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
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
