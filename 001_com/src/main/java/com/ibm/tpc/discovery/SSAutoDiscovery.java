package com.ibm.tpc.discovery;

import com.ibm.log.Level;
import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.AutodiscoveredDevices;
import com.ibm.tpc.infrastructure.database.sql.SqlStorageSubsystem;
import com.ibm.tpc.infrastructure.database.tables.TResRegisteredNapiTable;
import com.ibm.tpc.interfaces.ParameterException;
import com.ibm.tpc.snmpagent.manager.SNMPAgentManager;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * This class will auto-discover the Storage Subsystems that
 * are reachable through the range of IP addresses provided
 * at the scheduling step. It will also persist the discovered
 * Storage Subsystems in the database for later retrieval.
 *
 */
public class SSAutoDiscovery extends DiscoverProcess
{
  private static String className = SSAutoDiscovery.class.getName();

  public static final String TRACE_NAME = "san.DiscoverProcessTraceLogger";

  public static ILogger traceLogger = null;
  
  // trace flag
  boolean trace = false;
  
  // The status
  private int status = 0;
  
  ILogger jobLogger = null;
  

  private static final String SQL_GET_SCHEDULE_ARG = "select arguments from t_schedule sched, t_runs runs " +
      " where runs.device_server_run_id = ? " +
  		" and runs.schedule_id = sched.schedule_id";
  
  // Standalone test entry point
  public static void main(String args[])
  {
	  // Initialize the database connection
	  
	String driver = "com.ibm.db2.jcc.DB2Driver";
	
	String url = "jdbc:db2://localhost:50000/tpcdb";

	String schema = "TPC";
	
	String user = "db2admin";

	String password = "XXXX";
		
	int poolMax = 5;

	DBConnPoolDataSource.initialize(driver, url, schema, user, password,poolMax);
	
	// Set the Required Enviroments
	System.setProperty("tpc.environment", "Device_Server");
	
	System.setProperty("tsnm.baseDir", "C:\\Program Files\\IBM\\TPC\\device");
	  
	// Create the discovery process
	SSAutoDiscovery walker = new SSAutoDiscovery();
	
	// Create the Request
	Request discoverRequest=new Request(1,"100",null,null,false,true,false,"100",1,2,"ABC");
	
	// Create the parameter List
	HashMap parameters = new HashMap();

	parameters.put("OOBDISCOVERY", "false");
	parameters.put("AUTODISCOVERY", "true");		
	String[][] iprange = { {"203.0.113.182"}, {"203.0.113.184"}};
	parameters.put("IPADDRESS", iprange);
	  
	// Pass the parameters to the obj
	  try {
			walker.process(discoverRequest, parameters);
		} catch (ParameterException e) {
			e.printStackTrace();
		}
  }
  

  public SSAutoDiscovery( )
  {
    // Declares the parameter names with their expected types, matched by position.
    super("SS Autodiscover",false,new String[] {"IPADDRESS", "SNMP Community", "USERID", "PASSWORD"},
        new String[]{String[][].class.getName(), String.class.getName(), 
        		String.class.getName(),String.class.getName()});
    // The trace flag is fixed at construction. A later change to the logger's state is not picked
    // up by this instance.
    traceLogger = LogManagerFactory.getTraceLogger(SSAutoDiscovery.TRACE_NAME);
    if (traceLogger != null) {
      if (traceLogger.isLogging()) {
        trace = true;
      }
    }
  }

