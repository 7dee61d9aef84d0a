package com.syrerio.itsrm.server;

import com.syrerio.itsrm.server.guireq.AlertDefinition;
import com.syrerio.snmp.SnmpTrap;

import java.util.Hashtable;

/**
 * An alert raised by a component outside the alert monitors, with the SNMP trap and the TEC event
 * (class and attributes) that report it, and its message.
 */
public class ExternalAlert extends Alert {

    private static final long serialVersionUID = 1L;

    /**
     * Not serialized: after the alert is sent, snmpTrap is null on the receiving side.
     */
    protected transient SnmpTrap snmpTrap;
    protected String tecClass;
    /**
     * Serialized with the alert, so its keys and values must be Serializable too.
     */
    protected Hashtable tecAttributes;
    protected String alertMsg;

    public ExternalAlert(String computerId, String resource, short resourceType, AlertDefinition alertDefinition,
            SnmpTrap snmpTrap, String tecClass, Hashtable tecAttributes, String alertMsg) {
        super(computerId, resource, resourceType, alertDefinition);
        this.snmpTrap = snmpTrap;
        this.tecClass = tecClass;
        this.tecAttributes = tecAttributes;
        this.alertMsg = alertMsg;
    }

    public String toString() {
        // Adds the message text to Alert's description.
        return super.toString() + ": " + alertMsg;
    }
}
