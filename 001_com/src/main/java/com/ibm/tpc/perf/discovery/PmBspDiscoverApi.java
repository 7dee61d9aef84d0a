package com.ibm.tpc.perf.discovery;

/**
 * Installs the discovery processes of the performance manager's base service providers (PM BSP)
 * when the disk manager starts. None of those processes is part of this program, so there is
 * nothing to add to the Router.
 */
public class PmBspDiscoverApi
{
    public static void installAllProcesses()
    {
    }
}
