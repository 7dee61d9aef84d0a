package com.ibm.tpc.perf.discovery;

import com.ibm.tpc.Router;
import com.ibm.tpc.disk.collection.NAPIProbeDispatcher;
import com.ibm.tpc.disk.discovery.TopLevelDiscoveryProcess;
import com.ibm.tpc.disk.discovery.TopLevelProcess;

/**
 * Installs the discovery processes of the performance manager's base service providers (PM BSP)
 * when the disk manager starts: the probe of storage subsystems through their native APIs and
 * the discovery of subsystems through CIMOMs, which the disk manager's collection operations run.
 */
public class PmBspDiscoverApi
{
    public static void installAllProcesses()
    {
        Router.getRouter().addProcess("collectDataFromStorageSubsystem", new NAPIProbeDispatcher("collectDataFromStorageSubsystem", true));
        Router.getRouter().addProcess("dispatchDiscoveryProcess", new TopLevelProcess("dispatchDiscoveryProcess", true));
        Router.getRouter().addProcess("collectDevicesFromCIMOM", new TopLevelDiscoveryProcess("collectDevicesFromCIMOM", false));
    }
}
