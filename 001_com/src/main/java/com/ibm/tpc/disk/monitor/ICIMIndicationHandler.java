package com.ibm.tpc.disk.monitor;

import com.ibm.tpc.disk.common.log.LogTraceHelper;

/** Handles one CIM indication (instance creation, modification, deletion) of a device. */
public interface ICIMIndicationHandler
{
    /**
     * Tracing goes through pLTH; the result tells how handling ended.
     */
    HandlingResult handle(LogTraceHelper pLTH, String pProcessID);
}
