package com.ibm.tpc.srvmon.api.impl;

import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCVersion;
import com.ibm.tpc.srvmon.api.DevSrvMonitorVersion;
import com.ibm.tpc.srvmon.api.IDataSrvMonitorService;
import com.ibm.tpc.srvmon.util.DSMNotifier;
import com.ibm.tpc.srvmon.util.DSMRequest;
import SelriTro.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.sanmgmt.middleware.data.Status;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfoChecker;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;
import com.syrerio.sanmgmt.middleware.interfaces.IService;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 This service gives access to the data server monitoring.
 */

public class DataSrvMonitorService implements IDataSrvMonitorService, IService
{
    // constants
    public static final String TSNM_VERSION_CONSTANT = "4.2.2.143";
    /** The package.class name of this class. (for trace calls) */
    public static final String className = DataSrvMonitorService.class.getName();
    
    /**
     * This class contains the internal constant keys for all data server properties.
     */
     public static class DataServerPropertyNames
     {
         // Strings
         public static final String DATASERVER_COLLECTION_TIMESTAMP = "Data Collection Timestamp";
         public static final String DATASERVER_SERVERNAME = "Data Server Name";
         public static final String DATASERVER_SERVERPORT = "Data Server Port";
         public static final String DATASERVER_STARTTIME = "Data Server Start Time";
         public static final String DATASERVER_ELAPSEDTIME = "Data Server Elapsed Time";
         public static final String DATASERVER_VMSIZE = "Data Server VM Size";
         public static final String DATASERVER_NETWORKCONNECTION = "Data Server Network Connection";
         public static final String DATASERVER_MAXCONNECTIONS = "Data Server Max. Connections";

         public static final String DATASERVER_SERVERAGENTS_TOTAL = "Data Server Server Agents Total";
         public static final String DATASERVER_SERVERAGENTS_ONLINE = "Data Server Server Agents Online";
         public static final String DATASERVER_SERVERAGENTS_OFFLINE = "Data Server Server Agents Offline";
         public static final String DATASERVER_SERVERAGENTS_UNREACHABLE = "Data Server Server Agents Unreachable";
         public static final String DATASERVER_SERVERAGENTS_UPGRADING = "Data Server Server Agents Upgrading";
         /**
          * The key text reads "Date Server", unlike its siblings; readers of the map must use this
          * constant, not a retyped string.
          */
         public static final String DATASERVER_SERVERAGENTS_UPGRADEREQUIRED = "Date Server Server Agents Upgrade Required";
         
         public static final String DATASERVER_SERVICE = "Data Server Service";
         public static final String DATASERVER_SERVICE_NAME = "Data Server Service Name";
         public static final String DATASERVER_SERVICE_RUNSTATUS = "Data Server Service Run Status";
         public static final String DATASERVER_SERVICE_PENDINGREQUESTS = "Data Server Service Pending Requests";
         public static final String DATASERVER_SERVICE_PROCESSEDREQUESTS = "Data Server Service Processed Requests";
         public static final String DATASERVER_SERVICE_IDLETHREADS = "Data Server Service IDLE Threads";

         /**
          * Value used in place of a property the server could not supply.
          */
         public static final String DATASERVER_PROPERTY_NOT_SET = "UNKNOWN";
     }


    // private
    /** This flag is set to the local enabled sense of debug property. */
    private boolean cDataMonServiceDebug = false;

    /** Holds the local instance of service's status. */
    private Status cStatus = new Status(5, 6);
  
    /** Holds the local instance of the DSMRequest interface object. */
    private DSMNotifier cNotifier = null;
    
     /** CLI command routing object */
     private DevSrvMonitorCLIDispatcher cCLIDispatcher = null;

    //----------------------------------------------------------------------
    // Private methods
    //----------------------------------------------------------------------    

    /** Lazily creates the DSMNotifier used to relay the requests.
     */
    private synchronized DSMNotifier getNotifier() throws SQLException
    {
		// Checked inside the synchronized method so concurrent first calls create one notifier
		// only; if the constructor throws SQLException the field stays null and the next call
		// tries again.
		if (cNotifier == null)
		{
			cNotifier = new DSMNotifier(this);
		}
		return cNotifier;
    }

