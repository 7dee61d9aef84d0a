package com.ibm.ps.uil.mcsftable;

import java.io.Serializable;

/**
 * Base of the column filters: keeps the active and dirty states. A filter counts as set while its
 * string representation is not empty.
 */
public abstract class UilAbstractMCSFTableFilter implements IUilMCSFTableFilter, Serializable {

    protected static final String OKCOMMAND = "okButton";
    protected static final String CANCELCOMMAND = "cancelButton";

    /** Set by the OK and Cancel handlers of the edit dialog; read after the dialog closes. */
    protected transient boolean okayPressed_ = false;

    /**
     * Both states are serialized with the filter. okayPressed_ is transient and comes back as
     * false.
     */
    private boolean active_ = false;
    private boolean dirty_ = false;

    public boolean isActive() {
        return active_;
    }

    public void setActive(boolean active) {
        active_ = active;
    }

    /**
     * A null or empty representation means no criteria. The table's row filter then skips the
     * filter, and toggling leaves it as it is.
     */
    public boolean isFilterSet() {
        String text = getStringRepresentation();
        return text != null && text.length() > 0;
    }

    public boolean isDirty() {
        return dirty_;
    }

    public void setDirty(boolean dirty) {
        dirty_ = dirty;
    }

    /**
     * Never returns null, so a filter without criteria prints as empty text.
     */
    public String toString() {
        String text = getStringRepresentation();
        return text == null ? "" : text;
    }
}
