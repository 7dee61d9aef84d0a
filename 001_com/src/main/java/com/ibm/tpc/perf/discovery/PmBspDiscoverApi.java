package com.ibm.tpc.perf.discovery;

import com.ibm.tpc.Router;
import com.ibm.tpc.discovery.SSAutoDiscovery;
import com.ibm.tpc.disk.collection.NAPIDiscoveryDispatcher;
import com.ibm.tpc.disk.collection.NAPIProbeDispatcher;
import com.ibm.tpc.disk.discovery.DS_CLI_PostProcess;
import com.ibm.tpc.disk.discovery.IFS_CLI_PostProcess;
import com.ibm.tpc.disk.discovery.SONAS_CLI_PostProcess;
import com.ibm.tpc.disk.discovery.SVC_CLI_PostProcess;
import com.ibm.tpc.disk.discovery.TopLevelDiscoveryProcess;
import com.ibm.tpc.disk.discovery.TopLevelProcess;
import com.ibm.tpc.disk.discovery.XIV_CLI_PostProcess;

/**
 * Installs the discovery processes of the performance manager's base service providers (PM BSP)
 * when the disk manager starts: the probe of storage subsystems through their native APIs and
 * the discovery of subsystems through CIMOMs and native APIs, which the disk manager's collection
 * operations run, the post processes of the probes' and discoveries' sub jobs, and the auto-discovery
 * of subsystems over address ranges.
 */
public class PmBspDiscoverApi
{
    /**
     * Each process is registered under the same name it is constructed with. SSAutoDiscovery is
     * the only one built without a name.
     */
    public static void installAllProcesses()
    {
        Router.getRouter().addProcess("collectDataFromStorageSubsystem", new NAPIProbeDispatcher("collectDataFromStorageSubsystem", true));
        Router.getRouter().addProcess("dispatchDiscoveryProcess", new TopLevelProcess("dispatchDiscoveryProcess", true));
        // Of the dispatchers, only the CIMOM discovery process is built with false. The post
        // processes below are built with false as well.
        Router.getRouter().addProcess("collectDevicesFromCIMOM", new TopLevelDiscoveryProcess("collectDevicesFromCIMOM", false));
        Router.getRouter().addProcess("NAPIDiscoveryDispatcher", new NAPIDiscoveryDispatcher("NAPIDiscoveryDispatcher", true));
        Router.getRouter().addProcess("SSAutoDiscovery", new SSAutoDiscovery());
        // the post processes that the dispatchers' sub jobs run from the ProcessProcessor queue
        Router.getRouter().addProcess("SVC_CLI_PostProcess", new SVC_CLI_PostProcess("SVC_CLI_PostProcess", false));
        Router.getRouter().addProcess("DS_CLI_PostProcess", new DS_CLI_PostProcess("DS_CLI_PostProcess", false));
        Router.getRouter().addProcess("IFS_CLI_PostProcess", new IFS_CLI_PostProcess("IFS_CLI_PostProcess", false));
        Router.getRouter().addProcess("SONAS_CLI_PostProcess", new SONAS_CLI_PostProcess("SONAS_CLI_PostProcess", false));
        Router.getRouter().addProcess("XIV_CLI_PostProcess", new XIV_CLI_PostProcess("XIV_CLI_PostProcess", false));
    }
}
