package com.ibm.tpc.disk.collection;

import com.ibm.tpc.disk.common.log.LogTraceHelper;

/**
 * The disk manager's CIM scanner: made when the service starts and stopped when it shuts down.
 * Nothing in this program hands it work, so starting and stopping are only traced.
 */
public class DiskCIMScanner
{
    public DiskCIMScanner()
    {
        // The trace entry is not kept; each call opens its own.
        LogTraceHelper.entry(this, "DiskCIMScanner").traceInfo("DiskCIMScanner started");
    }

    public void shutdown()
    {
        // Nothing is held, so there is nothing to release.
        LogTraceHelper.entry(this, "shutdown").traceInfo("DiskCIMScanner stopped");
    }
}
