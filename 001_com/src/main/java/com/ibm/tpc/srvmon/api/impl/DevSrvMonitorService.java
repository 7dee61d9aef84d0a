package com.ibm.tpc.srvmon.api.impl;

import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.TPCVersion;
import com.ibm.tpc.common.helper.TPCServiceInfo;
import com.ibm.tpc.disk.api.impl.DiskManagerConfigSvc;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.thread.DiskThreadManager;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.srvmon.api.DevSrvMonitorVersion;
import com.ibm.tpc.srvmon.api.IDevSrvMonitorService;
import com.ibm.tpc.srvmon.util.RS2XML;
import com.ibm.tpc.srvmon.util.ReadOnlyQuery;
import com.ibm.tpc.srvmon.util.XMLConfig;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.Status;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfoChecker;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;
import com.syrerio.sanmgmt.middleware.interfaces.IService;
import com.syrerio.sanmgmt.middleware.interfaces.IServiceManager;

import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * DevSrvMonitorService is the service implementation for the device server monitoring service.
 * It is a TSNM POJO Service which delegates its calls to a SrvMonitorService instance and
 * dispatches CLI commands.
 */
public class DevSrvMonitorService implements IDevSrvMonitorService, IService
{

	/** 
	 * Nested class proving the MA Informations needed by the service manager for display
	 * in the TSNM service properties panel.
	 */
	public static class DeviceServerPropertyNames
	{
	    /**
	     * These strings are used as keys of the map returned by getDeviceServerProperties, so
	     * changing their text changes the keys consumers look up.
	     */
	    public static final String DEVICESERVER_COLLECTION_TIMESTAMP = "Data Collection Timestamp";
	    
		/** Device server name in the service properties panel of the TSNM service manager. */
		public static final String DEVICESERVER_SERVERNAME = "Device Server Name";

		/** Number specifying the port on which the device server is communicating the TSNM service manager */
		public static final String DEVICESERVER_DEVICESERVERPORT = "Device Server Port";
		
		/** Timestamp specifying the point of time when the device server was started */
		public static final String DEVICESERVER_STARTTIME = "Device Server Start Time";
		
		/** Timestamp specifying the current device server process elapsed time */
		public static final String DEVICESERVER_ELAPSEDTIME = "Device Server Elapsed Time";
		
		/** String specifying the device server process virtual machine size (in MB). */
		public static final String DEVICESERVER_VMSIZE = "Device Server VM Size";

		/** Number specifying the number of agents connected to the device server */
		public static final String DEVICESERVER_SERVERAGENTS_TOTAL = "Device Server Server Agents Total";
		
		/** Number specifying the number of online agents of the device server */
		public static final String DEVICESERVER_SERVERAGENTS_ONLINE = "Device Server Server Agents Online";

		/** Number specifying the number of offline agents of the device server */
		public static final String DEVICESERVER_SERVERAGENTS_OFFLINE = "Device Server Server Agents Offline";
		
		/** Name of array specifyig the number of device server device server agent services */
		public static final String DEVICESERVER_SERVICE = "Device Server Service";
	    
		/** Name of element specifying the device server agent service Name */
		public static final String DEVICESERVER_SERVICE_NAME = "Device Server Agents Name";
	   
		/** Name of element specifying the device server agent service Version */
		public static final String DEVICESERVER_SERVICE_VERSION = "Device Server Agents Version";	   
	   
		/** Name of element specifying the device server agent service Run Status */
		public static final String DEVICESERVER_SERVICE_RUNSTATUS = "Device Server Agents Run Status";
	 	
		/**
		 * Placeholder value reported for a service property that is not present.
		 */
		public static final String DEVICESERVER_PROPERTY_NOT_SET = "UNKNOWN";
	}

	/**
	 * Nested class for retrieving TSNM database informations needed for the service properties panel
	 */
	private static class AgentInfoRetrieval
	{
		/**
		 * Positions in the array returned by fetchAgentInfo.
		 */
		public static final int TOTAL_AGENTS = 0;
		public static final int ONLINE_AGENTS = 1;
		public static final int OFFLINE_AGENTS = 2;
		/**
		 * Must stay one greater than the highest index above.
		 */
		public static final int NUMBER_OF_ARRAY_ENTRIES = 3;

