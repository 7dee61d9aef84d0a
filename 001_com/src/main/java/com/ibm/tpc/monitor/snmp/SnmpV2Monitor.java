package com.ibm.tpc.monitor.snmp;

import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactory;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.TrapFilter;
import com.syrerio.snmp.TrapListener;

/**
 * Filter and listener of SNMP version 2c traps: the traps the trap filters let pass are posted to
 * the event correlator.
 */
public class SnmpV2Monitor implements TrapFilter, TrapListener
{
	private final EventCorrelatorFactory eventMonitor;

	public SnmpV2Monitor(EventCorrelatorFactory monitor)
	{
		this.eventMonitor = monitor;
	}

	public boolean filter(SnmpTrap trap)
	{
		// A trap passes only when no filter names it; a trap that matches a filter is dropped
		// before handle.
		return EventFilter.filterTrap(trap) == null;
	}

	public void handle(SnmpTrap trap)
	{
		eventMonitor.postSnmpEvent(trap);
	}
}
