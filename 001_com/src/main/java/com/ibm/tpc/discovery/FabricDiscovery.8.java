package com.ibm.tpc.discovery;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.fabric.FabricMsgConsts;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.history.detectability.ChangeDetection;
import com.ibm.tpc.infrastructure.history.detectability.DetectabilityService;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.sra.SRAClient;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class FabricDiscovery {
	private static String className = null;
    private static ILogger msgLogger;
    private static ILogger traceLogger;

    private int fabricDiscoveryRC = 1;
	private static IEventMonitorService eventMonitor = null;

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
		// FOUND is read as a number, so max(FOUND) is 0 only when every probe row for this element
		// reports it as not found. When the element has no probe rows the max is SQL NULL, getInt
		// returns 0, and the element is still marked missing.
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
				// The query's statement and result set are closed before ps is reused for the
				// update, so the finally block only has to close the update statement.
				if (found == 0) {
					try {
						if (rs != null) rs.close();
						rs = null;
						ps.close();
					} catch (Exception ignore) {}
			        // update table
			    	sqlStmt = "update " + table + " set DETECTABLE=0, UPDATE_TIMESTAMP='" + time +"' where "+ tableID + " = " + id;
					
					if (traceLogger.isLogging())
						traceLogger.text(IRecordType.TYPE_INFO, className, "performConsensusLogic", "Attempting to issue SQL: " + sqlStmt);
	
					ps = con.prepareStatement(sqlStmt);
					rc = ps.executeUpdate();
					
					if (traceLogger.isLogging())
						traceLogger.text(IRecordType.TYPE_INFO, className, "performConsensusLogic", rc + " records were updated");					

					// send out event correlation
					if (traceLogger.isLogging())
						traceLogger.text(IRecordType.TYPE_INFO, className, "performConsensusLogic", " Process device missing alert for device " + id);
						
					((IEventMonitorService)getEventMonitorProxy()).handleDeviceStateChange(processId,table,(new Integer(id)).toString(),1,0);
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
			// If prepareStatement threw, ps is null and ps.close() throws; the catch here swallows
			// that, so the method still returns false.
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
		
		// The executable name is quoted so install paths containing spaces stay one shell word.
		discoveryCmd = "\"" + sraClient.getExecutableFileName("FabricDiscovery") + "\"";
    	 binDir = "\"" + sraClient.getSraInstallLocation() + sraClient.getSeparator() + "agent"+ sraClient.getSeparator() + "bin" + "\"";
    	// The library path is extended with the agent's bin directory, keeping its old value.
        if (sraClient.getOsType() == 1 || sraClient.getOsType() == 6)
        {
        	// $PATH is added before the bin directory, so directories on the executable search
        	// path are also searched for libraries.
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
			// Starting a discovery and stopping it at once, with nothing reported in between,
			// leaves every entity of this scanner unreported and marks them as missing. The id is
			// trimmed so it matches the stored scanner id.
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
            // Only the first insert is set, so the second message insert stays null.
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
		// Any value other than "device", in any case, leaves type at 0. The type value is never
		// used in the query; serverType is only copied into the returned Server.
		if (serverType.equalsIgnoreCase("device")) type = 1;
		
		try
		{
			DBResultSet dbr = null; 
			try
			{
				if (server == null)
				{
					// The query has no filter on type, so the first joined host/server row is
					// returned whatever serverType is. The result is null when no row exists or
					// the query fails.
					String sql = " select b.SERVER_NAME as SERVERNAME, a.IP_ADDRESS as IPADDRESS, b.PORT_NUMBER as PORT " +
								 "FROM T_RES_HOST a, T_RES_SERVER b " + 
								 " WHERE a.COMPUTER_ID = b.COMPUTER_ID ";
					
					if (traceLogger.isLogging())
						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Attempting to issue SQL: " + sql);
					
					Hashtable<String, String> args = new Hashtable<String, String>(); 
					try
					{
		    			dbr = ComplexQuery.sqlQuery(connection, sql, args);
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
				// dbr stays null if sqlQuery throws, so close may throw here; that is swallowed.
				try { dbr.close(); } catch (Exception ignore) {}
			}
		}
		finally
		{
			try { connection.close(); } catch (Exception ignore) {}
		}

		if (traceLogger.isLogging())
		   	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

		return (server);
	}

	// class to contain the server address
	public class Server
	{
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
		   // Falls back to the JVM clock so a processId can still be built when the database time
		   // lookup fails.
		   time  = new Timestamp(System.currentTimeMillis());
		}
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

				// Alerts go out for every new device before the entities are committed. If the
				// commit later fails, those alerts have already been sent.
				for (int i=0; i<deviceIDs.size(); i++){
					deviceID = (String)deviceIDs.get(i);
					((IEventMonitorService)getEventMonitorProxy()).handleNewDevice(processId,deviceType,deviceID);		
				}
			}
			
			// commit the new entities
			dbConnection = (DBConnection) ds.getPooledConnection();  // dbConnection initialized
			changeDetection = new ChangeDetection(dbConnection); // changeDetection initialized
			changeDetection.startNew(dbConnection,newEntities);			
			// An empty modified set is passed, so this run only records new entities.
			Hashtable<String, Vector<String> > modifiedEntities = new Hashtable<String, Vector<String>>();
			changeDetection.complete(dbConnection,modifiedEntities,processId);
			
			((IEventMonitorService)getEventMonitorProxy()).handleModelUpdate(processId);
															
	   	} catch (Exception e) {
	   		if (traceLogger.isLogging())
   				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName,e);
   		} finally {
			if (dbConnection != null) try {
					dbConnection.close();
				} catch (Exception ignore) {}
	   	}

		if (traceLogger.isLogging())
		   	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}
	
	public static IEventMonitorService getEventMonitorProxy() {
		// The lazy binding is not synchronized, so concurrent first calls may each bind; the last
		// one assigned is kept.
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
	    	// Every step in the try block can fail before rs or connection is assigned, so each
	    	// close is wrapped in its own catch; otherwise a null rs would skip closing the
	    	// connection.
	    	try {rs.close();} catch (Exception ignore){}
	    	try {connection.close();} catch (Exception ignore){}	
			if (traceLogger.isLogging())
			   	traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, ipAddress);

	        // Returning from finally discards any exception thrown in the try or catch blocks, so
	        // callers only ever see an address or null. Null means no host row matched, the row
	        // had a null install location, or the query failed.
	        return agent;
	   	}

	}
	
}