		/**
		 * Returns null when the data source, the connection or either result set is missing, and
		 * when any database or cleanup step throws. Callers must treat null as "no agent data" and
		 * not as zero agents.
		 */
		public static int[] fetchAgentInfo()
		{
			
			final String SQL_TOTAL_AGENTS_QUERY = "select count (DEVICE_AGENT_ID) from t_res_device_agent";
			final String SQL_OFFLINE_AGENTS_QUERY = "select count (DEVICE_AGENT_ID) from t_res_device_agent where status != 'ac'";			
			
			// Indexed by TOTAL_AGENTS, ONLINE_AGENTS and OFFLINE_AGENTS. Callers read positions 0,
			// 1 and 2 directly, so these constants and the array order must stay in step.
			int[] resultList = new int[NUMBER_OF_ARRAY_ENTRIES];           

			DBResultSet resultSet1 = null;
			DBResultSet resultSet2 = null;
			DBConnection connection = null;

			try
			{
				DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
				if (ds == null)
				{
					return null;
				}

				connection = (DBConnection) ds.getPooledConnection();

				if (connection == null)
				{
					return null;
				}

					resultSet1 = ComplexQuery.sqlQuery(connection, SQL_TOTAL_AGENTS_QUERY, null);
					
                    if (resultSet1 == null)
					{
						return null;
					}

					// Both counting queries are run on the same pooled connection, which is closed
					// only in the finally block.
					while (resultSet1.next())
					{

						resultList[TOTAL_AGENTS] = resultSet1.getInt(1);            

					}

                    resultSet2 = ComplexQuery.sqlQuery(connection, SQL_OFFLINE_AGENTS_QUERY, null);
                    
                    if (resultSet2 == null)
					{
						return null;
					}
					
                    while (resultSet2.next())
					{

						resultList[OFFLINE_AGENTS] = resultSet2.getInt(1);
						// Online agents are derived as total minus offline, so 12 rows in total
						// with 3 not in status 'ac' gives 9 online. This is only set when the
						// offline query returns a row; otherwise the online count stays 0.
						resultList[ONLINE_AGENTS] = resultList[TOTAL_AGENTS] - resultList[OFFLINE_AGENTS];
					}

				return resultList;
			}
			catch (Exception e)  // Catch any database exceptions.
			{

				return null;
			} finally  // This clean up portion should be followed for any database connection operation in TPC.
			{
				try
				{
					if (resultSet1 != null)
					{
						resultSet1.getStatement().close();
					}
				} catch (Exception pEx)
				{
					// Returning from this catch inside the finally block replaces any value
					// already being returned, so a failure to close either statement or the
					// connection makes the method return null even after both counts were read.
					return null;
				}
				try
				{
					if (resultSet2 != null)
					{
						resultSet2.getStatement().close();
					}
				} catch (Exception pEx)
				{
					return null;
				}				

				try
				{
					if (connection != null)
					{
						connection.close();
					}
				} catch (Exception pEx)
				{
					return null;
				}

			}
		}  
		

	}

	/**
	 * Holds the name of SrvMonitorService, not of this class.
	 */
	public static final String className = SrvMonitorService.class.getName();
	private Status cStatus = new Status(5, 6);
	private SrvMonitorService cSvc = null;
	private DevSrvMonitorCLIDispatcher cCLIDispatcher = null;
	
	// Constants for use in retrieving data from database
	public static final long QUERY_THREAD_TIMEOUT = 100000;
	public static final int MAX_DB_CONNECTIONS = 20;
	public static final String TSNM_VERSION_CONSTANT = "4.2.2.143";
	/**
	 * Time limit passed to DiskThreadManager for each SQL query; 0 until startup reads
	 * QUERY_THREAD.
	 */
	private long cTimeout = 0;

	/**
	 * Upper bound on concurrent retrieveDataThroughSQLQuery calls, enforced through cDBCounter.
	 * The value is replaced from the MAX_DB configuration key in startup, with MAX_DB_CONNECTIONS
	 * as the fallback.
	 */
	private int cMaxDBConnections = 50;

	public static final String MAX_DB = "devsrvmon.config.maxdb";
	public static final String QUERY_THREAD = "devsrvmon.config.timeout";
	/**
	 * Number of SQL query requests currently holding a slot. Changed only under the instance lock
	 * in isDBCountOK and removeDBCounter.
	 */
	private int cDBCounter = 0;

  /**
   * Load a data collector that implements DSMCollector interface.
   * 
   * @param pCollectorClassName java.lang.String Name of class within jar to load DSMCollector instance
   */
  public String 		loadCollector(String pCollectorClassName)
  {
  	return cSvc.loadCollector(pCollectorClassName);
  }

  /**
   * Obtain information about the device server process memory usage.
   * 
   * @return long[] 0=Total System memory, 1=Free System memory, 2=Total JVM memory, 3=Free JVM memory
   */
  public long[] getMemoryData()
  {
  	return cSvc.getMemoryData();
  }

