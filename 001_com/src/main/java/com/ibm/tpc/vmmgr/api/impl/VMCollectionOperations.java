/*
 * Runs discovery and probe jobs for VMware datasources and hypervisors in the background.
 * initialize() must run first: it loads each listed process class by reflection and collects its
 * registration entries in cRegistrations. discoverHypervisors and probeHypervisors check the
 * requested IDs and build one parameter map per datasource or hypervisor. They then hand the maps
 * to startJob, which records a job result in ServiceUtils.activeJobs and returns it at once. A
 * daemon thread calls runProcess for each map in turn; runProcess connects to the datasource,
 * picks a process class with findProcess and runs it. When all sub results are in, the thread sets
 * the overall status and moves the result to ServiceUtils.jobResults.
 */
package com.ibm.tpc.vmmgr.api.impl;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.vmware.VMWareDatasource;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.vmmgr.VMMgrDiscoverProcess;
import com.ibm.tpc.vmmgr.api.IVMManagerService;
import com.ibm.tpc.vmmgr.api.VMWareHypervisor;
import com.ibm.tpc.vmmgr.collection.util.VMDatasourceHypervisors;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The collection jobs of the VM manager service. discoverHypervisors and probeHypervisors start a
 * job (tracked in ServiceUtils) that logs in to each datasource, then runs the main process
 * registered for the datasource's vendor, product and version (PROCESS_DISCOVER_DATASOURCE,
 * PROCESS_PROBE_HYPERVISOR_DISKS). Each datasource or hypervisor gives one sub result.
 */
public class VMCollectionOperations
{
    private static final ILogger traceLogger = LogManagerFactory.getTraceLogger("san.VMManagerTraceLogger");
    private static final ILogger msgLogger = LogManagerFactory.getMessageLogger("san.VMManagerMsgLogger");

    /** The collection processes; those not built are left out by initialize(). */
    private static final String[] PROCESS_CLASSES = { "VMMgrDiscoverGenericDatasourceProcess", "VMMgrCollectHypervisorsVCProcess",
            "VMMgrCollectHypervisorVersionProcess", "VMMgrCollectSingleHypervisorVersionProcess", "VMMgrCollectESXHypervisorDetailProcess",
            "VMMgrCollectESXHypervisorProbeDetailProcess", "VMMgrCollectESXHypervisorStatisticsProcess",
            "VMMgrDiscoverGenericHypervisorStatisticsProcess", "VMMgrDiscoverESXHypervisorStatisticsProcess", "VMMgrCollectWithMethodInvocationProcess",
            "VMMgrCollectWithTaskInvocationProcess", "VMMgrCollectDatastoreFilesProcess", "VMMgrProbeESXDiskProcess",
            "VMMgrProbeGenericDiskCorrelationProcess", "VMMgrProbeESXDiskLUNIdentProcess" };

    /**
     * Shared by all instances. It is only incremented inside the class lock in startJob, so job
     * ids start at 1 and are never handed out twice within one class load.
     */
    private static int cNextJobId = 1;

    /** The service the jobs run for. */
    private final IVMManagerService cService;
    /** Pairs of registration data and process class, most specific (with version) first. */
    private final List cRegistrations = new ArrayList();

    /**
     * Until initialize() has run, cRegistrations is empty, so findProcess returns null and every
     * sub job fails with BTAVM2008E.
     */
    public VMCollectionOperations(IVMManagerService pService)
    {
        cService = pService;
    }

    /** Reads the registration data of the built collection processes. */
    public void initialize()
    {
        // Clearing first stops a repeated initialize() from adding each registration twice.
        cRegistrations.clear();
        for (int i = 0; i < PROCESS_CLASSES.length; i++)
        {
            try
            {
                // Each short name is resolved under the collection package. A class that is not
                // present throws here and is only logged by the catch below.
                Class c = Class.forName("com.ibm.tpc.vmmgr.collection." + PROCESS_CLASSES[i]);
                // The method is invoked with a null target, so it must be static. A non-static or
                // missing method throws and is caught like a missing class.
                VMMgrDiscoverProcess.RegistrationData[] r = (VMMgrDiscoverProcess.RegistrationData[]) c.getMethod("getRegistrationData").invoke(null);
                // Entries with a non-null vendor go to index 0, and those with a null vendor go to
                // the end. Registrations A (vendor), B (null) and C (vendor), in that order, end
                // up as [C, A, B]: vendor-specific entries come before generic ones, and later
                // ones come first among them.
                for (int j = 0; j < r.length; j++)
                    cRegistrations.add(r[j].getVendor() == null ? cRegistrations.size() : 0, new Object[] { r[j], c });
            }
            catch (Throwable t)
            {
                // Catching Throwable means one failing class only skips its own registrations, and
                // loading continues with the next name.
                if (traceLogger.isLogging())
                    traceLogger.text(IRecordType.TYPE_WARNING, getClass().getName(), "initialize", "Process not available: " + PROCESS_CLASSES[i] + " " + t);
            }
        }
    }

