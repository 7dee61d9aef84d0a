package com.ibm.tpc.vmmgr.collection;

import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;

/**
 * Collects the statistics (disks, file systems, datastores, virtual machines) of a hypervisor;
 * the product specific subclasses say which host system properties to collect.
 */
public abstract class VMMgrCollectGenericHypervisorStatisticsProcess extends VMMgrAbstractScannerProcess
{
    /**
     * Subclasses still implement buildScannerOperation and handleResult as well as the host system
     * properties.
     */
    protected VMMgrCollectGenericHypervisorStatisticsProcess(String pDescription, boolean pIsMainProcess)
    {
        super(pDescription, pIsMainProcess);
    }

    /** The host system properties the statistics are built from. */
    protected abstract ObjectPropertyContainer getHostSystemPropsToCollect();
}