  /**
   * The discover process method
   */
  @Override
  public TPCResult process(Request discoverRequest,Map parameters) throws ParameterException {
		
    String methodName = "process";
    
    // Initialize the status
    status = 0;
    
    jobLogger = discoverRequest.getJobLogger(); 
   
    //Initialize the parameters
    String runIPWalk=(String) parameters.get("AUTODISCOVERY");
    String [][] ipContainer=(String [][]) getParameter(parameters,"IPADDRESS",String[][].class.getName());
    String [] startIPs = null, endIPs = null; 
   
    // The IP parameter must be exactly two rows, start addresses then end addresses. Entry i of
    // each row forms one range.
    if (ipContainer != null && ipContainer.length == 2) {
    	startIPs = ipContainer[0];
    	endIPs = ipContainer[1];
    }
    
    // check for correct data
    if (startIPs != null && endIPs != null
        && startIPs.length == endIPs.length && startIPs.length > 0 && endIPs.length > 0)
    {
      if (jobLogger != null) {
        for (int i = 0; i < startIPs.length; i++) {
          if (jobLogger != null) {
            jobLogger.message(IRecordType.TYPE_INFO, className, methodName, "AutoDiscoverSS_startingScan", new String[]{startIPs[i], endIPs[i]});
          }
        }
      }
    
      // Check if Ip Walk has to be run
      if ("TRUE".compareToIgnoreCase(runIPWalk)==0)
      {	
    	// Falls back to 500 when the schedule arguments are missing or unreadable.
    	int timeout = getTimeoutValue(discoverRequest.getDeviceServerRunNumber());
        // Call the method to start the IP Walk
        Vector<AutodiscoveredDevices> deviceVect= autoDiscoverSubsystems(startIPs,endIPs, timeout);
        
        // A null or empty result skips persistence and only logs that nothing was found.
        if (deviceVect != null && deviceVect.size() > 0){
        	String ssListString = getStringForMsg(deviceVect);
			if (jobLogger != null) {
				jobLogger.message(IRecordType.TYPE_INFO, className, methodName,
						"AutoDiscoverSS_List", ssListString);
			}
			
        	persistAutoDiscoverDevices(deviceVect);
        }
        else {
        	if (jobLogger != null) {
				jobLogger.message(IRecordType.TYPE_INFO, className, methodName,
						"AutoDiscoverSS_NoSS_Found");
			}
        }
      	if (jobLogger != null) {
			jobLogger.message(IRecordType.TYPE_INFO, className, methodName,
					"AutoDiscoverSS_Finish");
		}
     }
    } 
    
    // Return the result
    return new TPCResult(status);
  }
  
  private String getStringForMsg(Vector<AutodiscoveredDevices> deviceVect) {
	  
	  StringBuffer msgBuffer = new StringBuffer();
	  
	  Enumeration<AutodiscoveredDevices> enumDevices = deviceVect.elements();
	  if (enumDevices!= null) 
	  {
		  while (enumDevices.hasMoreElements()) 
		  {
			  AutodiscoveredDevices dev = enumDevices.nextElement();
			  msgBuffer.append("\n\t " +  getSSString(dev.getOsType()) + "\t\t" + dev.getIpAddress());
		  }
	  }
	  return msgBuffer.toString();
  }
  
  private String getSSString(short osType) {
	  
	  String ssType = "UNKNOWN";
	  // Maps the numeric OS type to a display label for the job log. Any other value shows as
	  // UNKNOWN.
	  switch (osType) {
	  	case 21:
	  		ssType = "SVC";
	  		break;
	  	case 25:
	  		ssType = "DS8000";
	  		break;
	  	case 36:
	  		ssType = "XIV";
	  		break;
	  	default:
	  		ssType = "UNKNOWN";
	  }
	  return ssType;
  }
	  
