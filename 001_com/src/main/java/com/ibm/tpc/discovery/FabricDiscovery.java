/*
 * Runs fabric discovery through an agent reached by IP address and brings the repository tables
 * for fabrics, switches, fabric-to-switch links and per-scanner probe status in line with what
 * that agent reports. invokeAndProcess drives the work: invoke runs the discovery command on the
 * agent and copies its data file back, process parses that file into Fabric objects, and
 * processFabrics adds or refreshes rows, raises device events and then calls processMissingFabrics
 * to retire whatever was not reported. process must run before processFabrics on the same
 * instance, because it fills ieAttributeList and ieManagementAddressList, which addEntry and
 * updateEntry read. Agents flagged NoSANCalls or disabled take performDisabledAgentProcessing
 * instead, which retires their findings and reprobes their fabrics through other agents.
 */
package com.ibm.tpc.discovery;

import com.ibm.tpc.Router;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.fabric.api.FabricManagerConstants;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import com.ibm.tpc.fabric.api.DeviceAgent;
import com.syrerio.itsrm.TStorm.server.svp.Fabric;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.NativeAgentUtility;
import com.syrerio.sanmgmt.middleware.data.SRAServiceProxy;
import com.syrerio.sanmgmt.middleware.sra.SRAClient;
import com.ibm.tpc.fabric.FabricChangeReaction;
import com.ibm.tpc.server.sra.parser.ParserAPI;
import com.ibm.tpc.sra.client.ExecResult;
import com.ibm.tpc.sra.client.SRAConstants;
import java.io.File;
import java.util.Vector;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import java.sql.Timestamp;
import com.syrerio.itsrm.repository.SQLUtil;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.fabric.FabricMsgConsts;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.history.detectability.ChangeDetection;
import com.ibm.tpc.infrastructure.history.detectability.DetectabilityService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import java.util.Enumeration;

/**
 * An instance carries state from one method to the next: fabricDiscoveryRC is written by invoke
 * and read by invokeAndProcess, and the two WWN tables are written by process and read by addEntry
 * and updateEntry. None of its methods synchronize on this state.
 */
public class FabricDiscovery
{
 // trace logging variables
  /**
   * Class name for logging
   */
 private static String className = null;
 private static final String TSNM_VERSION_CONSTANT = "4.2.2.143";
 /**
  * Names under which the static initializer obtains the trace and message loggers from
  * LogManagerFactory; every instance logs through the same two static loggers.
  */
 static final String TRACE_NAME = "san.FabricManagerTraceLogger";
 static final String MESSAGE_NAME = "san.FabricManagerMsgLogger";
 // used messages catalog.            
 static final String MSG_FILE = FabricManagerConstants.MSG_FILE;
 /**
  * Message logger for errors. Several catch blocks write to it without checking isLogging, unlike
  * the trace logger, so those errors are recorded whatever the trace setting is.
  */
 private static ILogger msgLogger = null;
 /**
  * Trace logger; nearly every call to it is guarded by isLogging, so the string building for trace
  * text is skipped when tracing is off.
  */
 private static ILogger traceLogger = null;

 // Database table and column names
 private static final String T_RES_FABRIC = "T_RES_FABRIC";
 private static final String T_RES_FABRIC2SWITCH = "T_RES_FABRIC2SWITCH";
 private static final String T_RES_SWITCH = "T_RES_SWITCH";
 private static final String FABRIC_ID = "fabric_id";

 private static final String DISCOVERY_FILE_NAME = "fabricdiscovery.dat";
 /**
  * Return codes of the discovery command as read from ExecResult.sReturnValue in invoke: 0 and 4
  * both lead to fetching the data file, 3 causes a retry, and 1, 2 or any other value is only
  * traced.
  */
 private static final int DISCOVERY_SUCCESSFUL = 0;
 private static final int DISCOVERY_FAILED = 1;
 private static final int DISCOVERY_CANCELLED = 2;
 private static final int DISCOVERY_RUNNING = 3;
 private static final int FABRIC_DISCOVERY_NO_FABRICS = 4;
 /**
  * Result of the last discovery run on this instance. It starts as DISCOVERY_FAILED and is
  * overwritten only by invoke once the command has executed, or set back to failed by
  * invokeAndProcess when no data file came back, so a run that never reaches the agent reports 1.
  */
 private int fabricDiscoveryRC = DISCOVERY_FAILED;
 private static final int RETRY_INTERVAL = 1;
 /**
  * Number of extra exec calls invoke makes while the agent keeps answering DISCOVERY_RUNNING; with
  * 1 the command runs at most twice, one second apart.
  */
 private static final int RETRY_ATTEMPTS = 1;
 /**
  * Event correlator proxy, bound lazily and cached by getEventMonitorProxy; it is static, so all
  * instances and the static helpers share the one binding.
  */
 private static IEventMonitorService eventMonitor=null;
 /**
  * Timeout argument handed to every SRAClient that invokeAndProcess builds.
  */
 private static final int CLIENT_TIMEOUT = 300000;
 /**
  * Detectable states. They serve both as DETECTABLE column values and as the from and to states in
  * handleDeviceStateChange calls, so a reappearing device is reported as 0 to 1 and a vanished one
  * as 1 to 0.
  */
 private static final int DEVICE_PRESENT = 1;
 private static final int DEVICE_MISSING = 0;
 /**
  * Value the getId and get...Id lookups leave in place when no row matches; processFabrics
  * compares slot 0 of each lookup against it to choose between addEntry and updateEntry.
  */
 private static final int NOT_FOUND = -1;
 private static final int UNKNOWN = 0;
 private static final String FABRIC2SWITCH_ID = "fabric2switch_id";
 private static final String SWITCH_ID = "switch_id";
 private static final int COLUMN_ONE = 1;
 private static final int COLUMN_TWO = 2;
 private static final int LOGICAL_NAME = 1;
 private static final int VENDOR_ID = 2;
 private static final int MODEL_ID = 3;
 private static final int RELEASE_CODE = 4;
 private FabricDbAccess.Agent agent = null;
    // Hashtable used to store interconnect element management address list
 private Hashtable ieManagementAddressList = null;
    // Hashtable used to store interconnect element attribute list
 private Hashtable ieAttributeList = null;

 /**
  * Runs once when the class loads, so the loggers exist and the message logger is bound to its
  * catalog before any constructor or static method logs.
  */
 static 
 {
  msgLogger = LogManagerFactory.getMessageLogger(MESSAGE_NAME);
  traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);
  msgLogger.setMessageFile(MSG_FILE);
 }


 public FabricDiscovery()
 {
  if(traceLogger.isLogging())
  {
   traceLogger.entry(IRecordType.TYPE_ENTRY,className,"FabricDiscovery");
  }

  // className is static and shared by all instances; it is set after the entry trace, so that
  // trace reports whatever the field held before, which is null for the very first instance.
  className = this.getClass().getName();
  if(traceLogger.isLogging())
  {
   traceLogger.exit(IRecordType.TYPE_EXIT,className,"FabricDiscovery");
  }
 }

 /**
  * ipAddress is neither stored nor checked; the object equals one from the no-argument
  * constructor, and every method that needs an address takes it again as a parameter.
  */
 public FabricDiscovery(String ipAddress)
 {
  if(traceLogger.isLogging())
  {
   traceLogger.entry(IRecordType.TYPE_ENTRY,className,"FabricDiscovery");
  }

  className = this.getClass().getName();
  if(traceLogger.isLogging())
  {
   traceLogger.exit(IRecordType.TYPE_EXIT,className,"FabricDiscovery");
  }
 }
    

/**
 * This method will determine if the SRA is disabled for a given 
 * IP address.
 *  
 * @param ipAddress
 * @return true if SRA is disabled for the client, false otherwise.
 * 
*/
 private boolean isSRADisabled(String ipAddress)
 {
  final String methodName = "isSRADisabled";
	if(traceLogger.isLogging())
	{
		traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, ipAddress);

	}

	// ret starts false and state starts 1, so an empty result set or any failure before the digit
	// is read leaves the agent counted as enabled.
	boolean ret = false;
	int state = 1;
	// single quotes are doubled so the address cannot end the SQL literal
	final String sqlStmt = " SELECT A.STATE FROM T_RES_AGENT A, T_RES_HOST B"
			                  + " WHERE B.IP_ADDRESS = '" + String.valueOf(ipAddress).replace("'", "''") + "'"
			                  + " AND A.COMPUTER_ID=B.COMPUTER_ID";
	
	if(traceLogger.isLogging())
	{
	  traceLogger.text(IRecordType.TYPE_INFO, className, methodName," SQL: " + sqlStmt);
	}
	 
	DBResultSet rs = null;
	DBConnection con = null;
	
	try
	{
		final Hashtable params = new Hashtable();
		con = ServiceUtils.getConnection();
		
		rs = ComplexQuery.sqlQuery(con,sqlStmt,params);
		
		// Only the first row is used; if several agent rows share the host address, the others do
		// not affect the answer.
		if(rs.next())
		{
		    // STATE is read as text and its first character turned into a decimal digit: "1" gives
		    // 1, "0" gives 0, and a non-digit such as 'A' gives -1. A NULL or empty column throws
		    // here, is caught below, and leaves state at 1.
		    char Char_state = rs.getString(1).charAt(0);

		    state = Character.digit(Char_state,10);
			if(traceLogger.isLogging())
			{
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Query Return: " + state);
			}
		}
		else
		{
			if(traceLogger.isLogging())
			{
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Query returned an empty result set. ");
			}
		}
	} 
	catch (SQLException e)
	{
		if(traceLogger.isLogging())
		{
			traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
		}
	} 
	catch (Exception e)
	{
		if(traceLogger.isLogging())
		{
			traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
		}
	} 
	finally
	{
		// Each close has its own try, so a result set that failed or was never created does not
		// keep the connection from being closed.
		try
		{
			rs.close();
		}
		catch (Exception excep) { }
		
		try
		{
			con.close();
		}
		catch (Exception excep) { }
		
		// Any state other than 1 counts as disabled.
		final Byte bState = new Integer(state).byteValue();
		
		// Only an exact 1 counts as enabled: state 1 returns false, while 0 or -1 returns true.
		if( !bState.equals(new Byte((byte) 1)) )
		{
			ret = true;
		}
		
		if(traceLogger.isLogging())
		{
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, ret);
		}
		// Returning from finally gives the caller a value on every path; anything thrown in the
		// try that the catch blocks did not handle is dropped here.
		return ret;
  }
 }

