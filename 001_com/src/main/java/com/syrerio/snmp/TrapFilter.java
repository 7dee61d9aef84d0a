package com.syrerio.snmp;

/**
 * Decides whether a received trap is handed to the listener subscribed with it.
 */
public interface TrapFilter {

    /** @return true if the trap is to be processed */
    boolean filter(SnmpTrap trap);
}
