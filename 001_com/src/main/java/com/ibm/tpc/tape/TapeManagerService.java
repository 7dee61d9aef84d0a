/*
 * Exposes a tape-library service that plugs into the middleware service lifecycle, a command-line
 * dispatcher and a JMS listener. Most public API calls are passed straight to one of the
 * reporting, collection or management helpers, to the shared CIMOM manager singleton or to job
 * utilities. startup() must run before any message arrives or shutdown() is called, because it
 * creates the two CIMOM lookup caches, the event queue and the monitor thread. It then subscribes
 * this object for CIM indication and discovery-complete events. onMessage() filters indications
 * through the caches, falling back to the database, and queues the tape ones for the monitor,
 * while a discovery-complete event empties both caches.
 */
package com.ibm.tpc.tape;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.CIMOMConnectionStatus;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.syrerio.sanmgmt.logging.LogFileHandler;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.TPCVersion;
import com.ibm.tpc.discovery.Configuration;
import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.disk.common.CIMOMManager;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.discovery.DiscoveryCompleteEvent;
import com.ibm.tpc.disk.monitor.DiskEventQueue;
import com.ibm.tpc.disk.monitor.DiskMonitorHelper;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResTapeLibraryTable;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;
import com.ibm.tpc.tape.api.ITapeManagerService;
import com.ibm.tpc.tape.api.TapeVersion;
import com.syrerio.itsrm.common.LogFilePos;
import com.syrerio.itsrm.common.ReadLogResponse;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import com.syrerio.sanmgmt.middleware.data.CliDispatcher;
import com.syrerio.sanmgmt.middleware.data.Status;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfoChecker;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;
import com.syrerio.sanmgmt.middleware.interfaces.ICliDispatcher;
import com.syrerio.sanmgmt.middleware.interfaces.IService;
import com.syrerio.sanmgmt.middleware.messaging.Factory;
import com.syrerio.sanmgmt.middleware.messaging.FactoryFactory;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.TopicSubscriber;

import org.sblim.cimclient.internal.wbem.indications.CIMEvent;

/**
 * Implements four interfaces on one object, so the same instance answers API calls, reports
 * lifecycle status, runs CLI commands and receives subscribed JMS messages.
 */
public class TapeManagerService implements ITapeManagerService,IService, ICliDispatcher, MessageListener
{


	  /**
	   * Lifecycle status object handed out unchanged by getStatus(); startup() and shutdown()
	   * update its install and run status codes in place.
	   */
	  public Status   cStatus = new Status(5, 6);

	  // Helper classes
	static TapeReportingService  cRepOps  = null;
	/**
	 * Like cRepOps and cMon this field is static, so every constructor call replaces the helper
	 * that all instances of this class share.
	 */
	static TapeCollectionService cCollOps = null;
    /**
     * Unlike the other helpers this one is per instance; deleteTapeLibraries() is its only caller.
     */
    private TapeManagementService cMgmtOps = null;
	/**
	 * Created and started by startup() and stopped by shutdown(); calling shutdown() first would
	 * dereference a null monitor.
	 */
	static TapeMonitor cMon = null;
	
	


	  /**
	   * Returned by getVersion(); kept separate from the API version object that getAPIVersion()
	   * builds.
	   */
	  private static final String TSNM_VERSION_CONSTANT = "4.2.2.143";
	  
	  /**
	   * The event factory used to subscribe to events.
	   */
	  private static Factory factory;
	  
	  /**
	   * The event subscriber used to receive CIMIndication's.
	   */
	  private static TopicSubscriber subscriber;
	  
	  /**
	   * The event subscriber used to receive DiscoveryComplete events.
	   */
	  private static TopicSubscriber cDiscoveryCompleteSubscriber = null;
	  
	  /**
	   * Cache of tape indication lookups, keyed by CIMOM ID.
	   */
      private Map cTapeCIMOMsByID = null; 

	  /**
	   * Cache of tape indication lookups, keyed by CIMOM address.
	   * Both caches are accessed under a lock and are only cleared when
	   * discovery is complete.
	   */
      private Map cTapeCIMOMsByAddress = null; 

      
      /*
       * Loggers
       */
	  protected static String className = TapeManagerService.class.getName();
	  /**
	   * Message logger for user-visible errors; used next to traceLogger, which records the same
	   * failures for tracing.
	   */
	  protected static ILogger msgLogger = null;
	  /**
	   * Trace logger; every use is guarded by isLogging() so trace strings are only built when
	   * tracing is enabled.
	   */
	  protected static ILogger traceLogger = null;

	  /**
	   * Queue of tape indications processed by the monitor.
	   */
	  private DiskEventQueue cEventQueue;
	  
	/**
	 * Runs once when the class loads, so both loggers exist before any constructor, static helper
	 * or listener method touches them.
	 */
	static 
	  {
	  	// The message logger's message file is bound right after creation, so later msgLogger
	  	// calls can resolve their message texts.
	  	msgLogger = LogManagerFactory.getMessageLogger("san.TapeManagerMsgLogger");
	      traceLogger = LogManagerFactory.getTraceLogger("san.TapeManagerTraceLogger");
	      msgLogger.setMessageFile( "com.ibm.tpc.tape.api.resources.TapeManagerMsgs");
	  }
	  
  /**
   * Builds only the three operation helpers; caches, queue, monitor and subscriptions are left for
   * startup().
   */
  public TapeManagerService() 
  {
    cRepOps = new TapeReportingService();
    cCollOps = new TapeCollectionService();
    cMgmtOps = new TapeManagementService();
  }

