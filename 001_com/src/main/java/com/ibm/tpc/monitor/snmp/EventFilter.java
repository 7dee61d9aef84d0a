package com.ibm.tpc.monitor.snmp;

import com.syrerio.sanmgmt.dbconnparms.interfaces.ISANDBParmsServiceR2;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.snmp.SnmpTrap;

/**
 * SNMP trap filters. They are kept in the configuration service ("ConfigService"), property
 * SnmpTrapFilters of group "user": a comma separated list of name=enterprise OID prefix; a
 * filter with an empty prefix filters all traps.
 */
public class EventFilter
{
	public static final String FILTERS_PROPERTY = "SnmpTrapFilters";

	/**
	 * @return the name of the first filter that filters the trap out, null if the trap passes
	 */
	public static String filterTrap(SnmpTrap trap)
	{
		ISANDBParmsServiceR2 dbp = (ISANDBParmsServiceR2) ServiceRegistry.bindLocal("ConfigService", ISANDBParmsServiceR2.class);
		String filters = dbp == null ? null : dbp.getProperty(FILTERS_PROPERTY, "user");
		if (filters == null || filters.trim().length() == 0) {
			return null;
		}
		String enterprise = trap.enterprise == null ? "" : trap.enterprise.toString();
		// Filters are tried in the listed order, and the first match gives the name.
		for (String filter : filters.split(",")) {
			int eq = filter.indexOf('=');
			String name = (eq < 0 ? filter : filter.substring(0, eq)).trim();
			String prefix = eq < 0 ? "" : filter.substring(eq + 1).trim();
			if (enterprise.equals(prefix) || enterprise.startsWith(prefix.length() == 0 ? "" : prefix + ".")) {
				return name;
			}
		}
		return null;
	}
}
