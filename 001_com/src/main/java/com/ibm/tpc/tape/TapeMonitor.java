/*
 * Runs a daemon thread that takes CIM indication events off a DiskEventQueue and passes each to
 * handle. handle works out the indication's class name and the CIM class of its source, then asks
 * each class in HANDLERS, through reflection, for its static registration data. For each handler
 * class it builds a new handler from the first registration that matches. Every call takes a
 * process ID from a counter shared by all calls. shutdown clears the running flag and closes the
 * queue so that the loop stops.
 */
package com.ibm.tpc.tape;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.monitor.CIMIndicationHandler;
import com.ibm.tpc.disk.monitor.DiskEventQueue;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;
import com.ibm.tpc.tape.monitor.ChangerDeviceCreationHandler;
import com.ibm.tpc.tape.monitor.ChangerDeviceDeletionHandler;
import com.ibm.tpc.tape.monitor.MediaAccessDeviceCreationHandler;
import com.ibm.tpc.tape.monitor.MediaAccessDeviceDeletionHandler;
import com.ibm.tpc.tape.monitor.PhysicalMediaCreationHandler;
import com.ibm.tpc.tape.monitor.PhysicalMediaDeletionHandler;

import java.util.ArrayList;
import java.util.List;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;

/**
 * Thread that takes the tape indications off the queue and hands each to the tape handlers
 * registered (getRegistrationData) for its indication class and the CIM class of its source (a
 * vendor class XYZ_Name counts as CIM_Name).
 */
public class TapeMonitor extends Thread
{
    /**
     * Handler classes in the order they are tried, which is also the order of the results. Each
     * needs a static getRegistrationData() and a (String, String, CIMIndicationEvent) constructor,
     * or handle throws IllegalStateException.
     */
    static final Class[] HANDLERS = { ChangerDeviceCreationHandler.class, ChangerDeviceDeletionHandler.class,
            MediaAccessDeviceCreationHandler.class, MediaAccessDeviceDeletionHandler.class,
            PhysicalMediaCreationHandler.class, PhysicalMediaDeletionHandler.class };

    private final DiskEventQueue cQueue;
    /**
     * Volatile so that the loop in run sees a shutdown made on another thread.
     */
    private volatile boolean cRunning = true;
    private int cProcessCount = 0;

    public TapeMonitor(DiskEventQueue pQueue)
    {
        super("TapeMonitor");
        // As a daemon, this thread does not keep the JVM alive once the other threads have ended.
        setDaemon(true);
        cQueue = pQueue;
    }

    public void run()
    {
        while (cRunning)
        {
            try
            {
                // An interrupt while blocked in take ends run at once, whatever cRunning holds; a
                // null taken from the queue is skipped.
                Object bEvent = cQueue.take();
                if (bEvent != null)
                    handle((CIMIndicationEvent) bEvent);
            }
            catch (InterruptedException pEx)
            {
                return;
            }
            catch (RuntimeException pEx)
            {
                // logged by handle; the monitor goes on with the next indication
            }
        }
    }

    public void shutdown()
    {
        cRunning = false;
        cQueue.close();
    }

    /** Runs the handlers the indication is registered for; their results in order. */
    public List handle(CIMIndicationEvent pEvent)
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "handle", new Object[]{ pEvent });
        List mResults = new ArrayList();
        try
        {
            String mIndicationClass = pEvent.getCIMInstance().getClassName();
            CIMInstance mSource = pEvent.getSourceInstance();
            CIMObjectPath mSourceCop = pEvent.getSourceCop();
            // The source instance's class wins over the object path; with neither, mCIMClass is
            // null, sameClass matches nothing, and the list comes back empty.
            String mCIMClass = mSource != null ? mSource.getClassName() : mSourceCop == null ? null : mSourceCop.getObjectName();
            // Pre-increment: the first call gets "T1", the next "T2".
            String mProcessID = "T" + (++cProcessCount);
            for (int i = 0; i < HANDLERS.length; i++)
            {
                CIMIndicationHandler.RegistrationData[] bRegs = (CIMIndicationHandler.RegistrationData[])
                        HANDLERS[i].getMethod("getRegistrationData").invoke(null);
                for (int j = 0; j < bRegs.length; j++)
                {
                    // The break below stops at the first matching registration, so each handler
                    // class runs at most once per indication.
                    if (bRegs[j].getIndicationClassname().equalsIgnoreCase(mIndicationClass)
                            && sameClass(bRegs[j].getCIMClassname(), mCIMClass))
                    {
                        CIMIndicationHandler bHandler = (CIMIndicationHandler) HANDLERS[i].getConstructor(
                                String.class, String.class, CIMIndicationEvent.class).newInstance(mIndicationClass, mCIMClass, pEvent);
                        try
                        {
                            mResults.add(bHandler.handle(mLTH, mProcessID));
                        }
                        catch (RuntimeException pEx)
                        {
                            mLTH.traceError(HANDLERS[i].getName() + " failed on " + pEvent, pEx);
                            // A failing handler leaves its exception at its place in the results,
                            // and the later handlers still run.
                            mResults.add(pEx);
                        }
                        break;
                    }
                }
            }
            return mResults;
        }
        catch (ReflectiveOperationException pEx)
        {
            // Reflection failures, including a handler constructor that throws, end the call
            // unchecked.
            throw new IllegalStateException(pEx);
        }
        finally
        {
            mLTH.exit(mResults);
        }
    }

    /**
     * Example: CIM_PhysicalMedia and XYZ_PhysicalMedia both reduce to PhysicalMedia after the
     * first '_' and so match. A name without '_' is compared whole, since indexOf gives -1 and
     * substring(0) returns the full name.
     */
    private static boolean sameClass(String pRegistered, String pActual)
    {
        return pActual != null && (pRegistered.equalsIgnoreCase(pActual)
                || pRegistered.substring(pRegistered.indexOf('_') + 1).equalsIgnoreCase(pActual.substring(pActual.indexOf('_') + 1)));
    }
}