  /**
   * Filters libraries by the given attribute map; the reporting helper does all the work,
   * including validation.
   */
  public String[] getTapeLibraries(java.util.HashMap attributes)
      throws TPCServerException, InvalidParameterException 
  {
    return cRepOps.getTapeLibraries(attributes);
  }

  /**
   * Unfiltered variant, also the source of the numbered list the CLI commands below index into.
   */
  public String[] getTapeLibraries() 
	throws TPCServerException, InvalidParameterException
  {
    return cRepOps.getTapeLibraries();
  }
  
  
	/**
	 * Boxed-flag overload; both discoverCIMOMs variants hand the request to the CIMOM manager
	 * singleton and return its asynchronous job handle.
	 */
	public TPCAsyncResult discoverCIMOMs( String[] DAs, Boolean localSubnet )
	{
	  CIMOMManager cm = CIMOMManager.getCIMOMManager();
	  return cm.discoverCIMOMs( DAs, localSubnet );
	}
	
	/**
	 * Primitive-flag overload that the API also exposes; it behaves like the boxed variant above.
	 */
	public TPCAsyncResult discoverCIMOMs( String[] DAs, boolean localSubnet )
	{
	  CIMOMManager cm = CIMOMManager.getCIMOMManager();
	  return cm.discoverCIMOMs( DAs, localSubnet);
	}
	

	/**
	 * Reads through getCIMOMsWithoutPW() instead of a plain getter on the shared manager.
	 */
	public CIMOM[] getCIMOMs()
	{
	  CIMOMManager cm = CIMOMManager.getCIMOMManager();
	  return cm.getCIMOMsWithoutPW();
	}
	
	
	/**
	 * Each CIMOM method in this block fetches the singleton on every call and keeps no reference
	 * of its own.
	 */
	public String[] getCIMOMIDs()
	{
	  CIMOMManager cm = CIMOMManager.getCIMOMManager();
	  return cm.getCIMOMIDs();
	}
	
	
	/**
	 * Returns nothing, so any result or error reporting is up to the CIMOM manager.
	 */
	public void modifyCIMOMs( CIMOM[] cimoms )
	{
	  CIMOMManager cm = CIMOMManager.getCIMOMManager();
	  cm.modifyCIMOMs( cimoms );
	}
	
	
	/**
	 * Returns the IDs the manager assigns to the added entries.
	 */
	public String[] addCIMOMs( CIMOM[] cimoms )
	{
	  CIMOMManager cm = CIMOMManager.getCIMOMManager();
	  return cm.addCIMOMs( cimoms );
	}
	
	
	/**
	 * Deletion by ID; no local cache is touched, the CIMOM caches are only cleared on a
	 * discovery-complete event.
	 */
	public void deleteCIMOMs( String[] cimomIDs )
	{
	  CIMOMManager cm = CIMOMManager.getCIMOMManager();
	  cm.deleteCIMOMs( cimomIDs );
	}
	
	
	/**
	 * The non-waiting test variant; compare testCIMOMConnectionWait below.
	 */
	public CIMOMConnectionStatus[] testCIMOMConnection( CIMOM[] cimoms )
	{
	  CIMOMManager cm = CIMOMManager.getCIMOMManager();
	  return cm.testCIMOMConnection( cimoms );
	}
	
	
	/**
	 * Waiting variant of the connection test, passed through the same way.
	 */
	public CIMOMConnectionStatus[] testCIMOMConnectionWait( CIMOM[] cimoms )
	{
	  CIMOMManager cm = CIMOMManager.getCIMOMManager();
	  return cm.testCIMOMConnectionWait( cimoms );
	}
	

	/**
	 * Job queries and cancellation go to the shared ServiceUtils, so job IDs from any asynchronous
	 * call here can be used.
	 */
	public TPCAsyncResult getJobStatus(String pJobId) 
	{
	      return ServiceUtils.getJobStatus(pJobId);
	}

	/**
	 * Blocks in ServiceUtils until the job finishes and returns its final result.
	 */
	public TPCAsyncResult waitForJobToComplete(String pJobId) 
	{
	      return ServiceUtils.waitForJobToComplete(pJobId);
	}

	/**
	 * Cancellation is fire and forget; no status is returned here.
	 */
	public void cancelJob(String pJobId) 
	{
	       ServiceUtils.cancelJob(pJobId);
	}
	
	/**
	 * A fresh TapeVersion object is created on each call.
	 */
	public TPCVersion getAPIVersion()
	{
		return new TapeVersion();
	}
 
// from com.syrerio.sanmgmt.middleware.interfaces    

    public String getVersion() {
	// Middleware version string, from the constant above.
	return TSNM_VERSION_CONSTANT;

    }

    // name of this service
    public String getName() {

	// Fixed service name, not localized; the two methods below give the translated forms.
	return "TapeManagerService";
    }

    // translated name of this service
    public String getLocalizedName(Locale locale) {

	// ResourceBundle.getBundle throws MissingResourceException when no bundle matches the locale
	// or its fallbacks, and getString throws it when the key is absent.
	ResourceBundle rb = ResourceBundle.getBundle(
					    "com.ibm.tpc.resources.ServiceMessages",
					    locale);
	// Key shared with getLocalizedDescription's bundle; only the suffix differs.
	return rb.getString("TapeManagerService_Name");
    }

