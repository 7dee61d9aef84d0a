package com.ibm.tpc.common.helper;

import com.ibm.tpc.epm.api.IExternalProcess;

import java.util.HashSet;
import java.util.Set;

/**
 * Ties the launcher of external processes to the post-processing steps that consume their output.
 * A step registers each process before the batch is launched, waits on it, and deregisters it
 * when its results are handled; the launcher reports each finished process here.
 */
public class ExternalProcessCoordinator
{
    /**
     * One coordinator per class loader; every static method works on this instance's set.
     */
    private static final ExternalProcessCoordinator INSTANCE = new ExternalProcessCoordinator();

    private final Set<IExternalProcess> registered = new HashSet<IExternalProcess>();

    public static ExternalProcessCoordinator get()
    {
        return INSTANCE;
    }

    public static void registerEP(IExternalProcess pEP)
    {
        // Registration and deregistration may come from different threads, so the set is guarded
        // by its own lock.
        synchronized (INSTANCE.registered)
        {
            INSTANCE.registered.add(pEP);
        }
    }

    public static void deregisterEP(IExternalProcess pEP)
    {
        synchronized (INSTANCE.registered)
        {
            INSTANCE.registered.remove(pEP);
        }
    }

    /** Blocks until the launcher has reported the process finished (at once when it already has). */
    public static void waitOnEP(IExternalProcess pEP)
    {
        // The set's lock is not held here, so a step blocked waiting does not stop others from
        // registering or deregistering.
        pEP.waitSubJobComplete();
    }

    /** Called by the launcher when a process has ended and its status is set. */
    public void epComplete(IExternalProcess pEP)
    {
        pEP.notifyProcessComplete();
    }
}
