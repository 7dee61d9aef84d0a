package com.ibm.tpc.sso.service;

import com.syrerio.sanmgmt.middleware.data.Status;

/**
 * A read-only view of a service's live status: it reads through to it and refuses changes.
 */
class ImmutableStatus extends Status {

    private static final long serialVersionUID = 1L;

    /**
     * All reads go to this live status, so its later changes show through the view.
     */
    private final Status status;

    ImmutableStatus(Status status) {
        super(0, 0);
        this.status = status;
    }

    public int getRunStatus() {
        return status.getRunStatus();
    }

    /**
     * Both setters here throw, so holders of the view cannot change the service's status.
     */
    public void setRunStatus(int runStatus) {
        throw new UnsupportedOperationException("read-only status");
    }

    public void setInstallStatus(int installStatus) {
        throw new UnsupportedOperationException("read-only status");
    }

    public String toString() {
        return status.toString();
    }
}