    // translated description of this service
    public String getLocalizedDescription(Locale locale) {

	ResourceBundle rb = ResourceBundle.getBundle(
					    "com.ibm.tpc.resources.ServiceMessages",
					    locale);
	return rb.getString("TapeManagerService_Description");
    }

    /**
     * State persistence is not provided; saveState, restore and remove each report false.
     */
    public boolean saveState() {

	return false;

    }

    /**
     * Always reports false.
     */
    public boolean restore() {

	return false;
    }

    /**
     * Always reports false.
     */
    public boolean remove() {

	return false;
    }

    /**
     * Order matters: caches before the reset and subscriptions, queue and monitor before
     * subscribing, so an indication delivered as soon as a subscriber exists finds a queue and
     * caches to use.
     */
    public boolean startup() 
    {
      String methodName = "startup";
      // Entry is traced through both the middleware trace logger and the static TraceLogger, each
      // under its own enable check.
      if (traceLogger.isLogging()) {
        traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName
            + "_XXXX_traceLogger");
      }

      // Static trace facility, separate from the instance-independent traceLogger field above.
      if (TraceLogger.enableTrace) {
        TraceLogger.entry(className, methodName + "_YYYY_TraceLogger");
      }

      
      // Install status is set before the provisional run status, which is replaced by the final
      // value once subscriptions are attempted.
      cStatus.setInstallStatus(5);

      // set provisional run status
      cStatus.setRunStatus(9);
  	
	  
	  // init cache
	  cTapeCIMOMsByID = new HashMap();
	  // Both caches are created fresh on every startup, so lookups cached before a restart are
	  // dropped.
	  cTapeCIMOMsByAddress = new HashMap();

	  // Its boolean result is not checked; a database failure is only traced and startup carries
	  // on.
	  resetProbeAndCollectionStatus();

	  // new event mechanism
	  cEventQueue = new DiskEventQueue();
	  // The monitor consumes from the same queue onMessage() fills, so both must share this
	  // instance.
	  cMon = new TapeMonitor( cEventQueue );
	  // Starts the monitor before any subscription exists, so queued indications are processed
	  // from the first one.
	  cMon.start();
              