  /**
   * Obtain the current heap size for the device server process.
   * 
   * @return long[] 0=Total Heap size, 1=Free Heap size
   */
  public long[] getHeapData()
  {
  	return cSvc.getHeapData();
  }

  /**
   * Obtain the number of processors available to the device server process.
   * 
   * @return int Number of available processors.
   */
  public int getProcessorCount()
  {
  	return cSvc.getProcessorCount();
  }

  /**
   * Obtain the number of threads currently active in the device server process.
   * NOTE: This includes threads that might have completed their task but are
   *   waiting to pick up another task before shutting down.    
   * 
   * @return Integer Current thread count in process
   */
  public Integer getThreadCount()
  {
  	return cSvc.getThreadCount();
  }

  /**
   * Obtain list of monitored areas which contain data contained within their own specific cache.
   * 
   * @return Object[] 0=monitored area name,
   * 0=name,1=total data items stored,2=max number data items stored,
   * 3=number of data items expired,4=time of last data store cycle,5=time of last data expiration cleanup
   */
  public Object[] getAreas()
  {
  	return cSvc.getAreas();
  }

  /**
   * Obtain list of sets and return as a 2d array. Each set is a row within the array - with
   * each item within the set listed as a column in its row.
   * Note - Each value should be converted to a String value for return.
   * 
   * @param pArea String Name of the monitored area to request data for
   * @param pDataMask int Masks subset of data to return. Value of 0 will provide all data.
   * 
   * @return Object[] Array of depicted above.  If no data, then null will be returned.
   */
  public Object[] getDSMData(String pArea, int pDataMask)
  {
  	return cSvc.getDSMData(pArea, pDataMask);
  }

  /**
   * Used to get data format details for given jar or FQJN.
   * Returned 2d array will contain two elements -- data name and data type string.
   * 
   * Note - Collectors will return the name as defined in their enums.  Monitors
   * used default names for their marker interface data fields.
   * 
   * Data type will be a string build from null; S=String, I=Integer, L=Long, and F=Float.
   *   S=0,I=1,L=2,F=3
   * Each entry will be regarded as an indication of a set number of entries for that
   * data set. i.e. null -> no entries, SS -> two string entries, ISL -> one each.
   *
   * With example above - Object[] will be structured like this [SS|ISL]
   * 
   * @return String[][] 0=Variable name, 1=Variable type 
   */
  public String[][] getDataInfo(String pArea)
  {
  	return cSvc.getDataInfo(pArea);
  }

	/**
	 * Capture state of the JVM system properties for the device server process.
	 * 
	 * @param pNames Comma separated list of values to filter results by - null to ignore
	 *   
	 * @return Information based on system properties filter request
	 */
  public String getDump(String pNames)
  {
  	return cSvc.getDump(pNames);
  }

	/**
	 * Write to the log state of the JVM system properties for the device server process.
	 * 
	 * @param pNames Comma separated list of values to filter results by - null to ignore
	 *   
	 * @return Information based on system properties filter request
	 */
  public String writeDump(String pNames)
  {
  	return cSvc.writeDump(pNames);
  }

	/**
	 * Capture state of the internal cache for the device server process.
	 * 
	 * @param pNames Comma separated list of values to filter results by - null to ignore
	 *   
	 * @return Information based on cache dump filter request
	 */
  public String getCacheDump(String pNames)
  {
  	return cSvc.getCacheDump(pNames);
  }

	/**
	 * Write to the log state of the internal cache for the device server process.
	 * 
	 * @param pNames Comma separated list of values to filter results by - null to ignore
	 *   
	 * @return Information based on cache dump filter request
	 */
  public String writeCacheDump(String pNames)
  {
  	return cSvc.writeCacheDump(pNames);
  }
  	
  /**
   * Force a java core to be generated and placed into the log directory.
   * 
   * @return boolean Returns true if actions successful, otherwise false.
   */
  public boolean writeJavaCore()
  {
  	return cSvc.writeJavaCore();
  }
  	
  /**
   * Force a heap dump to be generated and placed into the log directory.
   * 
   * @return boolean Returns true if actions successful, otherwise false.
   */
  public boolean writeHeapDump()
  {
  	return cSvc.writeHeapDump();
  }
  	
  /**
   * Obtain monitor configuration values stored within monitored area.
   * 
   * @param pName String Name of the monitored area
   * 
   * @return int Configuration value - 0=none 
   */
  public int getConfiguration(String pName)
  {
  	return cSvc.getConfiguration(pName);
  }
  	
