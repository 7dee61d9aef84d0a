/*
 * Writes XIV volume-mapping events as data path rows. For each pair of host initiator port and
 * target port in the incoming properties, persist looks for an existing row with the same host
 * name, ports, volume, LUN and subsystem. It updates that row in place when one is found, and
 * otherwise queues an insert that runs in one batch after all pairs are done. All work runs in one
 * transaction, which is committed at the end or rolled back on any failure. issueQuery separately
 * loads the existing rows for a set of initiator and target ports on one volume into a nested map.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.disk.monitor.napi.xiv.XIVMapVolumeHandler;
import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.objects.DataPath;

import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Maps XIV_MAPVOL_EVENTS records from the NAPI to the T_RES_DATA_PATH records in the TPC database.
 */

public class XIVCLI_MapVolEventMapper extends DBAttributeMapper 
{
	// Constants related to Identifiers
    public static final String section_name = "xiv_mapvolevents";
    public static final String VENDOR = "IBM";

    /**
     * Read once, when the class loads, from the DBConstants key "SMISName_Format", falling back to
     * "hid" when the key gives no value.
     */
    public static String NAMEFORMAT = DBConstants.getValueFromKey("SMISName_Format", "hid");

    /**
     * The static registration routine.
     * 
     * @return the registration data
     */
    public static RegistrationData[] getRegistrationData() 
    {
        // The registration binds this mapper to the section xiv_mapvolevents for device type
        // NAPI_XIV, leaving model and vendor null.
        String deviceType = "NAPI_XIV";
        String model = null;
        RegistrationData rd = new RegistrationData(section_name, model, deviceType, null);
        return new RegistrationData[] { rd };
    }

    ColumnInfo Id = null;

    /**
     * Loads the existing datapath records for the given initiator ports, target ports and volume into
     * pairsToUpdate, keyed by initiator port id and then by target port id.
     * 
     * @param pConn
     * @param initiatorPorts
     * @param targetPortIDs
     * @param pairsToUpdate
     * @param volumeId
     * @throws SQLException
     */
    private void issueQuery( DBConnection pConn,
			     ArrayList< DataPath > initiatorPorts,
			     ArrayList< Integer >  targetPortIDs,
			     HashMap< Integer, HashMap<Integer, Integer[]> > pairsToUpdate,
			     int volumeId
			   ) throws SQLException
    {
	PreparedStatement statement = null;
	final String methodName = "issueQuery";
	
	logEntry(myClassname, methodName, new Object[] { pConn, initiatorPorts, targetPortIDs, pairsToUpdate, volumeId });
	
	try
	{
	/* Build the query */
	StringBuilder sb = new StringBuilder();
	
	// The initiator port ids and target port ids are written straight into IN lists, and the
	// volume id is appended as a literal. The statement therefore carries no bind parameters.
	sb.append("select INITIATOR_PORT_ID, DATA_PATH_ID, TARGET_PORT_ID, VOLUME_ID, MASKING_INFO_ID" +
			  " from T_RES_DATA_PATH where INITIATOR_PORT_ID in (");
	
	for(int i = 0; i < initiatorPorts.size(); i++)
	{
	    DataPath dp = initiatorPorts.get(i);
	    
	    // The comma goes before every element except the first. Ports 4, 9 produce "in (4,9)".
	    if( 0 != i )
		sb.append(",");
	    
	    sb.append(dp.getInitiatorPortId());
	}
	
	sb.append(") AND TARGET_PORT_ID in (");
	
	for(int i = 0; i < targetPortIDs.size(); i++)
	{
	    Integer tPortID = targetPortIDs.get(i);
	    
	    if( 0 != i )
		sb.append(",");
	    
	    sb.append(tPortID);
	}
	
	sb.append(") AND VOLUME_ID = ");
	sb.append(volumeId);
	
	String sqlString = sb.toString();
	logInfo(myClassname, methodName, "Executed query: " + sqlString);
	
	/* PrepareStatement */
	statement = pConn.getConnection().prepareStatement(sqlString);

	/* Execute */
	ResultSet queryResults = statement.executeQuery();
	
	/* Read results into the return set */
	while( queryResults.next() )
	{
	   /* Should corresponds to:
	    * 
	    * initiator_port_id, data_path_id, target_port_id, volume_id, masking_info_id  
	    */
	    final int initiatorPortAutoID = queryResults.getInt(1);
	    final int dataPathAutoID = queryResults.getInt(2);
	    final int targetPortID = queryResults.getInt(3);
	    // Column 4 (VOLUME_ID) is read and discarded, because every row already matches the single
	    // volumeId in the WHERE clause.
	    queryResults.getInt(4);
	    final int maskingInfoID = queryResults.getInt(5);
	    
	    // The map is filled as initiator id, then target id, then {DATA_PATH_ID, MASKING_INFO_ID}.
	    // If two rows share an initiator and target, the row read later overwrites the earlier
	    // one.
	    HashMap<Integer, Integer[]> initiatorPairsToUpdate = pairsToUpdate.get(initiatorPortAutoID); 
	    
	    /* Add entries to the return set */
	    if( null == initiatorPairsToUpdate )
	    {
		initiatorPairsToUpdate = new HashMap< Integer, Integer[] >();
		pairsToUpdate.put( initiatorPortAutoID, initiatorPairsToUpdate );
	    }
	    
	    initiatorPairsToUpdate.put(targetPortID, new Integer[] { dataPathAutoID, maskingInfoID } );
	}
	
	sqlString = null;
	sb = null;
	}
	catch( SQLException sqle )
	{
	    logException(myClassname, "issueQuery", sqle, "Encountered an error trying to query for existing datapath information.");
	    throw sqle;
	}
	finally
	{
	    /* Clean up our used resources */
	    if( null != statement )
	    {
		// Only the statement is closed here; its result set is left to the statement close.
		try { statement.close(); }
		catch(Exception ignore){}
	    }
	}
    }
    
