package com.syrerio.itsrm.server;

import com.syrerio.itsrm.server.guireq.AlertDefinition;

import java.io.Serializable;

/**
 * An alert raised for a resource of a computer, sent to the data server. Alerts can be chained
 * (nextElement) to be handed over together; buffer type alerts are collected and sent later.
 */
public class Alert implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The next alert of a chain, or null. */
    public Object nextElement;

    protected String computerId;
    protected String resource;
    protected short resourceType;
    protected AlertDefinition alertDefinition;
    /**
     * False unless a subclass sets it, as FabricAlert.enableBuffering does.
     */
    protected boolean bufferType;
    /** The parameters of the alert message, and how the SNMP trap and TEC event report them. */
    protected String[] parms;
    protected int trapType;
    protected int[][] varBindOIDs;
    protected String[] tecSlotNames;
    /** The resource the event came from (e.g. a device ID) and its kind. */
    protected String additionalInfo;
    protected int additionalInfoType;

    /**
     * IDs are kept as strings. Subclasses pass them as given, and the numeric constructor converts
     * them.
     */
    protected Alert(String computerId, String resource, short resourceType, AlertDefinition alertDefinition) {
        this.computerId = computerId;
        this.resource = resource;
        this.resourceType = resourceType;
        this.alertDefinition = alertDefinition;
    }

    public Alert(int computerId, int resource, short resourceType, AlertDefinition alertDefinition, String[] parms,
            int trapType, int[][] varBindOIDs, String[] tecSlotNames) {
        // Numeric IDs are stored as decimal text: 42 becomes "42".
        this(String.valueOf(computerId), String.valueOf(resource), resourceType, alertDefinition);
        this.parms = parms;
        this.trapType = trapType;
        this.varBindOIDs = varBindOIDs;
        this.tecSlotNames = tecSlotNames;
    }

    public void setAdditionalInfo(String info, int infoType) {
        this.additionalInfo = info;
        this.additionalInfoType = infoType;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    /** Appends the alert (with its chain) at the end of this alert's chain. */
    public void appendToList(Alert alert) {
        // Walks to the end of the chain. If alert is already in the chain, a loop forms and the
        // next walk never ends.
        Alert last = this;
        while (last.nextElement != null) {
            last = (Alert) last.nextElement;
        }
        last.nextElement = alert;
    }

    public String getComputerId() {
        return computerId;
    }

    public String getResource() {
        return resource;
    }

    public short getResourceType() {
        return resourceType;
    }

    public AlertDefinition getAlertDefinition() {
        return alertDefinition;
    }

    public boolean isBufferType() {
        return bufferType;
    }

    public String toString() {
        // alertDefinition must not be null here.
        return "Alert " + alertDefinition.aldAlertID + " condition " + alertDefinition.aldCondition
                + " for " + resource + " (type " + resourceType + ") of " + computerId;
    }
}