  /**
   * Set monitor configuration value to area - and store configuration to log directory
   * under DSMConfiguration for restoration if the process is restored.
   * 
   * This should only be used in the DSM-manager jar... 
   * 
   * @param pName String Name of the monitored area
   * @param pMonitorConfig int Configuration value - this is defined by the collector
   */
  public void setConfiguration(String pName, int pMonitorConfig)
  {
  	cSvc.setConfiguration(pName, pMonitorConfig);
  }
  	
  /**
   * Obtain monitor "interval" value stored within monitored area.
   * 
   * @param pName String Name of the monitored area
   * 
   * @return long "interval" value 
   */
  public long getInterval(String pName)
  {
  	return cSvc.getInterval(pName);
  }
  	
  /**
   * Set monitor "interval" value to area - and store configuration to log directory
   * under DSMConfiguration for restoration if the process is restored.
   * 
   * This should only be used in the DSM-manager jar... 
   * 
   * @param pName String Name of the monitored area
   * @param pInterval long "interval" value - this is defined by the collector
   */
  public void setInterval(String pName, long pInterval)
  {
  	cSvc.setInterval(pName, pInterval);
  }

	/**
	 * Obtain monitor period value stored within monitored area.
	 * 
	 * @param pName String Name of the monitored area
	 * 
	 * @return long Period value
	 */
  public long getPeriod(String pName)
  {
	  return cSvc.getPeriod(pName);
  }

	/**
	 * Set monitor period value - and store configuration to log directory
	 * under DSMConfiguration for restoration if the process is restored.
	 * 
	 * This should only be used in the DSM-manager jar...
	 * 
	 * @param pName String Name of the monitored area
	 * @param pPeriod long Period value
	 */
  public void setPeriod(String pName, long pPeriod)
  {
	  cSvc.setPeriod(pName, pPeriod);
  }

	/**
	 * Query to determine if the monitor is currently enabled.
	 * This flag is used to relay to the monitoring manager that this monitor has valid
	 * and usable data and should be enabled to collect data from.
	 * 
	 * This should only be used in the DSM-manager jar...
	 * 
	 * @param pName String Name of the monitored area
	 *
	 * @return boolean True if enabled, false otherwise
	 */
  public boolean isCaptureEnabled(String pName)
  {
  	return cSvc.isCaptureEnabled(pName);
  }	

	/**
	 * Enable or disable data capture for a monitored area.
	 * 
	 * @param pName String Name of the monitored area
	 * @param pIsCaptureEnabled boolean True enables the monitor, false stops the monitor
	 */
  public void setCaptureEnabled(String pName, boolean pIsCaptureEnabled)
  {
  	cSvc.setCaptureEnabled(pName, pIsCaptureEnabled);
  }	

  /**
   * Enable or disable the DSM debug.
   * 
   * @param pEnabled boolean True to enable debug, false to disable it
   */
  public void enableDebug(boolean pEnabled)
  {
  	cSvc.enableDebug(pEnabled);
  }
  	
  /**
   * Is the DSM debug enabled. 
   * 
   * @return boolean True if enabled.
   */
  public boolean isDebugEnabled()
  {
  	return cSvc.isDebugEnabled();
  }
  

  /**
   * Retrieve data from the monitored area. Note - Data transferred as XML string.
   * 
   * @param pName String Name of the monitored area
   * @return Object[] List of data being monitored. Data transferred as XML structure.  If null
   *   then no data exists for the specified set.
   */
  public Object[] 	readMonitorData(String pName)
  {
  	return cSvc.readMonitorData(pName);	
  }

  /**
   * Retrieve data from the monitored area. Note - Data transferred as XML string.
   * 
   * @param pName String Name of the monitored area
   * @param pNumOfSets Value of -1 will result in the return of all available data for that
   *   monitored area.
   * @return Object[] List of data being monitored. Data transferred as XML structures.
   */
  public Object[]		readMonitorData(String pName, int pNumOfSets)
  {
  	return cSvc.readMonitorData(pName, pNumOfSets);
  }


  /**
   * Method will return the data formatting - i.e. its contents. If monitor is collector
   * based, then null returned. If monitor is an interface implementation, then list of
   * object keys.
   * 
   * @param pName String Name of the monitored area
   * 
   * @return String[] List of column names for monitored area. If null, then monitor will
   *   not provide filtering via single monitored area.
   */
  public String[][] readMonitorDataInfo(String pName)
  {
  	return cSvc.readMonitorDataInfo(pName);
  }

