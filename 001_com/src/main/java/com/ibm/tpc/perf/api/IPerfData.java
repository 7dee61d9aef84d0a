package com.ibm.tpc.perf.api;

import com.ibm.tpc.perf.PerfTimestamp;
import com.ibm.tpc.perf.identifier.ComponentId;

/**
 * One sample of a component: its time and the values of the requested metrics, in the order they
 * were requested (null where the metric is not kept).
 */
public interface IPerfData
{
    ComponentId getComponentId();

    PerfTimestamp getTimestamp();

    /**
     * Index i holds the i-th requested metric. Entries may be null, so check before unboxing.
     */
    Object[] getColumnValues();
}
