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
    protected boolean bufferType;

    protected Alert(String computerId, String resource, short resourceType, AlertDefinition alertDefinition) {
        this.computerId = computerId;
        this.resource = resource;
        this.resourceType = resourceType;
        this.alertDefinition = alertDefinition;
    }

    public AlertDefinition getAlertDefinition() {
        return alertDefinition;
    }

    public boolean isBufferType() {
        return bufferType;
    }

    public String toString() {
        return "Alert " + alertDefinition.aldAlertID + " condition " + alertDefinition.aldCondition
                + " for " + resource + " (type " + resourceType + ") of " + computerId;
    }
}