      // subscribe to CIMIndicationEvent's
      try
      {
        // The factory is kept in a static field; both subscribers are created from it.
        factory = FactoryFactory.createFactory(2, null);
        // Passing this as listener routes both event types through onMessage(), which tells them
        // apart by the payload class.
        subscriber = factory.createSubscriber(CIMIndicationEvent.class.getName(), null, null, this);


        /*
         * Subscribe to DiscoveryComplete events.
         */
        cDiscoveryCompleteSubscriber = factory.createSubscriber(
            DiscoveryCompleteEvent.class.getName(), null, null, this);
        
        // Only the CIM indication subscription is named in the trace text, though both
        // subscriptions succeeded when this runs.
        if (traceLogger.isLogging())
        {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
              "Successfully subscribed for CIMIndicationEvents");
        }
        
      }
      catch (Exception e)
      {
        // A failed subscription is logged but not rethrown: startup still sets the final run
        // status and returns true, and no indications will reach the queue.
        if (msgLogger.isLogging())
        {
          msgLogger.exception(IRecordType.TYPE_ERR, className, methodName, e,
              "Subscription for CIMIndicationEvents failed");
        }
        // The same failure is also written to the trace log with the exception.
        if (traceLogger.isLogging())
        {
          traceLogger.exception(IRecordType.TYPE_ERR, className, methodName, e,
              "Subscription for CIMIndicationEvents failed");
        }
      }
      

      // set run status
      cStatus.setRunStatus(8);

      
      
      
      // Exit is traced only through traceLogger, not through the static TraceLogger used at entry.
      if (traceLogger.isLogging()) {
        traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
      }

      // Reports success whatever happened with the database reset or the subscriptions.
      return true;
    }

    /**
     * Requires a prior startup(), since the monitor is shut down unconditionally.
     */
    public boolean shutdown() 
    {

    	// set provisional run status
        cStatus.setRunStatus(11);
        
	
		// close subscription
		try
		{
          // Null check covers the case where startup's subscription block failed before this
          // subscriber was created.
          if (cDiscoveryCompleteSubscriber != null)
          {
            cDiscoveryCompleteSubscriber.close();
          }
		}
		catch( JMSException pEx )
		{
		    // ignore
		}
		
		// shutdown monitor
        cMon.shutdown();
       

        // set run status
        cStatus.setRunStatus(10);
        	
	// Reports success even when closing the subscriber threw.
	return true;
    }

    public String getDescription() 
    {
	// Fixed English text, unlike the localized description above.
	return "Performs discovery and data collection for tape resources";
    }

    public Status getStatus() 
    {
    	// Returns the live status object, so callers see later status changes.
    	return cStatus;
    }


    public String getStats() {

        // Fixed text; no statistics are gathered.
        return "OK (I think)";
    }

    /**
     * Returns two tables keyed by method name: the first gives the required role, the second the
     * required licence code, so both must be kept in step when a method is added.
     */
    public java.util.Hashtable[] getRoleAndLicenseMaps() 
    {

      // Values are Integer role constants; viewer for queries, admin for changing CIMOMs,
      // cancelling jobs and deleting libraries.
      java.util.Hashtable roleMap = new java.util.Hashtable();
      // Every entry in this table uses the same licence constant.
      java.util.Hashtable licenseMap = new java.util.Hashtable();

      // Each operation adds one entry to each table, one pair per method name.
      roleMap.put("discoverTapeLibraries",
      				new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("discoverTapeLibraries",
      				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
      				
      roleMap.put("probeTapeLibraries",
				new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("probeTapeLibraries",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
      				
      roleMap.put("getCartrigeAttrByLocationID",
        		new Integer(TPCRoleChecker.TAPE_VIEWER));
	  licenseMap.put("getCartrigeAttrByLocationID",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
      				
      roleMap.put("getComponentAttributes",
				new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("getComponentAttributes",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));

      roleMap.put("getComponentLocation",
		new Integer(TPCRoleChecker.TAPE_VIEWER));
	  licenseMap.put("getComponentLocation",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));

      roleMap.put("getComponentNodes",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
	  licenseMap.put("getComponentNodes",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));

	  roleMap.put("getComponentPorts",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
	  licenseMap.put("getComponentPorts",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));

	  roleMap.put("getComponents",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
	  licenseMap.put("getComponents",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));

	  roleMap.put("getTapeLibraries",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("getTapeLibraries",
			new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
				
      roleMap.put("getTapeLibraries",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("getTapeLibraries",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
				
      roleMap.put("getTapeLibraryAttributes",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("getTapeLibraryAttributes",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
				
//		**** CIMOM config	  
      roleMap.put("addCIMOMs",
		new Integer(TPCRoleChecker.TAPE_ADMIN));
      licenseMap.put("addCIMOMs",
			new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
			
      roleMap.put("deleteCIMOMs",
	    new Integer(TPCRoleChecker.TAPE_ADMIN));
      licenseMap.put("deleteCIMOMs",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
				
      roleMap.put("discoverCIMOMs",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("discoverCIMOMs",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
				
      roleMap.put("discoverDevicesFromCIMOM",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("discoverDevicesFromCIMOM",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
				
      roleMap.put("getCIMOMIDs",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("getCIMOMIDs",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
				
      roleMap.put("getCIMOMs",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("getCIMOMs",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));

      roleMap.put("getCIMOMtoDevices",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("getCIMOMtoDevices",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
				
      roleMap.put("modifyCIMOMs",
	    new Integer(TPCRoleChecker.TAPE_ADMIN));
      licenseMap.put("modifyCIMOMs",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
				
      roleMap.put("testCIMOMConnection",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("testCIMOMConnection",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));

      roleMap.put("testCIMOMConnectionWait",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("testCIMOMConnectionWait",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
				
      roleMap.put("cancelJob",
	    new Integer(TPCRoleChecker.TAPE_ADMIN));
      licenseMap.put("cancelJob",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
				
      roleMap.put("getJobStatus",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("getJobStatus",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
				
      roleMap.put("getLog",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("getLog",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
				
      roleMap.put("waitForJobToComplete",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("waitForJobToComplete",
				new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
				
      roleMap.put("getAPIVersion",
	    new Integer(TPCRoleChecker.TAPE_VIEWER));
      licenseMap.put("getAPIVersion",
			new Integer(TPCLUMInfoChecker.TPCDEVICEBM));
				
      
      // These two pairs rely on autoboxing instead of explicit Integer wrappers; the stored values
      // have the same type as the entries above.
      roleMap.put("deleteTapeLibraries", TPCRoleChecker.TAPE_ADMIN);
      licenseMap.put("deleteTapeLibraries", TPCLUMInfoChecker.TPCDEVICEBM);

      // CLI dispatch needs the superuser role, higher than any single command it can reach.
      roleMap.put("dispatch", TPCRoleChecker.SUPERUSER);
      licenseMap.put("dispatch", TPCLUMInfoChecker.TPCDEVICEBM);
	

      // Order is fixed: role map at index 0, licence map at index 1.
      return new java.util.Hashtable[] { roleMap, licenseMap };    
    }
    
  // implement com.syrerio.sanmgmt.middleware.interfaces.ICliDispatcher
    public String dispatch( String method, String args[] )
    {
      // Hands this object, the command name and its arguments to CliDispatcher; the commands
      // listed in help() are public methods of this class with the same names.
      return CliDispatcher.dispatch( this, method, args );
    }
	
	// com.ibm.tpc.tape.api.ITapeManagerService
	public TPCAsyncResult discoverTapeLibraries( String[] pCimomIDs ) 
		throws TPCServerException, InvalidParameterException, MissingParameterException
	{
	  // Starts an asynchronous discovery through the collection helper, which validates the IDs.
	  return cCollOps.discoverTapeLibraries( pCimomIDs );
	}
	  
	  
	/**
	 * CIMOM-based device discovery goes to the CIMOM manager rather than the collection helper.
	 */
	public com.ibm.tpc.common.api.TPCAsyncResult discoverDevicesFromCIMOM( String[] pCimomIDs ) 
	  throws TPCServerException,  InvalidParameterException, com.ibm.tpc.common.api.MissingParameterException
	{
	  // Local singleton reference, fetched fresh per call like the other CIMOM methods.
	  CIMOMManager mCM = CIMOMManager.getCIMOMManager();
	  return mCM.discoverDevicesFromCIMOM( pCimomIDs );
	}
	  

	/**
	 * Boxed collection type; the helper receives it unchanged.
	 */
	public TPCAsyncResult probeTapeLibraries( java.lang.String[] pTapeLibIDs, java.lang.Integer pCollectionType )
		throws TPCServerException,  InvalidParameterException, MissingParameterException
	{
	  return cCollOps.probeTapeLibraries( pTapeLibIDs, pCollectionType );
	}

	/**
	 * Primitive overload used by the CLI commands, which pass 2 for a basic probe and 3 for a
	 * detailed probe.
	 */
	public TPCAsyncResult probeTapeLibraries( java.lang.String[] pTapeLibIDs, int pCollectionType )
		throws TPCServerException,  InvalidParameterException, MissingParameterException
	{
	  // Same helper method name as the boxed overload; overload resolution picks the int variant
	  // there too.
	  return cCollOps.probeTapeLibraries( pTapeLibIDs, pCollectionType );
	}	  

  /**
   * Returns one attribute map per requested library ID; attrsOfTapeLibrary passes null for the
   * attribute names.
   */
  public HashMap[] getTapeLibraryAttributes( String[] pTapeLibIDs, String[] pAttributes )
	throws TPCServerException, InvalidParameterException 
  {
	 return cRepOps.getTapeLibraryAttributes( pTapeLibIDs, pAttributes );
  }
  
  /**
   * Component type, library ID and attribute filter are all validated by the reporting helper.
   */
  public String[] getComponents( int pComponentType, String pTapeLibID, HashMap pAttributes )
	throws TPCServerException,  InvalidParameterException, MissingParameterException 
  {
	 return cRepOps.getComponents( pComponentType, pTapeLibID, pAttributes );
  }

  /**
   * Returns one map per component ID, like getTapeLibraryAttributes.
   */
  public HashMap[] getComponentAttributes( int pComponentType, String[] pComponentIDs, String[] pAttributes )
	throws TPCServerException,  InvalidParameterException, MissingParameterException 
  {
	 return cRepOps.getComponentAttributes( pComponentType, pComponentIDs, pAttributes );
  }


  /**
   * Declares no checked exceptions, unlike its neighbouring reporting calls.
   */
  public String getCartrigeAttrByLocationID( String portLocationId , String[] cartridgeattr) 
  {
	 return cRepOps.getCartrigeAttrByLocationID( portLocationId , cartridgeattr);
  }
  
  /**
   * Node lookup for a batch of component IDs of one type.
   */
  public String[] getComponentNodes( int pComponentType, String[] pComponentIDs )
	throws TPCServerException,  InvalidParameterException, MissingParameterException 
  {
	 return cRepOps.getComponentNodes( pComponentType, pComponentIDs );
  }
  
  /**
   * Takes a single component ID, unlike the batch methods around it.
   */
  public String[] getComponentPorts( int pComponentType, String pComponentID )
	throws TPCServerException,  InvalidParameterException, MissingParameterException 
  {
	 return cRepOps.getComponentPorts( pComponentType, pComponentID );
  }
  
  
  /**
   * Location lookup for a batch of component IDs of one type.
   */
  public String[] getComponentLocation( int pComponentType, String[] pComponentIDs )
	  throws TPCServerException,  InvalidParameterException, MissingParameterException 
  {
	return cRepOps.getComponentLocation( pComponentType, pComponentIDs );
  }


  
  /**
   * Lists the CLI commands; each name matches a public method below, and numbered arguments are
   * 1-based positions in listTapeLibraries' output.
   */
  public String help()
  {
    // Built by string concatenation; the text is static, so it is the same on every call.
    String ret = "Commands accepted by the Tape Manager CLI:\n\n";
    ret += "  startDiscovery <URL>: Start discovery of tape library at the given CIMOM URL\n";
    ret += "  listTapeLibraries: Lists previously discovered tape libraries\n";
    ret += "  attrsOfTapeLibrary <number>: Lists attribute of selected tape library\n";
    ret += "  startProbe <number>: Start basic probe of selected tape library\n";
    ret += "  startDetailedProbe <number>: Start detailed probe of selected tape library\n";
    return ret;
  }
  
  
  /**
   * Output is one library ID per line, each followed by a newline; for libraries A and B the
   * result is "A\nB\n", and an empty list gives "".
   */
  public String listTapeLibraries()
  {
    String ret = "";
    
    // The list is fetched fresh, so the numbering can shift if libraries are added or removed
    // between CLI calls.
    String[] libs = getTapeLibraries();
    for( int i=0; i< libs.length; i++)
    {
      // Repeated concatenation builds a new string per library.
      ret += libs[i] + "\n";
    }
    return ret;
  }


  /**
   * nr is 1-based: nr 1 selects libs[0]; with two libraries nr 3 gives "Error, argument must be
   * between 1 and 2".
   */
  public String attrsOfTapeLibrary( int nr )
  {
    String[] libs = getTapeLibraries();
    // With no libraries the range is empty, so every number is rejected with "between 1 and 0".
    if( nr >= 1 && nr <= libs.length )
    {
      // A null attribute list is passed, and only the first map of the result is used, since
      // exactly one ID was requested.
      HashMap hmAttrs = getTapeLibraryAttributes( new String[]{ libs[nr-1] }, null )[0];
      return hmAttrs.toString();
    }
    else
    {
      // Same range message as the probe commands below.
      return "Error, argument must be between 1 and " + libs.length;
    }
  }
  
  
  
  /**
   * The given string is passed as the single entry of the CIMOM ID array that
   * discoverTapeLibraries expects.
   */
  public String startDiscovery( String cimomURL )
  {
    // The job runs asynchronously; only its ID is reported back.
    TPCAsyncResult mResult = discoverTapeLibraries( new String[]{ cimomURL } );
    return "Discovery of tape library started, job ID: " + mResult.getJobId();
  }
  

  /**
   * Same 1-based index check as attrsOfTapeLibrary.
   */
  public String startProbe( int nr )
  {
    String[] libs = getTapeLibraries();
    // With nr 2 and three libraries, libs[1] is probed; nr 0 or 4 falls to the error branch.
    if( nr >= 1 && nr <= libs.length )
    {
      // collection type 2: basic probe
      TPCAsyncResult mResult = probeTapeLibraries( new String[]{ libs[nr-1] }, 2 );
      // Returns the job ID so the caller can follow the probe with getJobStatus.
      return "Basic probe of tape library started, job ID: " + mResult.getJobId();
    }
    else
    {
      return "Error, argument must be between 1 and " + libs.length;
    }
  }

  /**
   * Same shape as startProbe; only the collection type and message differ.
   */
  public String startDetailedProbe( int nr )
  {
    String[] libs = getTapeLibraries();
    // Same bounds rule: nr must lie in 1..libs.length.
    if( nr >= 1 && nr <= libs.length )
    {
      // collection type 3: detailed probe
      TPCAsyncResult mResult = probeTapeLibraries( new String[]{ libs[nr-1] }, 3 );
      return "Detailed probe of tape library started, job ID: " + mResult.getJobId();
    }
    else
    {
      return "Error, argument must be between 1 and " + libs.length;
    }
  }
  

// from javax.jms    
    
    public void onMessage(Message pMsg) 
    {
      
      // Requires startup() to have run, because the cache lock and queue it uses are created
      // there.
      String methodName = "onMessage";
  	
      // Entry and exit are traced for every message, including those that are ignored.
      if( traceLogger.isLogging() )
      {
  		traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
      }
  
      // process only object messages
      if( pMsg instanceof ObjectMessage )
      {
        try
        {
  
          // getObject can throw JMSException, handled below; any other exception from this body
          // leaves the method.
          Serializable obj = ((ObjectMessage)pMsg).getObject();
          
          // Payload class decides the path: CIM indications are filtered and queued,
          // discovery-complete events clear the caches, anything else is only traced.
          if (obj instanceof CIMIndicationEvent)
          {
            CIMIndicationEvent cie = (CIMIndicationEvent)obj;
    
            if( traceLogger.isLogging() )
            {
              traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
                  "Received CIMIndication: " + cie.getCIMInstance());
            }
            
            // An indication without a source object path is dropped before any cache or database
            // lookup.
            if (cie.getSourceCop() == null)
            {
              if (traceLogger.isLogging())
              {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                    "Ignoring CIMIndication with null sourec cop");
              }

            }
            else
            {
              // A positive result marks a tape indication; zero or a negative value means it is
              // ignored.
              if( isTapeIndication( cie ) > 0 )  
              {
                if( Configuration.debug )
                {
                  System.out.println("TapeManagerService received indication, putting on queue");
                }
                // Handed to the monitor thread through the shared queue; processing happens there,
                // not on the JMS delivery thread.
                cEventQueue.add( cie );
              }
              else if( traceLogger.isLogging() )
              {
            	  traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
            	      "Ignoring non-Tape CIMIndication: " + cie.getCIMInstance());
              }
            }
          }
          else if (obj instanceof DiscoveryCompleteEvent)
          {
            // The event's CIMOM URLs are used only in the trace text; both caches are cleared in
            // full whatever URLs it lists.
            DiscoveryCompleteEvent bEvt = (DiscoveryCompleteEvent) obj;
    
            if (traceLogger.isLogging())
            {
              traceLogger.text(IRecordType.TYPE_INFO, className,
                  methodName, "Discovery complete (for CIMOMs " +
                  DiskMessageHelper.toMsgString(bEvt.getCimomUrls()) +
                  "). Clearing caches.");
            }
            
            /*
             * Clear the CIMOM caches.
             */
            synchronized (cTapeCIMOMsByID)
            {
              // Both maps are cleared under the same lock isTapeIndication holds, so a lookup
              // never sees one cache cleared and the other not.
              cTapeCIMOMsByID.clear();
              cTapeCIMOMsByAddress.clear();
            }
          }
          else if (traceLogger.isLogging())
          {
            // Non-object messages never reach here; they skip straight to the exit trace.
            traceLogger.text(IRecordType.TYPE_INFO, className,
                methodName, "Received unexpected indication of type " +
                obj.getClass().getName());
          }
  
        }
        catch (JMSException pEx)
        {
          // A failed payload read is logged to both loggers and the message is otherwise dropped.
          if (msgLogger.isLogging())
          {
            msgLogger.exception(IRecordType.TYPE_ERR, className, methodName, pEx);
          }
          if (traceLogger.isLogging())
          {
            traceLogger.exception(IRecordType.TYPE_ERR, className, methodName, pEx);
          }
        }
      }

      // Reached on every path out of the message handling above except an uncaught runtime
      // exception.
      if (traceLogger.isLogging())
      {
        traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
      }
      
      return;
    }
 
    
    /**
     * Decides whether an indication comes from a tape CIMOM: first by event ID, then by source
     * address, and only on a double cache miss by a database query against the tape library CIM
     * key table.
     */
    private int isTapeIndication( CIMIndicationEvent pEvent )
    {
      // The helper object records entry and, in the finally block, the result on every return
      // path.
      LogTraceHelper mLTH = LogTraceHelper.entry( 
          this, "isTapeIndication", new Object[]{ pEvent } );
      // Kept outside the try so finally can report whichever value was found or retrieved.
      Integer mRes = null;
  
      try
      {
        // The ID and address read here are the two cache keys.
        CIMEvent mCIMEvt = pEvent.getCIMEvent();
        String mID = mCIMEvt.getID();
        
        // May be null; then only the ID cache and the database lookup are tried.
        InetAddress mAddr = mCIMEvt.getInetAddress();
  
        // check the caches
        synchronized( cTapeCIMOMsByID )
        {
          // The whole lookup, including the database call, runs under the ID cache lock, which
          // also guards the address cache and the clearing in onMessage.
          mRes = (Integer) cTapeCIMOMsByID.get( mID );
          if( mRes != null )
          {
            // found: shortcut
            mLTH.traceHigh( "Found in ID cache" );
            return mRes.intValue();
          } // else: continue below
            
          // The address cache is keyed by InetAddress.toString(), so the same textual form must be
          // used wherever entries are stored.
          if( mAddr != null )
          {
            // Consulted only after an ID miss; an ID hit returns above without touching it.
            mRes = (Integer) cTapeCIMOMsByAddress.get( mAddr.toString() );
          }
          if( mRes != null )
          {
            // found: shortcut
            mLTH.traceHigh( "Found in address cache" );
            return mRes.intValue();
          } // else: continue below
            
          // Both caches are passed along with the ID, address and table name to the database
          // helper.
          mRes = DiskMonitorHelper.retrieveFromDB( mID, mAddr, 
              "T_RES_CIMKEY_TAPE_LIBRARY", 
              new Map[]{ cTapeCIMOMsByID, cTapeCIMOMsByAddress } );
          // Unboxes the value returned by the database helper.
          return mRes.intValue();
        }
      }
      finally
      {
        // Runs on every return from the try block above, after the result has been chosen.
        mLTH.exit( mRes );
      }
      
    }

    


		/**
		 * get log entries in a log file	 	
		 */	    	  
	    public ReadLogResponse getLog(String pName, 
	    		                      byte pDirection,
	                                  LogFilePos position, 
	                                  int pLinesDesired) 
	    	throws com.ibm.tpc.common.api.TPCRemoteException
	    {
	    		// Same trace pattern as the other getLog variants; this one reads a local log
	    		// without a search filter and lets any exception from the handler propagate.
	    		String methodName = "getLog";
	    		if( traceLogger.isLogging() )
	    		{
	    			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
	    		}
	    		    		
	    		// Replaced by the handler's result on the next line.
	    		ReadLogResponse rlr = new ReadLogResponse();

	    		// Direction, start position and line count are interpreted by LogFileHandler.
	    		rlr =  LogFileHandler.getLog(pName,pDirection,position,pLinesDesired);
	    		   		
	    		if( traceLogger.isLogging() )
	    		{
	    			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	    		}
	    		
	    		return rlr;	    		
	    }
	    
	   /**
	    * get log entries in a log file that match the search criteria
	    */	    
	    public ReadLogResponse getLog(String pName, 
	                                  byte pDirection,
	                                  LogFilePos position, 
	                                  String pSearch, 
                                	  int pLinesDesired) 
	    	throws com.ibm.tpc.common.api.TPCRemoteException
	    {
	    		// Search variant of the local log read; exceptions also propagate to the caller.
	    		String methodName = "getLog";
	    		if( traceLogger.isLogging() )
	    		{
	    			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
	    		}

	    		ReadLogResponse rlr = new ReadLogResponse();

	    		// The search string is passed through unchanged for the handler to match.
	    		rlr =  LogFileHandler.getLog(pName,pDirection,position,pSearch,pLinesDesired);

	    		if( traceLogger.isLogging() )
	    		{
	    			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	    		}
	    		return rlr;	    		
	    }

	/**
	 * get log entries in a log file
	 */	    
		public ReadLogResponse getLog(int  pAgentID, 
									  String pName, 
									  byte pDirection,
									  LogFilePos position, 
									  int pLinesDesired) 
			throws com.ibm.tpc.common.api.TPCRemoteException
		{	
			// Agent variant: unlike the local reads, any exception is caught, traced, and turned
			// into a null result.
			String methodName = "getLog";
			if( traceLogger.isLogging() )
			{
				traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
			}

			ReadLogResponse rlr = new ReadLogResponse();

			try 
			{
				// Reads the named log through the given agent ID.
				rlr =  LogFileHandler.getLog(pAgentID, pName, pDirection, position, pLinesDesired);
			} 
			catch (Exception pEx) 
			{
				if( traceLogger.isLogging() )
				{
					traceLogger.exception(IRecordType.TYPE_ENTRY, className, methodName, pEx) ;			
				}
				// Callers must check for null, which marks a failed read, not an empty log.
				rlr = null;
			}

			if( traceLogger.isLogging() )
			{
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			}
			return rlr;	    		
		}
	    
		/**
		 * remote call to get log entries in a log file 
		 * that match the search criteria
		 */	    
		public ReadLogResponse getLog(int pAgentID, 
									  String pName, 
									  byte pDirection,
									  LogFilePos position, 
									  String pSearch, 
									  int pLinesDesired) 
			throws com.ibm.tpc.common.api.TPCRemoteException
		{
			// Agent search variant with the same catch-all rule: failures produce null.
			String methodName = "getLog";
			if( traceLogger.isLogging() )
			{
				traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
			}
			ReadLogResponse rlr = new ReadLogResponse();
			
			try 
			{
				// Same handler call as above with the search string added.
				rlr =  LogFileHandler.getLog(pAgentID, pName, pDirection, position, pSearch, pLinesDesired);
			} 
			catch (Exception pEx) 
			{
				if( traceLogger.isLogging() )
				{
					traceLogger.exception(IRecordType.TYPE_ENTRY, className, methodName, pEx) ;			
				}
				// Null again signals failure to the caller.
				rlr = null;
			}

			if( traceLogger.isLogging() )
			{
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			}
			return rlr;	    		
		}    

    
    
    /**
     * Delegates to the disk manager and normalizes its failures: runtime exceptions other than
     * TPCRuntimeException come back as a TPCServerException.
     */
    public ArrayList getCIMOMtoDevices( String pCIMOM_URL)
        throws TPCRemoteException, TPCServerException
    {
      // The URL is recorded at entry and again as the disk manager invocation.
      LogTraceHelper mLTH = LogTraceHelper.entry( this, "getCIMOMtoDevices", 
          new Object[]{ pCIMOM_URL } );
      ArrayList mReturn = null;
      
      try
      {
	    // Traces the disk manager call's arguments before making it.
	    mLTH.traceDMInvokation( new Object[]{ pCIMOM_URL } );
        // Checked exceptions from the disk manager pass through the declared throws clause
        // untouched.
        mReturn = DiskManager.get().getCIMOMtoDevices( pCIMOM_URL );
        return mReturn;
      }
      catch( TPCRuntimeException pEx )
      {
        // rethrow 1:1
        mLTH.traceError( "TPCRuntimeException during Disk Manager service method execution.", pEx );
        // Caught ahead of the general runtime handler so it is passed through unchanged rather
        // than wrapped.
        throw pEx;
      }
      catch( RuntimeException pEx )
      {
        // something unexpected happened: throw a TPCServerException
        throw DiskMessageHelper.getTPCServerException( 
            "HWN021503E", null, pEx, mLTH );
      }
      finally
      {
        // On an exception mReturn is still null, so the traced return value is null.
        mLTH.traceDMReturn( mReturn );
        mLTH.exit(mReturn);          
      }    
    }
  
   /**
    * Returns the manager's numeric CIMOM ID for the given service URL; lookup and errors are
    * handled there.
    */
   public int getCIMOMIDforServiceURL( String url ) throws TPCServerException
   {
     CIMOMManager mCM = CIMOMManager.getCIMOMManager();
	 return mCM.getCIMOMIDforServiceURL(url);
   }

   /**
    * Clears the probe status and the collection status field for all
    * tape libraries in the DB. This is used at startup time only.
    */
      private boolean resetProbeAndCollectionStatus()
      {
	  	// Runs the table update on its own connection and reports success only if both the update
	  	// and the connection close succeed.
	  	LogTraceHelper mLTH = LogTraceHelper.entry(this, "resetProbeAndCollectionStatus", null);
	  	boolean mResult = false;
	  	// A connection taken from ServiceUtils; it is closed in the finally block below.
	  	DBConnection con = ServiceUtils.getConnection();
	  	// Without a connection nothing is updated and the method traces the error and returns
	  	// false at once.
	  	if (con == null)
	  	{
	  		mLTH.traceError("No DB connection received", null);
	  		mLTH.exit(new Boolean(false));
	  		return false;
	  	}
	  	// Yields "UPDATE <table> SET PROBE_STATUS = '1', COLLECTION_STATUS = 9 WHERE PROBE_STATUS
	  	// = '0'"; the values are fixed literals, so no bind parameters are needed.
	  	String mUpdateSQL =
	  		new StringBuilder().append("UPDATE ")
	  			.append(TResTapeLibraryTable.getTablename())
	  			.append(" SET ").append("PROBE_STATUS").append(" = '").append("1").append("', ")
	  			.append("COLLECTION_STATUS").append(" = ").append(9)
	  			.append(" WHERE ").append("PROBE_STATUS").append(" = '").append("0").append("'").toString();
	  		
	  	// The full statement is traced before it runs, and again in the error message if it fails.
	  	mLTH.traceHigh(mUpdateSQL);
	  	try
	  	{
	  		Hashtable mParams = new Hashtable();
	  		// The parameter table is empty because the statement contains no placeholders.
	  		int mNumberUpdated = ComplexQuery.sqlUpdate(con, mUpdateSQL, mParams);
	  		// Committed explicitly; a failure here is caught below like a failed update.
	  		con.commit();
	  		mLTH.traceInfo("Cleared running status from " + mNumberUpdated + " tape library records.");
	  		mResult = true;
	  	}
	  	catch (Exception e)
	  	{
	  		mLTH.traceError("Error cleaning probe status. Query issued: " + mUpdateSQL, e);
	  	}
	  	finally
	  	{
	  		try
	  		{
	  			// Always true here, since a null connection returned earlier.
	  			if (con!=null)
	  			{
	  				con.close();
	  			}
	  		}
	  		catch (Exception mE)
	  		{
	  			mLTH.traceError("Error closing DB connection: ", mE);
	  			// A failed close overrides an earlier success, so true means the update committed
	  			// and the connection closed.
	  			mResult = false;
	  		}
	  	}
      	
      	// Exit is traced with the same result value that is returned.
      	mLTH.exit(new Boolean(mResult));
      	return mResult;
      }   

  /** {@inheritDoc} */
  public TPCResult[] deleteTapeLibraries(String[] tapeLibIDs)
     throws TPCServerException,  InvalidParameterException, MissingParameterException
  {
    // The management helper validates the IDs and builds one result per library.
    return this.cMgmtOps.deleteTapeLibraries( tapeLibIDs );
  } 
 
   

}
