package com.ibm.tpc.disk.api.impl;

import com.ibm.tpc.disk.common.log.LogTraceHelper;

/**
 * Base of the disk manager's operation groups (configuration, management, reporting,
 * collection): they keep the disk manager they serve, are initialized when made and told when
 * the service shuts down.
 */
public abstract class DiskOperations {

    /** The disk manager served. */
    protected DiskManager cDM = null;

    /**
     * Leaves cDM null and does not call initialize.
     */
    protected DiskOperations() {
    }

    protected DiskOperations(DiskManager pDiskManager) {
        cDM = pDiskManager;
        // Runs inside the constructor, so a subclass's initialize sees cDM set but runs before
        // that subclass's own field initializers and constructor body.
        initialize();
    }

    /** Called once when the operations are made. */
    protected abstract void initialize();

    /** Called when the disk manager shuts down. */
    public void handleServiceShutdown() {
        LogTraceHelper.entry(this, "handleServiceShutdown").traceInfo(getClass().getName() + " shut down");
    }
}