  /**
   * Method to get the timeout value for autodiscover 
   * @param devRunNumber
   * @return timeoutvalue for autodiscover
   */
  private int getTimeoutValue(String devRunNumber) {
	  // Default timeout used whenever the schedule lookup fails at any step.
	  int timeout = 500;
	  DBConnection connection = ServiceUtils.getConnection();
	  DBResultSet rs = null;	
	  DBPreparedStatement ps = null;
	  try {
		  ps = connection.prepareStatement(SQL_GET_SCHEDULE_ARG);
		  // A run number that is not numeric throws here; the outer catch swallows it and the
		  // default timeout of 500 is returned.
		  ps.setInt(1, Integer.valueOf(devRunNumber));
		  rs = ps.executeQuery();
		  String args=null;
		  // If several rows match the run id, only the last row's arguments are kept.
		  while (rs.next()) {
			  args = rs.getString(1);
		  }
		  if (args!=null) {
			  String tokens[] = args.split(",");
			  if (tokens!=null) {
				  // Only the second comma-separated field of the schedule arguments is read as the
				  // timeout. An argument string with no comma throws here, and the outer catch
				  // then leaves the 500 default.
				  String localToken = tokens[1];
				  if (localToken!=null) {
					  try {
						  timeout = Integer.valueOf(localToken);
					  } catch (Exception e) {
						  timeout=500;
					  }
				  }
			  }
		  }		  
	  } catch (Exception e) {
	  } finally {
		  if (rs != null) {
			  try {
				  rs.close();
			  } catch (Exception e) {
			  }
		  }
		  if (ps !=null) { 
			  try {
				  ps.close(); 
			  } catch (Exception e) {
			  }
		  }
		  if (connection != null) {
			  try { 
				  connection.close(); 
			  } catch (Exception e) {
			  }
		  }
	  }
			  
	  return timeout;
  }
  
