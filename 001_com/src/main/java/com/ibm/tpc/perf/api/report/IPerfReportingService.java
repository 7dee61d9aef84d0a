package com.ibm.tpc.perf.api.report;

import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.perf.PerfActivityTime;
import com.ibm.tpc.perf.PerfTimeRange;
import com.ibm.tpc.perf.api.IMetric;
import com.ibm.tpc.perf.identifier.ComponentId;
import com.ibm.tpc.perf.identifier.DeviceId;
import com.ibm.tpc.perf.identifier.SubsystemId;

import java.util.Locale;

/**
 * Reads the performance data kept in the repository. Summary levels: 1 sample, 2 hourly, 3 daily.
 * Component types: 1 subsystem, 11 and 12 volumes, 15 SVC nodes.
 */
public interface IPerfReportingService
{
    /** The metrics kept for a component type of a device type. */
    IMetric[] getMetricList(short devType, short compType, Locale locale) throws TPCRemoteException;

    /**
     * The samples of the components (a device id stands for all its components of compType) that
     * start within the time, maxRows at a time (-1: all); pass the previous result's continuation
     * token (0 at first) to get the next rows. The last page's token is 0.
     */
    PerfReportResult getPerfData(short summLevel, short compType, ComponentId[] ids, PerfActivityTime time,
            int[] metrics, int[] sortMetrics, Locale locale, int maxRows, int options, long continuationToken)
            throws TPCRemoteException;

    /** The devices that have data at the summary level. */
    DeviceId[] getDeviceIdsWithPerfData(short summLevel) throws TPCRemoteException;

    /** The intervals for which the subsystems have data of the component type at the summary level. */
    PerfTimeRange[] getTimeRangesWithPerfData(short summLevel, short compType, SubsystemId[] ids, short zoneOption,
            Locale locale) throws TPCRemoteException;
}