	/**
	 * Dispatch commands from the CLI to the implementing service.
	 * 
	 * @param pMethod Method to execute
	 * @param pArgs String[] Arguments for the method
	 * 
	 * @return String DSM Core service issues a response based on the command issued.
	 */
	public String 		dispatch(String pMethod, String[] pArgs)
	{
		// The dispatcher exists only between startup and shutdown; outside that window a fixed
		// message is returned instead of a result.
		if (cCLIDispatcher == null)
			return "The CLI can not be used at this time.";
		
		return cCLIDispatcher.dispatch(pMethod, pArgs);
	}


	/**
	 * Obtain the Maps of methods needing authorization to their required role and license.
	 * 
	 * @return Role map and license map
	 */
	public Hashtable[] getRoleAndLicenseMaps()
	{
		// Keys are the exact public method names. A method added to the interface but not listed
		// here gets no role or license entry.
		Hashtable roleMap = new Hashtable();
		Hashtable licenseMap = new Hashtable();

		addMethodAuthorization(roleMap, "loadCollector", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "loadCollector", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "getHeapData", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "getHeapData", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "getMemoryData", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "getMemoryData", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "getProcessorCount", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "getProcessorCount", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "getThreadCount", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "getThreadCount", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "readMonitorData", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "readMonitorData", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "readMonitorDataInfo", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "readMonitorDataInfo", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "getCacheDump", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "getCacheDump", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "getDump", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "getDump", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "writeCacheDump", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "writeCacheDump", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "writeDump", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "writeDump", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "writeHeapDump", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "writeHeapDump", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "writeJavaCore", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "writeJavaCore", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "enableDebug", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "enableDebug", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "getAreas", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "getAreas", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "getConfiguration", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "getConfiguration", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "getInterval", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "getInterval", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "getPeriod", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "getPeriod", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "isCaptureEnabled", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "isCaptureEnabled", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "isDebugEnabled", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "isDebugEnabled", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "setCaptureEnabled", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "setCaptureEnabled", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "setConfiguration", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "setConfiguration", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "setInterval", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "setInterval", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "setPeriod", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "setPeriod", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "getDataInfo", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "getDataInfo", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "getDSMData", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "getDSMData", TPCLUMInfoChecker.TPCDEVICEBM);
		addMethodAuthorization(roleMap, "dispatch", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "dispatch", TPCLUMInfoChecker.TPCDEVICEBM);
        addMethodAuthorization(roleMap, "getAPIVersion", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "getAPIVersion", TPCLUMInfoChecker.TPCDEVICEBM);
        addMethodAuthorization(roleMap, "getDeviceServerProperties", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "getDeviceServerProperties", TPCLUMInfoChecker.TPCDEVICEBM);
        addMethodAuthorization(roleMap, "retrieveDataThroughSQLQuery", TPCRoleChecker.SUPERUSER);
        addMethodLicenseReq(licenseMap, "retrieveDataThroughSQLQuery", TPCLUMInfoChecker.TPCDEVICEBM);

		// Role map first, license map second; callers read the pair by position.
		return new Hashtable[] {roleMap, licenseMap};
	}

    private static void addMethodAuthorization(Map pRoleMap, String pMethodName, int pRole)
    {
        // A null map or name, or a role value of 0, is rejected, so every entry put here holds a
        // non-zero requirement.
        if ((pRoleMap == null) || (pMethodName == null) || (pRole == 0)) throw new IllegalArgumentException();
        pRoleMap.put(pMethodName, new Integer (pRole));
    }

    /**
     * The third argument is the license requirement, despite its parameter name.
     */
    private static void addMethodLicenseReq(Map pLicenseMap, String pMethodName, int pRole)
    {
        if ((pLicenseMap == null) || (pMethodName == null) || (pRole == 0)) throw new IllegalArgumentException();
        pLicenseMap.put(pMethodName, new Integer (pRole));
    }

	public String getDescription()
	{
		return "Service monitoring the device server process";
	}

	public String getName()
	{
		return "DevSrvMonitor";
	}

	/**
	 * Returns the service name localized for the given locale.
	 */
	public String getLocalizedName(Locale locale)
	{
				// ResourceBundle throws MissingResourceException when the bundle or the key cannot
				// be found for the locale or its fallbacks.
				ResourceBundle rb = ResourceBundle.getBundle("com.ibm.tpc.resources.ServiceMessages", locale);
				return rb.getString("DeviceServerMonitoringService_Name");
	}

	/**
	 * Returns the service description localized for the given locale.
	 */
	public String getLocalizedDescription(Locale locale)
	{
		// Throws MissingResourceException on a missing bundle or key, the same as
		// getLocalizedName.
		ResourceBundle rb = ResourceBundle.getBundle("com.ibm.tpc.resources.ServiceMessages", locale);
		return rb.getString("DeviceServerMonitoringService_Description");
	}

