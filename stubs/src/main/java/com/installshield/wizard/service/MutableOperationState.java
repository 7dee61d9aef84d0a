// Stand-in for the installer framework's com.installshield.wizard.service.MutableOperationState: the
// progress an action reports (status texts and per-cent done), logged to standard error.
package com.installshield.wizard.service;

public class MutableOperationState {
    private String statusDescription = "";
    private String statusDetail = "";
    private int percentComplete;
    private int state;

    /** 1 running, 2 suspended, 3 canceled, 4 finished (0 before it starts). */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String s) {
        statusDescription = s;
        System.err.println("(progress) " + s);
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public void setStatusDetail(String s) {
        statusDetail = s;
        System.err.println("(progress) " + s);
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    /** Step done of total steps, weighted: adds weight * done / total per cent, up to 100. */
    public void updatePercentComplete(long total, long done, long weight) {
        if (total > 0) percentComplete = (int) Math.min(100, percentComplete + weight * done / total);
    }
}
