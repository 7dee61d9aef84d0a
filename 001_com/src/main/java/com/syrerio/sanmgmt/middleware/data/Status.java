package com.syrerio.sanmgmt.middleware.data;

import java.io.Serializable;

/**
 * Install and run state of a service. Run states used by the services: 6 not started,
 * 8 running, 9 starting, 10 stopped, 11 stopping.
 */
public class Status implements Serializable {

    private static final long serialVersionUID = 1L;

    private int installStatus;
    /**
     * One of the run states listed above; neither the constructor nor the setter checks the value.
     */
    private int runStatus;

    public Status(int installStatus, int runStatus) {
        this.installStatus = installStatus;
        this.runStatus = runStatus;
    }

    /**
     * Accessors are synchronized so a run state set by the thread starting or stopping the service
     * is seen by the threads that poll it.
     */
    public synchronized int getRunStatus() {
        return runStatus;
    }

    public synchronized void setRunStatus(int runStatus) {
        this.runStatus = runStatus;
    }

    public synchronized void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    public String toString() {
        return "install=" + installStatus + " run=" + runStatus;
    }
}