    /** This helper method builds the DSMRequest object and sends it via the DSMNotifier.
     * _param methodCode - The code of the method to make the request for
     * _param arguments - an array of the arguments sent to the method request.
     * _return either the returned value, or an error message
     */
    private Object sendRequest(final int methodCode, final Object[] arguments)
    {
    
        // build request and send via the DSMNotifier
        final DSMRequest reqData = new DSMRequest(methodCode,arguments);
        // Every request travels as type code 1 with sub-type 42; the service name is looked up
        // from RequestCode by that type code, so the index must stay in range of serviceNames.
        Request serverReq = new Request();
        serverReq.typeCode = 1;
        serverReq.serviceName = RequestCode.serviceNames[serverReq.typeCode];
        serverReq.subType = 42;
        serverReq.requestData = reqData;
           
        // retrieve returned value
        Object descordReturn = null;
    
        try 
        {
            // The first call builds the notifier under the class lock; a SQLException from that or
            // from the send is turned into a message string, so callers expecting another type
            // fail with ClassCastException.
            descordReturn = getNotifier().sendDSMRequest(serverReq);
        }
        catch (SQLException e)
        {
            // This string replaces the reply, so methods that cast the result to long[], Integer,
            // Boolean or Long throw ClassCastException when the connection fails; only the String
            // and Map callers survive it.
            descordReturn = "Unable to retrieve the Data server connection information.";
        }   
        
        return descordReturn;
    }
   
    //----------------------------------------------------------------------
    // DataMonService interface methods
    //----------------------------------------------------------------------
    
    /** Return the local cached debug property. 
     * _return debug property value. */
    public boolean isDebugEnabledLcl()
    {
        return cDataMonServiceDebug;
    }
    
    /** This allows the user to load the given data collector.
     * Use readMonitorData(..) to retrieve the collected data.
     *
     * _param collectorName
     *     The class name of the data collector to use
     * _return Either a successful status, or an error message. 
     */
    public String loadCollector(String collectorName)
    {
        // Method code 70 tells the data server which operation to run; each public method owns a
        // fixed code, and the code and argument order must match what the receiving side expects.
        return (String)sendRequest(70, new Object[]{collectorName});
    }

    /** This method retrieves the server memory data information. 
     * _return  An array of long values containing the memory data. 
     */
    public long[] getMemoryData()
    {
        return (long[])sendRequest(10, null);
    }

    /** This method retrieves the server java heap information.
     * _return  An array of long values containing the java heap information 
     */
    public long[] getHeapData()
    {
        return (long[])sendRequest(11, null);
    }

    /** This method retrieves the number of processors available for the server.
     * _return  int representing the number of processors available on the server.
     */
    public int getProcessorCount()
    {
        // Unboxing assumes an Integer reply; a null reply throws NullPointerException and a String
        // error reply throws ClassCastException.
        return ((Integer)sendRequest(12, null)).intValue();
    }
    
        
    /** returns the integer value of current active threads.
     */
    public Integer getThreadCount()
    {
        return (Integer)sendRequest(13, null);
    }
    

    /** Returns the monitor data of the given area. 
     * _param pArea the area name.
     * _param pDataMask the mask of the data to return.
     */ 
    public Object[] getDSMData(String pArea, int pDataMask)
    {
        final Object[] arguments = {pArea, new Integer(pDataMask)};
        // The mask travels boxed as an Integer, second after the area name.
        return (Object[])sendRequest(60, arguments);
    }
    
    /** Returns the meta data information for a given area.
     * 
     * _param pArea - Area Name
     */
    public String[][] getDataInfo(String pArea)
    {       
        Object[] arguments = {pArea};
        return (String[][])sendRequest(61, arguments);
    }
    
    /** This method retrieves the requested data server dump information as a string.
     * @param componentsToDump - an String argument of the components to dump
     * @return The specified information as a string.
     */
    public String getDump(String componentsToDump)
    {
        return (String)sendRequest(31, new Object[]{componentsToDump});
    }

    /** This method drives the writing of the requested data server dump to the dump file.
     * @param componentsToDump - an String argument of the components to dump
     * @return The specified information as a string.
     */
    public String writeDump(String componentsToDump)
    {
        return (String)sendRequest(32, new Object[]{componentsToDump});
    }

