package com.ibm.tpc.monitor.snmp.sonas;

import com.syrerio.snmp.SnmpTrap;

/**
 * Constants of the SNMP traps sent by SoNAS clusters.
 */
public class SonasSnmpConstants
{
	/** Enterprise of the SoNAS (GPFS MIB) traps. */
	public static final String SONAS_ENTERPRISE_OID = "1.3.6.1.4.1.2.6.212";

	/** @return true if the trap was sent by a SoNAS cluster (its enterprise is under the SoNAS one) */
	public static boolean isSoNASEvent(SnmpTrap trap)
	{
		String enterprise = trap.enterprise == null ? "" : trap.enterprise.toString();
		// Matches the OID or one below it, so an enterprise that merely starts with the same
		// digits, like 1.3.6.1.4.1.2.6.2120, does not match.
		return enterprise.equals(SONAS_ENTERPRISE_OID) || enterprise.startsWith(SONAS_ENTERPRISE_OID + ".");
	}
}
