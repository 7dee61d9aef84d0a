package com.syrerio.itsrm.common;

import java.io.Serializable;

/** What every scheduled job definition (scan, probe, ping...) has: its job type. */
public class ScheduleHeader implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public short jobType;

    /** Equal when the other is a job definition of the same class and job type. */
    public boolean equals(Object other) {
        // Compares exact classes, so a subclass never equals its parent even with the same job
        // type.
        return other != null && other.getClass() == getClass() && ((ScheduleHeader) other).jobType == jobType;
    }

    public int hashCode() {
        // Mixes in the class so that objects equal by class and type hash alike.
        return getClass().hashCode() ^ jobType;
    }

    public Object clone() {
        try {
            // A shallow copy: fields that refer to objects are shared with the clone.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
