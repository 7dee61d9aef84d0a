package com.ibm.tpc.vmmgr.api.impl;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.syrerio.sanmgmt.logging.LogFileHandler;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.TPCVersion;
import com.ibm.tpc.common.api.vmware.VMWareConnectionStatus;
import com.ibm.tpc.common.api.vmware.VMWareDatasource;
import com.ibm.tpc.discovery.parser.Processor;
import com.ibm.tpc.monitor.eventcorrelator.data.HypervisorAlertPopulater;
import com.ibm.tpc.monitor.eventcorrelator.data.VMAlertPopulator;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.ibm.tpc.resources.ServiceMessages;
import com.ibm.tpc.vmmgr.api.IVMManagerService;
import com.ibm.tpc.vmmgr.api.VMVersion;
import com.ibm.tpc.vmmgr.api.VMWareHypervisor;
import com.ibm.tpc.vmmgr.client.VIClientPool;
import com.ibm.tpc.vmmgr.scanner.VIScanner;
import com.syrerio.itsrm.common.LogFilePos;
import com.syrerio.itsrm.common.ReadLogResponse;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import com.syrerio.sanmgmt.middleware.data.Status;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfoChecker;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The VMManagerService class provides the server virtualization management functions: it starts and stops the
 * VIScanner threads and the collection operations, and delegates datasource and hypervisor requests.
 */
public class VMManagerService implements IVMManagerService
{
    /**
     * Class name
    */
    protected static String className = VMManagerService.class.getName();

    /**
     * Message logger
     */
    protected static ILogger msgLogger = null;

    /**
     * Trace logger
     */
    protected static ILogger traceLogger = null;

    /**
     * The loggers are created when the class loads, so every static and instance method can use
     * them without a null check. setMessageFile binds the message IDs used by msgLogger to the
     * VMManagerMsgs resource.
     */
    static
    {
        msgLogger = LogManagerFactory.getMessageLogger("san.VMManagerMsgLogger");
        traceLogger = LogManagerFactory.getTraceLogger("san.VMManagerTraceLogger");
        msgLogger.setMessageFile("com.ibm.tpc.vmmgr.api.resources.VMManagerMsgs");
    }

    /**
     * Release Constant
     * This contains the release version of this service.
     */
    private final static String TSNM_VERSION_CONSTANT = "4.2.2.143";

    /**
     * Status (service type 5, initially not running)
     */
    public Status cStatus = new Status(5, 6);

    /**
     * Collect-related fields
     */
    HashSet cVIScanners = null;
    private static VMCollectionOperations cCollectionOps = null;

    /**
     * Gets the description of the server virtualization
     * management service.
     * @return The description of this service.
     */
    public java.lang.String getDescription()
    {
        // This fixed English text is separate from getLocalizedDescription, which reads
        // VMManagerService_Description from the bundle.
        return "Service providing server virtualization management functions.";
    }

    /**
     * Gets the description of the server virtualization management service
     * based on the passed in locale
     *
     * @param pLocale
     *            Current locale
     * @return The description of server virtualization management
     *         service based on the locale passed in
     */
    public String getLocalizedDescription(Locale pLocale)
    {
        // ResourceBundle.getBundle falls back through the usual locale chain and throws
        // MissingResourceException if no bundle matches. getString throws the same exception if
        // the key is absent.
        ResourceBundle rb = ResourceBundle.getBundle(ServiceMessages.class.getName(), pLocale);

        return rb.getString("VMManagerService_Description");
    }

    /**
     * Gets the name of the server virtualization management service
     * based on the passed in locale
     *
     * @param pLocale
     *            Current locale
     * @return The name of server virtualization management service based
     *         on the locale passed in
     */
    public String getLocalizedName(Locale pLocale)
    {
        // get resource bundle
        ResourceBundle rb = ResourceBundle.getBundle(ServiceMessages.class.getName(), pLocale);

        // The key must exist in ServiceMessages for every locale the bundle lookup can fall back
        // to.
        return rb.getString("VMManagerService_Name");
    }

    /**
     * Gets the name of the service.
     * @return The name of this service.
     */
    public java.lang.String getName()
    {
        // The returned name is fixed and does not depend on locale; getLocalizedName serves the
        // translated form.
        return "VMManagerService";
    }

