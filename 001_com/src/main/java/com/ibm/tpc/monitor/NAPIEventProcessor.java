/*
 * A lazily created singleton thread. Every poll interval it loads all registered NAPI devices from
 * the database and starts event collection for each. SVC-family and XIV devices get a short-lived
 * NAPIEventPostProcessThread; DS8K-type devices get a lasting DSEventListener, kept in a table
 * keyed by data-source IP. Events from those listeners come back through postNAPIEvent into a
 * NAPIEventWorkerPool that drains a shared NAPIEventQueue, and the static helpers expose that
 * queue's blocking check and probe notifications. addDataSource and removeDataSource start or stop
 * a listener outside the poll cycle. shutdown interrupts the thread, which ends the loop, shuts
 * down every listener, and then closes the pool.
 */
package com.ibm.tpc.monitor;

import com.ibm.log.Level;
import com.ibm.tpc.JobLogDeletionHandler;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.disk.api.impl.DiskManagerConfigSvc;
import com.ibm.tpc.epm.impl.ExternalProcessMgr;
import com.ibm.tpc.infrastructure.database.objects.Cimom2namespace;
import com.ibm.tpc.infrastructure.database.objects.RegisteredNapi;
import com.ibm.tpc.monitor.eventcorrelator.data.LogConstants;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.ibm.tpc.server.napi.db.EntityManager;
import com.ibm.tpc.server.napi.db.NapiDO;
import com.ibm.tpc.server.napi.db.NapiDO2NAPI;
import com.ibm.tpc.server.napi.db.NapiEntityContext;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class NAPIEventProcessor extends Thread implements DataSourceEventProcessor {
    
    /**
     * A present key means a listener is already connected, which stops each poll cycle from
     * opening a second one for the same address.
     */
    private Hashtable<String, DSEventListener> DSEventListeners = new Hashtable<String, DSEventListener>();
    private IEventMonitorService eventMonitor = null;
    /**
     * Set when run starts; while it is null, shutdown leaves the thread alone and only closes the
     * pool.
     */
    private Thread thisThread = null;
    
    private NAPIEventQueue eventQueue = null;
    private NAPIEventWorkerPool pool = null;
    
    /**
     * Created and started by the first getInstance call. The static helpers all call getInstance,
     * so any of them starts the thread.
     */
    private static NAPIEventProcessor SINGLETON = null;
    private static ILogger traceLogger = null;
    static {
        LogConstants.traceLogger = LogManagerFactory.getTraceLogger("san.SanEventCorrelatorFactoryTraceLogger");
        LogConstants.msgLogger.setMessageFile(LogConstants.MSG_FILE);
        traceLogger = LogConstants.traceLogger;
    };
    
    /**
     * Class names loaded by reflection in NAPIEventPostProcessThread; they must match those
     * classes' fully qualified names.
     */
    private static final String SVC_POSTPROCESSOR = "com.ibm.tpc.monitor.NAPISVCEventPostProcessor";
    private static final String XIV_POSTPROCESSOR = "com.ibm.tpc.monitor.NAPIXIVEventPostProcessor";
        
    private NAPIEventProcessor() {
        super("NAPIEventProcessor Thread");
        eventQueue = new NAPIEventQueue();
        pool = new NAPIEventWorkerPool(eventQueue);
    }
    
    /**
     * Synchronized on the class, so concurrent first calls create and start exactly one instance.
     */
    public static synchronized NAPIEventProcessor getInstance() {
        if (SINGLETON == null) {
            SINGLETON = new NAPIEventProcessor();
            SINGLETON.start();
        }
        return SINGLETON;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.tpc.monitor.DataSourceEventProcessor#addDataSource(com.ibm.tpc.monitor.DataSource)
     */
    public synchronized boolean addDataSource(DataSource ds) throws Exception {
        // The identifier must be a NAPI for this cast; device types other than DS8K return false
        // and do nothing.
        NAPI napi = (NAPI) ds.getIdentifier();
        boolean mReturn = false;
        if (StorageSubsystemType.DS8K.equals(napi.getDeviceType())) {
            mReturn = startESSNIEventListener(napi);
        }
            
        return mReturn;
    }
    
    /**
     * Returns true only when a new listener was created and initialized. An existing key or any
     * failure gives false, and a failed initialize leaves no table entry.
     */
    private synchronized boolean startESSNIEventListener(NAPI napi) {
        boolean mReturn = false;
        String key = napi.getDataSourceIpAddress();
        try {
            if (!DSEventListeners.containsKey(key)) {
                // The listener holds the eventMonitor current at creation, so setEventMonitor
                // affects only listeners created afterwards.
                DSEventListener listener = new DSEventListener( eventMonitor );
                String password = napi.getPassword();
                listener.initialize( napi.getNapiIP(), napi.getUserId(), password, napi.getSecondaryIP());
                DSEventListeners.put(key,listener);
                mReturn = true;
            }
        } catch( Throwable e ) {
            traceLogger.exception(Level.ERROR,this,"startESSNIEventListener",e,"Unable to register DSEventListener for " + key);
        }
        return mReturn;
    }
    /* (non-Javadoc)
     * @see com.ibm.tpc.monitor.DataSourceEventProcessor#removeDataSource(com.ibm.tpc.monitor.DataSource, com.ibm.tpc.infrastructure.database.objects.Cimom2namespace[])
     */
    public synchronized boolean removeDataSource(DataSource ds, Cimom2namespace[] namespaces) {
        // Here the identifier is a RegisteredNapi, its device type a code converted with getType,
        // and the key comes from getIpAddress. The method returns true even when no listener
        // existed.
        RegisteredNapi napi = (RegisteredNapi)ds.getIdentifier();
        String key = napi.getIpAddress();
        if(StorageSubsystemType.DS8K.equals(StorageSubsystemType.getType(napi.getDeviceType()))) {
            // Once removed, a later poll or addDataSource with the same key creates a fresh
            // listener.
            DSEventListener listener = DSEventListeners.remove(key);
            if(listener != null) {
                listener.shutdown();
            }
        }
        return true;
    }
    
    public NAPIEventWorkerPool getPool() {
        return pool;
    }

    /**
     * Sets the eventMonitor for these listeners.
     */
    public synchronized void setEventMonitor(IEventMonitorService eventMonitor) {
        this.eventMonitor = eventMonitor;
    }
    
    /**
     * Sleeps before each poll, so the first poll comes one interval after start. The interval is
     * re-read every pass, so a config change applies on the next cycle.
     */
    public void run() {
        final String METHOD = "run";
        traceLogger.entry(Level.INFO, this, METHOD, "NAPI Event Processor thread has started.");
        thisThread = Thread.currentThread();
        thisThread.setName(this.getClass().getSimpleName());
        try {
            while (true) {
                int pollInterval = getPollInterval();
                // InterruptedException from this sleep is the only exit from the loop, through the
                // outer catch.
                Thread.sleep(pollInterval);
                traceLogger.text(Level.INFO, this, METHOD, "Waiting for " + pollInterval + " milliseconds");
                try {
                    startEventPollWithEP();
                }
                catch (Throwable th) {
                    traceLogger.exception(Level.ERROR, this, METHOD, th, "Unable to poll for NAPI events.");                    
                }
            }
        } 
        catch (InterruptedException e) {
            traceLogger.exception(Level.INFO, this, METHOD, e);
        }
        finally {
            // Listeners are shut down here but left in the table.
            for( DSEventListener dsListener : DSEventListeners.values() ) {
                dsListener.shutdown();
            }
        }
        traceLogger.exit(Level.INFO, this, METHOD, "NAPI Event Processor thread is exiting.");
    }
    
    /**
     * Waits up to 15 seconds for run to finish its listener cleanup before closing the worker
     * pool.
     */
    public synchronized void shutdown() {
        if (thisThread != null) {
            try {
                thisThread.interrupt();
                thisThread.join(15000);
                thisThread = null;
            } 
            catch (Exception exc) {
                traceLogger.exception(Level.ERROR, this, "shutdown", exc, 
                        "Unable to shut down NAPI Event Processor thread.");
            }
        }
        
        if (pool != null) {
            pool.close();
        }
    }
    
    public static int getPollInterval() {
        // Milliseconds, 60000 when the config key is not set. Each SVC poll process is also given
        // this value.
        return DiskManagerConfigSvc.getIntConfigValue("NAPI.EventPollIntervall", 60000);//1 minute
    }
    
    /**
     * Run NAPIEventPostProcessThread for each NAPI
     */
    private void startEventPollWithEP() {
        String METHOD = "startEventPollWithEP";
        traceLogger.entry(Level.INFO, this, METHOD);
        try {
            
            Hashtable<Integer, NAPI> napiHT = getSS2NAPI();
            // With no devices found, this cycle purges nothing and starts nothing.
            if (napiHT.size() == 0) {
                return;
            }
            
            // Old event log files are purged before this cycle's polls write new ones.
            purgeEventLogFiles();
            
            Enumeration<NAPI> napiEnum = napiHT.elements();
            while (napiEnum.hasMoreElements()) {
                NAPI napi = napiEnum.nextElement();
                
                String pp = null;                               
                // Types are compared with ==; a type that matches none of the branches is skipped.
                if ((napi.getDeviceType() == StorageSubsystemType.SVC ||
                        (napi.getDeviceType() == StorageSubsystemType.SVC4) ||
                        (napi.getDeviceType() == StorageSubsystemType.SVC5) ||
                        (napi.getDeviceType() == StorageSubsystemType.SVC6) ||
                        (napi.getDeviceType() == StorageSubsystemType.STORWIZE))) {
                    pp = SVC_POSTPROCESSOR;
                }
                else if (napi.getDeviceType() == StorageSubsystemType.XIV) {
                    pp = XIV_POSTPROCESSOR;
                }
                else if( napi.getDeviceType() == StorageSubsystemType.DS8K ) {
                    // Called from this thread; the method takes the object lock itself, as add
                    // and remove do.
                    startESSNIEventListener(napi);
                }
                if (pp != null) {
                    // A new thread for each device in every cycle. The loop does not wait for it,
                    // so a slow poll can still be running when the next cycle starts another.
                    NAPIEventPostProcessThread th = new NAPIEventPostProcessThread(napi, pp);
                    th.start();
                }
            }
        }
        catch (Exception e) {
            traceLogger.exception(Level.ERROR, this, METHOD, e);
        }
        finally {
            traceLogger.exit(Level.INFO, this, METHOD);
        }
    }
    
    /**
     * Build up the Hashtable containing the SS to NAPIs mapping
     * 
     * @return Hashtable
     */
    private Hashtable<Integer, NAPI> getSS2NAPI() {
        
        // Keyed by subsystem id, so if two records share an id, only the last one fetched is kept.
        Hashtable<Integer,NAPI> ss2NAPIHT = new Hashtable<Integer, NAPI>();

        EntityManager<NapiDO> entityManager = null;
        List<NapiDO> napiDOs = null;

        try {
            entityManager = new EntityManager();
            NapiEntityContext<NapiDO> context = new NapiEntityContext<NapiDO>(NapiDO.class);
            entityManager.setEntityContext(context);
            napiDOs = entityManager.fetch(NapiDO.class);

            for (NapiDO napiDO : napiDOs) {
                NAPI napi = NapiDO2NAPI.convert(napiDO);
                ss2NAPIHT.put(napi.getSubsystemId(), napi);
            }
        } 
        catch (SQLException sqle) {            
            // On a database error the partly filled table is returned, and the cycle polls
            // whatever was loaded.
            if (traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR, this, "getSS2NAPI()", sqle);
            }
        }
        
        return ss2NAPIHT;
    }
    
    public static void postNAPIEvent(NAPIEvent event) {
        // Creates and starts the singleton first if it does not exist yet.
        getInstance().pool.addEvent(event);
    }
    
    public static boolean isEventBlocked(NAPIEvent event) {
        return getInstance().eventQueue.isEventBlocked(event);
    }
    
    /**
     * This method clears out older versions of event logs stored on the local file system.
     */
    private void purgeEventLogFiles() {
        int filesToKeep = JobLogDeletionHandler.getRetentionFilesNumber();
        // A negative retention setting falls back to keeping 120 files.
        filesToKeep = (filesToKeep < 0) ? 120 : filesToKeep;
        ExternalProcessMgr.getInstance().purgeLogFilesWithPrefix(
                NAPIEventPostProcessThread.EVENTFILE_PREFIXES,
                filesToKeep);
    }
    
    public static void notifyProbeStarted(String ssName) {
        // Probe start and finish are passed by subsystem name to the shared event queue.
        getInstance().eventQueue.notifyProbeStarted(ssName);
    }
    
    public static void notifyProbeFinished(String ssName) {
        getInstance().eventQueue.notifyProbeFinished(ssName);
    }
}