    /** The class of the process of that name serving the datasource; null when none. */
    Class findProcess(String pProcessName, VMWareDatasource pDataSource)
    {
        // Datasource type 1 is matched as product "VC". Every other type is matched as "esx".
        String mProduct = pDataSource.getType() == 1 ? "VC" : "esx";
        // Returns the first entry whose name and match both hold, so the order built in
        // initialize() decides which class wins when several match.
        for (int i = 0; i < cRegistrations.size(); i++)
        {
            Object[] r = (Object[]) cRegistrations.get(i);
            VMMgrDiscoverProcess.RegistrationData d = (VMMgrDiscoverProcess.RegistrationData) r[0];
            if (d.getProcessName().equals(pProcessName) && d.matches("VMware, Inc.", mProduct, pDataSource.getSoftwareVersion()))
                return (Class) r[1];
        }
        return null;
    }

    public TPCAsyncResult discoverHypervisors(String[] pDatasourceIDs)
            throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
    {
        // A null or empty array is rejected before any datasource is read, and no job is started.
        if (pDatasourceIDs == null || pDatasourceIDs.length == 0)
            throw new MissingParameterException(0, new TPCMessage("BTAVM1504E", new String[] { "datasourceIDs" }));
        // Every known datasource is fetched once and searched for each requested ID.
        VMWareDatasource[] mAll = VMDatasourceManager.getInstance().getVMwareDatasources(null, true);
        List mJobs = new ArrayList();
        for (int i = 0; i < pDatasourceIDs.length; i++)
        {
            VMWareDatasource ds = null;
            // IDs are compared as decimal strings of getId(), so "7" finds datasource 7 but "07"
            // or " 7" does not.
            for (int j = 0; j < mAll.length && ds == null; j++)
                if (String.valueOf(mAll[j].getId()).equals(pDatasourceIDs[i]))
                    ds = mAll[j];
            // One unknown ID rejects the whole call, with index i, before any job starts.
            if (ds == null)
                throw new InvalidParameterException(0, i, new TPCMessage("BTAVM1505E", new String[] { pDatasourceIDs[i] }));
            // One parameter map per requested ID, in request order. A repeated ID gives two maps
            // and two sub jobs.
            Map p = new HashMap();
            p.put("PARAM_VM_DATASOURCE", new VMDatasourceHypervisors(ds));
            mJobs.add(p);
        }
        return startJob("PROCESS_DISCOVER_DATASOURCE", mJobs);
    }

    public TPCAsyncResult probeHypervisors(String[] pHypervisorIDs)
            throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
    {
        if (pHypervisorIDs == null || pHypervisorIDs.length == 0)
            throw new MissingParameterException(0, new TPCMessage("BTAVM1504E", new String[] { "hypervisorIDs" }));
        // Only the count is checked: for three IDs the call fails unless exactly three hypervisors
        // come back, and the message lists every requested ID.
        VMWareHypervisor[] mHypervisors = VMDatasourceManager.getInstance().getVMwareHypervisors(pHypervisorIDs);
        if (mHypervisors.length != pHypervisorIDs.length)
            throw new InvalidParameterException(0, new TPCMessage("BTAVM1505E", new String[] { java.util.Arrays.asList(pHypervisorIDs).toString() }));
        VMWareDatasource[] mAll = VMDatasourceManager.getInstance().getVMwareDatasources(null, true);
        List mJobs = new ArrayList();
        for (int i = 0; i < mHypervisors.length; i++)
        {
            VMWareDatasource ds = null;
            // Each hypervisor is matched to its datasource by numeric id. runProcess needs that
            // datasource to connect.
            for (int j = 0; j < mAll.length && ds == null; j++)
                if (mAll[j].getId() == mHypervisors[i].getDatasourceId())
                    ds = mAll[j];
            if (ds == null)
                throw new InvalidParameterException(0, i, new TPCMessage("BTAVM1505E", new String[] { String.valueOf(mHypervisors[i].getId()) }));
            // The container carries the hypervisor's name and UUID into the probe process, along
            // with the numeric id put below.
            HypervisorContainer h = new HypervisorContainer();
            h.setName(mHypervisors[i].getName());
            h.setObjValue(mHypervisors[i].getUuid());
            Map p = new HashMap();
            p.put("PARAM_VM_DATASOURCE", new VMDatasourceHypervisors(ds));
            p.put("PARAM_HYPERVISOR_CONTAINER", h);
            p.put("PARAM_HYPERVISOR_ID", new Integer(mHypervisors[i].getId()));
            mJobs.add(p);
        }
        return startJob("PROCESS_PROBE_HYPERVISOR_DISKS", mJobs);
    }