    /** This method retrieves the requested data server cache dump information as a string.
     * @param componentID - String with components IDs.
     * @return The specified information as a string.
     */
    public String getCacheDump(String componentID)
    {
        return (String)sendRequest(35, new Object[]{componentID});
    }
    
    /** This method drives the writing of the requested data server cache dump to the dump file.
     * @param componentID
     * @return The specified information as a string.
     */
    public String writeCacheDump(String componentID)
    {
        return (String)sendRequest(36, new Object[]{componentID});
    }

    /** This method drives the writing of the data server java core.
     * @return whether the java core was written.
     */
    public boolean writeJavaCore()
    {
        // Unboxing requires a Boolean reply; any other reply type raises an exception here rather
        // than returning false.
        return ((Boolean)sendRequest(33, null)).booleanValue();
    }    
    
    /** This method drives the writing of the data server heap dump.
     * @return whether the heap dump was written.
     */
    public boolean writeHeapDump()
    {
        return ((Boolean)sendRequest(34, null)).booleanValue();
    }
    
    /** This method retrieves the requested data server configuration information.
     *
     * _param configName - name of the configuration information field to be retrieved.
     * _return  The configuration information
     */
    public int getConfiguration(String configName)
    {
        // The reply must be an Integer; an unknown configName that yields a non-Integer reply
        // throws here.
        return ((Integer)sendRequest(41, new Object[]{configName})).intValue();
    }
  
    /** This method updates a data server configuration information field.
     *
     * _param configName - field name to be modified
     * _param configValue - field value to be set
     */
    public void setConfiguration(String configName, int configValue)
    {
        final Object[] arguments = {configName, new Integer(configValue)};
        // The reply is discarded, so a failed update is not reported to the caller.
        sendRequest(42, arguments);
        return;
    }
    
    /** This method retrieves the interval of the given monitor.
     *
     * _param monitorConfigID - identifier of the monitor
     * _return  The interval
     */

    public long getInterval(String monitorConfigID)
    {
        // Intervals and periods travel as Long, in milliseconds by the setter's parameter name.
        return ((Long)sendRequest(45, new Object[]{monitorConfigID})).longValue();
    }
    
     /** This method updates a data server interval information field.
     *
     * _param monitorConfigID - identifier for the configuration to be set
     * _param intervalMSec - interval to be set for the monitor service.
     */
     
   public void setInterval(final String monitorConfigID, long intervalMSec)
    {
        // The interval is boxed as a Long after the monitor identifier, matching code 46.
        sendRequest(46, new Object[]{monitorConfigID, new Long(intervalMSec)});
        return;
    }
   
    /** This method retrieves the period of the given monitor.
     *
     * _param monitorConfigID - identifier of the monitor
     * _return  The period
     */

    public long getPeriod(String monitorConfigID)
    {
        return ((Long)sendRequest(47, new Object[]{monitorConfigID})).longValue();
    }
    
     /** This method updates a data server period information field.
     *
     * _param monitorConfigID - identifier for the configuration to be set
     * _param periodMSec - period to be set for the monitor service.
     */
     
   public void setPeriod(final String monitorConfigID, long periodMSec)
    {
        sendRequest(48, new Object[]{monitorConfigID, new Long(periodMSec)});
        return;
    }

    /** This method gets the collection enabled sense of properties of the given monitor.  
     *
     * _param monitorConfigID -  The identifier of the monitor
     * _return  The monitor configuration sense
     */
    public boolean isCaptureEnabled(String monitorConfigID)
    {
        // Code 43 reads and code 44 writes the capture flag; they are a pair.
        return ((Boolean)sendRequest(43, new Object[]{monitorConfigID})).booleanValue();
    }
    
    /** This method sets the collection enabled sense of properties of the given monitor.  
     *
     * _param monitorConfigID -  The identifier of the monitor being set
     * _param isCaptureEnabled  The monitor configuration sense
     */
    public void setCaptureEnabled(String monitorConfigID, boolean isCaptureEnabled)
    {
        final Object[] arguments = {monitorConfigID, new Boolean(isCaptureEnabled)};
        sendRequest(44, arguments);
        return;
    }
    
    /** This method gets a list of Monitor Areas.
     *
     * return array representing each monitor area.
     */
    public Object[] getAreas()
    {
        return (Object[])sendRequest(49, null);
    }
   