    /**
     * Every prop value is read as a string under a lower-case key, and the two lists come under
     * "targetportlist" and "hostportlist". Pairs are processed host port by host port, each
     * against every target port. With 2 host ports and 3 target ports, 6 selects run; if 2 of them
     * find rows, 2 updates run at once and 4 inserts wait for executeBatch. The returned
     * MapperResult is the empty instance created on entry.
     */
    @Override
    public MapperResult persist( DBConnection pConn, 
			   	 @SuppressWarnings("rawtypes") Hashtable props, 
			   	 String scanId 
			   	) throws SQLException 
    {   
    	final MapperResult mapperResult = new MapperResult();
    	
    	/* Get the reference values for the entry */
        String subsystemAutoID = (String)props.get("SUBSYSTEM_ID".toLowerCase());
        String lun = (String)props.get("DEVICE_LUN_ID".toLowerCase());
        String svid = (String)props.get("VOLUME_ID".toLowerCase());
        String hostName = (String)props.get("UNKNOWN_HOST_NAME".toLowerCase());

        ArrayList< String > targetPortIds = (ArrayList<String>)props.get("targetportlist");
        // Each element supplies initPort and maskingInfoId as strings, and both are parsed as ints
        // later.
        ArrayList< XIVMapVolumeHandler.MaskingInfo > hostInitiatorPorts = (ArrayList<XIVMapVolumeHandler.MaskingInfo>)props.get("hostportlist");
        XIVMapVolumeHandler.MaskingInfo maskingInfo = null;
        String targetPort = null;
        String hostInitiatorPort = "", maskingInfoId = "";
	boolean restoreAutoCommit = false;
        
        /* Declare SQL statements */
        PreparedStatement batchInsertPS = null, selectPS = null;

        try 
        {
            /* Batch the SQL commands in one transaction */
            restoreAutoCommit = pConn.getAutoCommit();
            
            // restoreAutoCommit is true only when auto-commit was on. In that case the finally
            // block turns it back on, and a connection that was already in manual mode is left as
            // it was.
            if ( restoreAutoCommit ) 
            	pConn.setAutoCommit(false);
            
            /* Verify we have enough values to work with */
            if ((svid != null) && (null != hostInitiatorPorts && !hostInitiatorPorts.isEmpty())
                    && (null != targetPortIds && !targetPortIds.isEmpty())) 
            {                
      	       // The ids map is not used anywhere below.
      	       HashMap<String, Integer> ids = new HashMap<String, Integer>();
      	       int datapathID =  0;
		       
		       /* Insert SQL */
		       final String insertDPSQL = "insert into T_RES_DATA_PATH (DATA_PATH_ID,HOST_LUN_ID,DEVICE_LUN_ID,INITIATOR_PORT_ID,TARGET_PORT_ID,VOLUME_ID,UNKNOWN_HOST_NAME,UPDATE_TIMESTAMP,MASKING_INFO_ID,SUBSYSTEM_ID,OFFLINE,VPATH) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		       
		       /* Select previously existing DP */
		       final String selectDPSQL = "select DATA_PATH_ID from T_RES_DATA_PATH where " +
				   "UNKNOWN_HOST_NAME = ? and INITIATOR_PORT_ID = ? and TARGET_PORT_ID = ? " +
				   "and VOLUME_ID = ? and DEVICE_LUN_ID = ? and SUBSYSTEM_ID = ?";
		       
		       /* Update SQL */
		       final String updateSQL = "update T_RES_DATA_PATH set " +
		       		   "UNKNOWN_HOST_NAME = ?, UPDATE_TIMESTAMP = ?, MASKING_INFO_ID = ?, DEVICE_LUN_ID = ? " +
		           	   "where DATA_PATH_ID = ?";
		       
		       Iterator hpIter = hostInitiatorPorts.listIterator();
		       selectPS = pConn.getConnection().prepareStatement(selectDPSQL);
		       batchInsertPS = pConn.getConnection().prepareStatement(insertDPSQL);
           
               /* Create the datapath records */
		       while (hpIter.hasNext()) 
		       {
		           maskingInfo = (XIVMapVolumeHandler.MaskingInfo) hpIter.next();
		           hostInitiatorPort = maskingInfo.initPort;
		           maskingInfoId = maskingInfo.maskingInfoId;
		           Iterator tpIter = targetPortIds.listIterator();
		              
		           while( tpIter.hasNext() )
		           {
		              targetPort = (String) tpIter.next();
		                  
		              /* Determine if this record already exists */               
			       	  int columnCount = 0;
			       	  
			       	   /* Write SQL Arguments */	
			          selectPS.setString(++columnCount, hostName);
			       	  // Port, volume, LUN and subsystem ids arrive as strings and are parsed here;
			       	  // a non-numeric or missing value throws, ends the whole loop and is rethrown
			       	  // to the caller as an SQLException after the rollback below.
			       	  selectPS.setInt(++columnCount, Integer.parseInt(hostInitiatorPort));
			       	  selectPS.setInt(++columnCount, Integer.parseInt(targetPort));
			       	  selectPS.setInt(++columnCount, Integer.parseInt(svid));
			       	  selectPS.setInt(++columnCount, Integer.parseInt(lun));
			          selectPS.setInt(++columnCount, Integer.parseInt(subsystemAutoID));
			          
			          /* Check if it exists */
			       	  ResultSet rs = selectPS.executeQuery();
			       	  // If several rows match, the id from the last row read is kept.
			       	  while ( rs.next() ) 
			       	  {
				    		datapathID = rs.getInt(1);
				       	  }
			       	  rs.close();
	                      
			       	  // An id of 0 means no row was found, so a stored DATA_PATH_ID of 0 would be
			       	  // treated as absent. Queued inserts have not run yet, so a pair that appears
			       	  // twice in the lists is queued twice.
			       	  if ( datapathID == 0 ) 
			       	  {
			       		  /* Insert */       		 
			       		  columnCount = 0;
			       		  // The bind order must follow the column list of insertDPSQL, 12 values
			       		  // in all. The new DATA_PATH_ID comes from AutoIdentifier, and
			       		  // HOST_LUN_ID is always 0.
			       		  batchInsertPS.setInt(++columnCount, AutoIdentifier.getIdentifier(1, 1));
			       		  batchInsertPS.setInt(++columnCount, 0);
			       		  batchInsertPS.setInt(++columnCount, Integer.parseInt(lun));
			       		  batchInsertPS.setInt(++columnCount, Integer.parseInt(hostInitiatorPort));
			       		  batchInsertPS.setInt(++columnCount, Integer.parseInt(targetPort));
			       		  batchInsertPS.setInt(++columnCount, Integer.parseInt(svid));
			       		  batchInsertPS.setString(++columnCount, hostName);
			       		  batchInsertPS.setTimestamp(++columnCount, CurrentTime.getTimestamp());
			       		  batchInsertPS.setInt(++columnCount, Integer.parseInt(maskingInfoId));
			       		  batchInsertPS.setInt(++columnCount, Integer.parseInt(subsystemAutoID));
                  
			       		  /* Offline set to false */
			       		  batchInsertPS.setInt(++columnCount, 0);
			       		  
			       		  /* VPath */
			       		  batchInsertPS.setNull(++columnCount, java.sql.Types.SMALLINT);
                  
			       		  batchInsertPS.addBatch();
			       	  }
			       	  else
			       	  {
			       		  /* Update */
			       		  PreparedStatement updatePS = pConn.getConnection().prepareStatement(updateSQL);
			       		  try
			       		  {
			       			  columnCount = 0;
			       			  updatePS.setString(++columnCount, hostName);
			       			  updatePS.setTimestamp(++columnCount, CurrentTime.getTimestamp());
			       			  updatePS.setInt(++columnCount, Integer.parseInt(maskingInfoId));
			       			  updatePS.setInt(++columnCount, Integer.parseInt(lun));
			       			  updatePS.setInt(++columnCount, datapathID);
			       			  updatePS.executeUpdate();
			       		  }
			       		  finally
			       		  {
			       			  updatePS.close();
			       		  }
			       	  }
			                  
			       	  /* Reset */
			       	  datapathID = 0;     
		           }
		       }

		       // All queued inserts reach the database here, after every select and update has
		       // run.
		       batchInsertPS.executeBatch();
        }
        // Commit runs even when the svid and list check fails and nothing was written.
        pConn.commit();
    } 
    catch( BatchUpdateException bue ) 
    {
    	// Batch failures are logged, the work is rolled back and the failure is rethrown.
    	logException(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)", bue,
				 "Encountered an error executing batch SQL.");
    	// The rollback goes through the underlying connection, and any failure during rollback is
    	// ignored so that the original batch error is the one rethrown.
    	try { pConn.getConnection().rollback(); }
    	catch( Exception ignore ) {}
    	throw bue;
    }
    catch( Exception e )
    {
    	logException(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)", e,
				 "Encountered an error trying to persist datapath information.");
    	try { pConn.getConnection().rollback(); }
    	catch( Exception ignore ) {}
    	if( e instanceof SQLException )
    		throw (SQLException) e;
    	// Non-SQL failures are wrapped in an SQLException with the same message and cause.
    	// Examples are a NumberFormatException from a non-numeric id and a ClassCastException from
    	// a list element.
    	throw new SQLException(e.getMessage(), e);
    } 
    finally 
    {
        // Auto-commit is restored before the statements are closed. A close failure can still
        // throw from here and replace an exception already in flight.
        if( restoreAutoCommit )
        	pConn.setAutoCommit(restoreAutoCommit);
      
        /* Clean up our used resources */
        if( null != selectPS )
        	selectPS.close();  
        if( null != batchInsertPS )
        	batchInsertPS.close();
    }

    logExit(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)", mapperResult);
    return mapperResult;
}

    String makeMappingKey( String maskingInfoID, String targetPortID )
    {
    	// Masking info id 12 and target port 7 give "12:7".
    	return maskingInfoID + ":" + targetPortID;
    }
    
    void printSQLException(SQLException e) {
        // Walks the chained SQLExceptions through getNextException, printing each error code and
        // message to standard error until the chain ends.
        while (e != null) {
          System.err.println(" Error: " + e.getErrorCode() +
                             " Message: " + e.getMessage() );
          e = e.getNextException();
        }
      }
}