    /** Registers the job as running and runs the process for each parameter set in a thread of its own. */
    private TPCAsyncResult startJob(final String pProcessName, final List pJobs)
    {
        // The class lock, not the instance, guards the counter, because cNextJobId is static and
        // shared by all instances.
        final int mJobId;
        synchronized (VMCollectionOperations.class)
        {
            mJobId = cNextJobId++;
        }
        // Status -1 marks the job as running. The result is put into activeJobs before the thread
        // starts, so it can be found as soon as the call returns.
        final TPCAsyncResult mResult = new TPCAsyncResult(-1, mJobId);
        mResult.setStatus(-1);
        final String mKey = String.valueOf(mJobId);
        ServiceUtils.activeJobs.put(mKey, mResult);
        Thread t = new Thread("VMManager-" + pProcessName + "-" + mJobId)
        {
            public void run()
            {
                // Sub jobs run one after another on this single thread, not in parallel, and each
                // result keeps the position of its parameter map.
                TPCAsyncResult[] mSubs = new TPCAsyncResult[pJobs.size()];
                int mFailed = 0;
                for (int i = 0; i < mSubs.length; i++)
                {
                    mSubs[i] = runProcess(mJobId, pProcessName, (Map) pJobs.get(i));
                    // Any non-zero sub status counts as a failure. For sub statuses 0, 4 and 0,
                    // mFailed is 1, so the job gets status 1 and rc 1.
                    if (mSubs[i].getStatus() != 0)
                        mFailed++;
                }
                mResult.setSubJobResults(mSubs);
                mResult.setStatus(mFailed == 0 ? 0 : 1);
                mResult.setRc(mResult.getStatus());
                // The result moves to jobResults only if it was still in activeJobs. If another
                // part of the program removed the key first, the result is not stored there.
                if (ServiceUtils.activeJobs.remove(mKey) != null)
                    ServiceUtils.jobResults.put(mKey, mResult);
            }
        };
        // As a daemon, the thread does not keep the JVM alive, so a running job can be cut off at
        // shutdown.
        t.setDaemon(true);
        t.start();
        // The caller gets the same object the thread updates later, with status -1 until the
        // thread finishes.
        return mResult;
    }

    /** Logs in to the datasource (which records its version), then runs the process serving it. */
    TPCAsyncResult runProcess(int pJobId, String pProcessName, Map pParameters)
    {
        final String mName = "runProcess";
        // Both callers put PARAM_VM_DATASOURCE into every map. A map without it throws here,
        // outside the try, and ends the job thread.
        VMWareDatasource ds = ((VMDatasourceHypervisors) pParameters.get("PARAM_VM_DATASOURCE")).getDataSource();
        // Starting at status 1 means any early return or caught exception leaves the sub job
        // marked failed.
        TPCAsyncResult mSub = new TPCAsyncResult(1, pJobId);
        mSub.setStatus(1);
        try
        {
            // Connecting comes before findProcess, which matches on the datasource's software
            // version.
            VMDatasourceManager.getInstance().connect(ds);
            Class c = findProcess(pProcessName, ds);
            // When no registration fits, the sub job fails with BTAVM2008E naming the datasource
            // software. No process runs.
            if (c == null)
            {
                mSub.setTPCMessage(new TPCMessage("BTAVM2008E", new String[] { ds.getSoftwareFullName() }));
                msgLogger.message(com.ibm.log.Level.ERROR, getClass(), mName, "BTAVM2008E", new Object[] { ds.getSoftwareFullName() });
                return mSub;
            }
            // The class must have a public (String, boolean) constructor. A missing one, or an
            // exception inside it, lands in the generic catch below.
            VMMgrDiscoverProcess mProcess = (VMMgrDiscoverProcess) c.getConstructor(new Class[] { String.class, boolean.class })
                    .newInstance(new Object[] { pProcessName, Boolean.TRUE });
            Request mRequest = new Request(pJobId, String.valueOf(pJobId), null, msgLogger, true, true, true, null, 0, 0, "VM");
            TPCResult r = mProcess.process(mRequest, pParameters);
            // The process return code becomes both the status and the rc of the sub job, which
            // startJob then counts as success only when it is 0.
            mSub.setStatus(r.getRc());
            mSub.setRc(r.getRc());
        }
        catch (TPCServerException e)
        {
            mSub.setTPCMessage(e.getTPCMessage());
            msgLogger.message(com.ibm.log.Level.ERROR, getClass(), mName, "BTAVM1503E", new Object[] { ds.getHost(), String.valueOf(e.getCause()) });
        }
        catch (Exception e)
        {
            // Any other failure gets a BTAVM1503E message built from the host and the exception
            // text. The stack is traced only while trace logging is on.
            mSub.setTPCMessage(new TPCMessage("BTAVM1503E", new String[] { ds.getHost(), String.valueOf(e) }));
            if (traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, this, mName, e);
        }
        // Reached after either catch, so the sub result goes back with status 1 and the message
        // that was set.
        return mSub;
    }
}