    /** This method sets the Enabled sense of the core debug property.  
     *
     *  _param in_debug The Enabled sense of core debugging.
     */
    public void enableDebug(boolean in_debug)
    {
        final Object[] arguments = {new Boolean(in_debug)};
        
        // The local flag is updated even if the request failed, since sendRequest never throws;
        // the cache can then disagree with the server.
        sendRequest(50, arguments);
        
        cDataMonServiceDebug = in_debug;
    }

    /**  Get the Enabled sense of the core debug property and cache it locally.
     */
    public boolean isDebugEnabled()
    {
        // retrieve returned value
        boolean retObject = ((Boolean)sendRequest(51, null)).booleanValue();
        
        // Refreshes the cached flag that isDebugEnabledLcl returns without a round trip.
        cDataMonServiceDebug = retObject;
        
        // return it.
        return retObject;
    }      
    
    // see interface comments
    public Object[] readMonitorData( String pName )
    {
        final Object[] arguments = {pName};

        // Both readMonitorData overloads share code 20; the receiver tells them apart by the
        // argument count, one or two.
        return (Object[])sendRequest(20, arguments);
    }
    
    // see interface comments
    public Object[] readMonitorData( String pName,
                                     int    pNumOfSets )
    {
        final Object[] arguments = {pName, new Integer(pNumOfSets)};
        // The set count is boxed as an Integer and sent second.
        return (Object[])sendRequest(20, arguments);
    }

    // see interface comments
    public String[][] readMonitorDataInfo( String pName )
    {
        final Object[] arguments = {pName};
        return (String[][])sendRequest(21, arguments);
    }
    
    /** This method routes the text CLI command and arguments to the
     *  method dispatch routines.
     */
    public String dispatch( String pMethod,
                            String[] pArgs )
    {
        // The dispatcher exists only between startup and shutdown, so outside that window the CLI
        // returns this text instead of running.
        if ( cCLIDispatcher == null )
        {
            return "The CLI can not be used at this time.";
        }
        else
        {
            return cCLIDispatcher.dispatch( pMethod, pArgs );
        }
    }
    