	public String getStats()
	{
		return "OK";
	}

	/**
	 * Returns the version of this service.
	 * 
	 * @return The version of this service.
	 */
	public String getVersion()
	{
		return TSNM_VERSION_CONSTANT;
	}

	public boolean remove()
	{
		return false;
	}

	public boolean restore()
	{
		return false;
	}

	public boolean saveState()
	{
		return false;
	}

	public Status getStatus()
	{
		return cStatus;
	}

	/**
	 * Status codes: 8 running, 11 shutting down, 10 stopped.
	 */
	public boolean shutdown()
	{
		Boolean mReturn = null;

		// 8 = running, 11 = shutting down, 10 = stopped
		if (cStatus.getRunStatus() == 8)
		{
			cStatus.setRunStatus(11);

			// Cleared before the delegate shuts down, so dispatch answers with the fixed "can not
			// be used" message from this point on.
			cCLIDispatcher = null;	
			cSvc.shutdown();

			cStatus.setRunStatus(10);

			mReturn = new Boolean(true);
		} else
		{
			mReturn = new Boolean(false);
		}

		// The Boolean is unboxed to the primitive return type.
		return mReturn;
	}

	public boolean startup()
	{
		boolean mReturn = true;

		try
		{
			// 9 = starting, 8 = running
			if ((cStatus.getRunStatus() == 9)
					|| (cStatus.getRunStatus() == 8))
				mReturn = false;
			else
			{
				cStatus.setInstallStatus(5);
				// If anything below throws, the catch block returns false but leaves the run
				// status at 9, so a later startup call is refused by the check above.
				cStatus.setRunStatus(9);
				
				cSvc = new SrvMonitorService();
				cCLIDispatcher = new DevSrvMonitorCLIDispatcher(this);

				mReturn = cSvc.startup("Device_Server");
				cStatus.setRunStatus(8);				
				
				// Read the SQL query settings from the service configuration
				cTimeout = DiskManagerConfigSvc.getLongConfigValue(QUERY_THREAD, QUERY_THREAD_TIMEOUT);			
				cMaxDBConnections = DiskManagerConfigSvc.getIntConfigValue(MAX_DB, MAX_DB_CONNECTIONS);						
				
				DevSrvMonitorConfig.writeMsg("Monitor service startup complete.");
			}
		}
		catch (Exception pEx)
		{
			DevSrvMonitorConfig.writeMsg("ERROR - Exception initializing DevSrvMonitorService: " + pEx);
			DevSrvMonitorConfig.writeError(pEx);
			mReturn = false;
		}		
		return mReturn;
	}
	
	/**
	 * Returns the APIVersion for this service.
	 * @return TPCVersion version
	 * @throws TPCRemoteException
	 */
	public TPCVersion getAPIVersion() throws TPCRemoteException
	{
		return new DevSrvMonitorVersion();		
	}
	