    /**
     * getRoleAndLicenseMaps
     *
     * Get table of methods and their required roles
     * 
     * @return the required roles and license requirements. The value at location 0
     * in the array will be a Map, and each key in the Map will be the name of the
     * method that is in the service, and the value for that method will be the role
     * that is required to invoke the method. The value at location 1 in the array 
     * will be a Map, and each key in the Map will be the name of the method that is 
     * in the service, and the value for that method will be the product license
     * that is required to invoke the method.
     */
    public Hashtable[] getRoleAndLicenseMaps()
    {
        // The keys must match the method names exactly, because the maps are looked up by name.
        // One entry covers every overload of a name, so all four getLog variants and both
        // getVMwareDatasources variants share one role and one license.
        Hashtable roleMap = new Hashtable();
        Hashtable licenseMap = new Hashtable();

        // DATA_VIEWER is used for read-only calls. DATA_ADMIN is kept for calls that change state
        // or datasources: restore, remove, cancelJob, and add, delete and modify datasources.
        roleMap.put("getVersion", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("getVersion", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("getName", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("getName", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("saveState", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("saveState", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("restore", new Integer(TPCRoleChecker.DATA_ADMIN));
        licenseMap.put("restore", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("remove", new Integer(TPCRoleChecker.DATA_ADMIN));
        licenseMap.put("remove", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("getDescription", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("getDescription", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("getStatus", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("getStatus", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("getStats", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("getStats", new Integer(TPCLUMInfoChecker.TPCDATABM));
        
        roleMap.put("getLocalizedName", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("getLocalizedName", new Integer(TPCLUMInfoChecker.TPCDATABM));
        
        roleMap.put("getLocalizedDescription", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("getLocalizedDescription", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("getAPIVersion", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("getAPIVersion", new Integer(TPCLUMInfoChecker.TPCDATABM));

        //
        // TPCService Methods
        //

        roleMap.put("cancelJob", new Integer(TPCRoleChecker.DATA_ADMIN));
        licenseMap.put("cancelJob", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("getJobStatus", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("getJobStatus", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("getLog", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("getLog", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("waitForJobToComplete", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("waitForJobToComplete", new Integer(TPCLUMInfoChecker.TPCDATABM));

		//
		// IVMManagerService methods.
		//

        roleMap.put("addVMWareDatasources", new Integer(TPCRoleChecker.DATA_ADMIN));
        licenseMap.put("addVMWareDatasources", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("deleteDatasources", new Integer(TPCRoleChecker.DATA_ADMIN));
        licenseMap.put("deleteDatasources", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("getDatasourceIDs", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("getDatasourceIDs", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("getHypervisorsForDatasources", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("getHypervisorsForDatasources", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("getVMwareDatasources", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("getVMwareDatasources", new Integer(TPCLUMInfoChecker.TPCDATABM));
        roleMap.put("getVMwareHypervisors", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("getVMwareHypervisors", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("modifyDatasources", new Integer(TPCRoleChecker.DATA_ADMIN));
        licenseMap.put("modifyDatasources", new Integer(TPCLUMInfoChecker.TPCDATABM));

        roleMap.put("testConnection", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("testConnection", new Integer(TPCLUMInfoChecker.TPCDATABM));

        // Discovery and probing start jobs but are mapped to the viewer role, not the admin role.
        roleMap.put("discoverHypervisors", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("discoverHypervisors", new Integer(TPCLUMInfoChecker.TPCDATABM));
        
        roleMap.put("probeHypervisors", new Integer(TPCRoleChecker.DATA_VIEWER));
        licenseMap.put("probeHypervisors", new Integer(TPCLUMInfoChecker.TPCDATABM));
        
        // The order is fixed: index 0 holds the role map and index 1 the license map, as the
        // method comment describes.
        return new Hashtable[] { roleMap, licenseMap };
    }

    /**
     * Gets the statistics of this service.
     * @return "OK"
     */
    public String getStats()
    {
        return "OK";
    }

    /**
     * Gets the current status of this service.
     * @return the status
     */
    public Status getStatus()
    {
        // The live Status object is returned, not a copy, so callers see later run-status changes.
        return cStatus;
    }

    /**
     * Gets the current release version.
     * @return The version number (textual), for this release.
     */
    public String getVersion()
    {
        return TSNM_VERSION_CONSTANT;
    }

    /**
     * This is not applicable for a singleton.
     * @return false
     */
    public boolean remove()
    {
        // The service is a singleton and cannot be removed; false reports that nothing was done.
        return false;
    }

    /**
     * Not applicable to a singleton service.
     * @return false
     */
    public boolean restore()
    {
        // There is no saved state to restore for a singleton, so this always reports false.
        return false;
    }

    /**
     * Not applicable to a singleton service.
     * @return false
     */
    public boolean saveState()
    {
        // Nothing is saved; false tells the caller that no state was written.
        return false;
    }

    /**
     * Stops the VIScanners and the VIClient pool if the service is running.
     * @return true
     */
    public boolean shutdown()
    {
        final String mName = "shutdown";
        if ( traceLogger.isLogging() )
            traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), mName);

        // Only need to shut down if actually running (8); mark as stopping (11).
        if (cStatus.getRunStatus() == 8)
        {
            // Status 11 is set before anything is stopped. startup() does not treat 11 as
            // blocking, so only 8 and 9 keep it from running.
            cStatus.setRunStatus(11);

            // Shutdown all VIScanner instances.
            if ( traceLogger.isLogging() )
                traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), mName, "Stopping all VIScanners.");
            if (cVIScanners != null)
            {
                Iterator it = cVIScanners.iterator();
                while (it.hasNext())
                    ((VIScanner) it.next()).shutdown();
                // The set is dropped once every scanner has been told to stop, so a later shutdown
                // or startup never touches these instances again. If a scanner's shutdown()
                // throws, the set is kept and the status stays 11.
                cVIScanners = null;
            }

            // Close the VIClient pool.
            if ( traceLogger.isLogging() )
                traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), mName, "Shutting down VIClient pool.");
            // The pool is a process-wide singleton, so closing it here affects every user of
            // VIClientPool.getInstance(), not just this service.
            VIClientPool.getInstance().shutdown();

            // Final shutdown logging and status set (10: stopped).
            if ( traceLogger.isLogging() )
                traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), mName, "VM Manager is stopped.");
            // Status 10 is reached only after both the scanners and the VIClient pool have been
            // shut down without an exception.
            cStatus.setRunStatus(10);
        }

        if ( traceLogger.isLogging() )
            traceLogger.exit(IRecordType.TYPE_ENTRY, getClass().getName(), mName);

        return true;
    }

    /**
     * Starts the VIScanners and the collection operations unless the service is already starting or running.
     * @return true
     */
    public boolean startup()
    {
        final String mName = "startup";
        if ( traceLogger.isLogging() )
            traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), mName);

        try
        {
            // The start operation will be performed only if the service is not already starting (9) or running (8).
            if ((cStatus.getRunStatus() != 9) && (cStatus.getRunStatus() != 8))
            {
                // Debug logging that the service is starting.
                if ( traceLogger.isLogging() )
                    traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), mName, "VM Manager version " + getVersion() + " is starting...");

                cStatus.setRunStatus(9);

                // Initialize the VMWare configuration
                if ( traceLogger.isLogging() )
                    traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), mName, "Initializing the VMWare configuration.");
                VMManagerConfigSvc.getInstance().checkDefaultConfig();

                // Initialize all of the scanner threads.
                if ( traceLogger.isLogging() )
                    traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), mName, "Starting the VIScanner threads.");
                // A fresh set is made on every start. shutdown() nulls the previous set once its
                // scanners are stopped, so old scanners are never reused.
                cVIScanners = new HashSet();
                // The scanner count comes from the VIScanner.Count setting, with 4 as the default.
                // A value of 0 or less creates no scanners, and the service still reaches status
                // 8.
                int mNumScanners = VMManagerConfigSvc.getIntConfigValue("VIScanner.Count", 4);
                for (int i = 0; i < mNumScanners; i++)
                    cVIScanners.add(new VIScanner());

                // Initialize collection-related operations
                if ( traceLogger.isLogging() )
                    traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), mName, "Initializing VMCollectionOperations.");
                // cCollectionOps is static, so every instance of this class shares the one most
                // recently created here. discoverHypervisors and probeHypervisors use it without a
                // null check. Before the first startup a call therefore raises
                // NullPointerException, which reaches the caller as the wrapped BTAVM1503E server
                // exception.
                cCollectionOps = new VMCollectionOperations(this);
                // initialize() runs before status 8 is set. If it throws, the catch block moves
                // the status from 9 to 8 so that its shutdown() releases what was started.
                cCollectionOps.initialize();

                // Successful initialization is logged with Info-level debug logging.
                if ( traceLogger.isLogging() )
                    traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), mName, "VM Manager version " + getVersion()
                            + " started successfully.");

                // Now mark the service as running.
                cStatus.setRunStatus(8);

                // Register the Server alert populators
                IEventMonitorService bEventMonitor = Processor.getEventMonitorProxy();
                bEventMonitor.registerAlertPopulator("hypervisor", new HypervisorAlertPopulater());
                bEventMonitor.registerAlertPopulator("vm", new VMAlertPopulator());
            }
            else
            {
                // Cannot perform the start since the service already is starting or running, but give an indication as to what has been asked to be done.
                if ( traceLogger.isLogging() )
                    traceLogger.text(IRecordType.TYPE_WARNING, getClass().getName(), mName, "VM Manager already in status \"starting\" or \"running\".");
            }
        }
        catch(Throwable t)
        {
            if ( traceLogger.isLogging() )
                traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), mName, "Failed to start VM Manager", t);
            // Throwable is caught, so startup never throws and always returns true; callers must
            // read getStatus() to learn whether the start worked. shutdown() acts only when the
            // run status is 8. A failure in the alert populator registration comes after status 8
            // is set, so it stops the scanners and the pool. A failure earlier, while the status
            // is 9, first sets status 8 so that shutdown() stops them as well.
            if (cStatus.getRunStatus() == 9)
                cStatus.setRunStatus(8);
            shutdown();
        }

        if ( traceLogger.isLogging() )
            traceLogger.exit(IRecordType.TYPE_ENTRY, getClass().getName(), mName);

        return true;
    }

    //
    // TPCService interface methods.
    //

    /**
     * getJobStatus
     * <p>
     * Part of the TPCService interface: get the status of a job.
     */
    public TPCAsyncResult getJobStatus(String pJobId)
    {
        // Job tracking is shared through ServiceUtils; this service keeps no job table of its own.
        return ServiceUtils.getJobStatus(pJobId);
    }

    /**
     * waitForJobToComplete
     * <p>
     * Part of the TPCService interface: Blocks until the job has completed, and then returns the
     * result of the job.
     */
    public TPCAsyncResult waitForJobToComplete(String pJobId)
    {
        // This blocks the calling thread until ServiceUtils reports completion.
        return ServiceUtils.waitForJobToComplete(pJobId);
    }

    /**
     * cancelJob
     * <p>
     * Part of the TPCService interface: cancels the job with the specified ID.
     */
    public void cancelJob(String pJobId)
    {
        ServiceUtils.cancelJob(pJobId);
    }

    /**
     * @param pName -
     * @param pDirection -
     * @param position -
     * @param pLinesDesired -
     * @return -
     * @throws TPCRemoteException -
     */
    public ReadLogResponse getLog(String pName, byte pDirection, LogFilePos position, int pLinesDesired) throws TPCRemoteException
    {
        final String mName = "getLog";

        if ( traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, mName);

        ReadLogResponse rlr = new ReadLogResponse();

        rlr = LogFileHandler.getLog(pName, pDirection, position, pLinesDesired);

        if ( traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, mName);
        
        return rlr;
    }

    /**
     * @param pName -
     * @param pDirection -
     * @param position -
     * @param pSearch -
     * @param pLinesDesired -
     * @return -
     * @throws TPCRemoteException -
     */
    public ReadLogResponse getLog(String pName, byte pDirection, LogFilePos position, String pSearch, int pLinesDesired) throws TPCRemoteException
    {
        final String mName = "getLog";

        if ( traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, mName);

        ReadLogResponse rlr = new ReadLogResponse();

        rlr = LogFileHandler.getLog(pName, pDirection, position, pSearch, pLinesDesired);

        if ( traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, mName);

        return rlr;
    }

    /**
     * @param pAgentID -
     * @param pName -
     * @param pDirection -
     * @param position -
     * @param pLinesDesired -
     * @return -
     * @throws TPCRemoteException -
     */
    public ReadLogResponse getLog(int pAgentID, String pName, byte pDirection, LogFilePos position, int pLinesDesired) throws TPCRemoteException
    {
        final String mName = "getLog";

        if ( traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, mName);

        ReadLogResponse rlr = new ReadLogResponse();

        try
        {
            rlr = LogFileHandler.getLog(pAgentID, pName, pDirection, position, pLinesDesired);
        }
        catch (Exception pEx)
        {
            if ( traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ENTRY, className, mName, pEx);

            // The agent-based log reads swallow any Exception and return null. The two getLog
            // variants without an agent ID let exceptions from LogFileHandler reach the caller.
            rlr = null;
        }

        if ( traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, mName);
        
        return rlr;
    }

    /**
     * @param pAgentID -
     * @param pName -
     * @param pDirection -
     * @param position -
     * @param pSearch -
     * @param pLinesDesired -
     * @return -
     * @throws TPCRemoteException -
     */
    public ReadLogResponse getLog(int pAgentID, String pName, byte pDirection, LogFilePos position, String pSearch, int pLinesDesired) throws TPCRemoteException
    {
        final String mName = "getLog";

        if ( traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, mName);

        ReadLogResponse rlr = new ReadLogResponse();

        try
        {
            rlr = LogFileHandler.getLog(pAgentID, pName, pDirection, position, pSearch, pLinesDesired);
        }
        catch (Exception pEx)
        {
            if ( traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ENTRY, className, mName, pEx);

            // As in the other agent-based getLog, a failure yields null rather than an exception.
            rlr = null;
        }

        if ( traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, mName);

        return rlr;
    }

    /**
     * Discovers the hypervisors of the specified datasources.
     */
    public TPCAsyncResult discoverHypervisors(String[] datasourceIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
    {
    	if ( traceLogger.isLogging() )
            traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), "discoverHypervisors", datasourceIDs);

    	TPCAsyncResult mReturn = null;

        try
        {
            mReturn = cCollectionOps.discoverHypervisors(datasourceIDs);
            return mReturn;
        }
        catch(TPCRuntimeException pEx)
        {
            if (traceLogger.isLogging())
                traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), "discoverHypervisors",
                                 "TPCRuntimeException during VM Manager service method execution.", pEx);

            throw pEx;
        }
        catch (RuntimeException pEx)
        {
            // Any other runtime failure becomes a TPCServerException with message BTAVM1503E. The
            // original exception is kept as the cause but is not logged here.
            throw new TPCServerException(new TPCMessage("BTAVM1503E", null), pEx);
        }
        finally
        {
            // The finally block logs the exit even when an exception leaves the method; in that
            // case mReturn is still null.
            if ( traceLogger.isLogging() )
                traceLogger.exit(IRecordType.TYPE_ENTRY, getClass().getName(), "discoverHypervisors", mReturn);
        }
    }
    
    /**
     * Probes the specified hypervisors.
     */
    public TPCAsyncResult probeHypervisors(String[] hypervisorIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
    {
    	if ( traceLogger.isLogging() )
            traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), "probeHypervisors", hypervisorIDs);

    	TPCAsyncResult mReturn = null;

        try
        {
            mReturn = cCollectionOps.probeHypervisors(hypervisorIDs);
            return mReturn;
        }
        catch(TPCRuntimeException pEx)
        {
            if (traceLogger.isLogging())
                traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), "probeHypervisors",
                                 "TPCRuntimeException during VM Manager service method execution.", pEx);

            throw pEx;
        }
        catch (RuntimeException pEx)
        {
            // The original exception travels only as the cause of the server exception.
            throw new TPCServerException(new TPCMessage("BTAVM1503E", null), pEx);
        }
        finally
        {
            if ( traceLogger.isLogging() )
                traceLogger.exit(IRecordType.TYPE_ENTRY, getClass().getName(), "probeHypervisors", mReturn);
        }
    }

    /**
     * getAPIVersion
     * <p>
     * Retrieves the version of the API for VM Manager.
     */
	public TPCVersion getAPIVersion() throws TPCRemoteException
	{
        // A new VMVersion is built on every call; it does not depend on the run status.
        return new VMVersion();
	}

    /**
	 * addVMWareDatasources
	 * <p>
	 * Adds the specified VMWare datasources.
	 * @param ds  array of datasource objects to be added
	 * @return  status of the add
     * @throws TPCServerException 
     * @throws TPCRemoteException 	  
	 */
    public String[] addVMWareDatasources(VMWareDatasource[] ds) throws TPCServerException, TPCRemoteException
    {
		// Datasource calls go straight to the VMDatasourceManager singleton and do not check the
		// run status, so they work even when the service is stopped.
		return VMDatasourceManager.getInstance().addVMWareDatasources(ds);
    }

    /**
     * deleteDatasource
     * <p>
     * Deletes the specified datasources.
     */
    public void deleteDatasources(String[] dsHosts) throws TPCRemoteException, TPCServerException
    {
    	VMDatasourceManager.getInstance().deleteDatasources(dsHosts);
    }

    /**
     * getDatasourceIDs
     * <p>
     * Retrieves the datasource IDs for all datasources that are monitored within TPC
     * @return  datasource IDs
     * @throws TPCServerException 
     * @throws TPCRemoteException 	  
     */
     public String[] getDatasourceIDs() throws TPCRemoteException, TPCServerException
    {
    	return VMDatasourceManager.getInstance().getDatasourceIDs();
    }

    /**
     * Retrieves the hypervisors of the specified datasources.
     */
    public VMWareHypervisor[] getHypervisorsForDatasources(String[] datasourceIDs) throws TPCRemoteException, TPCServerException
    {
        return VMDatasourceManager.getInstance().getHypervisorsForDatasources(datasourceIDs);
    }

    /**
     * getVMWareDatasources
     * <p>
     * Retrieves all monitored Datasources
     */
    public VMWareDatasource[] getVMwareDatasources() throws TPCRemoteException, TPCServerException
    {
    	return VMDatasourceManager.getInstance().getVMwareDatasources();
    }

    /**
     * getVMWareDatasources
     * <p>
     * Retrieves the monitored datasources for the specified hosts
     */
    public VMWareDatasource[] getVMwareDatasources(String[] dsHosts) throws TPCRemoteException, TPCServerException
    {
    	return VMDatasourceManager.getInstance().getVMwareDatasources(dsHosts);
    }
    
    /**
     * getVMWareHypervisor
     * <p>
     * Retrieves all cached Hypervisors
     */
	public VMWareHypervisor[] getVMwareHypervisor()
			throws TPCRemoteException, TPCServerException {
        // Returns the manager's cached hypervisors. The name lacks the trailing s of
        // getVMwareHypervisors, and only the latter has an entry in the role map.
        return VMDatasourceManager.getInstance().getVMwareHypervisor();
	}

	/**
	 * getVMWareHypervisors
	 * <p>
	 * Retrieves the Hypervisors corresponding to hypervisorIDs
	 */
	public VMWareHypervisor[] getVMwareHypervisors(String[] hypervisorIDs)
			throws TPCRemoteException, TPCServerException {
		return VMDatasourceManager.getInstance().getVMwareHypervisors(hypervisorIDs);
	}
    /**
     * modifyDatasource
     * <p>
     * Modifies the specified datasources.
     */
    public void modifyDatasources(VMWareDatasource[] ds) throws TPCRemoteException, TPCServerException
    {
    	VMDatasourceManager.getInstance().modifyDatasources(ds);
    }

    /**
     * testConnection
     * <p>
     * Tests the connection to the specified VM Manager datasources.
     * <p>
     * These are VMWare datasources.
     */
    public VMWareConnectionStatus[] testConnection(VMWareDatasource[] dss) throws TPCRemoteException, TPCServerException
    {
    	// Connection tests also bypass the run status and go straight to the datasource manager.
    	return VMDatasourceManager.getInstance().testConnection(dss);
    }
    
}