/**
 * This method will Retrive the IP address of an SRA for the given computerId
 *  
 * @param computerId
 * @return IP Address of the SRA for the given computerId
 * 
*/
 public String getIPAddressForSRA(int computerId)
 {
  final String methodName = "getIPAddressForSRA";
  
  if(traceLogger.isLogging())
  {
   traceLogger.entry(IRecordType.TYPE_ENTRY,className,methodName,new Integer(computerId).toString());
  }
   
  String ret = null;
  // computerId is an int, so it is written into the statement as digits. Only rows whose agent has
  // a nonzero COMM_TYPE match, so a host whose agents all have COMM_TYPE 0 yields no address.
  final String sqlStmt = "SELECT IP_ADDRESS "
	                   + " FROM T_RES_HOST C, T_RES_AGENT D "
	                   + " WHERE C.COMPUTER_ID = " + computerId
	                   + " AND C.COMPUTER_ID = D.COMPUTER_ID "
	                   + " AND D.COMM_TYPE <> 0 ";
	
  if(traceLogger.isLogging())
  {
   traceLogger.text(IRecordType.TYPE_INFO, className, methodName," SQL: " + sqlStmt);
  }
   
  DBResultSet rs = null;
  DBConnection con = null;
   
  try
  {
	final Hashtable params = new Hashtable();
	con = ServiceUtils.getConnection();
	   
	rs = ComplexQuery.sqlQuery(con,sqlStmt,params);
	   
	// The first matching row wins; with no row, or on any error, ret stays null and null is
	// returned.
	if(rs.next())
	{
	 ret = rs.getString(1);
	
	 if(traceLogger.isLogging())
	 {
	  traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " SRA IP Address: " + ret);
	 }
	}
	else
	{
	 if(traceLogger.isLogging())
	 {
	  traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " No IP address was found for : " + new Integer(computerId).toString());
	 }
	}
  } 
  catch (SQLException e)
  {
   if(traceLogger.isLogging())
   {
    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
   }
  } 
  catch (Exception e)
  {
   if(traceLogger.isLogging())
   {
    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
   }
  } 
  finally
  {
   try
   {
    rs.close();
   }
   catch (Exception excep) { }
	   
   try
   {
    con.close();
   }
   catch (Exception excep) { }

   if(traceLogger.isLogging())
   {
    traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, ret);
   }
   return ret;
  }
 }

 /** 
  * This method will issue a probe against the requested fabrics using only
  * the list of requested agents.
  *  
  * @param fabrics
  *     The list of fabric names on which to probe.
  * @param ipAddresses
  *     The list of agents to use to probe the fabric.
  * 
  */
 public void probeFabricsUsingSRAs(String fabrics[], ArrayList ipAddresses)
 {
  final String methodName = "probeFabricsUsingSRAs";
  String[] rc_arguments = new String[2];

  if(traceLogger.isLogging())
  {
   traceLogger.entry(IRecordType.TYPE_ENTRY,className,methodName);
  }

  try
  {
   if(traceLogger.isLogging())
   {
    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "probing fabrics " + fabrics + " using agents " + ipAddresses);
   }

   final ArrayList agentList = new ArrayList();
   final ArrayList agentTypeList = new ArrayList();

   // The addresses are copied into a new list, so the request carries its own list rather than the
   // caller's.
   for (int a = 0; a < ipAddresses.size(); a++)
   {
    agentList.add(ipAddresses.get(a));
   }
   // The type list holds exactly one entry however many addresses agentList contains.
   agentTypeList.add(Integer.valueOf(FabricManagerConstants.deviceServerType));

   // These four entries are the whole request handed to Router.perform below; the resource type
   // goes in as the Short 114.
   final Hashtable properties = new Hashtable();
   properties.put("AGENTS", agentList);
   properties.put("AGENT_TYPES", agentTypeList);
   properties.put("FABRICS", fabrics);
   properties.put("RESOURCE_TYPE", Short.valueOf((short) 114));

   if(traceLogger.isLogging())
   {
    traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName, "Attempting probe of agents.");
   }

   // The clock reading in milliseconds, as a decimal string, serves as the request id: a reading
   // of 1234567 becomes "1234567", so two calls in the same millisecond would get the same id.
   final long now = System.currentTimeMillis();
   final String discoverRequestId = new String(new Long(now).toString());
   final String requestIds[] = Router.getRouter().perform(Discover.probeFabric, properties, discoverRequestId);
   // The audit record below is written only after waitTilComplete returns without throwing; if
   // perform or the wait fails, control goes to the catch and no audit entry is made.
   Router.getRouter().waitTilComplete(requestIds);
   //audit log message
   //getting string out of arraylist obj
   String inputParms = DiskMessageHelper.toMsgString(new Object[] {ipAddresses,FabricManagerConstants.deviceServerType });
   ServiceUtils.recordInAuditLog("FabricManagerService", methodName, inputParms, 1);

  } 
  catch (Exception e)
  {
   // Failures are logged and not rethrown, so a caller cannot tell a failed probe from a
   // successful one.
   msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
   if(traceLogger.isLogging())
   {
    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "error probing fabrics " + fabrics + " using agents " + ipAddresses);
    traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
   }
  }

  if(traceLogger.isLogging())
  {
   traceLogger.exit(IRecordType.TYPE_EXIT,className,methodName);
  }


 }
 
 /**
  * Issues SQL to set ENABLED=0 for the scanner for this ipAddress
  * 
  * @param ipAddress
  * @return true if the update succeeded, false otherwise
  */
 private boolean markSRAScannersInactive(String ipAddress)
 {
  final String methodName = "markSRAScannersInactive";
  if(traceLogger.isLogging())
  {
	final String [] params = {ipAddress};
	traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, params);
  }
  
  boolean ret = true;
  // getConnection is called outside the try, so an exception from it reaches the caller instead of
  // becoming a false result.
  final DBConnection con = ServiceUtils.getConnection();
  PreparedStatement ps = null;
  // Two scanner id forms are disabled, SRAT: and SRAZ: each followed by the address; for an
  // address ip1 that is SRAT:ip1 and SRAZ:ip1. The SRA: form is not changed here.
  final String sqlStmt = "update T_RES_SCANNER set ENABLED = 0 where SCANNER_ID = ?" +
                   " or SCANNER_ID = ?";
  
  if(traceLogger.isLogging())
  {
	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " +sqlStmt );
  }
  
  try
  {
	  // With auto-commit on, the update is permanent as soon as executeUpdate returns.
	  con.setAutoCommit(true);
	  ps = con.getConnection().prepareStatement(sqlStmt);
	  ps.setString(1, "SRAT:" + ipAddress);
	  ps.setString(2, "SRAZ" + ":" + ipAddress);
	  ps.executeUpdate();
  }
  catch(Exception e)
  {
	  // false comes only from an exception; an update that matches no row still returns true.
	  ret = false;
	  if(traceLogger.isLogging())
	  {
	    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName,e );
	    traceLogger.text(IRecordType.TYPE_WARN, className, methodName, "Could not set ENABLED=0 for ip address " + ipAddress);
	  }
  }
  finally
  {
	  try
	  {
	     ps.close();
	  }
	  catch(Exception e)
	  {	  
	  }

	  try
	  {
	     con.close();
	  }
	  catch(Exception e)
	  {
	  }

  }
  return ret;
 }
 
 /**
  * Checks for found entries in T_RES_ELEMENT_PROBE_STATUS for the SRA at ipAddress
  * 
  * @param ipAddress
  * @return true if at least one entry was found, false otherwise
  */
 private boolean hasSRAFoundEntities(String ipAddress)
 {
  final String methodName = "hasSRAFoundEntities";
  if(traceLogger.isLogging())
  {
	final String [] params = {ipAddress};
	traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, params);
  }
  
  boolean ret = false;
  int count = 0;
  // As in markSRAScannersInactive, the connection is obtained outside the try, so a failure to get
  // it propagates.
  final DBConnection con = ServiceUtils.getConnection();
  PreparedStatement ps = null;
  ResultSet rs = null;
  // Counts only rows with FOUND=1 under any of the scanner id forms; count(*) always yields one row, so
  // rs.next is true whenever the query runs.
  final String sqlStmt = "select count(*) from T_RES_ELEMENT_PROBE_STATUS where (SCANNER_ID = ? " +
                   " or SCANNER_ID = ? or SCANNER_ID = ?)" +
                   " and FOUND=1";
  
  if(traceLogger.isLogging())
  {
	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " +sqlStmt );
  }
  
  try
  {
	con.setAutoCommit(true);
	ps = con.getConnection().prepareStatement(sqlStmt);
	// The three bindings cover the SRAT:, SRAZ: and SRA: forms of the same address, so a FOUND row
	// under any of them counts.
	ps.setString(1, "SRAT:" + ipAddress);
	ps.setString(2, "SRAZ" + ":" + ipAddress);
	ps.setString(3, "SRA:" + ipAddress);
	rs = ps.executeQuery();
	if(rs.next())
	{
	   count = rs.getInt(1);
	}
  }
  catch(Exception e)
  {
	  // On failure count keeps its starting value 0, so the method answers false.
	  ret = false;
	  if(traceLogger.isLogging())
	  {
	    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName,e );
	    traceLogger.text(IRecordType.TYPE_WARN, className, methodName, "Could not check if entities in T_RES_ELEMENT_PROBE_STATUS for " + ipAddress);
	  }
  }
  finally
  {
	  try
	  {
		  ps.close();
	  }
	  catch(Exception e)
	  {
		  
	  }

	  try
	  {
		  rs.close();
	  }
	  catch(Exception e)
	  {
		  
	  }

	  try
	  {
	     con.close();
	  }
	  catch(Exception e)
	  {
	  }

  }
  // For example two FOUND rows give count 2 and true; no rows, or a failed query, give false.
  if(count > 0)
	  ret = true;
  return ret;
 }





    public ArrayList getSRAsDiscoveringFabrics(String[] fabrics)
    {
        boolean traceThis = false;
        final String methodName = "getSRAsDiscoveringFabrics";
        ArrayList values = new ArrayList();

        // traceThis is fixed once at entry, so the SQL and skip traces follow the logging state at
        // the start even if tracing changes mid-call.
        if (traceLogger != null && traceLogger.isLogging())
            traceThis = true;

        // A null or empty array returns null, not an empty list; callers therefore test for null
        // as well as size 0.
        if (fabrics == null || fabrics.length == 0)
        {
            return null;
        }


        DBConnection connection = null;
        DBResultSet dbr = null;
        // The connection is obtained outside the outer try, so an exception from getConnection
        // reaches the caller.
        connection = ServiceUtils.getConnection();
        connection.getSchema();

        try
        {
            // The scanner join drops the fourth character of T_RES_SCANNER.SCANNER_ID before
            // comparing it with the probe status row: SUBSTR(id,1,3) plus SUBSTR(id,5,...) turns
            // SRAT:ip1 into SRA and :ip1, that is SRA:ip1. An agent qualifies when one of its
            // enabled scanners maps to a FOUND=1 row that way, its STATE is '1', its COMM_TYPE is
            // nonzero, and the fabric WWN is in the list built below.
            String sql =
                    " Select distinct "                                                                                                +
                            "T_RES_HOST.IP_ADDRESS as ADDRESS, "                                                                           +
                            "T_RES_AGENT.PRODUCT_VERSIONS as VERSION, "                                                                    +
                            "T_RES_AGENT.COMPUTER_ID as HOSTID, "                                                                          +
                            "T_RES_AGENT.STATE as STATE, "                                                                                 +
                            "T_RES_ELEMENT_PROBE_STATUS.FOUND as FOUND "                                                                   +

                            " from\t "                                                                                                     +

                            "T_RES_HOST, "                                                                                                 +
                            "T_RES_AGENT, "                                                                                                +
                            "T_RES_ELEMENT_PROBE_STATUS, "                                                                                 +
                            "T_RES_FABRIC, "                                                                                               +
                            "T_RES_SCANNER "                                                                                               +

                            " where "                                                                                                      +

                            " T_RES_AGENT.COMM_TYPE <> 0 "                                                                                 +

                            " and T_RES_AGENT.COMPUTER_ID=T_RES_HOST.COMPUTER_ID "                                                         +

                            " and T_RES_FABRIC.FABRIC_ID = T_RES_ELEMENT_PROBE_STATUS.ELEMENT_ID "                                         +

                            " and T_RES_ELEMENT_PROBE_STATUS.SCANNER_ID = CONCAT(SUBSTR(T_RES_SCANNER.SCANNER_ID,1,3),SUBSTR(T_RES_SCANNER.SCANNER_ID,5,LENGTH(T_RES_SCANNER.SCANNER_ID) -1)) and  "   +

                            "T_RES_SCANNER.AGENT_NAME = T_RES_HOST.GUID "                                                                 +

                            " and T_RES_SCANNER.ENABLED=1"                                                                                 +

                            " and T_RES_ELEMENT_PROBE_STATUS.FOUND=1"                                                                      +

                            " and T_RES_AGENT.STATE='1'"                                                                                   +
                            " and T_RES_FABRIC.FABRIC_WWN in "                                                                             +

                            "("                                                                                                            ;

            // Each WWN is trimmed and quoted and the entries are separated by commas, so {" A ",
            // "B"} yields ('A','B') after the opening parenthesis already in the statement.
            for (int fabricCounter = 0; fabricCounter < fabrics.length; fabricCounter++)
            {
                sql = sql.concat("'");
                // quotes inside a WWN are doubled so the literal cannot be broken out of
                sql = sql.concat(fabrics[fabricCounter].trim().replace("'", "''"));
                sql = sql.concat("'");
                if (fabricCounter+1 < fabrics.length)
                    sql = sql.concat(",");
            }
            sql = sql.concat(")");

            // Ordering by address keeps the returned list sorted. DISTINCT works on all five
            // selected columns, so an address can still appear twice if two rows for it differ in
            // VERSION or HOSTID.
            sql = sql + " order by T_RES_HOST.IP_ADDRESS";

            if (traceThis)
                traceLogger.text(
                        IRecordType.TYPE_INFO,
                        className,
                        methodName,
                        "SQL is: " + sql);

            try
            {
                dbr = ComplexQuery.sqlQuery(connection, sql, null);


                char chValue;
                Integer status;
                ArrayList set = new ArrayList();

                // Each row yields at most one address; STATE and FOUND are read but the filters in
                // the query have already fixed them, so they do not decide what is added.
                while (dbr.next())
                {
                    chValue = dbr.getString("STATE").charAt(0);
                    status = new Integer(Character.digit(chValue, 10));

                    Byte.valueOf(status.byteValue());

                    Integer foundflag = new Integer(dbr.getInt("FOUND"));

                    // Agents with NoSANCalls set are left out, so every returned address belongs
                    // to an agent that may still make SAN calls.
                    boolean discoverFlag = FabricDbAccess.isNoSANCallsSet(dbr.getString("ADDRESS"));

                    if (!discoverFlag)
                        values.add(dbr.getString("ADDRESS"));
                    else
                        if (traceThis)
                            traceLogger.text(
                                    IRecordType.TYPE_INFO,
                                    className,
                                    methodName,
                                    "isNoSANCallsSet is NOT set for "+dbr.getString("ADDRESS")+
                                    " will add to list returned");


                    if (traceLogger.isLogging())
                    {
                        String msg =
                                "Found SRA with address "+
                                        dbr.getString("ADDRESS")
                                        +
                                        "for Fabric "+fabrics;

                        traceLogger.text(
                                IRecordType.TYPE_MISC_DATA,
                                className,
                                methodName,
                                msg);
                    }
                }
            }
            catch (Exception e)
            {
                // A failure mid-loop keeps the addresses gathered so far; the method still returns
                // that partial list.
                e.printStackTrace();
                msgLogger.exception(
                        IRecordType.TYPE_ERROR_EXC,
                        className,
                        methodName,
                        e);

                if (traceLogger.isLogging())
                    traceLogger.exception(
                            IRecordType.TYPE_ERROR_EXC,
                            className,
                            methodName,
                            e);
            }
            finally
            {
                try
                {
                    // The statement behind the result set is closed here; the connection is
                    // committed and closed in the outer finally.
                    if (dbr != null)
                        dbr.getStatement().close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    msgLogger.exception(
                            IRecordType.TYPE_ERROR_EXC,
                            className,
                            methodName,
                            e);
                    if (traceLogger.isLogging())
                        traceLogger.exception(
                                IRecordType.TYPE_ERROR_EXC,
                                className,
                                methodName,
                                e);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            msgLogger.exception(
                    IRecordType.TYPE_ERROR_EXC,
                    className,
                    methodName,
                    e);

            if (traceLogger.isLogging())
                traceLogger.exception(
                        IRecordType.TYPE_ERROR_EXC,
                        className,
                        methodName,
                        e);
        }
        finally
        {
            if (connection != null)
            {
                try
                {
                    // commit ends the transaction the query ran in before the connection is
                    // closed.
                    connection.commit();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    msgLogger.exception(
                            IRecordType.TYPE_ERROR_EXC,
                            className,
                            methodName,
                            e);
                    if (traceLogger.isLogging())
                        traceLogger.exception(
                                IRecordType.TYPE_ERROR_EXC,
                                className,
                                methodName,
                                e);
                }
                try
                {
                    connection.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    msgLogger.exception(
                            IRecordType.TYPE_ERROR_EXC,
                            className,
                            methodName,
                            e);
                    if (traceLogger.isLogging())
                        traceLogger.exception(
                                IRecordType.TYPE_ERROR_EXC,
                                className,
                                methodName,
                                e);
                }
            }
        }

        // An empty list, not null, means the query ran or failed after a non-empty input; null is
        // returned only for null or empty input.
        return values;
    }


    /**
     * A method to perform agent disabled processing for the
     * SRA (as NoSANCalls is set).
     * Missing fabrics are processed for the SRA, other SRAs are looked up
     * for the fabrics it discovered that have a probe defined, and
     * optionally its scanners are marked inactive and their entities missing.
     * Failures of single steps are ignored.
     *
     * @param ipAddress the IP address of the agent that is disabled.
     * @param bMarkScannersInactive whether the SRA's scanners are marked inactive
     * @param invokedByProbe whether the call comes from a probe
     */
    public void performDisabledAgentProcessing(String ipAddress, boolean bMarkScannersInactive,   boolean invokedByProbe)
    {
        String methodName = "performDisabledAgentProcessing";
        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY,
                    className, methodName, ipAddress);
        ArrayList fabricsDiscoveredBySRA = null;
        ArrayList fabricsArray = null;

        try
        {
            // The agent's fabric list is read first, before processMissingFabrics below sets this
            // agent's FOUND flags to 0. A failure leaves the list null, which later skips the
            // reprobe.
            fabricsDiscoveredBySRA = FabricDbAccess.getFabricsDiscoveredBySRA(ipAddress);
        }
        catch (Exception e)
        {
        }
        catch (Throwable t)
        {
        }

        // no fabrics were reported by the SRA
        processMissingFabrics( ipAddress, null );

        if (traceLogger.isLogging())
            traceLogger.text(IRecordType.TYPE_INFO,
                    className, methodName,
                    " performing disabled agent processing for SRA  "+ipAddress);
        String scannerId = null;

        // A null address stops after the missing-fabric pass; no scanner is touched and nothing is
        // reprobed.
        if ( ipAddress != null )
        {
            try
            {
                // markSRAScannersInactive disables the SRAT: and SRAZ: scanner rows; its boolean
                // result is not examined.
                if ( bMarkScannersInactive )
                    markSRAScannersInactive( ipAddress );
            }
            catch(Exception e)
            {
            }
            catch (Throwable t)
            {
            }

            /* if we were invoked by probe, no other SRAs
             *  are looked up for the fabrics
             */
            if ( !invokedByProbe )
            {
                // check if we have entries in the database for this SRA.
                boolean sraFoundEntities = hasSRAFoundEntities( ipAddress );
                // if it does, perform fabric lookups.
                if ( fabricsDiscoveredBySRA != null && fabricsDiscoveredBySRA.size() > 0 && sraFoundEntities )
                {
                    // The reprobe needs three conditions together: the agent had fabrics, it still
                    // has found entities, and the lookups below return non-empty lists.
                    FabricDbAccess fDB = new FabricDbAccess();
                    String [] fabrics = null;
                    fabrics = new String[ fabricsDiscoveredBySRA.size() ];
                    fabricsDiscoveredBySRA.toArray( fabrics );

                    if (TraceLogger.enableTrace)
                        TraceLogger.traceMessage(3,
                                this.getClass().getName(),
                                methodName,
                                "SRA " + ipAddress + " has discovered fabrics "
                                        + fabrics + " checking if they are part of some probe definition");
                    try
                    {
                        // Only fabrics with a probe definition are kept; a null or empty result,
                        // or an exception, ends the lookup without probing.
                        fabricsArray =  fDB.getSpecificFabricsWithProbeDefined( fabrics );
                    }
                    catch (Exception e)
                    {
                    }
                    catch (Throwable t)
                    {
                    }

                    // for the fabrics that have a probe defined, look up the
                    // SRAs that discover them and probe the fabrics using those.
                    if ( fabricsArray != null && fabricsArray.size() > 0 )
                    {
                        fabrics = new String[ fabricsArray.size() ];
                        fabricsArray.toArray( fabrics );
                        ArrayList ipAddresses = null;

                        // getSRAsDiscoveringFabrics drops agents with NoSANCalls set, disabled
                        // scanners or a STATE other than '1', and returns null for an empty array.
                        ipAddresses = getSRAsDiscoveringFabrics(fabrics);
                        // if we have SRAs for the fabrics
                        if ( ipAddresses!=null && ipAddresses.size() > 0 )
                        {
                            try
                            {
                                // All selected fabrics are probed together through all found
                                // agents in a single request.
                                probeFabricsUsingSRAs( fabrics, ipAddresses );
                            }
                            catch (Exception e)
                            {
                            }
                            catch (Throwable t)
                            {
                            }
                        }
                    }
                }
            }

            // Each scanner form gets its own try, so a TPCServerException for one form still lets
            // the other two be processed.
            if ( bMarkScannersInactive )
            {
                try
                {
                    // The SRA: form here matches the scanner id that processFabrics writes into
                    // T_RES_ELEMENT_PROBE_STATUS.
                    scannerId="SRA:"+ipAddress;

                    if (traceLogger.isLogging())
                        traceLogger.text(IRecordType.TYPE_INFO,
                                className, methodName,
                                " will invoke markEntitiesMissing for scanner id "+scannerId);

                    markEntitiesMissing(scannerId);
                }
                catch (Exception e)
                {
                }
                catch (Throwable t)
                {
                }

                try
                {
                    scannerId="SRAT:"+ipAddress;

                    if (traceLogger.isLogging())
                        traceLogger.text(IRecordType.TYPE_INFO,
                                className, methodName,
                                " will invoke markEntitiesMissing for scanner id "+scannerId);

                    markEntitiesMissing(scannerId);
                }
                catch (Exception e)
                {
                }
                catch (Throwable t)
                {
                }

                try
                {
                    scannerId="SRAZ:"+ipAddress;

                    if (traceLogger.isLogging())
                        traceLogger.text(IRecordType.TYPE_INFO,
                                className, methodName,
                                " will invoke markEntitiesMissing for scanner id "+scannerId);

                    markEntitiesMissing(scannerId);
                }
                catch (Exception e)
                {
                }
                catch (Throwable t)
                {
                }
            }
        }
 
        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT,
                    className,
                    methodName);
    }


    /**
     * Perform fabric discovery on an agent and then update the database <br>
     * with the results obtained.
     * @param ipAddress  the ipaddress of the computer on which the agent is running
     * @param invokedByProbe whether the call comes from a probe
     * @return the error code
     */
    public int invokeAndProcess( String ipAddress,  boolean invokedByProbe)
    {
        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY,
                    className,
                    "invokeAndProcess",
                    ipAddress);

        Fabric[] fabrics = null; // no need to initialize this

        try
        {
            // first check if SRA is disabled
            // if not, check if SRA version is less than 4.2
            // if less than 4.2, skip remaining code
            // if not try the invoke

            // agents with NoSANCalls set or disabled get disabled agent processing.
            if ( FabricDbAccess.isNoSANCallsSet( ipAddress ) ||
                    isSRADisabled(ipAddress) )
            {
                //perform disabled processing so other SRAs can pick up
                //the fabrics that this SRA has discovered.
                if (traceLogger.isLogging())
                    traceLogger.text(
                            IRecordType.TYPE_WARN,
                            className,
                            "invokeAndProcess",
                            " SRA "+
                                    ipAddress+
                                    " could not make calls to the SAN.  Performing disabled agent processing... "
                    );
                // Scanners are not marked inactive on this path, and invokedByProbe is passed on
                // unchanged.
                performDisabledAgentProcessing(ipAddress, false, invokedByProbe);
            }
            else
            {
                String fabricDiscoveryData = null;

                // The agent's computer id selects its connection data; a null id makes toString
                // throw, which lands in the catch below and returns the current code.
                Integer computerId = Discover.getComputerIDforSRA( ipAddress );
                DeviceAgent devAgent = SRAServiceProxy.getAgentConnectionInfo(computerId.toString().trim());
                // One client serves both the version check below and the discovery run in invoke,
                // which disconnects it when done.
                SRAClient sraClient = new SRAClient(devAgent,CLIENT_TIMEOUT,
                        msgLogger,
                        traceLogger);

                // pre42SRA starts true, so when getAgentAddress finds no install location, or the
                // version check throws, the agent is treated as older and nothing is run on it.
                boolean pre42SRA = true;

                // The address passed to the version check carries only the install location read
                // from the repository.
                AgentManager.AgentAddress agtAdd = getAgentAddress(ipAddress);
                if (agtAdd != null)
                {
                    try
                    {
                        pre42SRA = NativeAgentUtility.isPre42SRA(agtAdd, sraClient);
                    }
                    catch (Exception ex)
                    {
                        if (traceLogger.isLogging())
                            traceLogger.text(IRecordType.TYPE_INFO, className, "invokeAndProcess",
                                    " Could not get agent version for "+ipAddress+". Assuming pre 4.2 SRA. ");

                        msgLogger.message(IRecordType.TYPE_WARNING, this, "invokeAndProcess", "NAD0259W", new String[]{ipAddress});


                    }
                }

                // This return still passes through the finally below, which returns
                // fabricDiscoveryRC as well; on a fresh instance that value is DISCOVERY_FAILED.
                if (pre42SRA)
                    return fabricDiscoveryRC;

                // invoke stores the exec code in fabricDiscoveryRC and returns the local data file
                // path, or null when no file was copied.
                fabricDiscoveryData = invoke(ipAddress, sraClient);

                if (fabricDiscoveryData != null)
                {
                    if (traceLogger.isLogging())
                        traceLogger.text(IRecordType.TYPE_INFO,
                                className,
                                "invokeAndProcess",
                                " Data returned from fabric discovery: \n"+fabricDiscoveryData);

                    // process is called with true whatever invokedByProbe was, so if it finds the
                    // agent disabled it skips the lookup of other agents.
                    fabrics = process(ipAddress, fabricDiscoveryData, true);
                    // A non-null file name means invoke saw code 0 or 4, so processFabrics runs.
                    // With code 4 the file may hold no fabric; process then returns null, and
                    // processFabrics goes straight to processMissingFabrics with null, retiring
                    // everything this agent had found.
                    if ( fabricDiscoveryRC != DISCOVERY_FAILED )
                        processFabrics(fabrics, ipAddress);
                }
                else // retrieval failed
                {
                    // An exec code such as cancelled or running is replaced by DISCOVERY_FAILED
                    // here.
                    fabricDiscoveryRC = DISCOVERY_FAILED;
                    // fabrics is still null, so every element this agent had found is treated as
                    // missing.
                    processMissingFabrics( ipAddress, fabrics );
                    if (traceLogger.isLogging())
                        traceLogger.text(IRecordType.TYPE_WARN,
                                className,
                                "invokeAndProcess",
                                "Failed to retrieve fabricdiscovery.dat file for agent: " + ipAddress);
                }
            }
        }
        catch (Exception e)
        {
            if (traceLogger.isLogging())
                traceLogger.exception(
                        IRecordType.TYPE_ERROR_EXC,
                        className,
                        "invokeAndProcess",
                        e);
        }
        finally
        {
            if (traceLogger.isLogging())
                traceLogger.exit(IRecordType.TYPE_EXIT,
                        className,
                        "invokeAndProcess",
                        fabricDiscoveryRC);
            // the return code is returned whatever was thrown
            return fabricDiscoveryRC;
        }
    }

    
    /** 
     * 
     *  Fabric Discovery Operation
     * 
     *  Fabric Discovery for the SRA Agent. For the appropriate
     *  Fabric Discovery command, build the required parameters and issue
     *  an exec() command through the SRA client object interface.
     *  The result file is placed into 
     *  tsnm.baseDir/log/output/[agent_ip] directory
     */
    public String invoke( String ipAddress, SRAClient sraClient ) {
        final String methodName="invoke";          
        // retryConnection holds the connect result; it stays false when there is no address or no
        // agent record, and then nothing is executed.
        boolean retryConnection=false;
        String outputFileName = null;  // local copy of the SRA agent output data file
        
        FabricDbAccess.Agent agent = null;
   
        if ( traceLogger.isLogging() ) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, ipAddress);
        }
 
        FabricDbAccess fDB = null;

        try {
  
            fDB = new FabricDbAccess();
            // The agent record supplies log limits, debug level and install location below; a null
            // record only logs a warning, and the null check before connecting then skips the
            // rest.
            if ((agent = fDB.getAgent( ipAddress )) == null) {
                if( traceLogger.isLogging() ) {
                    traceLogger.text(IRecordType.TYPE_WARN, className, methodName, "Agent with IP address " + ipAddress + " is null");
                } 
            }

      
            if ( ( ipAddress != null ) && ( agent != null ) ) {
                retryConnection = sraClient.connectWithRetries(); // connect with retries
            }
            if (retryConnection) {
                String discoveryCmd = null;// SRA agent executable name.
                String discoveryParms = null;// SRA agent commane line parameters.
                ExecResult execResult = null;// SRA client result of exec output.
   
                // Build the discovery command for the operation(s) to be   
                // performed by the SRA agent.
                discoveryCmd = getFabricDiscoveryCommand( sraClient );   	     	    		    	
                // The name comes from the first server row getServer finds; if it returns null,
                // getName throws and the outer catch makes the method return null.
                String agentName = getServer("device").getName();   		       
        		           		
                // Build the SRA agent executable parameters
        		//   general, limits and trace parameters
        		discoveryParms = "-servername " + agentName;
                // Worked example: server name srv and an agent with 5 log files, size 1024, 7 days
                // and 3 runs give -servername srv -maxNumLogs 5 -maxLogSize 1024 -maxNumDays 7
                // -maxNumRuns 3.
                discoveryParms +=  
                    " -maxNumLogs "    +  agent.getMaxLogFiles() +
                    " -maxLogSize "    +  agent.getMaxLogFileSize() +
                    " -maxNumDays "    +  agent.getRetainDays() +
                    " -maxNumRuns "    +  agent.getRetainCopies();
                // Debug levels 0 to 2 index strTraceLevel; any other value adds no -debug flag and
                // is never used as an index.
                if ( ( agent.getDebugLevel() >= 0 ) &&
                	    ( agent.getDebugLevel() <= 2 ) ) {
                    discoveryParms += " -debug "  + 
                    	SRAConstants.strTraceLevel[agent.getDebugLevel()];
                }
        	    
        		//   scan parameters
        		//    NONE (i.e. no parms needed)
                if ( discoveryCmd != null ) {
                    if ( traceLogger.isLogging() ) {                       
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
        		    		       " Discovery Command: " + discoveryCmd + " \n" +
        		    		       " Discovery Parameters: " + discoveryParms);
                    }
                    execResult = sraClient.exec( discoveryCmd, discoveryParms ); // execute the agent command
        		    
        		    if ( traceLogger.isLogging() ) {                       
        		    	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " SRA Client Exec. RC: " + execResult.sReturnValue);
        		    }
        		    
        		    // if the agent says it is "in use" since it is already running, retry.
        		    int retry = RETRY_ATTEMPTS;
        		    // The loop re-runs the command after a one-second sleep while the answer is
        		    // still DISCOVERY_RUNNING, up to RETRY_ATTEMPTS times; the traced attempt
        		    // number starts at 2 because the call above was attempt 1.
        		    if ( execResult.sReturnValue  == DISCOVERY_RUNNING ) {
        			    for (int i=0; ( i<retry && execResult.sReturnValue  == DISCOVERY_RUNNING ); i++) {
            			    if ( traceLogger.isLogging() ) {                                 	   
            		    	    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Fabric Discovery is already running.  Attempt #: " + (i+2));
            			    }
        				    Thread.sleep( 1000L ); // wait for awhile
        				    execResult = sraClient.exec( discoveryCmd, discoveryParms ); // execute the agent command again
                		    if ( traceLogger.isLogging() ) {                        
                		        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " SRA Client Exec. (attempt " + (i+2) + ") RC: " + execResult.sReturnValue);
                		    }
        			    }
        		    }
                    
                    // Whatever the last exec returned stays on the instance for invokeAndProcess
                    // and getFabricDiscoveryResults.
                    fabricDiscoveryRC = execResult.sReturnValue;
                    if ( ( fabricDiscoveryRC == DISCOVERY_SUCCESSFUL ) ||
                         ( fabricDiscoveryRC == FABRIC_DISCOVERY_NO_FABRICS ) ) {  // agent and command executed successfully or with warnings
                        // Remote path: install location, agent, output, the server name, then the
                        // file. With separator /, install /opt/x and server srv it is
                        // /opt/x/agent/output/srv/fabricdiscovery.dat; the directory is named
                        // after the server, not the agent.
                        String fileSep = sraClient.getSeparator();
        		        String sraDataFileName = sraClient.getSraInstallLocation() + fileSep;
                        sraDataFileName += "agent"+ fileSep + "output" + fileSep + agentName + fileSep;
        		        sraDataFileName += "fabricdiscovery.dat";
        		        if ( traceLogger.isLogging() ) {             
        		            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " SRA output data file: " + sraDataFileName);
        		        }
                        // form the output file name for the get data file
                        String outputFileNameDir = System.getProperty("tsnm.baseDir") + File.separator + "log"
                                + File.separator + "output";
                        outputFileNameDir += File.separator + ipAddress;
                        outputFileName = outputFileNameDir + File.separator + "fabricdiscovery.dat";
                        if ( traceLogger.isLogging() ) { 
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Server output data file: " + outputFileName);
                        }
                        // create output directory if not exist
	                    File fDir = new File(outputFileNameDir);
	                    // mkdirs also creates missing parent directories; its boolean result,
	                    // which is false as well when the directory already exists, is not
	                    // checked.
	                    fDir.mkdirs();
                        try {        
        		            // Get the data file from the SRA Agent
        		            if ( sraClient.getDataFile( agent.getInstallLocation(), sraDataFileName, outputFileName ) ) {
                                try {                              
                                    // data file retrieval was successful                                    
                                    // Delete it from the agent.
                            	    if ( !sraClient.deleteFile(sraDataFileName) ) {
                                        if ( traceLogger.isLogging() ) {                                     
                            		        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Server failed to delete SRA Fabric Discovery data  file " + sraDataFileName);
                                        }
                            	    }
                                } catch ( Exception e ) {
                                    msgLogger.exception( IRecordType.TYPE_ERROR_EXC, className, methodName, e );                                
        	                        if ( traceLogger.isLogging() ) {                                   
        	                            traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
        	                        }
        	                    }
        		            } else {
        		    		    // data file failed to be received.  
                                outputFileName = null;                              
        		    		    if ( traceLogger.isLogging() ) {                        
        		    		    	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Server failed to retrieve SRA Fabric Discovery data file " + sraDataFileName);
        		    		    }
        		            }  // end if/else Server has the data file.
                        } catch ( Exception e ) {
                            // An exception from getDataFile also clears the name, so
                            // invokeAndProcess sees null and treats the retrieval as failed.
                            outputFileName = null;
        	    		    msgLogger.exception( IRecordType.TYPE_ERROR_EXC, className, methodName, e );
        	                if ( traceLogger.isLogging() ) {                        
        	                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
        	                }
        	            }
                    } else if (fabricDiscoveryRC == DISCOVERY_FAILED) {
                        if ( traceLogger.isLogging() ) {                          
                        	traceLogger.text(IRecordType.TYPE_WARN, className, methodName, 
                        		"Failed to execute " + discoveryCmd + discoveryParms + " for agent: " + ipAddress);
                        }                    
                    } else if (fabricDiscoveryRC == DISCOVERY_CANCELLED) {
        		        if ( traceLogger.isLogging() ) {                          
        		        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
        		        	    "Fabric discovery was cancelled");
        		        }                    		    	
                    } else if (fabricDiscoveryRC == DISCOVERY_RUNNING) {
        		        if ( traceLogger.isLogging() ) {                          
        		        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
        		        	    "Fabric discovery is already running");
        		        }                    		    	
                	} else {
        		        if ( traceLogger.isLogging() ) {                          
        		        	traceLogger.text(IRecordType.TYPE_WARN, className, methodName, 
        		        		"Fabric discovery returned " + fabricDiscoveryRC + ", which is not a recognized return code.");
        		        	traceLogger.text(IRecordType.TYPE_WARN, className, methodName, 
            		        		"Failed to execute " + discoveryCmd + discoveryParms + " for agent: " + ipAddress);
        		
        		        }                    		    	
                	}
        
                } // end if discovery command found
            }  // end if connection occured    
        } catch ( Exception e ) {            
            if ( traceLogger.isLogging() ) {                             	                
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }
        } finally {
            try {
	    		// The client is disconnected on every path, including after a failed exec or
	    		// transfer, as long as it still reports a connection.
	    		if ( ( sraClient != null ) && ( sraClient.isConnected() )) {
	    		    sraClient.disconnect ();
	    		}
    		} catch ( Exception e ) {}

        }  // end try/catch/finally
           
        if ( traceLogger.isLogging() ) {
            if ( outputFileName == null ) {
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
            } else {
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, outputFileName);
            }
        }
		
        // The caller gets the local path only for codes 0 or 4 with a successful transfer;
        // otherwise null.
        return outputFileName;
    } // end invoke

    /**
     * Builds a FabricChangeReaction for the fabrics discovered by the SRA agent at the given address.
     */
    private FabricChangeReaction prepForFabricUpdates( String ipAddress ) {
        
        final String methodName="prepForFabricUpdates";
        if ( traceLogger.isLogging() ) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, ipAddress);
        }
        
        FabricChangeReaction fcr = null;        
        
        try {            
                        
            String[] fabrics = null;
    		// This snapshot of the agent's fabrics is taken before processFabrics changes any row;
    		// updateFabricProbesAndAlertDefinitions later reads the same list again and hands it
    		// to the reaction built here.
    		ArrayList fabricsList = com.ibm.tpc.common.dbaccess.FabricDbAccess.getFabricsDiscoveredBySRA(ipAddress);
    		if ( fabricsList != null && fabricsList.size() > 0 )	{
    			fabrics = new String[fabricsList.size()];
    			for ( int i = 0; i < fabricsList.size(); i++ ) {
    				fabrics[i] = fabricsList.get(i).toString();	
    				if ( traceLogger.isLogging() ) {
    				    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " SRA(" + ipAddress + ") found fabric: " + fabrics[i] );
    				}	    				
    			}
    		}    		
    		// With no fabrics recorded for the agent the method returns null, and the later update
    		// call then does nothing.
    		if ( fabrics != null )	{
    		    // Build the change reaction for the fabrics found by this SRA Agent
        		fcr = new FabricChangeReaction( fabrics );
    		}
            
        } catch ( Exception e ) {                  
            if ( traceLogger.isLogging() ) {               
                traceLogger.exception( IRecordType.TYPE_ERROR_EXC, className, methodName, e );
            }
        }
        
        if ( traceLogger.isLogging() ) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        
        return fcr;        
    }
  

    /**
     * Lets the given FabricChangeReaction react to the fabrics now discovered by the SRA agent at the given address.
     */
    private void updateFabricProbesAndAlertDefinitions( String ipAddress, FabricChangeReaction fcr ) {
        
        final String methodName="updateFabricProbesAndAlertDefinitions";
        if ( traceLogger.isLogging() ) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, ipAddress );
        }
        
        try {            
            
            String[] fabrics = null;
    		// The list is read again after processFabrics and processMissingFabrics have run, so
    		// it reflects this run's results.
    		ArrayList fabricsList = com.ibm.tpc.common.dbaccess.FabricDbAccess.getFabricsDiscoveredBySRA(ipAddress);
    		if ( fabricsList != null && fabricsList.size() > 0 )	{
    			fabrics = new String[fabricsList.size()];
    			for ( int i = 0; i < fabricsList.size(); i++ ) {
    				fabrics[i] = fabricsList.get(i).toString();	
    			}
    		}
    		
    		// Nothing happens when the earlier snapshot was empty, leaving fcr null, or when the
    		// agent now has no fabrics.
    		if ( ( fabrics != null ) && ( fcr != null ) ) {
			    // For the fabrics found by this SRA Agent call com.ibm.tpc.fabric.FabricChangeReaction.reactToFabricDefinitionChanges
		    	fcr.reactToFabricDefinitionChanges(fabrics);
    		}    
            
        } catch ( Exception e ) {                
            if ( traceLogger.isLogging() ) {               
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }
        }
        
        if ( traceLogger.isLogging() ) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        
        return;   
    }  //end method updateFabricProbesAndAlertDefinitions
 
    /**                 
     *  
     *  process -- method to process the results of a Fabric
     *             Discovery SRA Agent operation.
     *            
     */
    public Fabric[] process( String ipAddress, String outputFile, boolean invokedByProbe ) {

        final String methodName="process";

        if ( traceLogger.isLogging() ) {   
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, ipAddress, outputFile );            
        }
        
        try {
            // if SRA is disabled for this agent, 
            // then call performDisabledAgentProcessing
        
            if ( FabricDbAccess.isNoSANCallsSet(ipAddress) || isSRADisabled( ipAddress ) ) {
            	if ( traceLogger.isLogging() ) {               
            		String traceMsg = " SRA is disabled or no SAN calls is set, therefore calling performDisabledAgentProcessing...";
        		    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, traceMsg);
            	}
                performDisabledAgentProcessing(ipAddress, false, invokedByProbe);
            }           
        } catch ( Exception e ) {           
            if ( traceLogger.isLogging() ) {               
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }
        }

    	Fabric fabric = null;
    	Vector fabrics = null;
        Fabric [] discoveredFabrics = null;
    	    	
    	ParserAPI pa = null;
    	
    	try {
    	        	    	    	
    		    // Any exception while parsing, including from opening the file, ends the loop; the
    		    // finally still returns the fabrics completed before it.
    		    pa = new ParserAPI( outputFile );
    	    
        		ParserAPI.Entity ef = null; 
        		String fabricWWN = null;
        		Vector<ParserAPI.Entity> child = null;
        	
        		// findNextEntity(null) hands out entities one at a time until it returns null;
        		// each must be named Fabric, in any case, and anything else is traced and skipped.
        		while ( ( ef = pa.findNextEntity(null) ) != null ) {
        			fabricWWN = null;
        			if ( traceLogger.isLogging() ) {
        			    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Entity Name: " + ef.entityName);
        			}
        			if ( ef.entityName.equalsIgnoreCase("Fabric") ) { //$NON-NLS-1$
        				// The WWN is column 0 of the entity's first data row; a null there skips
        				// the entity, children included.
        				fabricWWN = pa.getEntityData( ef ).firstElement()[0];
        				if(fabricWWN != null) {
        					if ( traceLogger.isLogging() ) {
        						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "adding fabric: " + fabricWWN );    //$NON-NLS-1$
        					}
        					fabric = new Fabric( fabricWWN );        				    
        				} else {
        				    if ( traceLogger.isLogging() ) {
        						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Can't determine the Fabric's WWN" );    //$NON-NLS-1$
        				    }
        					continue;
        				}
        			} else {
        			    if ( traceLogger.isLogging() ) {
        				    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Error in discovery format" );    //$NON-NLS-1$
        			    }
        				continue;
        			}
        			
        			// Find children of this entity
    				child = pa.getEntityChildren(ef);

        			ParserAPI.Entity e = null;
        			String ieWWN = null;        			
        			ArrayList mgmtAddrList = null;
        			ArrayList attributes = null;
        							
        			// Each child is an interconnect element whose first data row is read as: 0
        			// WWN, 1 logical name, 2 vendor, 3 model, 4 release code, 5 to 7 management
        			// addresses.
        			for (int i = 0; i < child.size(); i++) {
        				// Fresh lists per child, so each WWN gets its own entries in the two
        				// tables.
        				mgmtAddrList = new ArrayList();
        				attributes = new ArrayList();
        				e = child.get(i);
        				ieWWN = pa.getEntityData( e ).firstElement()[0];
        				if ( traceLogger.isLogging() ) {
        					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element " + ieWWN + " to Fabric " + fabricWWN ); //$NON-NLS-1$ 
        				}
        							 
        				// The WWN is also added to the Fabric object, which processFabrics reads
        				// back through getInterconnectElement.
        				fabric.addInternetConnectElement( ieWWN );
            			if ( traceLogger.isLogging() ) {
            				if (pa.getEntityData( e ).firstElement()[1] != null) {
            					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element logical name " + pa.getEntityData( e ).firstElement()[1].trim() + " to attribute list." ); //$NON-NLS-1$ 
            				}
            				if (pa.getEntityData( e ).firstElement()[2] != null) {
            					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element vendor " + pa.getEntityData( e ).firstElement()[2].trim() + " to attribute list." ); //$NON-NLS-1$ 
            				}
            				if (pa.getEntityData( e ).firstElement()[3] != null) {
            					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element model " + pa.getEntityData( e ).firstElement()[3].trim() + " to attribute list." ); //$NON-NLS-1$ 
            				}
            				if (pa.getEntityData( e ).firstElement()[4] != null) {
            					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element release code " + pa.getEntityData( e ).firstElement()[4].trim() + " to attribute list." ); //$NON-NLS-1$ 
            				}
            				if (pa.getEntityData( e ).firstElement()[5] != null) {
            					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element address " + pa.getEntityData( e ).firstElement()[5] + " to management address list."); //$NON-NLS-1$ 
            				}
            				if (pa.getEntityData( e ).firstElement()[6] != null) {
            					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element address " + pa.getEntityData( e ).firstElement()[6] + " to management address list."); //$NON-NLS-1$ 
            				}
            				if (pa.getEntityData( e ).firstElement()[7] != null) {
            					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding interconnect element address " + pa.getEntityData( e ).firstElement()[7] + " to management address list."); //$NON-NLS-1$ 
            				}
            			}
            			//Add interconnect element attributes to the Hashtable, the ith element in the vector is the attribute value.
            			attributes.add( pa.getEntityData( e ).firstElement()[1].trim() );
            			// Columns 1 to 4 are trimmed, so a null among them throws and ends parsing
            			// of the rest of the file; the management addresses below are stored
            			// untrimmed and may be null.
            			attributes.add( pa.getEntityData( e ).firstElement()[2].trim() );
            			attributes.add( pa.getEntityData( e ).firstElement()[3].trim() );
            			attributes.add( pa.getEntityData( e ).firstElement()[4].trim() );
            			if ( ieAttributeList == null ) {
            				ieAttributeList = new Hashtable();
            			}
            			// put replaces an earlier entry, so a switch listed under two fabrics
            			// keeps the values of the last one parsed.
            			ieAttributeList.put(ieWWN,attributes);
  
            			//Add interconnect element managment address to list
            			mgmtAddrList.add( pa.getEntityData( e ).firstElement()[5] );
            			mgmtAddrList.add( pa.getEntityData( e ).firstElement()[6] );
            			mgmtAddrList.add( pa.getEntityData( e ).firstElement()[7] ); 
            			if ( ieManagementAddressList == null ) {
            				ieManagementAddressList = new Hashtable();
            		    }
            			ieManagementAddressList.put(ieWWN,mgmtAddrList);       
        			}   

        			
        			// fabrics stays null until the first fabric is complete, which lets the
        			// finally return null when the file held none.
        			if ( fabrics == null ) {
        				fabrics = new Vector();        				
        			}        			
        			
        			if ( traceLogger.isLogging() ) {                        
        				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Adding fabric " + fabric.getFabricWWN() + " to fabrics vector. " );        				
        			}        				
        			// A fabric is added only after all its children were parsed; an exception
        			// partway through a fabric leaves that fabric out.
        			fabrics.add( fabric );
        			
        		} // end while      
    		
    	} catch ( Exception e ) {     		
            if ( traceLogger.isLogging() ) {            	
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }
    	}
    	finally {    		
    		// The parser is closed and the vector converted on every path; with no fabric parsed
    		// the result is null, not an empty array.
    		if ( pa != null ) { 
    			pa.closeParserAPI();
    		}    	                 
            int numberOfFabricsDiscovered = 0;
            if ( fabrics != null ) {        	            	
                discoveredFabrics = new Fabric[fabrics.size()];
                discoveredFabrics = (Fabric[])fabrics.toArray( discoveredFabrics );            
                numberOfFabricsDiscovered = discoveredFabrics.length;
            }            
            if ( traceLogger.isLogging() ) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Number of fabrics discovered: " + numberOfFabricsDiscovered);
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
            }
    	}

    	return discoveredFabrics;
    	
    } // end process

   
   /**
    * For each reported fabric and its switches, three kinds of row are reconciled the same way: a
    * table row looked up by WWN across all agents, then this agent's probe status row. Missing
    * table rows are inserted and collected in newEntities by table name; existing ones are
    * refreshed and, if they were not detectable, announced as reappeared. Afterwards it announces
    * new devices, reports a model update if anything was refreshed, retires unreported elements
    * and lets the change reaction see the new fabric list.
    */
   public void processFabrics(Fabric[] reportedFabrics, String ipAddress)
   {
      String methodName = "processFabrics";
      if (traceLogger.isLogging())
      {
         traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, ipAddress);
      }

      String fabricWWN = null;
      String[] interconnectElements = null;
      
      int idElementProbeStatus = -1;
      int[] resourceAttributes = new int[2];      
      FabricChangeReaction fcr = null;
      
      Hashtable<String, Vector<String>> newEntities = null;
      Vector<String> fabricIDs = null;
      Vector<String> switchIDs = null;
      Vector<String> fabric2switchIDs = null;
      
      boolean entitiesUpdated = false;      
      
      if (traceLogger.isLogging() && reportedFabrics != null)
      {
         traceLogger.text(IRecordType.TYPE_INFO, className, methodName, reportedFabrics.length + " reported fabrics will be processed.");
      }
      
      // A null array skips all adding and updating but still reaches processMissingFabrics below,
      // which then retires everything this agent had found.
      if (reportedFabrics != null)
      {
         // Process the fabrics that were reported by the source.
         try
         {
            // Get the current time.
            Timestamp time = null;
            try
            {
                // The database clock is preferred; if it cannot be read, the local clock is used
                // instead.
                time = CurrentTime.getTimestamp();
            }
            catch (Exception timeExc)
            {
                time = new Timestamp(System.currentTimeMillis());
            }
            // processId groups the events of this run: the address, a colon, then the timestamp
            // text.
            String processId = ipAddress + ":" + time.toString();
            
            // Taken before any row changes, so the reaction starts from the fabric list as it was
            // before this run.
            fcr = prepForFabricUpdates(ipAddress);
            
            // Process the fabrics that were discovered in the current scan.
            for (int i=0; i<reportedFabrics.length; i++)
            {   
               fabricWWN = reportedFabrics[i].getFabricWWN();
               
               if (traceLogger.isLogging())
               {
                  traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Processing fabric " + fabricWWN);
               }
           
               // getFabricId matches by WWN only, so a fabric already stored through another agent
               // is updated rather than added again.
               resourceAttributes = getFabricId(fabricWWN);
                 
               int resourceId = resourceAttributes[0];
               int resourceDetecable = resourceAttributes[1];
               
               if (resourceId == NOT_FOUND)
               {
                 // addEntry returns the fabric_id for the fabric that was just added in
                 // T_RES_FABRIC.
                 resourceId = addEntry(ipAddress, fabricWWN, null);
     
                 if (fabricIDs == null)
                 {
                    fabricIDs = new Vector<String>();
                 }
                 // The same vector is kept under T_RES_FABRIC and put again after each addition;
                 // ids are stored as strings for handleNewDeviceAlerts.
                 fabricIDs.add(Integer.toString(resourceId));
                 
                 if (newEntities == null)
                 {
                    newEntities = new Hashtable<String, Vector<String>>();
                 }  
                 newEntities.put("T_RES_FABRIC", fabricIDs);
               }
               else
               {
                  updateEntry(resourceId, ipAddress, fabricWWN, null);
                  // updateEntry has already set DETECTABLE to 1; the event reports the 0 to 1
                  // change that the earlier lookup showed.
                  if (resourceDetecable == DEVICE_MISSING)
                  {
                     // send device state change event for DETECTABLE from 0 to 1
                     getEventMonitorProxy().handleDeviceStateChange(processId, 
                        "T_RES_FABRIC", new Integer(resourceId).toString(),
                        DEVICE_MISSING, DEVICE_PRESENT);
                  }
                  
                  // Any update, whether or not the device had been missing, makes the run end with
                  // handleModelUpdate.
                  entitiesUpdated = true;
               }
               
               // Update the element probe status.
               idElementProbeStatus = getId(ipAddress, fabricWWN, null);
               if (idElementProbeStatus == NOT_FOUND)
               {
                  addElementProbeStatusEntry(resourceId, "SRA:" + ipAddress, 10);
               }
               else
               {
                  updateElementProbeStatusEntry(idElementProbeStatus, "SRA:" + ipAddress, 10);
               }
                  
               // Get the interconnect elements that are associated with the current fabric.
               interconnectElements = reportedFabrics[i].getInterconnectElement();
               
               int numberOfInterconnectElements = 0;
               if (interconnectElements != null)
               {
                  numberOfInterconnectElements = interconnectElements.length;
               }
               
               if (traceLogger.isLogging())
               {
                  traceLogger.text(IRecordType.TYPE_INFO, className, methodName, numberOfInterconnectElements + " interconnect elements will be processed for fabric " + fabricWWN);
               }
               
               // Loop on the interconnect elements and process them.
               String interconnectElement = null;
               for (int j=0; j<numberOfInterconnectElements; j++)
               {
                  interconnectElement = interconnectElements[j];
                  if (traceLogger.isLogging())
                  {
                     traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Processing interconnect element " + interconnectElement + " for fabric " + fabricWWN);
                  }
                  
                  // Check whether the interconnect element has been populated in the repository and add or update it accordingly.
                  resourceAttributes = getSwitchId(interconnectElement);

                  resourceId = resourceAttributes[0];
                  resourceDetecable = resourceAttributes[1];
                  if (resourceId == NOT_FOUND)
                  {
                     // addEntry returns the switch_id for the switch that was just added in
                     // T_RES_SWITCH.
                     resourceId = addEntry(ipAddress, null, interconnectElement);
    
                     if (switchIDs == null)
                     {
                        switchIDs = new Vector<String>();
                     }
                     switchIDs.add(Integer.toString(resourceId));
                     
                     if (newEntities == null)
                     {
                        newEntities = new Hashtable<String, Vector<String>>();
                     }  
                     newEntities.put("T_RES_SWITCH", switchIDs);
                  }
                  else
                  {
                     updateEntry(resourceId, ipAddress, null, interconnectElement);
                     if (resourceDetecable == DEVICE_MISSING)
                     {
                        // send device state change event for DETECTABLE from 0 to 1
                        getEventMonitorProxy().handleDeviceStateChange(processId, 
                           "T_RES_SWITCH", new Integer(resourceId).toString(),
                           DEVICE_MISSING, DEVICE_PRESENT);
                     }
                     
                     entitiesUpdated = true;
                  }
                  
                  // Update the element probe status.
                  idElementProbeStatus = getId(ipAddress, null, interconnectElement);
                  if (idElementProbeStatus == NOT_FOUND)
                  {
                     addElementProbeStatusEntry(resourceId, "SRA:" + ipAddress, 28);
                  }
                  else
                  {
                     updateElementProbeStatusEntry(idElementProbeStatus, "SRA:" + ipAddress, 28);
                  }
                  
                  // Check whether the switch to fabric mapping is populated in the repository and add or update it accordingly.
                  resourceAttributes = getFabricToSwitchId(fabricWWN, interconnectElement);
                  
                  resourceId = resourceAttributes[0];
                  resourceDetecable = resourceAttributes[1];
                  if (resourceId == NOT_FOUND)
                  {
                     // addEntry returns the fabric2switch_id for the switch that was added to the
                     // T_RES_FABRIC2SWITCH table.
                     resourceId = addEntry(ipAddress, fabricWWN, interconnectElement);
    
                     if (fabric2switchIDs == null)
                     {
                        fabric2switchIDs = new Vector<String>();
                     }
                     fabric2switchIDs.add(Integer.toString(resourceId));
                     
                     if (newEntities == null)
                     {
                        newEntities = new Hashtable<String, Vector<String>>();
                     }  
                     newEntities.put("T_RES_FABRIC2SWITCH", fabric2switchIDs);                     
                  }
                  else
                  {
                     updateEntry(resourceId, ipAddress, fabricWWN, interconnectElement);
                     if (resourceDetecable == DEVICE_MISSING)
                     {
                        // send device state change event for DETECTABLE from 0 to 1
                        getEventMonitorProxy().handleDeviceStateChange(processId, 
                           "T_RES_FABRIC2SWITCH", new Integer(resourceId).toString(),
                           DEVICE_MISSING, DEVICE_PRESENT);
                     }
                     
                     entitiesUpdated = true;
                  }
                  
                  // Update the element probe status.
                  idElementProbeStatus = getId(ipAddress, fabricWWN, interconnectElement);
                  if (idElementProbeStatus == NOT_FOUND)
                  {
                     addElementProbeStatusEntry(resourceId, "SRA:" + ipAddress, 11);
                  }
                  else
                  {
                     updateElementProbeStatusEntry(idElementProbeStatus, "SRA:" + ipAddress, 11);
                  } 
               }
            }
            
            // Handle any alert definitions and schedules needed for new entities.
            if (newEntities != null)
            {
               // Only tables that gained rows appear as keys in newEntities.
               handleNewDeviceAlerts(ipAddress, newEntities);
            }
            
            // Handle any alert or event processing for device state changes for model updates
            if (entitiesUpdated)
            {
               // Sent once for the whole run rather than once per refreshed device.
               getEventMonitorProxy().handleModelUpdate(processId);
            }
         }
         catch (Exception e)
         {
            if (traceLogger.isLogging())
            {
               traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }

            msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
         }
      }
      
      // Runs whether or not the loop threw, with the same reported array, so anything not named in
      // it is retired.
      processMissingFabrics(ipAddress, reportedFabrics);      
      // Uses the snapshot taken before the loop; when the loop never ran, fcr is null and this
      // does nothing.
      updateFabricProbesAndAlertDefinitions(ipAddress, fcr);
      
      if (traceLogger.isLogging())
      {
         traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
      }
   }

   /**
    * If the SQL query executed returns more than zero records, return "true";
    * else, return "false".
    * 
    * @param sql The SQL query that has to be executed.
    * @return boolean value indicating whether records were found that matched
    *         the SQL query.
    */
   private boolean isRecordFound(String sql)
   {
      String methodName = "isRecordFound";
      if (traceLogger.isLogging())
      {
         traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, sql);
      }

      boolean recordFound = false;
      DBPreparedStatement prepStmt = null;
      DBResultSet rs = null;
      DBConnection connection = null;

      try
      {
         connection = ServiceUtils.getConnection();

         // Run the SQL query.
         prepStmt = connection.prepareStatement(sql);
         rs = prepStmt.executeQuery();

         // Only the existence of a first row matters; its content is not read, and any error
         // leaves the answer false.
         if (rs.next())
         {
            recordFound = true;
         }
      }
      catch (SQLException sqle)
      {
         if (traceLogger.isLogging())
         {
            traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqle);
         }

         msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqle);
      }
      catch (Exception e)
      {
         if (traceLogger.isLogging())
         {
            traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
         }

         msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
      }
      finally
      {
         try
         {
            rs.close();
         }
         catch (Exception e)
         {
         }
         
         try
         {
            prepStmt.close();
         }
         catch (Exception e)
         {
         }

         if (traceLogger.isLogging())
         {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, recordFound);
         }
         return recordFound;
      }
   }

   /**
    * Returns the element id of this agent's probe status row for a fabric, a switch or a
    * fabric-to-switch link, or -1. The null pattern selects the query: no switch WWN means a
    * fabric, no fabric WWN means a switch, both set means a link. For example getId("ip1", "A",
    * null) looks for fabric A with scanner SRA:ip1 and element type 10.
    */
   private int getId(String ipAddress, String fabricWWN, String switchWWN)
   {
      String methodName = "getId";
      if (traceLogger.isLogging())
      {
         traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, new String[] { ipAddress, fabricWWN, switchWWN });
      }

      int id = -1;
      String sql = null;

      // Double single quotes so the values cannot close the SQL string literals.
      String escapedIpAddress = (ipAddress == null) ? null : ipAddress.replace("'", "''");
      String escapedFabricWWN = (fabricWWN == null) ? null : fabricWWN.replace("'", "''");
      String escapedSwitchWWN = (switchWWN == null) ? null : switchWWN.replace("'", "''");

      // SQL for fabrics
      String fabricSQL = new StringBuilder(" SELECT FABRIC.FABRIC_ID").append(" FROM T_RES_FABRIC FABRIC,").append(
            " T_RES_ELEMENT_PROBE_STATUS ELEMENT ").append(" WHERE FABRIC.FABRIC_ID = ELEMENT.ELEMENT_ID ").append(
            " AND FABRIC_WWN = '").append(escapedFabricWWN).append("' ").append(
            " AND ucase(ELEMENT.scanner_id) = 'SRA:").append(escapedIpAddress).append(
            "' ").append(" AND ELEMENT.ELEMENT_TYPE = ").append(
                  10).toString();

      // SQL for switches
      String switchSQL = new StringBuilder(" SELECT SWITCH.SWITCH_ID").append(
            " FROM T_RES_SWITCH SWITCH,").append(" T_RES_FABRIC2SWITCH FABRIC2SWITCH, ").append(
            " T_RES_ELEMENT_PROBE_STATUS ELEMENT ").append(" WHERE SWITCH.SWITCH_ID = ELEMENT.ELEMENT_ID ").append(
            " AND FABRIC2SWITCH.SWITCH_WWN = SWITCH.SWITCH_WWN ").append(" AND SWITCH.SWITCH_WWN = '").append(escapedSwitchWWN).append(
            "' ").append(" AND ucase(ELEMENT.scanner_id) = 'SRA:").append(escapedIpAddress).append(
            "' ").append(" AND ELEMENT.ELEMENT_TYPE = ").append(
                  28).toString();

      // SQL for fabric to switch mapping
      String fabric2SwitchSQL = new StringBuilder(" SELECT FABRIC2SWITCH.FABRIC2SWITCH_ID").append(
            " FROM T_RES_FABRIC FABRIC, ").append(" T_RES_FABRIC2SWITCH FABRIC2SWITCH,").append(
            " T_RES_ELEMENT_PROBE_STATUS ELEMENT ").append(" WHERE FABRIC2SWITCH.FABRIC2SWITCH_ID = ELEMENT.ELEMENT_ID ").append(
            " AND FABRIC2SWITCH.FABRIC_WWN = '").append(escapedFabricWWN).append("' ").append(" AND FABRIC2SWITCH.SWITCH_WWN = '").append(
            escapedSwitchWWN).append("' ").append(" AND ucase(ELEMENT.scanner_id) = 'SRA:").append(
            escapedIpAddress).append("' ").append(" AND ELEMENT.ELEMENT_TYPE = ").append(
                  11).toString();

      // All three statements are built up front and only the chosen one runs. ucase upper-cases
      // the stored scanner id while the address is used as given, so a stored sra:ip1 matches the
      // address IP1 but not ip1.
      if (switchWWN == null)
      {
         sql = fabricSQL;
      }
      else if (fabricWWN == null)
      {
         sql = switchSQL;
      }
      else
      {
         sql = fabric2SwitchSQL;
      }
      
      if (traceLogger.isLogging())
      {
         traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Executing SQL query: " + sql);
      }

      DBPreparedStatement prepStmt = null;
      DBResultSet rs = null;
      DBConnection connection = null;

      try
      {
         connection = ServiceUtils.getConnection();

         // Run the SQL query.
         prepStmt = connection.prepareStatement(sql);
         rs = prepStmt.executeQuery();

         // Only the first row is read; -1 remains when there is none or the query fails.
         if (rs.next())
         {
            id = rs.getInt(1);
            if (traceLogger.isLogging())
            {
               traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Found ID " + id);
            }
         }
         else
         {
            if (traceLogger.isLogging())
            {
               traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " No ID was found. ");
            }
         }
      }
      catch (SQLException sqle)
      {
         if (traceLogger.isLogging())
         {
            traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqle);
         }
      }
      catch (Exception e)
      {
         if (traceLogger.isLogging())
         {
            traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
         }
      }
      finally
      {
         try
         {
            rs.close();
         }
         catch (Exception e)
         {
         }
         
         try
         {
            connection.close();
         }
         catch (Exception e)
         {
         }
         
         try
         {
            prepStmt.close();
         }
         catch (Exception e)
         {
         }

         if (traceLogger.isLogging())
         {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, id);
         }
         return id;
      }
   }

   /**
    * Returns {fabric id, DETECTABLE} for a WWN across all agents, defaulting to {-1, 0}. The
    * default detectable value 0 equals DEVICE_MISSING, which does not matter because
    * processFabrics checks slot 0 for NOT_FOUND before reading slot 1.
    */
   private int[] getFabricId(String fabricWWN)
   {
      String methodName = "getFabricId";
      if (traceLogger.isLogging())
      {
         traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, fabricWWN);
      }

      int results[] = new int[2];
      results[0] = -1;
      results[1] = 0;
      
      String sql = null;

      // Double single quotes so the value cannot close the SQL string literal.
      String escapedFabricWWN = (fabricWWN == null) ? null : fabricWWN.replace("'", "''");

      // SQL for fabrics
      String fabricSQL = " SELECT FABRIC.FABRIC_ID, FABRIC.DETECTABLE" + 
            " FROM T_RES_FABRIC FABRIC " + 
            " WHERE FABRIC_WWN = '" + escapedFabricWWN + "' ";
      sql = fabricSQL;
      if (traceLogger.isLogging())
      {
         traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Executing SQL query: " + sql);
      }

      DBPreparedStatement prepStmt = null;
      DBResultSet rs = null;
      DBConnection connection = null;

      try
      {
         connection = ServiceUtils.getConnection();

         // Run the SQL query.
         prepStmt = connection.prepareStatement(sql);
         rs = prepStmt.executeQuery();

         if (rs.next())
         {
            // A DETECTABLE of 0 here is what makes processFabrics send a reappearance event after
            // the update.
            results[0] = rs.getInt(1);
            results[1] = rs.getInt(2);
            
            if (traceLogger.isLogging())
            {
               traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Fabric ID " + results[0] + " Detectable " + results[1] + " found for fabric " + fabricWWN);
            }
         }
         else
         {
            if (traceLogger.isLogging())
            {
               traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " No fabric ID was found for fabric " + fabricWWN);
            }
         }
      }
      catch (SQLException sqle)
      {
         if (traceLogger.isLogging())
         {
            traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqle);
         }
      }
      catch (Exception e)
      {
         if (traceLogger.isLogging())
         {
            traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
         }
      }
      finally
      {
         try
         {
            rs.close();
         }
         catch (Exception e)
         {
         }
         
         try
         {
            prepStmt.close();
         }
         catch (Exception e)
         {
         }
         
         try
         {
            connection.close();
         }
         catch (Exception e)
         {
         }

         if (traceLogger.isLogging())
         {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, "ID: " + results[0] + " Detectable: " + results[1]);
         }
         return results;
      }
   }



  /**
   * Retrieves the internal switch ID associated with the passed in switch WWN,
   * also looks for the 'detectable' flag
   * 
   */
  private int[] getSwitchId(String switchWWN) {

    // Same contract as getFabricId, for T_RES_SWITCH: {switch id, DETECTABLE}, or {-1, 0} when
    // nothing matches or the query fails.
    final String methodName = "getSwitchId";

    if (traceLogger.isLogging()) {
      traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, switchWWN);
    }

    // Array for returned values: 0 -- Switch ID, 1 -- Detectable flag
    int[] results = new int[2];

    // switch ID in T_RES_SWITCH table
    results[0] = -1;

    // detectable flag on T_RES_SWITCH table
    results[1] = 0;

    // SQL query to get the switch ID from the T_RES_SWITCH table
    String sql = null;

    // SQL Statement for getting the switch id from the T_RES_SWITCH table
    StringBuffer switchSQL = new StringBuffer();

    switchSQL.append(" SELECT");
    switchSQL.append(" SWITCH.SWITCH_ID");
    switchSQL.append(", SWITCH.DETECTABLE");
    switchSQL.append(" FROM");
    switchSQL.append(" T_RES_SWITCH SWITCH");
    switchSQL.append("  WHERE");
    switchSQL.append(" SWITCH.SWITCH_WWN = '");
    // Single quotes are doubled so the value stays inside the SQL literal
    switchSQL.append(switchWWN == null ? null : switchWWN.replace("'", "''"));
    switchSQL.append("'");
    switchSQL.append(" ");

    // A null WWN is appended as the text null, so the query then looks for a switch whose WWN is
    // that literal text.
    sql = switchSQL.toString();

    if (traceLogger.isLogging()) {
      traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Executing SQL query: " + sql);
    }

    DBPreparedStatement prepStmt = null;
    DBResultSet rs = null;
    DBConnection connection = null;

    try {

      connection = ServiceUtils.getConnection();

      prepStmt = connection.prepareStatement(sql);
      rs = prepStmt.executeQuery();

      // Check to see if there was anything in the ResultSet
      if (rs.next()) {

        // Get the switch id and the detectable flag from the first two columns
        results[0] = rs.getInt(1);
        results[1] = rs.getInt(2);

        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Switch ID "
              + results[0] + " Detectable " + results[1] + " found for switch " + switchWWN);
        }
      } else {
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
              " No switch ID was found for switch " + switchWWN);
        }
      }

    } catch (SQLException sqle) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqle);
      }
    } catch (Exception e) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
      }
    } finally {
      try {
        rs.close();
      } catch (Exception e) {
      }

      try {
        prepStmt.close();
      } catch (Exception e) {
      }

      try {
        connection.close();
      } catch (Exception e) {
      }

      if (traceLogger.isLogging()) {
        traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, "ID: " + results[0]
            + " Detectable: " + results[1]);
      }

      return results;
    }
  }

  /**
   * Retrieves the internal vendor ID associated with the passed in vendor name, creating a new
   * vendor entry when none is found
   * 
   */
  private short getVendorId(String vendorName) {

    String methodName = "getVendorId";

    if (traceLogger.isLogging()) {
      traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, vendorName);
    }

    // Vendor ID in T_RES_VENDOR table
    short id = 0;

    // SQL query to get the Vendor ID from the T_RES_Vendor table
    String sql = null;

    // SQL Statement for getting the Vendor id from the T_RES_Vendor table
    StringBuffer vendorSQL = new StringBuffer();

    vendorSQL.append(" SELECT");
    vendorSQL.append(" VENDOR.VENDOR_ID");
    vendorSQL.append(" FROM");
    vendorSQL.append(" T_RES_VENDOR VENDOR");
    vendorSQL.append("  WHERE");
    // The match ignores case on both sides, so a stored XyZ and a reported XYZ give the same id.
    // vendorName is lower-cased before the try, so a null name throws to the caller.
    vendorSQL.append(" LCASE(VENDOR.VENDOR_NAME) = '");
    // Single quotes are doubled so the value stays inside the SQL literal
    vendorSQL.append(vendorName.toLowerCase().replace("'", "''"));
    vendorSQL.append("'");
    vendorSQL.append(" ");

    sql = vendorSQL.toString();

    if (traceLogger.isLogging()) {
      traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Executing SQL query: " + sql);
    }

    DBPreparedStatement prepStmt = null;
    DBResultSet rs = null;
    DBConnection connection = null;

    try {

      connection = ServiceUtils.getConnection();

      prepStmt = connection.prepareStatement(sql);
      rs = prepStmt.executeQuery();

      // Check to see if there was anything in the ResultSet
      if (rs.next()) {

        // Get the Vendor id, which is located in the first column
        id = rs.getShort(1);

        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " vendor ID " + id
              + " found for vendor " + vendorName);
        }

      } else {
        // An unknown name is inserted at once through createNewVendor, which opens its own
        // connection while this one is still open.
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
              " No ID was found for vendor " + vendorName);
        }
        // create a new vendor id for this item
        id = createNewVendor(vendorName);
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Vendor ID " + id
              + " will be used for vendor " + vendorName);
        }

      }

    } catch (SQLException sqle) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqle);
      }
    } catch (Exception e) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
      }
    } finally {

      try {
        rs.close();
      } catch (Exception e) {
      }

      try {
        prepStmt.close();
      } catch (Exception e) {
      }

      try {
        connection.close();
      } catch (Exception e) {
      }

      if (traceLogger.isLogging()) {
        traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, id);
      }

      // 0 is returned when the lookup throws; a found or newly created id otherwise.
      return id;
    }
  }

  /**
   * Retrieves the internal model ID associated with the passed in model name, creating a new
   * model entry when none is found
   * 
   */
  private short getModelId(String modelName) {

    String methodName = "getModelId";

    if (traceLogger.isLogging()) {
      traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, modelName);
    }

    // Model ID in T_RES_MODEL table
    short id = 0;

    // SQL query to get the Model ID from the T_RES_MODEL table
    String sql = null;

    // SQL Statement for getting the Model id from the T_RES_MODEL table
    StringBuffer modelSQL = new StringBuffer();

    modelSQL.append(" SELECT");
    modelSQL.append(" MODEL.MODEL_ID");
    modelSQL.append(" FROM");
    modelSQL.append(" T_RES_MODEL MODEL");
    modelSQL.append("  WHERE");
    // Case-insensitive match as in getVendorId; a null modelName throws before the try and reaches
    // the caller.
    modelSQL.append(" LCASE(MODEL.MODEL_NAME) = '");
    // Single quotes are doubled so the value stays inside the SQL literal
    modelSQL.append(modelName.toLowerCase().replace("'", "''"));
    modelSQL.append("'");
    modelSQL.append(" ");

    sql = modelSQL.toString();

    if (traceLogger.isLogging()) {
      traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Executing SQL query: " + sql);
    }

    DBPreparedStatement prepStmt = null;
    DBResultSet rs = null;
    DBConnection connection = null;

    try {

      connection = ServiceUtils.getConnection();

      prepStmt = connection.prepareStatement(sql);
      rs = prepStmt.executeQuery();

      // Check to see if there was anything in the ResultSet
      if (rs.next()) {

        // Get the model id, which is located in the first column
        id = rs.getShort(1);

        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " vendor ID " + id
              + " found for vendor " + modelName);
        }
      } else {
        // An unknown model is inserted through createNewModel, which uses a separate connection.
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
              " No ID was found for vendor " + modelName);
        }
        // create a new model id for this item
        id = createNewModel(modelName);
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Vendor ID " + id
              + " will be used for vendor " + modelName);
        }

      }

    } catch (SQLException sqle) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqle);
      }
    } catch (Exception e) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
      }
    } finally {

      try {
        rs.close();
      } catch (Exception e) {
      }

      try {
        prepStmt.close();
      } catch (Exception e) {
      }

      try {
        connection.close();
      } catch (Exception e) {
      }

      if (traceLogger.isLogging()) {
        traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, id);
      }

      return id;
    }
  }

  /**
   * Create a new entry in the T_RES_VENDOR table. The row for the new vendor will be populated
   * with a new vendor ID and the vendor name.
   * 
   * @param vendorName A <code>String</code> representing the name of the switch's vendor
   * @return A <code>short</code> representing the new vendor ID.
   */
  private short createNewVendor(String vendorName) {

    String methodName = "createNewVendor";

    if (traceLogger.isLogging()) {
      traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, vendorName);
    }
    short id = 0;
    // getConnection is outside the try, so its failure propagates; inside, any failure returns the
    // id reached so far, 0 if none was generated.
    DBConnection con = ServiceUtils.getConnection();
    PreparedStatement ps = null;
    // The identifier is narrowed with shortValue, which keeps the low 16 bits: 300 stays 300, but
    // 40000 would become -25536.
    try {

      // Generate a new internal vendor ID
      id = new Integer(SQLUtil.getIdentifier(13, 1, con.getConnection()))
          .shortValue();

      if (traceLogger.isLogging()) {
        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "New vendor ID generated: "
            + id);
      }

      // Single quotes are doubled so the value stays inside the SQL literal
      String sql = " INSERT INTO T_RES_VENDOR (VENDOR_ID, VENDOR_NAME) "
          + " VALUES ("
          + id
          + ", '"
          + (vendorName == null ? null : vendorName.replace("'", "''"))
          + "')";
      if (traceLogger.isLogging()) {
        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: "
            + sql);
      }

      // Insert a new record for the vendor into the T_RES_VENDOR table.
      con.setAutoCommit(true);
      // With auto-commit on, the new vendor row is committed by executeUpdate, so later lookups
      // through other connections can find it.
      ps = con.getConnection().prepareStatement(sql);
      int rc = 0;
      rc = ps.executeUpdate();

      // A count of 0 is only traced; the generated id is returned either way, also when the insert
      // itself failed.
      if (rc > 0) {
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
              " A new vendor has been added to the T_RES_VENDOR table.  Vendor Name: " + vendorName
                  + " Vendor ID: " + id);
        }
      } else {
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Vendor " + vendorName
              + " could not be added to the T_RES_VENDOR table.");
        }
      }

    } catch (Exception e) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
      }
    } finally {
      try {
        if (ps != null)
          ps.close();
      } catch (Exception ignore) {
      }
      try {
        if (con != null)
          con.close();
      } catch (Exception ignore) {
      }
    }

    if (traceLogger.isLogging()) {
      traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, id);
    }
    return id;
  }

  /**
   * Create a new entry in the T_RES_MODEL table. The row for the new model will be populated with a
   * new model ID and the model name.
   * 
   * @param modelName A <code>String</code> representing the name of the switch's model
   * @return A <code>short</code> representing the new model ID.
   */
  private short createNewModel(String modelName) {

    String methodName = "createNewModel";

    if (traceLogger.isLogging()) {
      traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, modelName);
    }

    short id = 0;
    DBConnection con = ServiceUtils.getConnection();
    PreparedStatement ps = null;
    // Same steps as createNewVendor, including the shortValue narrowing and the same identifier
    // arguments, but writing T_RES_MODEL.
    try {

      // Generate a new internal model ID
      id = new Integer(SQLUtil.getIdentifier(13, 1, con.getConnection()))
          .shortValue();

      if (traceLogger.isLogging()) {
        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "New model ID generated: "
            + id);
      }

      // Single quotes are doubled so the value stays inside the SQL literal
      String sql = " INSERT INTO T_RES_MODEL (MODEL_ID, MODEL_NAME) "
          + " VALUES ("
          + id
          + ", '"
          + (modelName == null ? null : modelName.replace("'", "''"))
          + "')";
      if (traceLogger.isLogging()) {
        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: "
            + sql);
      }

      // Insert a new record for the model into the T_RES_MODEL table.
      con.setAutoCommit(true);
      ps = con.getConnection().prepareStatement(sql);
      int rc = 0;
      rc = ps.executeUpdate();

      // The id is returned whether or not a row was written.
      if (rc > 0) {
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
              " A new model has been added to the T_RES_MODEL table.  Model Name: " + modelName
                  + " Model ID: " + id);
        }
      } else {
        if (traceLogger.isLogging()) {
          traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Model " + modelName
              + " could not be added to the T_RES_MODEL table.");
        }
      }

    } catch (Exception e) {
      if (traceLogger.isLogging()) {
        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
      }
    } finally {
      try {
        if (ps != null)
          ps.close();
      } catch (Exception ignore) {
      }
      try {
        if (con != null)
          con.close();
      } catch (Exception ignore) {
      }
    }

    if (traceLogger.isLogging()) {
      traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, id);
    }
    return id;
  }

    

    /**
     * Returns {FABRIC2SWITCH_ID, DETECTABLE} for the pair of WWNs, or {-1, 0}. Both values are
     * bound as parameters, and a null WWN binds SQL NULL, which an equality test never matches.
     */
    private int[] getFabricToSwitchId(String fabricWWN, String switchWWN) {
        final String methodName = "getFabricToSwitchId";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, "getFabricToSwitchId", fabricWWN, switchWWN);

        // default to not found
        int[] results = new int[2];
        results[0] = -1;
        results[1] = 0;
        
        String sql = null;

        String fabric2SwitchSQL = " SELECT FABRIC2SWITCH.FABRIC2SWITCH_ID, FABRIC2SWITCH.DETECTABLE " +
                                  "FROM T_RES_FABRIC2SWITCH FABRIC2SWITCH " +
                                  " WHERE FABRIC2SWITCH.FABRIC_WWN = ? " +
                                  " AND FABRIC2SWITCH.SWITCH_WWN = ? ";

        sql = fabric2SwitchSQL;

        if (traceLogger.isLogging())
            traceLogger.text(IRecordType.TYPE_INFO, className, "getFabricToSwitchId", " Executing SQL query: " + sql);

        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        DBConnection connection = null;
        
        try {
            connection = ServiceUtils.getConnection();            
            prepStmt = connection.getConnection().prepareStatement (sql);
            prepStmt.setString(1, fabricWWN);
            prepStmt.setString(2, switchWWN);

            rs = prepStmt.executeQuery();
            
            if (rs.next()) {
                results[0] = rs.getInt(1);
                results[1] = rs.getInt(2);                
                if (traceLogger.isLogging())
                    traceLogger.text(IRecordType.TYPE_INFO, className, "getFabricToSwitchId", " Fabric to switch id " + results[0] + " Detectable " + results[1] + " found for fabric " + fabricWWN + ", switch " + switchWWN);
            } else {
                if (traceLogger.isLogging())
                    traceLogger.text(IRecordType.TYPE_INFO, className, "getFabricToSwitchId", " No Fabric to switch id was found for fabric " + fabricWWN + ", switch " + switchWWN);
            }
        } catch (SQLException sqle) {
            if(traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, "getFabricToSwitchId", sqle);            
        } catch (Exception e) {
            if(traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, "getFabricToSwitchId", e);            
        } finally {
            try { rs.close(); }  catch (Exception e) {}
            try { prepStmt.close(); }  catch (Exception e) {}
            try { connection.close(); }  catch (Exception e) {}

            if (traceLogger.isLogging())
                traceLogger.exit(IRecordType.TYPE_EXIT, className, "getFabricToSwitchId", "ID: " + results[0] + " Detectable: " + results[1]);

            // returns the current results on every path, also when an error was thrown
            return results;
        }
    }

    /**
     * Refreshes one existing row, chosen by the null pattern of the WWNs as in getId: DETECTABLE=1
     * and the current time for all three, plus logical name, version, management addresses, vendor
     * and model for a switch. Returns false only on an exception; matching no row still counts as
     * success.
     */
    private boolean updateEntry(int id, String ipAddress, String fabricWWN, String switchWWN) {
        final String methodName = "updateEntry";
        
        if( traceLogger.isLogging() ) {
            String[] params = {(new Integer(id)).toString(), ipAddress, fabricWWN, switchWWN};
            traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName, params );
        }
        
        boolean ret = true;
        
        DBConnection con = ServiceUtils.getConnection();
        PreparedStatement ps = null;
        int type = 0;
        String deviceType = null;
        Timestamp time = null;
        
        try{
        	time = CurrentTime.getTimestamp();
        }
        catch ( Exception timeExc ) {
            time = new Timestamp( System.currentTimeMillis() );
        }
        
        try {
                                      
            String logicalName = "";
            String releaseCode = "";
            short vendorId=0;
            short modelId=0;
            
            // Switch attributes come from the tables filled by process, so the WWN must have been
            // parsed on this instance. If the table is not empty but lacks this WWN, get returns
            // null, the next line throws, and the method returns false.
            if ((fabricWWN == null) && (ieAttributeList != null) && (ieAttributeList.isEmpty() == false)) {        
                ArrayList attributes = (ArrayList)ieAttributeList.get(switchWWN);

                logicalName = (String)attributes.get(0);
                // Vendor and model names are resolved to ids, creating new ones on first sight;
                // the ids are written into the SQL as numbers rather than bound.
                vendorId = getVendorId((String)attributes.get(1));
                modelId = getModelId((String)attributes.get(2));
                releaseCode = (String)attributes.get(3);
            }
            
            String snmpMgmtAddr = "";
            String urlMgmtAddr = "";
            String telnetMgmtAddr = "";
            
            // Addresses are read at indexes 0, 1 and 2 as SNMP, URL and telnet, matching the order
            // in which process stored columns 5, 6 and 7.
            if ((fabricWWN == null) && (ieManagementAddressList != null) && (ieManagementAddressList.isEmpty() == false)) {
            	ArrayList ieManagementAddresses = (ArrayList) ieManagementAddressList.get(switchWWN);            	
            	
            	snmpMgmtAddr = (String)ieManagementAddresses.get(0);            		
            	urlMgmtAddr = (String)ieManagementAddresses.get(1);
            	telnetMgmtAddr = (String)ieManagementAddresses.get(2);            		
            }
            
            String fabricSQL = "update T_RES_FABRIC set DETECTABLE=1, " +
                               "UPDATE_TIMESTAMP = ? " +
                               "where FABRIC_WWN = ? ";

            String switchSQL   = "update T_RES_SWITCH set DETECTABLE=1, " +
                                 "UPDATE_TIMESTAMP = ?, " +
                                 "LOGICAL_NAME = ?, " + 
                                 "VERSION = ?, " +
                                 "MGMT_SNMP_ADDR = ?, " +
                                 "MGMT_URL_ADDR = ?, " +
                                 "MGMT_TEL_ADDR = ?, " +
                                 "VENDOR_ID = " + vendorId + ", " + 
                                 "MODEL_ID = " + modelId +
		                         " where SWITCH_WWN = ?";

            String fabric2SwitchSQL = "update T_RES_FABRIC2SWITCH set DETECTABLE=1, " +
                                      "UPDATE_TIMESTAMP = ? " +
                                      "where FABRIC_WWN = ? AND " +
                                      "SWITCH_WWN = ?";
            
            String sql = null;

            // For a fabric or link update the switch values gathered above are computed but only
            // bound in the switch branch.
            if (switchWWN == null) {
                sql = fabricSQL;
                type = 10;
                deviceType = "T_RES_FABRIC";
            } else if (fabricWWN == null) {
                sql = switchSQL;
                type = 28;
                deviceType = "T_RES_SWITCH";
            } else {
                sql = fabric2SwitchSQL;
                type = 11;
                deviceType = "T_RES_FABRIC2SWITCH";
            }
            
            if( traceLogger.isLogging() )
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " + sql);
                        
            con.setAutoCommit( true );
            ps = con.getConnection().prepareStatement( sql );
            // Parameter positions must follow each statement's placeholders; for the switch update
            // they are 1 time, 2 logical name, 3 version from the release code, 4 to 6 addresses,
            // 7 WWN.
            if (switchWWN == null) {
                ps.setTimestamp(1, time);
                ps.setString(2, fabricWWN);
            } else if (fabricWWN == null) {
                ps.setTimestamp(1, time);
                ps.setString(2, logicalName);
                ps.setString(3, releaseCode);
                ps.setString(4, snmpMgmtAddr);
                ps.setString(5, urlMgmtAddr);
                ps.setString(6, telnetMgmtAddr);
                ps.setString(7, switchWWN);
            } else {
                ps.setTimestamp(1, time);
                ps.setString(2, fabricWWN);
                ps.setString(3, switchWWN);
            }
            // rc is only traced; zero rows updated is not treated as an error.
            int rc = ps.executeUpdate();

            if( traceLogger.isLogging() )
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, rc+" record(s) updated.");
            
        } catch ( Exception e ) {
            ret = false;
            if( traceLogger.isLogging() ) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                traceLogger.text(IRecordType.TYPE_WARN, className, methodName, "Could not set DETECTABLE=1 for Fabric WWN " + fabricWWN);
            }
        } finally {
            try {
                if( ps != null )
                    ps.close();
            } catch ( Exception ignore ) {}
            try {
                if( con != null )
                    con.close();
            } catch ( Exception ignore ) {}

            if( traceLogger.isLogging() )
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, ret);

            // returns the current result on every path, also when an error was thrown
            return ret;
        }
    }

    /**
     * Sets FOUND=1 and a fresh timestamp on the probe status row for one element, scanner and
     * element type. Element id and type are written into the SQL text and the scanner id is bound;
     * false comes only from an exception.
     */
    private static boolean updateElementProbeStatusEntry( int elementID, String scannerID, int elementType )    {
        final String methodName = "updateElementProbeStatusEntry";
        
        if( traceLogger.isLogging() ) {
            String[] params = {(new Integer(elementID)).toString(),scannerID,(new Integer(elementType)).toString()};
            traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName, params );
        }
        
        boolean ret = true;
        int rc = 0;
        
        // The connection is obtained outside the try, so a failure to get it propagates to
        // processFabrics.
        DBConnection con = ServiceUtils.getConnection();
        PreparedStatement ps = null;
        Timestamp time = null;
        
        try{
        	time = CurrentTime.getTimestamp();
        }
        catch ( Exception timeExc ) {
            time = new Timestamp( System.currentTimeMillis() );
        }
        
        String sqlStmt = "update T_RES_ELEMENT_PROBE_STATUS set FOUND=1, " +
        				 "UPDATE_TIMESTAMP = ? " +
        				 "where ELEMENT_ID = " + elementID + 
        				 " AND SCANNER_ID = ?" +
        				 " AND ELEMENT_TYPE = " + elementType;        
            
        if (traceLogger.isLogging())
        	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " + sqlStmt);
        
        try {
            
            con.setAutoCommit( true );
            ps = con.getConnection().prepareStatement( sqlStmt );
            ps.setTimestamp(1, time);
            ps.setString(2, scannerID);

            rc = ps.executeUpdate();

            if (traceLogger.isLogging())
            	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, rc+" record(s) updated.");
            
        } catch ( Exception e ) {
            ret = false;
            if (traceLogger.isLogging()) {
            	traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                traceLogger.text(IRecordType.TYPE_WARN, className, methodName, "Could not set DETECTABLE=1 for Element ID " + elementID);
            }
        } finally {
        	
            try {
                if ( ps != null )
                    ps.close();
            } catch ( Exception ignore ) {
            }
            
            try {
                if ( con != null )
                    con.close();
            } catch ( Exception ignore ) {
            }
        }

        if (traceLogger.isLogging())
        	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, ret);

        return ret;
    }

    /**
     * Inserts one new row, choosing the table by the same null pattern as getId, with DETECTABLE=1
     * and the current time, and returns its new id. A switch row also takes the parsed logical
     * name, the release code as VERSION, management addresses, vendor and model.
     */
    private int addEntry(String ipAddress, String fabricWWN, String switchWWN) {
        final String methodName = "addEntry";
        
        if( traceLogger.isLogging() ) {
            String[] params = {ipAddress, fabricWWN, switchWWN};
            traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName, params );
        }
        
        int id = -1;
        DBConnection con = ServiceUtils.getConnection();
        PreparedStatement ps = null;
        Timestamp time = null;
        
        try{
        	time = CurrentTime.getTimestamp();
        }
        catch ( Exception timeExc ) {
            time = new Timestamp( System.currentTimeMillis() );
        }
        
        try {
            String logicalName = "";
            String releaseCode = "";
            int vendorId=0;
            int modelId=0;
            
            if ((fabricWWN == null) && (ieAttributeList != null) && (ieAttributeList.isEmpty() == false)) {        
                ArrayList attributes = (ArrayList)ieAttributeList.get(switchWWN);

                logicalName = (String)attributes.get(0);
                vendorId = getVendorId((String)attributes.get(1));
                modelId = getModelId((String)attributes.get(2));                    
                releaseCode = (String)attributes.get(3);
            }
            
            String snmpMgmtAddr = "";
            String urlMgmtAddr = "";
            String telnetMgmtAddr = "";
            
            if ((fabricWWN == null) && (ieManagementAddressList != null) && (ieManagementAddressList.isEmpty() == false)) {
            	ArrayList ieManagementAddresses = (ArrayList) ieManagementAddressList.get(switchWWN);            	
            	
            	snmpMgmtAddr = (String)ieManagementAddresses.get(0);            		
            	urlMgmtAddr = (String)ieManagementAddresses.get(1);
            	telnetMgmtAddr = (String)ieManagementAddresses.get(2);            		
            }
            
                            
            // All three tables take their new id from SQLUtil.getIdentifier with the same
            // arguments 1 and 1. The id is set before the insert runs, so it is returned even if
            // the insert then fails; it stays -1 only when an earlier step or getIdentifier itself
            // throws.
            id = SQLUtil.getIdentifier( 1, 1, con.getConnection() );
            
            String fabricSQL = " INSERT INTO T_RES_FABRIC (" +
                        "FABRIC_ID, " +
                        "FABRIC_WWN, " +
                        "DETECTABLE, " +
                        "UPDATE_TIMESTAMP" +
                        ") " +
                        " VALUES (" +
                        id + ", " +
                        "?, " +
                        1 + ", " + // setting DETECTABLE=1
                        "?)";
                                              
            
            String switchSQL   =  " INSERT INTO T_RES_SWITCH  ( " +
            		"SWITCH_ID, " +
                    "SWITCH_WWN, " +                    
                    "DETECTABLE, " +
                    "UPDATE_TIMESTAMP, " +
                    "MGMT_SNMP_ADDR, " +
                    "MGMT_URL_ADDR, " +
                    "MGMT_TEL_ADDR, " +                    
                    " LOGICAL_NAME, " +
                    "VERSION, " +
                    "VENDOR_ID, " +
                    "MODEL_ID" + 
                    " ) " +
                    " VALUES (" +
                    id + ", " +
                    "?, " +
                    1 + ", " + // setting DETECTABLE=1
                    "?, " +
                    "?, " +
                    "?, " +
                    "?, " +                    
                    "?, " +
                    "?, " +
                    vendorId + ", " +
                    modelId + 
                    ") ";
                    
            String fabric2SwitchSQL = " INSERT INTO T_RES_FABRIC2SWITCH (" +
                                      "FABRIC2SWITCH_ID, " +
                                      "FABRIC_WWN, " +
                                      "SWITCH_WWN, " +
                                      "DETECTABLE, " +
                                      "UPDATE_TIMESTAMP" + 
                                      ") " +                                      
                                      " VALUES (" +
                                      id + ", " +
                                      "?, " +
                                      "?, " +
                                      1 + ", " + //setting DETECTABLE=1
                                      "?)";
                
            int type = 0;
            String deviceType = null;
            String sql;
            if (switchWWN == null) {
                sql = fabricSQL;
                type = 10;
                deviceType =  "T_RES_FABRIC";
            } else if (fabricWWN == null) {
                sql = switchSQL;
                type = 28;
                deviceType =  "T_RES_SWITCH";
            } else {
                sql = fabric2SwitchSQL;
                type = 11;
                deviceType =  "T_RES_FABRIC2SWITCH";
            }
            
            if( traceLogger.isLogging() )
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " + sql);
            
            int rc = 0;
            con.setAutoCommit( true );
            ps = con.getConnection().prepareStatement( sql );
            // Placeholder order differs from updateEntry: the switch insert binds WWN, time, the
            // three addresses, logical name, then release code.
            if (switchWWN == null) {
                ps.setString(1, fabricWWN);
                ps.setTimestamp(2, time);
            } else if (fabricWWN == null) {
                ps.setString(1, switchWWN);
                ps.setTimestamp(2, time);
                ps.setString(3, snmpMgmtAddr);
                ps.setString(4, urlMgmtAddr);
                ps.setString(5, telnetMgmtAddr);
                ps.setString(6, logicalName);
                ps.setString(7, releaseCode);
            } else {
                ps.setString(1, fabricWWN);
                ps.setString(2, switchWWN);
                ps.setTimestamp(3, time);
            }
            
            rc = ps.executeUpdate();

            if( traceLogger.isLogging() )
                traceLogger.text( IRecordType.TYPE_INFO, className, methodName, rc+" record(s) added for SRA "+ipAddress );
            
        } catch ( Exception e ) {
            if( traceLogger.isLogging() )
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
        } finally {
            try {
                if( ps != null )
                    ps.close();
            } catch ( Exception ignore ) {
            }
            
            try {
                if( con != null )
                    con.close();
            } catch ( Exception ignore ) {
            }
        }
        
        if( traceLogger.isLogging() )
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, id);           
        
        return id;
    }

    /**
     * Inserts a probe status row for one element under one scanner id with FOUND=1 and the current
     * time; element id and type go into the SQL text and the scanner id is bound. Returns false
     * only on an exception.
     */
    private static boolean addElementProbeStatusEntry( int elementID, String scannerID, int elementType) {
        final String methodName = "addElementProbeStatusEntry";
        
        if( traceLogger.isLogging() ){        	
        	String[] params = {(new Integer(elementID)).toString(),scannerID,(new Integer(elementType)).toString()};
            traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName, params );
        }
        
        boolean ret = true;
        
        DBConnection con = ServiceUtils.getConnection();
        PreparedStatement ps = null;
        Timestamp time = null;
        
        try{
        	time = CurrentTime.getTimestamp();
        }
        catch ( Exception timeExc ) {
            time = new Timestamp( System.currentTimeMillis() );
        }
                
        String sql = "INSERT INTO T_RES_ELEMENT_PROBE_STATUS (" +
                "ELEMENT_ID, " +
                "ELEMENT_TYPE, " +
                "SCANNER_ID, " +
                "FOUND, " +
                "UPDATE_TIMESTAMP" +
                ") " +
                " VALUES (" +
                elementID + ", " +
                elementType + ", " +
                "?, " +
                1 + ", " + // setting FOUND=1
                "?)";	        
        
        if( traceLogger.isLogging() )
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " + sql);

        try {
        	
        	int rc = 0;
            
            con.setAutoCommit( true );
            ps = con.getConnection().prepareStatement( sql );
            ps.setString(1, scannerID);
            ps.setTimestamp(2, time);

            rc = ps.executeUpdate();

            if (traceLogger.isLogging())
            	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, rc+" record(s) added for " + elementID);

        }
        catch ( Exception e ) {
            ret = false;
            if (traceLogger.isLogging()) {
            	traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Could not set add record for Element ID " + elementID);
            }
        } finally {
            try {
            	ps.close();
            	con.close();
            } catch ( Exception ignore ) {
            }
        }
        
        if( traceLogger.isLogging() )
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, ret);
        
        return ret;
    }



  /**
   * Returns one more than the largest FABRIC_ID in the given table, or FABRIC2SWITCH_ID for
   * T_RES_FABRIC2SWITCH. An empty table gives MAX as NULL, which getInt reads as 0, so the result
   * is 1; ids 3 and 7 give 8. On an error before the read, 0 is returned.
   */
  private int getUniqueID(String table)
  {
      final String methodName = "getUniqueID";

      if ( traceLogger.isLogging() )
          traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, table );


      int id = 0;
      String sql = "Select MAX(Fabric_ID) from " + table;
      if(table.equalsIgnoreCase("T_RES_FABRIC2SWITCH"))
          sql = "Select MAX(Fabric2Switch_ID) from " + table;
      
      if ( traceLogger.isLogging() )
          traceLogger.text( IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " + sql );

      DBPreparedStatement prepStmt = null;
      DBResultSet rs = null;
      DBConnection connection = null;

      try
      {
          connection = ServiceUtils.getConnection();
          prepStmt = connection.prepareStatement( sql );
          rs = prepStmt.executeQuery();

          if (rs != null)
          {
              while( rs.next() ) {
                  id = rs.getInt(1);
              }

              id++; //need next available id.
          }
      }
      catch( SQLException sqle )
      {
          if ( traceLogger.isLogging() )
              traceLogger.exception( IRecordType.TYPE_ERROR_EXC, className, methodName, sqle);
      }
      catch( Exception e )
      {
          if ( traceLogger.isLogging() )
              traceLogger.exception( IRecordType.TYPE_ERROR_EXC, className, methodName, e);
      }
      finally {
          try { rs.close(); } catch(Exception e){/* best effort */}
          try { prepStmt.close(); } catch(Exception e){/* best effort */}
          try { connection.close(); } catch(Exception e){/* best effort */}
          if ( traceLogger.isLogging() )
              traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, id );

          return id;
      }
  }

  /**
   * Retires elements this agent had found but no longer reports. Three queries select detectable
   * fabrics, links and switches that have an SRA: probe row for the address, minus what
   * reportedFabrics names; each selected id gets FOUND=0 for this agent and then the consensus
   * check, which clears DETECTABLE only if no scanner still finds the element. With null
   * reportedFabrics nothing is excluded. The method returns 0 and, unless an exception interrupts
   * it, ends with one model-update event.
   */
  protected int processMissingFabrics( String ipAddress, Fabric[] reportedFabrics ) {

      final String methodName = "processMissingFabrics";

      if ( traceLogger.isLogging() )
          traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName, ipAddress);

      //Get the missing fabric, fabric to switch and switch element IDs (0 or more),
      //mark them as not found and run the consensus logic for them.

      String ip = "SRA:" + ipAddress;
      
      // Only rows still DETECTABLE=1 are selected, so an element already retired is not processed
      // again.
      String fabricSQL = " SELECT a.fabric_id, a.fabric_wwn, b.element_id, b.scanner_id " +
          " FROM t_res_fabric a, T_RES_ELEMENT_PROBE_STATUS b " +
          " where b.scanner_id='" + ip.replace("'", "''") + "' " +
          " and a.fabric_id=b.element_id " +
          " and a.detectable = 1 ";

      String fabric2SwitchSQL = " SELECT a.fabric2switch_id, a.fabric_wwn, b.element_id, b.scanner_id " +
          " FROM t_res_fabric2switch a, T_RES_ELEMENT_PROBE_STATUS b " +
          " where b.scanner_id='" + ip.replace("'", "''") + "' " +
          " and a.fabric2switch_id=b.element_id " +
          " and a.detectable = 1 ";

      String switchSQL = " SELECT a.switch_id, b.element_id, b.scanner_id " +
          " FROM t_res_switch a, T_RES_ELEMENT_PROBE_STATUS b " +
          " where b.scanner_id='" + ip.replace("'", "''") + "' " +
          " and a.switch_id=b.element_id " +
          " and a.detectable = 1 ";

      String fabricWWNs = "";
      
      if ( reportedFabrics != null  )  {

          // Reported fabrics A and B turn this into and a.fabric_wwn not in ('A','B'); the closing
          // parenthesis is added after the last WWN.
          fabricSQL += " and a.fabric_wwn not in (";

          for (int i = 0; i < reportedFabrics.length; i++)  {

              //add quotes around the wwn
              fabricWWNs += "'";
              fabricWWNs += String.valueOf(reportedFabrics[i].getFabricWWN()).replace("'", "''");
              fabricWWNs += "'";
              
              if ( i < reportedFabrics.length -1)
                  fabricWWNs += ",";
              else
                  fabricWWNs += ")";
          }
          fabricSQL += fabricWWNs;
      }

      DBConnection con =  ServiceUtils.getConnection();
      Timestamp time = null;
      try {
          time = CurrentTime.getTimestamp();
      } catch (Exception timeExc) {
          time = new Timestamp(System.currentTimeMillis());
      }
      String processId = ipAddress + ":"+ time.toString();

      try {
          // Each FOUND and DETECTABLE update on this shared connection commits on its own, so an
          // error partway leaves the earlier elements already retired.
          con.setAutoCommit(true);
          int fabricID[] = executeFabricQueries(fabricSQL);

          if (fabricID != null) {
              if (traceLogger.isLogging()) {                 
                  traceLogger.text( IRecordType.TYPE_INFO, className, methodName, "Number of missing fabrics to process: " + fabricID.length);
              }

              for ( int i = 0; i < fabricID.length; i++)  {

                  if (traceLogger.isLogging()) {
                      traceLogger.text( IRecordType.TYPE_INFO, className, methodName, " Processing missing fabric " + fabricID[i]);
                  }           

                  if (con != null) {
                      if (traceLogger.isLogging()) {
                          traceLogger.text( IRecordType.TYPE_INFO, className, methodName, " Update missing fabric entry in T_RES_ELEMENT_PROBE_STATUS for fabric " + fabricID[i]);
                      }
                      
                      // Consensus runs only when this agent's row could be updated; a failed
                      // update skips that element.
                      if (updateMissingFabricEntries(fabricID[i], ip, con, time)) {        
                          if (traceLogger.isLogging()) {
                              traceLogger.text( IRecordType.TYPE_INFO, className, methodName, " Perform consensus logic for fabric " + fabricID[i]);
                          }   
                          performConsensusLogic("T_RES_FABRIC", "fabric_id", fabricID[i], ip, con, time, processId);
                      }
                  } else {
                      if (traceLogger.isLogging()) {
                          traceLogger.text( IRecordType.TYPE_WARN, className, methodName, " Failed to get a connection to the database: No missing fabrics were processed");
                      }           
                  }
              }
          } else {
              if (traceLogger.isLogging()) {
                  traceLogger.text( IRecordType.TYPE_INFO, className, methodName, "No missing fabrics to process: ");
              }
          }

          
          // Each reported fabric adds a clause that keeps its reported links: fabric A with
          // switches S1 and S2 appends and not (fabric_wwn in ('A')  and a.switch_wwn in
          // ('S1','S2')), so only A's links to other switches are retired. A fabric without
          // switches appends and not (fabric_wwn in ('A') ), which keeps all of A's links.
          if ( reportedFabrics != null  )  {              
              for (int i = 0; i < reportedFabrics.length; i++)  {
                  
                  fabric2SwitchSQL += " and not (fabric_wwn in ('";
                  fabric2SwitchSQL += String.valueOf(reportedFabrics[i].getFabricWWN()).replace("'", "''");
                  fabric2SwitchSQL += "') ";
  
                  String interconnectElements[] = reportedFabrics[i].getInterconnectElement();
  
                  if ( interconnectElements != null ) {
                      if ( interconnectElements.length > 0 ) {
                          fabric2SwitchSQL += " and a.switch_wwn in (";
  
                          for(int j = 0; j < interconnectElements.length; j++) {
                              fabric2SwitchSQL += "'";
                              fabric2SwitchSQL += String.valueOf(interconnectElements[j]).replace("'", "''");
                              fabric2SwitchSQL += "'";
                              if ( j <  interconnectElements.length -1)
                              	fabric2SwitchSQL += ",";
                              else
                              	fabric2SwitchSQL += ")";
                              }
                          }
                      }                               
                  fabric2SwitchSQL += ")";
              }
          }

          int fabric2SwitchID[] = executeFabricQueries(fabric2SwitchSQL);

          if (fabric2SwitchID != null) {
              if (traceLogger.isLogging()) {                 
                  traceLogger.text( IRecordType.TYPE_INFO, className, methodName, "Number of missing fabric to switch IDs to process: " + fabric2SwitchID.length);
              }

              for ( int i = 0; i < fabric2SwitchID.length; i++)  {

                  if (traceLogger.isLogging()) {
                      traceLogger.text( IRecordType.TYPE_INFO, className, methodName, " Processing missing fabric to switch ID " + fabric2SwitchID[i]);
                  }           

                  if (con != null) {
                      try {
                      // A fresh timestamp is taken for each link, so its FOUND and DETECTABLE
                      // updates carry the time of their own step.
                      time = CurrentTime.getTimestamp();
                  } catch (Exception timeExc) {
                      time = new Timestamp(System.currentTimeMillis());
                  }

                      if (traceLogger.isLogging()) {
                          traceLogger.text( IRecordType.TYPE_INFO, className, methodName, " Update missing entry in T_RES_ELEMENT_PROBE_STATUS for fabric to switch" + fabric2SwitchID[i]);
                      }
                      
                      if (updateMissingFabricEntries(fabric2SwitchID[i], ip, con, time)) {        
                          if (traceLogger.isLogging()) {
                              traceLogger.text( IRecordType.TYPE_INFO, className, methodName, " Perform consensus logic for fabric to switch " + fabric2SwitchID[i]);
                          }   
                          performConsensusLogic("T_RES_FABRIC2SWITCH", "fabric2switch_id", fabric2SwitchID[i], ipAddress, con, time, processId);
                      }
                  } else {
                      if (traceLogger.isLogging()) {
                          traceLogger.text( IRecordType.TYPE_WARN, className, methodName, " Failed to get a connection to the database: No missing fabric to switch IDs were processed");
                      }           
                  }
              }
          } else {
              if (traceLogger.isLogging()) {
                  traceLogger.text( IRecordType.TYPE_INFO, className, methodName, "No missing fabric to switch IDs to process");
              }
          }

          // Every fabric with switches adds its own not in clause; the clauses are joined with
          // and, so a switch reported under any fabric is kept.
          if ( reportedFabrics != null  )  {              
              for (int i = 0; i < reportedFabrics.length; i++)  {               
                  String interconnectElements[] = reportedFabrics[i].getInterconnectElement();

                  if ( interconnectElements != null ) {
                      if ( interconnectElements.length > 0 ) {
                          switchSQL += " and not a.switch_wwn in (";
  
                          for(int j = 0; j < interconnectElements.length; j++) {
                              switchSQL += "'";
                              switchSQL += String.valueOf(interconnectElements[j]).replace("'", "''");
                              switchSQL += "'";
                              if ( j <  interconnectElements.length -1)
                              	switchSQL += ",";
                              else
                              	switchSQL += ")";
                                }
                            }
                        }                               
                }
            }
 
          

          // With no reported switches the query keeps no exclusion and selects every detectable
          // switch this agent had found.
          int switchID[] = executeFabricQueries(switchSQL);

          if (switchID != null) {
              if (traceLogger.isLogging()) {                 
                  traceLogger.text( IRecordType.TYPE_INFO, className, methodName, "Number of missing switches to process: " + switchID.length);
              }

              for ( int i = 0; i < switchID.length; i++)  {

                  if (traceLogger.isLogging()) {
                      traceLogger.text( IRecordType.TYPE_INFO, className, methodName, " Processing missing switch " + switchID[i]);
                  }
                  
                  if (con != null) {
                      try {
                      time = CurrentTime.getTimestamp();
                  } catch (Exception timeExc) {
                      time = new Timestamp(System.currentTimeMillis());
                  }
                      if (traceLogger.isLogging()) {
                          traceLogger.text( IRecordType.TYPE_INFO, className, methodName, " Update missing entry in T_RES_ELEMENT_PROBE_STATUS for switch" + switchID[i]);
                      }
                      
                      if (updateMissingFabricEntries(switchID[i], ip, con, time)) {        
                          if (traceLogger.isLogging()) {
                              traceLogger.text( IRecordType.TYPE_INFO, className, methodName, " Perform consensus logic for switch " + switchID[i]);
                          }   
                          performConsensusLogic("T_RES_SWITCH", "switch_id", switchID[i], ipAddress, con, time, processId);
                      }
                  } else {
                      if (traceLogger.isLogging()) {
                          traceLogger.text( IRecordType.TYPE_WARN, className, methodName, " Failed to get a connection to the database: No missing switches were processed");
                      }           
                  }
              }
          } else {
              if (traceLogger.isLogging()) {
                  traceLogger.text( IRecordType.TYPE_INFO, className, methodName, "No missing switches to process");
              }
          }               
          // Sent once after all three passes, even when none of them retired anything.
          getEventMonitorProxy().handleModelUpdate(processId);
      } catch (Exception e) {
          if ( traceLogger.isLogging() )
              traceLogger.exception( IRecordType.TYPE_ERROR_EXC, className, methodName, e);
          
          msgLogger.exception( IRecordType.TYPE_ERROR_EXC, className, methodName, e);

      }
      finally {
          // close database connection
          try { con.close(); } catch (Exception e) {}
          // Log method exit
          if ( traceLogger.isLogging() )
              traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

          // 0 is returned on every path, including after an exception, so the value carries no
          // outcome.
          return 0;
      }
  }



  /**
   * Runs one SELECT and returns column 1 of every row as an int array in row order. It returns
   * null, never an empty array, when there are no rows or the query fails, which is why callers
   * test only for null.
   */
  private int[] executeFabricQueries(String fabricSQL) {
      final String methodName = "executeFabricQuerries";

      if ( traceLogger.isLogging() )
          traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName, fabricSQL);

      int[] id = null;
      DBPreparedStatement prepStmt = null;
      DBResultSet rs = null;
      DBConnection connection = null;

      try
      {
          connection = ServiceUtils.getConnection();
          prepStmt = connection.prepareStatement( fabricSQL );
          rs = prepStmt.executeQuery();

          if (rs != null)
          {
              ArrayList<Integer> foundIDs = new ArrayList<Integer>();
              while( rs.next() ) {
                  foundIDs.add(rs.getInt(1));
              }
              if (foundIDs != null && foundIDs.size() > 0) {
                  id = new int[foundIDs.size()];
                  for( int i=0; i < foundIDs.size(); i++) {
                      if ( traceLogger.isLogging() )
                          traceLogger.text( IRecordType.TYPE_INFO, className, methodName, " ID found: " + foundIDs.get(i) );
                      id[i] =  foundIDs.get(i);
                  }
              } else {
                  if ( traceLogger.isLogging() )
                      traceLogger.text( IRecordType.TYPE_INFO, className, methodName, " No ID(s) found "  );
              }
          }

      }
      catch( SQLException sqle )
      {
          if ( traceLogger.isLogging() )
              traceLogger.exception( IRecordType.TYPE_ERROR_EXC, className, methodName, sqle);
          
          msgLogger.exception( IRecordType.TYPE_ERROR_EXC, className, methodName, sqle);

      }
      catch( Exception e )
      {
          if ( traceLogger.isLogging() )
              traceLogger.exception( IRecordType.TYPE_ERROR_EXC, className, methodName, e);

          msgLogger.exception( IRecordType.TYPE_ERROR_EXC, className, methodName, e);
      }
      finally {
          try { rs.close(); } catch(Exception e){/* best effort */}
          try { prepStmt.close(); } catch(Exception e){/* best effort */}
          try { connection.close(); } catch(Exception e){/* best effort */}
          if ( traceLogger.isLogging() )
              traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

          return id;
      }
  }


  /**
   * Updates the records in the T_RES_ELEMENT_PROBE_STATUS table with
   * given id and ipAddress FOUND field to "0".
   *
   * @param id int
   * @param ipAddress String
   * @param con DBConnection
   * @param time Timestamp
   * @return boolean returns true if success, otherwise false
   */
  private static boolean updateMissingFabricEntries(int id,
                                             String ipAddress,
                                             DBConnection con,
                                             Timestamp time )
  {
      final String methodName = "updateMissingFabricsEntries";
      // Log method entry
      if ( traceLogger.isLogging() )
          traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

      boolean ret = true;

      String sqlStmt = "update T_RES_ELEMENT_PROBE_STATUS" +
          " set FOUND=0, UPDATE_TIMESTAMP=?" +
          " where ELEMENT_ID=? and SCANNER_ID = ?";

      if ( traceLogger.isLogging() )
          traceLogger.text( IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " + sqlStmt );

      PreparedStatement ps = null;

      try
      {
          int rc = 0;
          // create prepared statement for connection
          ps = con.getConnection().prepareStatement( sqlStmt );
          ps.setTimestamp(1, time);
          ps.setInt(2, id);
          ps.setString(3, ipAddress);
          rc = ps.executeUpdate();
          if ( traceLogger.isLogging() )
          {
              traceLogger.text( IRecordType.TYPE_INFO, className, methodName, rc + " records were updated");
          }
      }
      catch( Exception e )
      {
          ret = false;
          if ( traceLogger.isLogging() ) {
              traceLogger.exception( IRecordType.TYPE_ERROR_EXC, className, methodName, e);
              traceLogger.text( IRecordType.TYPE_INFO, className, methodName, "Could not set FOUND=0 for Element ID " + id + ", IP Address " + ipAddress);
          }
      }
      finally {
          try { ps.close(); } catch(Exception ignore) {/* best effort */}
      }

      // Log method exit
      if ( traceLogger.isLogging() )
          traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, ret);

      // true also when no row matched; false only on an exception.
      return ret;
  }


	/**
	 * Marks a single device as not detectable when no probe has found it,
	 * and reports the state change to the event monitor.
	 */
	 
	private static boolean performConsensusLogic(String table, String tableID, int id, String ipAddress, DBConnection con, Timestamp time, String processId)
	{
		final String methodName = "performConsensusLogic";
		if (traceLogger.isLogging())
		   	traceLogger.entry(IRecordType.TYPE_ENTRY, className, "performConsensusLogic");
		   	
		boolean ret = true;
		int rc = 0;
		// MAX(FOUND) across every scanner row for the element id decides: rows with FOUND 0 for
		// SRA:a and 1 for SRA:b give 1, and the element stays detectable. With no rows at all MAX
		// is NULL, getInt returns 0, and the element is retired. Only ELEMENT_ID is matched, not
		// the element type.
		String sqlStmt = "select max(FOUND) from T_RES_ELEMENT_PROBE_STATUS where ELEMENT_ID=" + id;   
	
		if (traceLogger.isLogging())
			traceLogger.text(IRecordType.TYPE_INFO, className, "performConsensusLogic", "Attempting to issue SQL: " + sqlStmt);

		DBPreparedStatement ps = null;
		DBResultSet rs = null;
		try
		{
			ps = con.prepareStatement(sqlStmt);
			rs = ps.executeQuery();
			if (rs.next())
			{
				int found = rs.getInt(1);
				if (found == 0) {
					try {
						// The first statement is closed before the update is prepared on the same
						// connection; rs is set to null so the finally does not close it twice.
						if (rs != null) rs.close();
						rs = null;
						ps.close();
					} catch (Exception ignore) {}
			        // update table
			    	sqlStmt = "update " + table + " set DETECTABLE=0, UPDATE_TIMESTAMP='" + time +"' where "+ tableID + " = " + id;
					
					if (traceLogger.isLogging())
						traceLogger.text(IRecordType.TYPE_INFO, className, "performConsensusLogic", "Attempting to issue SQL: " + sqlStmt);
	
					// The table and id column come from the caller, and the time is written into
					// the statement as Timestamp text.
					ps = con.prepareStatement(sqlStmt);
					rc = ps.executeUpdate();
					
					if (traceLogger.isLogging())
						traceLogger.text(IRecordType.TYPE_INFO, className, "performConsensusLogic", rc + " records were updated");					

					// send out event correlation
					if (traceLogger.isLogging())
						traceLogger.text(IRecordType.TYPE_INFO, className, "performConsensusLogic", " Process device missing alert for device " + id);
						
					// Reported as 1 to 0, the reverse of the reappearance events in
					// processFabrics.
					getEventMonitorProxy().handleDeviceStateChange(processId,table,(new Integer(id)).toString(),DEVICE_PRESENT,DEVICE_MISSING);
				}
			}
		}
		catch (Exception e)
		{
			ret = false;
			if (traceLogger.isLogging())
			{
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
				if (traceLogger.isLogging())
					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Could not execute SQL: " + sqlStmt + " for id: " + id + ".");
			}
		}
		finally {
			try {
				if (rs != null) rs.close();
				ps.close();
			} catch (Exception ignore) {}
		}
		  
		if (traceLogger.isLogging())
		   	traceLogger.exit(IRecordType.TYPE_EXIT, className, "performConsensusLogic", ret);
	 	return ret;

	}	
	

    /**
     * This method gets the result code of the fabric discovery. 
     * @return int The result code.
     */
    public int getFabricDiscoveryResults() { return fabricDiscoveryRC; }
    
    /**
     * This method builds the command that runs the fabric discovery on the agent. 
     * @return String The full path of the command including library path.
     */
    public String getFabricDiscoveryCommand(SRAClient sraClient)
    {
		final String methodName = "performConsensusLogic";
		if (traceLogger.isLogging())
		   	traceLogger.entry(IRecordType.TYPE_ENTRY, className, "performConsensusLogic");

		String discoveryCmd = null;
		String libraryPath = null;
		String binDir = null;
		
		// The executable path is wrapped in double quotes so that a path with spaces stays one
		// word for the shell.
		discoveryCmd = "\"" + sraClient.getExecutableFileName("FabricDiscovery") + "\"";
    	 binDir = "\"" + sraClient.getSraInstallLocation() + sraClient.getSeparator() + "agent"+ sraClient.getSeparator() + "bin" + "\"";
    	// The library path is extended with the agent's bin directory, keeping its old value.
        if (sraClient.getOsType() == 1 || sraClient.getOsType() == 6)
        {
        	// For OS types 1 and 6 the command is prefixed with an LD_LIBRARY_PATH export, for 3
        	// and 7 with SHLIB_PATH; other types get the bare command. For type 1 with install
        	// /opt/x and separator / the prefix is
        	// LD_LIBRARY_PATH=$LD_LIBRARY_PATH:$PATH:"/opt/x/agent/bin";export LD_LIBRARY_PATH;
        	// followed by the quoted executable.
        	libraryPath = "LD_LIBRARY_PATH=$LD_LIBRARY_PATH:$PATH:" + binDir + ";export LD_LIBRARY_PATH;";
        }
        else if (sraClient.getOsType() == 3 || sraClient.getOsType() == 7)
        {
        	libraryPath = "SHLIB_PATH=$SHLIB_PATH:$PATH:" + binDir + ";export SHLIB_PATH;";
        }
    	if (libraryPath != null)
    		discoveryCmd = libraryPath + discoveryCmd;

		if (traceLogger.isLogging())
		   	traceLogger.exit(IRecordType.TYPE_EXIT, className, "performConsensusLogic", discoveryCmd);

    	return discoveryCmd;
    }	

	/**
	 * Call methods on DetectabilityService to mark all entities for
	 * this scanner as missing.
	 */
	private void markEntitiesMissing(String scannerId) 
	   	throws TPCServerException, InvalidParameterException
	{
		final String methodName = "markEntitiesMissing";
		if (traceLogger.isLogging())
		   	traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, scannerId);
		
		String[] msgInserts = new String[2];
		try {
			if (traceLogger.isLogging())
		    	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to mark missing entities for scanner " + scannerId);
			// startDiscovery and stopDiscovery are called back to back for the trimmed scanner id,
			// with no entity reported between them.
			DetectabilityService.startDiscovery((scannerId.toString()).trim(), 0, 0, "");
			DetectabilityService.stopDiscovery((scannerId.toString()).trim());
		} catch (Exception exc) {
            msgInserts[0] = "markEntitiesMissing";
            msgLogger.message(IRecordType.TYPE_ERR, className, methodName, FabricMsgConsts.OPERATION_FAILED, msgInserts);
   			msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, exc);
            if (traceLogger.isLogging()) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, exc);
				traceLogger.text(IRecordType.TYPE_WARN, className, methodName, "Error during DetectabilityService.stopDiscovery for scanner " + scannerId);
            }
            // Every failure becomes a TPCServerException with OPERATION_FAILED and the method name
            // as first insert; performDisabledAgentProcessing catches it per scanner form.
            throw new TPCServerException(
            	new TPCMessage(FabricMsgConsts.OPERATION_FAILED, msgInserts));
		}

		if (traceLogger.isLogging())
		   	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}


	/**
	 * Get the server address from the database.
	 * @param serverType The type recorded in the returned server.
	 * @return Server The address of the server.
	 */
	public Server getServer(String serverType)
	{
		final String methodName = "getServer";
		if (traceLogger.isLogging())
		   	traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, serverType);

		DBConnection connection = ServiceUtils.getConnection();
		Server server = null;
		int type = 0;
		// The query does not depend on serverType; the value is only stored in the returned
		// Server.
		if (serverType.equalsIgnoreCase("device")) type = 1;
		
		try
		{
			DBResultSet dbr = null; 
			try
			{
				if (server == null)
				{
					String sql = " select b.SERVER_NAME as SERVERNAME, a.IP_ADDRESS as IPADDRESS, b.PORT_NUMBER as PORT " +
								 "FROM T_RES_HOST a, T_RES_SERVER b " + 
								 " WHERE a.COMPUTER_ID = b.COMPUTER_ID ";
					
					if (traceLogger.isLogging())
						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " + sql);
					
					Hashtable<String, String> args = new Hashtable<String, String>(); 
					try
					{
		    			dbr = ComplexQuery.sqlQuery(connection, sql, args);
		    			// The first host-server pair returned is used; with several servers the
		    			// choice follows the database's row order.
		    			if (dbr.next())
		    			{
		    				String name = dbr.getString("SERVERNAME");
		    				String address = dbr.getString("IPADDRESS");
		    				int port = dbr.getInt("PORT");   				
		    				server = new Server(name, address, serverType, port);
		    				if (traceLogger.isLogging())
		    					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Server: " + name + "(" + address + "):" + port);
		    			}

					}
					catch (Exception e)
					{
						if (traceLogger.isLogging())
							traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
					}
				}
			}
			catch (Exception e)
			{			
   				if (traceLogger.isLogging())
   					traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
			}
			finally
			{
				try { dbr.close(); } catch (Exception ignore) {}
			}
		}
		finally
		{
			try { connection.close(); } catch (Exception ignore) {}
		}

		if (traceLogger.isLogging())
		   	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

		// null when no row matched or the query failed; invoke then fails on getName and returns
		// no file.
		return (server);
	}

	// class to contain the server address
	public class Server
	{
		/**
		 * Value holder set once by the constructor and exposed only through getters; as an inner
		 * class it needs an enclosing FabricDiscovery instance.
		 */
		private String name = null;
		private String address = null;
		private String type = null;
		private int port = 0;
		
		public Server(String name, String address, String type, int port)
		{
			this.name = name;
			this.address = address;
			this.type = type;
			this.port = port;
		}
		public String getName() { return name; }
		public String getAddress() { return address; }
		public String getType() { return type; }
		public int getPort() { return port; }
	}

	private void handleNewDeviceAlerts(String ipAddress, Hashtable<String, Vector<String>> newEntities)
	{
		final String methodName = "handleNewDeviceAlerts";
		if (traceLogger.isLogging())
		   	traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		   	
		Timestamp time = null;
		try {
		   time = CurrentTime.getTimestamp();
		} catch (Exception timeExc) {
		   time  = new Timestamp(System.currentTimeMillis());
		}
		// This processId is built from its own fresh timestamp, separately from the one
		// processFabrics used.
		String processId = ipAddress + ":" + time.toString(); 
		
		// get pooled connection
		DBConnPoolDataSource ds = null;
		DBConnection dbConnection = null;
		ChangeDetection changeDetection = null;
	   	try {
			ds = DBConnPoolDataSource.getInstance();  // ds initialized
			
			// First, send out new device alerts even before 
			// committing the new devices
			
			Enumeration<String> e = newEntities.keys();
			String deviceType = null;
			while (e.hasMoreElements()){
				deviceType = e.nextElement();
				Vector<String> deviceIDs = newEntities.get(deviceType);
				String deviceID = null;

				for (int i=0; i<deviceIDs.size(); i++){
					deviceID = deviceIDs.get(i);
					// Keys are table names and values the new row ids as strings; one new-device
					// event goes out per id before ChangeDetection records the rows.
					getEventMonitorProxy().handleNewDevice(processId,deviceType,deviceID);		
				}
			}
			
			// commit the new entities
			dbConnection = (DBConnection) ds.getPooledConnection();  // dbConnection initialized
			changeDetection = new ChangeDetection(dbConnection); // changeDetection initialized
			// newEntities is recorded as new and complete receives an empty table of modified
			// entities, so this step records additions only.
			changeDetection.startNew(dbConnection,newEntities);			
			Hashtable<String, Vector<String> > modifiedEntities = new Hashtable<String, Vector<String>>();
			changeDetection.complete(dbConnection,modifiedEntities,processId);
			
			// The model update follows the change recording, after every new-device event has gone
			// out.
			getEventMonitorProxy().handleModelUpdate(processId);
															
	   	} catch (Exception e) {
	   		if (traceLogger.isLogging())
   				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName,e);
   		} finally {
			// The pooled connection is closed only if it was obtained; failures before that point
			// leave nothing to close.
			if (dbConnection != null) try {
					dbConnection.close();
				} catch (Exception ignore) {}
	   	}

		if (traceLogger.isLogging())
		   	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}
	
	public static IEventMonitorService getEventMonitorProxy() {
		// Bound on first use and cached in the static field; if bindLocal returns null, the next
		// call tries again.
		if ( eventMonitor == null ) {
			eventMonitor = (IEventMonitorService) 
						ServiceRegistry.bindLocal(
							"SANEventCorrelatorFactory", 
							IEventMonitorService.class );
		}
		return eventMonitor;
	}
	
	private AgentManager.AgentAddress getAgentAddress(String ipAddress){
		final String methodName = "getAgentAddress";
		if (traceLogger.isLogging())
		   	traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, ipAddress);

 	   	// The returned address has only its install location set.
 	   	AgentManager.AgentAddressWritable agent = null;	
	   	// quotes in the address are doubled so that it stays a single SQL literal
	   	String sql = "SELECT B.INSTALL_LOC "+
	      		     "FROM TPC.T_RES_HOST A, TPC.T_RES_AGENT B  "+
	      		     "WHERE A.IP_ADDRESS = \'"+(ipAddress == null ? null : ipAddress.replace("'", "''"))+"\' "+
	      		     " AND A.COMPUTER_ID = B.COMPUTER_ID "+
	      		     " AND B.COMM_TYPE <> 0 ";
	    if (traceLogger.isLogging())
			 traceLogger.text(IRecordType.TYPE_INFO,className,methodName, " SQL: "+sql);
		
		DBResultSet rs = null;
		DBConnection connection = null;    
	    // get install location info
		String installLoc = null; 
	   	try {
	   		connection = ServiceUtils.getConnection();
			Hashtable<String, String> args = new Hashtable<String, String>();
	    	rs = ComplexQuery.sqlQuery(connection, sql, args);
		    if (rs.next()) {
		    	installLoc = rs.getString(1);    
		    	if (traceLogger.isLogging())
					 traceLogger.text(IRecordType.TYPE_INFO,className,methodName, " SRA Install location: "+installLoc);
		    } else {
		    	if (traceLogger.isLogging())
					 traceLogger.text(IRecordType.TYPE_INFO,className,methodName, " No computer was found for : "+ipAddress);
		    }
		    
		    // null results when no agent row with nonzero COMM_TYPE matches the address, or on any
		    // error; invokeAndProcess then keeps its pre-4.2 assumption.
		    if (installLoc != null){
		    	agent = new AgentManager.AgentAddressWritable();
		    	agent.setStrInstallLoc(installLoc);
			}
		    
	   	} catch (SQLException sqle) {
   			if (traceLogger.isLogging())
   				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqle);
   		} catch (Exception e) {
   			if (traceLogger.isLogging())
   				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
   		} finally {
	    	try {rs.close();} catch (Exception ignore){}
	    	try {connection.close();} catch (Exception ignore){}	
			if (traceLogger.isLogging())
			   	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, ipAddress);

	        return agent;
	   	}

	}
} // end class