	/**
	 * Returns null when no service manager instance exists; otherwise every key maps to a String,
	 * except DEVICESERVER_SERVICE, which maps to a TPCServiceInfo array. The collection timestamp
	 * is always set first, in milliseconds since the epoch.
	 */
	public Map getDeviceServerProperties()
	{	
		TSNMServiceManager serviceManager = TSNMServiceManager.getInstance();
		Map deviceServerProperties = new Hashtable();
		
		Long tmpTimeStamp; 
       
		Date actualTimestamp = new Date(System.currentTimeMillis());
       
		// Added before the manager check, but the map is discarded when there is no manager.
		deviceServerProperties.put(DeviceServerPropertyNames.DEVICESERVER_COLLECTION_TIMESTAMP ,Long.toString(actualTimestamp.getTime()));
       
		if (serviceManager != null)
		{
			IServiceManager serviceMgr = (IServiceManager) serviceManager;
			
			// ---------------------------
			// 1. DEVICE SERVER START TIME
			// ---------------------------
			tmpTimeStamp = new Long(serviceMgr.getStartupTime());
        
			deviceServerProperties.put(DeviceServerPropertyNames.DEVICESERVER_STARTTIME ,Long.toString(tmpTimeStamp.longValue()));
        
			// ------------------------------
			// 2. DEVICE SERVER ELAPSED TIME
			// ------------------------------
			long elapsedTime = serviceMgr.getElapseTime()/1000;
        
			long elapsedHours = elapsedTime/3600;
			long elapsedMin = (elapsedTime % 3600)/60;
			long elapsedSec = elapsedTime % 60;
        
			// Minutes and seconds are padded to two digits so that 5 shows as "05".
			String min = (elapsedMin < 10) ?  "0" + Long.toString(elapsedMin) : Long.toString(elapsedMin);
			String sec = (elapsedSec < 10) ?  "0" + Long.toString(elapsedSec) : Long.toString(elapsedSec);
        
			deviceServerProperties.put(DeviceServerPropertyNames.DEVICESERVER_ELAPSEDTIME ,Long.toString(elapsedHours) + ":" + min + ":" + sec);
        
        
			// ---------------------------
			// 3. DEVICE SERVER VM SIZE
			// ---------------------------
			long KBYTES = 1000;
			// Decimal units of 1000 are used, not 1024. For example, 123456789 gives 123 whole
			// units and a remainder of 456, shown as "123.456 MB".
			long MBYTES = 1000 * KBYTES;
			long vmSizeMB = serviceMgr.getVMSize()/MBYTES;
			long vmSizeKB = (serviceMgr.getVMSize() %  MBYTES)/KBYTES;
        
			deviceServerProperties.put(DeviceServerPropertyNames.DEVICESERVER_VMSIZE ,Long.toString(vmSizeMB) + "."
					+ Long.toString(vmSizeKB) + " MB");
        
			// ---------------------------
			// 4. DEVICE SERVER AGENTS
			// ---------------------------
			int[] agentInfo = AgentInfoRetrieval.fetchAgentInfo();     
              		  
			int totalAgents = 0;
			int onlineAgents = 0;
			int offlineAgents = 0;
        
			// When agent retrieval fails, all three counts are reported as 0.
			if (agentInfo != null)
			{
				totalAgents = agentInfo[0];
				onlineAgents = agentInfo[1];
				offlineAgents = agentInfo[2];
			}
        
			deviceServerProperties.put(DeviceServerPropertyNames.DEVICESERVER_SERVERAGENTS_TOTAL, Integer.toString(totalAgents));
			deviceServerProperties.put(DeviceServerPropertyNames.DEVICESERVER_SERVERAGENTS_ONLINE, Integer.toString(onlineAgents));
			deviceServerProperties.put(DeviceServerPropertyNames.DEVICESERVER_SERVERAGENTS_OFFLINE, Integer.toString(offlineAgents));
        
			// ------------------------------------------------
			// 5. DEVICE SERVER AGENT SERVICE NAME, VERSION AND
			//    STATUS OF INTERNAL DEVICE SERVER SERVICES
			// ------------------------------------------------
			String SERVICE_ID = "ID";
			String SERVICE_VERSION = "Version";
			String SERVICE_STATUS = "RunStatus";
			String SERVICE_PROPERTY_NOT_FOUND = DeviceServerPropertyNames.DEVICESERVER_PROPERTY_NOT_SET;
        
			String serviceNames[] = serviceMgr.getListOfServices();
        
			if (serviceNames != null)
			{	
				com.ibm.tpc.common.helper.TPCServiceInfo tpcServiceInfoList[] = null;
				// Sized to the full service list. Slots stay null for services whose properties
				// map is null, so readers of DEVICESERVER_SERVICE must allow null entries.
				tpcServiceInfoList = new com.ibm.tpc.common.helper.TPCServiceInfo[serviceNames.length];
                
				Map tempServicePropertiesMap = null;                
				for (int i = 0; i < serviceNames.length ; i++)
				{
					tempServicePropertiesMap = serviceManager.getServiceProperties(serviceNames[i], Locale.getDefault());
					if (tempServicePropertiesMap != null)
					{
						// A property missing from a service's map is reported as
						// DEVICESERVER_PROPERTY_NOT_SET instead of being left out.
						String id = SERVICE_PROPERTY_NOT_FOUND;
						String version = SERVICE_PROPERTY_NOT_FOUND;
						String runStatus = SERVICE_PROPERTY_NOT_FOUND;

						int pendingRequests = -1;
						int processedRequests = -1;
				
						if (tempServicePropertiesMap.containsKey(SERVICE_ID))
						{
							id = (String) tempServicePropertiesMap.get(SERVICE_ID);
						}
						if (tempServicePropertiesMap.containsKey(SERVICE_VERSION))
						{
							version = (String) tempServicePropertiesMap.get(SERVICE_VERSION);
						}
						if (tempServicePropertiesMap.containsKey(SERVICE_STATUS))
						{
							// The RunStatus entry is expected to be a Status object, and only its
							// numeric run status is reported.
							runStatus = Integer.toString( ((Status) (tempServicePropertiesMap.get(SERVICE_STATUS))).getRunStatus() );
						}
                    
						tpcServiceInfoList[i] = new com.ibm.tpc.common.helper.TPCServiceInfo(id, version, runStatus);                                        
					}                
				}				
                				
				deviceServerProperties.put(DeviceServerPropertyNames.DEVICESERVER_SERVICE ,tpcServiceInfoList);
			}
			return deviceServerProperties;
		} else
		{
			return null;
		}		
	}


