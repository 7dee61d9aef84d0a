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

public class FabricDiscovery
{
 // trace logging variables
 private static String className = null;
 private static final String TSNM_VERSION_CONSTANT = "4.2.2.143";
 static final String TRACE_NAME = "san.FabricManagerTraceLogger";
 static final String MESSAGE_NAME = "san.FabricManagerMsgLogger";
 // used messages catalog.            
 static final String MSG_FILE = FabricManagerConstants.MSG_FILE;
 private static ILogger msgLogger = null;
 private static ILogger traceLogger = null;

 // Database table and column names
 private static final String T_RES_FABRIC = "T_RES_FABRIC";
 private static final String T_RES_FABRIC2SWITCH = "T_RES_FABRIC2SWITCH";
 private static final String T_RES_SWITCH = "T_RES_SWITCH";
 private static final String FABRIC_ID = "fabric_id";

 private static final String DISCOVERY_FILE_NAME = "fabricdiscovery.dat";
 private static final int DISCOVERY_SUCCESSFUL = 0;
 private static final int DISCOVERY_FAILED = 1;
 private static final int DISCOVERY_CANCELLED = 2;
 private static final int DISCOVERY_RUNNING = 3;
 private static final int FABRIC_DISCOVERY_NO_FABRICS = 4;
 private int fabricDiscoveryRC = DISCOVERY_FAILED;
 private static final int RETRY_INTERVAL = 1;
 private static final int RETRY_ATTEMPTS = 1;
 private static IEventMonitorService eventMonitor=null;
 private static final int CLIENT_TIMEOUT = 300000;
 private static final int DEVICE_PRESENT = 1;
 private static final int DEVICE_MISSING = 0;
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
 private Hashtable ieManagementAddressList = null;
 private Hashtable ieAttributeList = null;

 /**
  * Runs once at class load, before any constructor, so both loggers are non-null for every
  * instance method.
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

  // The logger fields and className are static, so each new instance overwrites className with its
  // own runtime class; the entry trace above still logs the previous value, or null on first use.
  className = this.getClass().getName();
  if(traceLogger.isLogging())
  {
   traceLogger.exit(IRecordType.TYPE_EXIT,className,"FabricDiscovery");
  }
 }

 /**
  * ipAddress is accepted but not used; this behaves the same as the no-argument constructor.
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

	boolean ret = false;
	// Starts at 1 so that an empty result set or a failed query reports the SRA as enabled; only a
	// row whose state digit is not 1 makes the method return true.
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
		
		if(rs.next())
		{
		    // Only the first character of STATE is read and converted with Character.digit, so "1"
		    // and "10" both give 1; a non-digit gives -1, and a null column throws here and is
		    // caught below, leaving state at its initial 1.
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
		// rs and con stay null if getConnection or sqlQuery throws; the resulting
		// NullPointerException is swallowed by these empty catches so the finally block still
		// reaches the return.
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
		
		if( !bState.equals(new Byte((byte) 1)) )
		{
			ret = true;
		}
		
		if(traceLogger.isLogging())
		{
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, ret);
		}
		// Returning from finally discards any exception still in flight, so this method never
		// throws to its caller.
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
   
  // Stays null when no agent row matches, when every matching agent has COMM_TYPE 0, or when the
  // query fails; callers must handle null.
  String ret = null;
  // computerId is an int, so concatenating it into the SQL cannot break the literal. Only the
  // first matching row is used if several agents share the computer.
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

   // Copied into a separate list so the probe request does not hold the caller's list.
   for (int a = 0; a < ipAddresses.size(); a++)
   {
    agentList.add(ipAddresses.get(a));
   }
   // A single agent type is sent for all listed agents, so every address is treated as a device
   // server.
   agentTypeList.add(Integer.valueOf(FabricManagerConstants.deviceServerType));

   final Hashtable properties = new Hashtable();
   properties.put("AGENTS", agentList);
   properties.put("AGENT_TYPES", agentTypeList);
   properties.put("FABRICS", fabrics);
   properties.put("RESOURCE_TYPE", Short.valueOf((short) 114));

   if(traceLogger.isLogging())
   {
    traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName, "Attempting probe of agents.");
   }

   final long now = System.currentTimeMillis();
   // The request id is the current time in milliseconds, so two probes started in the same
   // millisecond get the same id.
   final String discoverRequestId = new String(new Long(now).toString());
   final String requestIds[] = Router.getRouter().perform(Discover.probeFabric, properties, discoverRequestId);
   // Blocks until every request started by perform has finished, so the audit record below is
   // written only after the probe completes, and not at all if perform or the wait throws.
   Router.getRouter().waitTilComplete(requestIds);
   //audit log message
   //getting string out of arraylist obj
   String inputParms = DiskMessageHelper.toMsgString(new Object[] {ipAddresses,FabricManagerConstants.deviceServerType });
   ServiceUtils.recordInAuditLog("FabricManagerService", methodName, inputParms, 1);

  } 
  catch (Exception e)
  {
   // Failures are logged and not rethrown; callers get no indication that the probe failed.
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
  
  // Only an exception sets this to false; an update that changes zero rows returns true.
  boolean ret = true;
  // The connection is opened outside the try, so a failure to get it propagates to the caller
  // rather than returning false.
  final DBConnection con = ServiceUtils.getConnection();
  PreparedStatement ps = null;
  // An SRA can be stored under two scanner ids, "SRAT:<ip>" and "SRAZ:<ip>"; both are disabled in
  // one statement. Matching no rows still counts as success.
  final String sqlStmt = "update T_RES_SCANNER set ENABLED = 0 where SCANNER_ID = ?" +
                   " or SCANNER_ID = ?";
  
  if(traceLogger.isLogging())
  {
	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " +sqlStmt );
  }
  
  try
  {
	  // With autocommit on, the update is committed as soon as it runs, with no separate commit
	  // step.
	  con.setAutoCommit(true);
	  ps = con.getConnection().prepareStatement(sqlStmt);
	  ps.setString(1, "SRAT:" + ipAddress);
	  ps.setString(2, "SRAZ" + ":" + ipAddress);
	  ps.executeUpdate();
  }
  catch(Exception e)
  {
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
	     // ps is null if prepareStatement threw; the empty catch absorbs the resulting
	     // NullPointerException.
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
  // Opened outside the try, so a failure to get the connection propagates instead of returning
  // false.
  final DBConnection con = ServiceUtils.getConnection();
  PreparedStatement ps = null;
  ResultSet rs = null;
  // Counts only rows with FOUND=1 under either scanner id form; count(*) always yields one row, so
  // rs.next is true whenever the query runs.
  final String sqlStmt = "select count(*) from T_RES_ELEMENT_PROBE_STATUS where (SCANNER_ID = ? " +
                   " or SCANNER_ID = ?)" +
                   " and FOUND=1";
  
  if(traceLogger.isLogging())
  {
	traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " +sqlStmt );
  }
  
  try
  {
	con.setAutoCommit(true);
	ps = con.getConnection().prepareStatement(sqlStmt);
	ps.setString(1, "SRAT:" + ipAddress);
	ps.setString(2, "SRAZ" + ":" + ipAddress);
	rs = ps.executeQuery();
	if(rs.next())
	{
	   count = rs.getInt(1);
	}
  }
  catch(Exception e)
  {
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
		  // The statement is closed before its result set; both closes are wrapped so a null or
		  // already-closed object does not stop con from being closed.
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
  // On any query error count stays 0, so a failure looks the same as an SRA that found nothing.
  if(count > 0)
	  ret = true;
  return ret;
 }


}