    /** This method gets the required roles and license bits for the
     *  client available methods of this service.
     *
     * _return Hashtable[] where the first element is the roles and
     *           the second element is the license bits.
    */
    public Hashtable[] getRoleAndLicenseMaps()
    {
        final Hashtable roleMap = new Hashtable();
        final Hashtable licenseMap = new Hashtable();
      
     
        // Each client-callable method is keyed by its name in both maps; a method with no entry
        // here has no role or license requirement recorded.
        addMethodAuthorization( roleMap, "dispatch", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "dispatch", TPCLUMInfoChecker.TPCDEVICEBM );
               
        addMethodAuthorization( roleMap, "getCacheDump", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "getCacheDump", TPCLUMInfoChecker.TPCDEVICEBM );
        
        addMethodAuthorization( roleMap, "getConfiguration", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "getConfiguration", TPCLUMInfoChecker.TPCDEVICEBM );;
        
        addMethodAuthorization( roleMap, "getDSMData", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "getDSMData", TPCLUMInfoChecker.TPCDEVICEBM );;
        
        addMethodAuthorization( roleMap, "getDump", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "getDump", TPCLUMInfoChecker.TPCDEVICEBM );;
        
        addMethodAuthorization( roleMap, "getHeapData", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "getHeapData", TPCLUMInfoChecker.TPCDEVICEBM );
    
       addMethodAuthorization( roleMap, "getInterval", TPCRoleChecker.SUPERUSER );
       addMethodLicenseReq( licenseMap, "getInterval", TPCLUMInfoChecker.TPCDEVICEBM );
       
        addMethodAuthorization( roleMap, "getMemoryData", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "getMemoryData", TPCLUMInfoChecker.TPCDEVICEBM );
        
        addMethodAuthorization( roleMap, "getPeriod", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "getPeriod", TPCLUMInfoChecker.TPCDEVICEBM );
        
        addMethodAuthorization( roleMap, "getProcessorCount", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "getProcessorCount", TPCLUMInfoChecker.TPCDEVICEBM );
        
        addMethodAuthorization( roleMap, "getThreadCount", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "getThreadCount", TPCLUMInfoChecker.TPCDEVICEBM );
       
        addMethodAuthorization( roleMap, "isCaptureEnabled", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "isCaptureEnabled", TPCLUMInfoChecker.TPCDEVICEBM );
        
        addMethodAuthorization( roleMap, "isDebugEnabled", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "isDebugEnabled", TPCLUMInfoChecker.TPCDEVICEBM );
        
        addMethodAuthorization( roleMap, "enableDebug", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "enableDebug", TPCLUMInfoChecker.TPCDEVICEBM );
         
         addMethodAuthorization( roleMap, "readMonitorData", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "readMonitorData", TPCLUMInfoChecker.TPCDEVICEBM );
             
        addMethodAuthorization( roleMap, "readMonitorDataInfo", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "readMonitorDataInfo", TPCLUMInfoChecker.TPCDEVICEBM );
             
       addMethodAuthorization( roleMap, "setCaptureEnabled", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "setCaptureEnabled", TPCLUMInfoChecker.TPCDEVICEBM );
           
        addMethodAuthorization( roleMap, "setConfiguration", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "setConfiguration", TPCLUMInfoChecker.TPCDEVICEBM );
       
      addMethodAuthorization( roleMap, "setInterval", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "setInterval", TPCLUMInfoChecker.TPCDEVICEBM );
        
        addMethodAuthorization( roleMap, "setPeriod", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "setPeriod", TPCLUMInfoChecker.TPCDEVICEBM );
        
        addMethodAuthorization( roleMap, "writeCacheDump", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "writeCacheDump", TPCLUMInfoChecker.TPCDEVICEBM );
      
      addMethodAuthorization( roleMap, "writeDump", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "writeDump", TPCLUMInfoChecker.TPCDEVICEBM );
      
      // The key is "writeHeap", while the public method is named writeHeapDump.
      addMethodAuthorization( roleMap, "writeHeap", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "writeHeap", TPCLUMInfoChecker.TPCDEVICEBM );
     
        addMethodAuthorization( roleMap, "writeJavaCore", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "writeJavaCore", TPCLUMInfoChecker.TPCDEVICEBM );   
        
        addMethodAuthorization( roleMap, "getAreas", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "getAreas", TPCLUMInfoChecker.TPCDEVICEBM );         
        
        addMethodAuthorization( roleMap, "getDataServerProperties", TPCRoleChecker.SUPERUSER );
        addMethodLicenseReq( licenseMap, "getDataServerProperties", TPCLUMInfoChecker.TPCDEVICEBM );       

		// Order matters to callers: index 0 holds roles, index 1 holds license bits.
		Hashtable returnMaps[] = new Hashtable[2];
        returnMaps[0] = roleMap;
        returnMaps[1] = licenseMap;
        
        return returnMaps;
        
    }
    
     /**
     * adds the method name and the required role to the role map.
     *
     * _param pRoleMap - role map to update
     * _param pMethodName - method name to add
     * _param pRole - role level to add
     */
    private static void addMethodAuthorization( final Map pRoleMap, final String pMethodName, final int pRole )
    {
        // A zero role would mean no requirement, so it is rejected along with null map or name; a
        // duplicate name replaces the earlier entry.
        if ( pRoleMap == null || pMethodName == null || pRole == 0)
        {
            throw new IllegalArgumentException();
        }

        pRoleMap.put(pMethodName, new Integer(pRole));
    }

    /**
     * Adds the method name and the license bits required to the license map.
     *
     * _param pLicenseMap - license map to update
     * _param pMethodName - method name to add
     * _param pRole - license bit to add
     */
    private static void addMethodLicenseReq( final Map pLicenseMap, final String pMethodName, final int pRole )
    {
        // Same rule as for roles: zero license bits or a null map or name throw
        // IllegalArgumentException; a repeated name overwrites.
        if ( pLicenseMap == null || pMethodName == null || pRole == 0)
        {
            throw new IllegalArgumentException();
        }

        pLicenseMap.put(pMethodName, new Integer(pRole));
    }

    //----------------------------------------------------------------------
    // IService interface methods
    //----------------------------------------------------------------------

    public String getDescription()
    {
        return "Service providing access to the data server monitoring";
    }

