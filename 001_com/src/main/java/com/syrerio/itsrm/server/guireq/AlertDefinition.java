package com.syrerio.itsrm.server.guireq;

import java.io.Serializable;

/**
 * An alert definition as the alerts carry it: which alert (aldAlertID) of which product, type and
 * condition was raised, and how it is reported.
 */
public class AlertDefinition implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public int aldAlertID;
    public short aldProductID;
    public short aldType;
    public short aldCondition;
    public short aldDbmsType;
    /** The threshold of threshold alerts and its type (0 greater than, 1 less than...). */
    public double aldThresholdValue;
    public byte aldThresholdType;
    public AlertEmail aldEmailDef;

    /** The same alert (ID, product, type, condition, DBMS type), or both null. */
    public static boolean alertDefsEqual(AlertDefinition a, AlertDefinition b) {
        if (a == null || b == null) {
            // Null equals only null.
            return a == b;
        }
        // Threshold and e-mail fields are not compared, so definitions differing only there count
        // as the same alert.
        return a.aldAlertID == b.aldAlertID && a.aldProductID == b.aldProductID && a.aldType == b.aldType
                && a.aldCondition == b.aldCondition && a.aldDbmsType == b.aldDbmsType;
    }

    /** A copy that shares the e-mail part. */
    public Object clone() {
        try {
            // Object.clone copies field by field, so the copy and the original share one
            // AlertEmail.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }
}
