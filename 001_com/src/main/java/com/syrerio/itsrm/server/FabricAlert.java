/*
 * Carries the reporting data of a device server alert on top of the computer, resource and
 * definition that Alert keeps. The four constructors form a chain: the two richer ones call a
 * shorter one and then set the label or the affected resource IDs, so every path reaches the base
 * constructor through the first one. enableBuffering turns the alert into a buffer type alert and
 * keeps the key that groups it. The getters return the stored arrays and tables themselves, so a
 * caller that changes them changes this alert.
 */
package com.syrerio.itsrm.server;

import com.syrerio.itsrm.server.guireq.AlertDefinition;

import java.util.Hashtable;

/**
 * An alert of the device server (fabric, storage, hypervisor...): its SNMP trap (enterprise, trap
 * type, variables by OID), its TEC event (class and slots), its message (ID and parameters), the
 * label of the resource and the hosts the event affects.
 */
public class FabricAlert extends Alert {

    private static final long serialVersionUID = 1L;

    protected int[] enterprise;
    protected Hashtable snmpVarBinds;
    protected String tecClass;
    protected Hashtable tecSlots;
    protected String msgId;
    protected Object[] msgParms;
    protected String label;
    protected int[] affectedResourceIds;
    protected String bufferKey;

    public FabricAlert(int computerId, int resourceId, short resourceType, AlertDefinition alertDefinition, int[] enterprise,
            int trapType, Hashtable snmpVarBinds, String tecClass, Hashtable tecSlots, String msgId, Object[] msgParms) {
        // The base constructor takes strings, so the numeric IDs are stored in decimal form: a
        // computerId of 42 becomes "42".
        super(String.valueOf(computerId), String.valueOf(resourceId), resourceType, alertDefinition);
        this.enterprise = enterprise;
        // trapType is a field of Alert; it is set here because the protected Alert constructor
        // used above does not set it.
        this.trapType = trapType;
        this.snmpVarBinds = snmpVarBinds;
        this.tecClass = tecClass;
        this.tecSlots = tecSlots;
        this.msgId = msgId;
        this.msgParms = msgParms;
    }

    public FabricAlert(int computerId, int resourceId, short resourceType, AlertDefinition alertDefinition, int[] enterprise,
            int trapType, Hashtable snmpVarBinds, String tecClass, Hashtable tecSlots, String msgId, Object[] msgParms, String label) {
        // Delegating first sets every common field; the label is stored afterwards, so it is null
        // on any alert made through the shorter constructors.
        this(computerId, resourceId, resourceType, alertDefinition, enterprise, trapType, snmpVarBinds, tecClass, tecSlots, msgId, msgParms);
        this.label = label;
    }

    public FabricAlert(int computerId, int resourceId, short resourceType, AlertDefinition alertDefinition, int[] enterprise,
            int trapType, Hashtable snmpVarBinds, String tecClass, Hashtable tecSlots, String msgId, Object[] msgParms,
            int[] affectedResourceIds) {
        // affectedResourceIds stays null when an alert is made without it, so callers of
        // getAffectedResourceIds must allow for null.
        this(computerId, resourceId, resourceType, alertDefinition, enterprise, trapType, snmpVarBinds, tecClass, tecSlots, msgId, msgParms);
        this.affectedResourceIds = affectedResourceIds;
    }

    public FabricAlert(int computerId, int resourceId, short resourceType, AlertDefinition alertDefinition, int[] enterprise,
            int trapType, Hashtable snmpVarBinds, String tecClass, Hashtable tecSlots, String msgId, Object[] msgParms,
            int[] affectedResourceIds, String label) {
        // This delegates to the affected-IDs constructor, so an alert made here has both the
        // affected IDs and the label set.
        this(computerId, resourceId, resourceType, alertDefinition, enterprise, trapType, snmpVarBinds, tecClass, tecSlots, msgId, msgParms,
                affectedResourceIds);
        this.label = label;
    }

    /** Makes this a buffer type alert: alerts with the same key reported together are sent once. */
    public void enableBuffering(String key) {
        // bufferType belongs to Alert, and isBufferType reports it; nothing here sets it back to
        // false once buffering is on.
        this.bufferType = true;
        this.bufferKey = key;
    }

    public String getBufferKey() {
        return bufferKey;
    }

    public String getMsgId() {
        return msgId;
    }

    public Object[] getMsgParms() {
        return msgParms;
    }

    public String getTecClass() {
        return tecClass;
    }

    public Hashtable getTecSlots() {
        return tecSlots;
    }

    public Hashtable getSnmpVarBinds() {
        return snmpVarBinds;
    }

    public int[] getEnterprise() {
        return enterprise;
    }

    public int getTrapType() {
        return trapType;
    }

    public String getLabel() {
        return label;
    }

    public int[] getAffectedResourceIds() {
        return affectedResourceIds;
    }

    public String toString() {
        // The label is added only when set: with message ID M and no label the text ends ": M";
        // with label L it ends ": M L".
        return super.toString() + ": " + msgId + (label == null ? "" : " " + label);
    }
}