    public String getName()
    {
        return "DataSrvMonitor";
    }

    /**
     * This method will retrieve language specific name from the ServiceMessages bundle.   
     *    *_return - The displayable name of the data server monitoring service
     */
    public String getLocalizedName(Locale loc)
    {
        // getBundle throws MissingResourceException if the bundle is absent, and getString does
        // the same for a missing key.
        ResourceBundle rb = ResourceBundle.getBundle("com.ibm.tpc.resources.ServiceMessages", loc);
        return  rb.getString("DataServerMonitoringService_Name");
    }
    
    /**
     * This method will retrieve language specific description from the ServiceMessages bundle.
     *    *_return - The displayable description of the data server monitoring service
     */
    public String getLocalizedDescription(Locale loc)
    {
        ResourceBundle rb = ResourceBundle.getBundle("com.ibm.tpc.resources.ServiceMessages", loc);
        return  rb.getString("DataServerMonitoringService_Description");
    }
    
    public String getStats()
    {
        return "OK";
    }

    public String getVersion()
    {
        return TSNM_VERSION_CONSTANT;
    }

    /** This handles the call that the service is being removed.
     *    *_return false, the service is never removed<br>
     */
    public boolean remove()
    {
        return false;
    }

    /** This handles the call that the service is being restored.
     *    *_return false, the service is never restored<br>
     */
    public boolean restore()
    {
        return false;
    }

    /** This handles the call that the service should save it's state.
     *    *_return false, the state is never saved<br>
     */
    public boolean saveState()
    {
        return false;
    }

    public Status getStatus()
    {
        return cStatus;
    }

    /** Stops the service if it is running (run status 8). */
    public boolean shutdown()
    {
        Boolean ret = null;
        // Only a running service (8) can shut down; any other state returns false and changes
        // nothing.
        if (!(cStatus.getRunStatus() == 8))
        {
            ret = new Boolean(false);
        }
        else
        {
            // 11 while shutting down, 10 once stopped
            cStatus.setRunStatus( 11 );
            
            cCLIDispatcher = null;

            cStatus.setRunStatus( 10 );
            ret = new Boolean(true);
        }
        return ret.booleanValue();
    }

    /** Starts the service unless it is already starting (9) or running (8). */
    public boolean startup()
    {
        boolean ret = true;
        try
        {
            // Starting (9) or running (8) refuses a second startup, so the dispatcher is never
            // replaced while in use.
            if ((cStatus.getRunStatus() == 9) ||
                (cStatus.getRunStatus() == 8))
            {
                ret = false;
            }
            else 
            {
                cStatus.setInstallStatus( 5 );
                // Status 9 marks startup in progress; if the dispatcher constructor throws, the
                // status is left at 9, and later startups are refused.
                cStatus.setRunStatus( 9 );

                cCLIDispatcher = new DevSrvMonitorCLIDispatcher(this);
                
                // Status 8 is set only after the dispatcher exists, so shutdown never runs against
                // a half-built service.
                cStatus.setRunStatus( 8 );
                ret = true;
                DevSrvMonitorConfig.writeMsg("Monitor service startup complete (data).");
            }
        }
        catch ( Exception pEx )
        {
            DevSrvMonitorConfig.writeMsg("ERROR - Exception initializing DataSrvMonitorService: " + pEx);
            DevSrvMonitorConfig.writeError( pEx );
            ret = false;
        }
        
        return ret;
    }
    
    /** Returns the APIVersion for this service.
     *
     * @return APIVersion
     * @throws TPCRemoteException 
     * 
     */
    public TPCVersion getAPIVersion() throws TPCRemoteException
    {
        return new DevSrvMonitorVersion();
    }

    /** This method retrieves the data server properties from this 
     *  service. 
     *  @return
     *      Map containing internal names and their values, or null
     *      if the reply is not a map. The internal names are 
     *      defined in DataServerPropertyNames.
     *  @see DataServerPropertyNames
     */
    public Map getDataServerProperties ()
    {
        Object returnObj = sendRequest( 80, null );
        
        // Any non-Map reply, including the connection-failure string, is reported as null.
        if ( returnObj instanceof Map )
        {
            return (Map)returnObj;
        }

        return null;
    }

}   // end class DataSrvMonitorService
