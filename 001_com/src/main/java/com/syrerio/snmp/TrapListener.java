package com.syrerio.snmp;

/**
 * Receives the traps its filter let pass.
 */
public interface TrapListener {

    /**
     * Called on the thread running TrapReceiver.run(), so a slow handler delays all later traps.
     */
    void handle(SnmpTrap trap);
}