  /**
   * Method to persist the auto discover devices in the 
   * database.
   * @param deviceVect
   */
  private void persistAutoDiscoverDevices(Vector<AutodiscoveredDevices> deviceVect)
  {
	if (deviceVect == null) {
		return;
	}
    DBConnection connection = ServiceUtils.getConnection();
    DBResultSet rs = null;
    DBPreparedStatement ps = null;
    // Query to get the IP addresses for the DataSources
    String GET_DATASOURCE_IPS="Select * from " + TResRegisteredNapiTable.getTablename();

	try 
	{
	  //Get the list of  DataSource IP addresses
	  rs = SqlStorageSubsystem.sqlQuery(connection,2,null);
	  Vector<String> ipVect = new Vector<String>(); 
	  while(rs.next()) 
	  {
		String ip = rs.getString(1);
		if (ip != null) {
			ipVect.add(ip);
		}
	  }
	  // Now get the IP addresses from the NAPI table also
	  ps = connection.prepareStatement(GET_DATASOURCE_IPS);
      // This reassignment drops the reference to the first result set, so only this second one is
      // closed in the finally block. The prepared statement is also not closed there.
      rs = ps.executeQuery();
      while(rs.next()) 	  
	  {
	  	String ip = rs.getString("IP_ADDRESS");
		if (ip != null) {
			ipVect.add(ip);
		}
	  	ip = rs.getString("SECOND_IP_ADDRESS");
		if (ip != null) {
			ipVect.add(ip);
		}
	  	ip = rs.getString("THIRD_IP_ADDRESS");
		if (ip != null) {
			ipVect.add(ip);
		}
	  }
	  
	  Vector<AutodiscoveredDevices> devToPersistVect = null;
	  // With no known addresses in the database, every discovered device is persisted.
	  if (ipVect == null || ipVect.size() == 0) {
	  	devToPersistVect = deviceVect;
	  }
	  else {
	  	// Get the persist vector
	  	devToPersistVect = getPersistVect(ipVect, deviceVect);
	  }
	  
	  // Insert the devices in the database; nothing to insert when all are already known
      int vectSize = devToPersistVect == null ? 0 : devToPersistVect.size();
      for (int i=0;i<vectSize;i++) 
      {
   		  AutodiscoveredDevices dev = devToPersistVect.elementAt(i);
   		  try 
   		  {
   		  	dev.setDiscoveredTime(CurrentTime.getTimestamp(connection));
   		  	if (dev.getName() == null) {
   		  		// A device with no name is stored under its IP address as the name.
   		  		dev.setName(dev.getIpAddress());
   		  	}
   		  	
   		  	// Try to update the object, if does not exist then insert data
   		  	if(dev.update(connection)<1) {	
   		  		dev.setAutodiscoverId(AutoIdentifier.getIdentifier(1,1));
   		  		dev.insert(connection);
   		  	}
   		  	
   		  	// Commit the returned connection
   		  	connection.commit();
   		  }
   		  catch (Exception e){
   		  	e.printStackTrace();
   		  }
	  }
	}
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (rs != null)
      {
        try {
          rs.close();
        } catch (Exception e) {}
      }
      if (connection != null)
      {
        try {
          connection.close();
        } catch (Exception e) {}
      }
    }
  }
  
  /**
   * Method to get the vector of devices to persist in the database
   * @param ssIPVect
   * @param devVect
   * @return the devices whose IP address is not yet known, or null if there are none
   */
  private Vector<AutodiscoveredDevices> getPersistVect(
			Vector<String> ssIPVect, Vector<AutodiscoveredDevices> devVect) {
		Vector<AutodiscoveredDevices> persistDevVect= null;
	  	// for all discovered SS check if the IP address is already present in the table
	  	// If not present then add that device to persist list
	  	int discoveredSize = devVect.size();
    	for (int i=0;i<discoveredSize;i++) 
    	{
    		boolean found = false;
    		AutodiscoveredDevices dev = devVect.elementAt(i);
    		int ipSize = ssIPVect.size();
    		for (int j=0;j<ipSize; j++) 
    		{
    			String devIP = dev.getIpAddress();
    			String ssIP = ssIPVect.elementAt(j);
    			// Check for a matching ip address
    			if (devIP.equals(ssIP)) {
    				found = true;
    				break;
    			}
    		}
    		if (!found) {
    			if (persistDevVect == null) {
    				persistDevVect = new Vector<AutodiscoveredDevices>();
    			}
   				persistDevVect.add(dev);
    		}
    	}	  	
		return persistDevVect;
	}
  
  /**
   * Method to discover the Storage subsystem 
   * from the given range of IP addresses within
   * the stipulated timeout
   * @param startIPs
   * @param endIPs
   * @param timeout
   * @return The vector of SS found in the given range
   */
  public Vector<AutodiscoveredDevices> autoDiscoverSubsystems(String[] startIPs,String[]
                endIPs,int timeout)
  {
	// return value data
    Vector<AutodiscoveredDevices> devVect = null;
    
    String [] ips = null;
    
    try {
    	ips = SNMPAgentManager.getListOfUniqueAddresses(startIPs, endIPs);
    }
    catch (UnknownHostException e) {
    	e.printStackTrace();
		// Status 1 here means the address range could not be resolved, and the caller gets null.
		setStatus(1);
    	return devVect;
    }
    if (ips != null) {
		// The addresses are sorted as strings, so the walk follows lexical order, not numeric
		// order.
		Arrays.sort(ips);
		
		// Now call the main subsystem discovery method 
		devVect =  autoDiscoverSubsystems(ips, timeout);
    }
	     
    return devVect;
  }
  
  public Vector<AutodiscoveredDevices> autoDiscoverSubsystems(String[] ips, int timeout) {
	  final String  methodName = "autoDiscoverSubsystems(String[]ips, int timeout)";
	  if (trace) {
		  traceLogger.entry(Level.DEBUG_MAX, className, methodName);
	  }
		
	  // return value
	  Vector<AutodiscoveredDevices> devConnectionVect = null;

	  // For keeping the time track of the current IP
	  AutoDiscoverTimeTracker timeTracker = new AutoDiscoverTimeTracker(System.currentTimeMillis());
	  
	  // Fetch the current thread (which should be the one called from the DiscoverRequest process)
	  Thread currentThread = Thread.currentThread();
	  
	  SSAutoDiscoverThread ipwalkThread = new SSAutoDiscoverThread(ips, timeout, timeTracker, currentThread);
      if (jobLogger != null) {
    	  ipwalkThread.setJobLogger(jobLogger);
      }
	  
	  // The baseline is taken before the thread starts, so any scan the walker records afterwards
	  // counts as progress.
	  long lastScanTime = timeTracker.getLastDiscoverTime();
	  
	  ipwalkThread.start();
	  
	  // Check status of ipwalkthread
	  int staleWalkCounter = 0;
	  long sleepTime=15000;
	  // The polling interval is at least 15 seconds and grows with the timeout. For example, a
	  // timeout of 5000 gives a 25000 ms interval.
	  sleepTime = Math.max(timeout*5, sleepTime); 
	  do {
		  try {
			  Thread.sleep(sleepTime);
		  } 
		  catch (InterruptedException e) {
		  }
		  	
	  	  // Progress is only checked while the walker reports status 0. Other non-finished states
	  	  // just keep the loop waiting without counting toward a cancel.
	  	  if (ipwalkThread.getStatus()==0) {
			  long tempTime = timeTracker.getLastDiscoverTime();
			  if (tempTime > lastScanTime) {
				  lastScanTime = tempTime;
				  // The walk progressed, so start counting again
				  staleWalkCounter = 0;
			  }
			  else {
				  staleWalkCounter++;
				  // if the IPWalk is not progressing for more than 5 times, lets move on to the next IP
				  if (staleWalkCounter > 5) {
					  if (trace) {
						  traceLogger.text(Level.DEBUG_MIN, className, methodName, "Issuing to cancel discovering of the current IP");
					  }
					  // The first escalation cancels only the address now being scanned. The whole
					  // walk is cancelled only if another full interval also shows no progress.
					  ipwalkThread.cancelCurrentWalk();
					  // Wait for the current walk to cancel
					  
					  try {
						  Thread.sleep(sleepTime);
					  } 
					  catch (InterruptedException e) {
					  }
					  tempTime = timeTracker.getLastDiscoverTime();
					  if (tempTime > lastScanTime) {
						  lastScanTime = tempTime;
						  staleWalkCounter = 0;
						  // cancel for the current IP worked.  Allow the whole IP walk to continue
						  if (trace) {
							  traceLogger.text(Level.DEBUG_MIN, className, methodName, "Cancelling the blocking IP works.  Continuing with IPWalk.");
						  }
					  }
					  else {
						  // Try to see if we have gotten any data from the IPWalk
						  if (trace) {
							  traceLogger.text(Level.DEBUG_MIN, className, methodName, "Cancelling the whole IPWalk.");
						  }
						  ipwalkThread.cancelWalk();
						
						  // Set the status to cancelled. This will enable us to know if the job has failed
						  setStatus(5);
					  
						  // return partial result
						  devConnectionVect = ipwalkThread.getDevConnectionVect();
						  
						  if (jobLogger != null) {
							  String msgID = "AutoDiscoverSS_ScanCancel_WithResult";
							  if (devConnectionVect == null 
									  || (devConnectionVect != null && devConnectionVect.size() == 0))
							  {
								  msgID = "AutoDiscoverSS_ScanCancel";
							  }
							  jobLogger.message(IRecordType.TYPE_INFO, className, methodName, msgID);
						  }
						  return devConnectionVect;
					  }
				  } // end of if (staleWalkCounter > 5)
			  } // end of else for if (tempTime > lastScanTime)
		  } // end of if (ipwalkThread.getStatus()==0)
	  }while (ipwalkThread.getStatus()!=1);
	
	  // Now once the discovery is over fetch the devices found and return it
	  devConnectionVect = ipwalkThread.getDevConnectionVect();
	  
	  if (trace)
	  {
		  if (devConnectionVect!=null)
		  {
			 traceLogger.text(Level.DEBUG_MID, className, methodName, "Auto Discovered Devices ");
			 for(int i=0;i<devConnectionVect.size();i++)
			 {
				 AutodiscoveredDevices temp = devConnectionVect.elementAt(i);
				 traceLogger.text(Level.DEBUG_MID, className, methodName, temp.getIpAddress()+":"+temp.getType());
			 }
		  }
	  }     
	  return devConnectionVect;
  }
  
  public int getStatus() {
	return status;
  }

  public void setStatus(int status) {
	this.status = status;
  }
  
}
