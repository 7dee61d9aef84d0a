/*
 * Shared names for the SNMP trap settings: configuration property keys, each paired with a default
 * port string, plus two retry-mode flags.
 */
package com.ibm.tpc.monitor.outbandchangeagent;

/**
 * Interface for the OutbandChangeAgent.
 */
public interface IOutbandChangeAgent {

    static final String SNMP_RMIREGISTRYPORT = "SnmpRmiRegistryPort";
    static final int TRY_ONCE=0;
    static final int TRY_UNTIL_EXECUTED=1;
    static final String TRAP_PORT = "162";
    static final String SNMPTRAPPORT = "SnmpTrapPort";
    static final String FORWARDING_PORT = "49152";
    static final String SNMPFORWARDINGPORT = "SnmpForwardingPort";
    static final String FORWARDED_PORT = "5960";
    static final String  SNMPFORWARDEDTRAPLISTENINGPORT = "SnmpForwardedTrapListeningPort";
    /**
     * Key of the flag that stops listening on the trap port when its value is "true".
     */
    static final String  SNMP162DO_NOT_USE = "NeverListenOnSnmpTrapPort";
}