	/**
	 * Accepts the query only while a connection slot is free, and returns the result XML zipped as
	 * the single element of the results array with rc 0.
	 */
	public TPCResult retrieveDataThroughSQLQuery(String pQuery)
	{
		LogTraceHelper pLTH = LogTraceHelper.entry(this, "retrieveDataThroughSQLQuery", new Object[] {pQuery});
		TPCResult mResult = new TPCResult();
		// Set only after a slot is taken, so the finally block gives back exactly one slot per
		// accepted request. A rejected request gives none back.
		boolean mCount_increase = false;
		try
		{
			Object[] mParams = new Object[2];
			if (isDBCountOK())
			{
				mCount_increase = true;
				mParams[0] = pQuery;
				DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
				mParams[1] = (DBConnection) ds.getPooledConnection();
				// The worker method is named as a string, and mParams is passed in the order of
				// its parameters (query, then connection). Renaming generateDatabaseResult or
				// reordering mParams breaks this call. cTimeout stays 0 until startup has read the
				// configuration.
				String mReturn = (String)DiskThreadManager.executeWithTimeLimit(new DatabaseResultGenerator(), "generateDatabaseResult", mParams, cTimeout, pLTH);

				// String.getBytes() with no argument encodes the XML in the platform default
				// charset before it is zipped.
				mResult.setResults(new Object[] { XMLConfig.zipResult(mReturn.getBytes(), "IBM") });
				mResult.setRc(0);
			}
			else
			{
				mResult.setRc(1);
				// Returned as a normal result with rc 1 rather than thrown, so callers must check
				// the return code.
				mResult.setReturnException(new SQLException("Max connection for SQL queries reached"));
			}
		}
		catch (Exception pEx)
		{
			mResult.setRc(1);
			mResult.setReturnException(pEx);
			// The return code and exception are recorded on mResult before rethrowing, and the
			// finally block still releases the slot and logs the exit with that result. The caller
			// receives the TPCServerException, not mResult.
			throw new TPCServerException(new TPCMessage("HWN021503E", null), pEx);
		} finally
		{
			if (mCount_increase)
			{
				removeDBCounter();
			}
			pLTH.exit(mResult);
		}
		return mResult;
	}
	/**
	 * Runs a read-only query and renders its result set as XML.
	 */
	public class DatabaseResultGenerator
	{
		/**
		 * Executes pQuery through ReadOnlyQuery on the given connection and returns the rows as
		 * XML produced by RS2XML. An SQLException is passed to the caller after cleanup.
		 */
		public String generateDatabaseResult(String pQuery, DBConnection pConnection)
		throws SQLException
		{
			RS2XML mRs2xml = new RS2XML();

			String mReturnValue = null;
			ReadOnlyQuery mQuery = null;
			DBResultSet mResultSet = null;

			try
			{
				mQuery = new ReadOnlyQuery(pQuery, pConnection);
				mResultSet = mQuery.execute();
				mReturnValue = mRs2xml.getResultXML(mResultSet);

			}finally
			{	
				// Runs on failure as well, so the query, the result set and the converter are
				// released before any SQLException reaches the caller.
				if (mQuery != null)
					mQuery.closeAll();
				if (mResultSet != null)
					mResultSet.close();
				mRs2xml.close();
			}
			return mReturnValue;
		}
	}
	/******************************************************************************
	 * Decrement the current number of active connections in existence.
	 ******************************************************************************/
	private void removeDBCounter()
	{
		synchronized (this)
		{
			// Paired with isDBCountOK. A caller decrements only after a successful increment, so
			// the counter stays between 0 and cMaxDBConnections.
			if (cDBCounter <= cMaxDBConnections)
				cDBCounter--;
		}
	}
	/******************************************************************************
	 * increment the current connections active.  If max connections reached, reject request.
	 ******************************************************************************/
	private boolean isDBCountOK()
	{
		synchronized (this)
		{
			// The check and the increment share one lock, so two concurrent callers cannot both
			// take the last free slot. The counter therefore never goes past cMaxDBConnections.
			if (cDBCounter < cMaxDBConnections)
			{
				cDBCounter++;
				return true;
			}
		}
		return false;
	}

}
