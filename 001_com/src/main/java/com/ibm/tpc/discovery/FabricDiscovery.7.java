package com.ibm.tpc.discovery;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.syrerio.itsrm.TStorm.server.svp.Fabric;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

public class FabricDiscovery {

  /**
   * Class name for logging
   */
  private static String className = null;

  private static ILogger msgLogger; // Message logger
  private static ILogger traceLogger; // Trace logger


  /**
   * Returns one more than the current maximum id in the given table. If the table is empty, MAX is
   * NULL, getInt gives 0, and the result is 1. On any error it returns 0, because the finally
   * block returns id and swallows the exception.
   */
  private int getUniqueID(String table)
  {
      final String methodName = "getUniqueID";

      if ( traceLogger.isLogging() )
          traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, table );


      int id = 0;
      // Every table is assumed to have a Fabric_ID column except T_RES_FABRIC2SWITCH, whose key is
      // Fabric2Switch_ID.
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

              // This is incremented only when a result set exists, so a null result set returns 0
              // rather than 1.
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
          // If an earlier step failed, rs, prepStmt or connection may still be null. The close
          // call then throws and is ignored.
          try { rs.close(); } catch(Exception e){/* best effort */}
          try { prepStmt.close(); } catch(Exception e){/* best effort */}
          try { connection.close(); } catch(Exception e){/* best effort */}
          if ( traceLogger.isLogging() )
              traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, id );

          return id;
      }
  }

  /**
   * Marks database rows for fabrics, fabric-to-switch links and switches that this scanner saw
   * before but did not report this time as not found, then runs the consensus step for each.
   * Always returns 0, because the return in the finally block also swallows any exception thrown
   * earlier.
   */
  protected int processMissingFabrics( String ipAddress, Fabric[] reportedFabrics ) {

      final String methodName = "processMissingFabrics";

      if ( traceLogger.isLogging() )
          traceLogger.entry( IRecordType.TYPE_ENTRY, className, methodName, ipAddress);

      //Get the missing fabric, fabric to switch and switch element IDs (0 or more),
      //mark them as not found and run the consensus logic for them.

      String ip = "SRA:" + ipAddress;
      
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

          // Unlike the other two queries, this filter is added whenever reportedFabrics is
          // non-null. An empty array leaves "not in (" with no closing parenthesis, so the query
          // fails and no missing fabrics are processed.
          fabricSQL += " and a.fabric_wwn not in (";

          for (int i = 0; i < reportedFabrics.length; i++)  {

              //add quotes around the wwn
              fabricWWNs += "'";
              // String.valueOf turns a null WWN into the text "null" instead of throwing.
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
      // Falls back to the local clock if the database time cannot be read, so time is never null
      // when the id is built.
      try {
          time = CurrentTime.getTimestamp();
      } catch (Exception timeExc) {
          time = new Timestamp(System.currentTimeMillis());
      }
      // Ties every update made in this run to one id, which is later passed to handleModelUpdate.
      // It is built once, so it keeps the first timestamp even though time is refreshed for later
      // items.
      String processId = ipAddress + ":"+ time.toString();

      try {
          // Each update commits on its own, so a failure partway through the loop leaves the
          // earlier items already committed.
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
                      
                      // The consensus step runs only if the FOUND=0 update did not throw. An
                      // update that matches zero rows still counts as success.
                      if (updateMissingFabricEntries(fabricID[i], ip, con, time)) {        
                          if (traceLogger.isLogging()) {
                              traceLogger.text( IRecordType.TYPE_INFO, className, methodName, " Perform consensus logic for fabric " + fabricID[i]);
                          }   
                          // The fabric path passes the prefixed ip to the consensus step, while
                          // the link and switch paths below pass the bare ipAddress.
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

          
          if ( reportedFabrics != null  )  {              
              for (int i = 0; i < reportedFabrics.length; i++)  {
                  
                  // Each reported fabric adds one "and not (...)" clause, so only rows that match
                  // none of the reported fabric/switch pairs are selected. For two fabrics F1 and
                  // F2 the query ends with "and not (fabric_wwn in ('F1') and a.switch_wwn in
                  // (...)) and not (fabric_wwn in ('F2') ...)".
                  fabric2SwitchSQL += " and not (fabric_wwn in ('";
                  fabric2SwitchSQL += String.valueOf(reportedFabrics[i].getFabricWWN()).replace("'", "''");
                  fabric2SwitchSQL += "') ";
  
                  String interconnectElements[] = reportedFabrics[i].getInterconnectElement();
  
                  // A fabric with no interconnect elements leaves only its WWN test, so every link
                  // row for that fabric is excluded from the missing set.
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
                      // Takes a fresh timestamp for each link and switch, while every fabric above
                      // shares the single time taken before the loop.
                      try {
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

          if ( reportedFabrics != null  )  {              
              for (int i = 0; i < reportedFabrics.length; i++)  {               
                  String interconnectElements[] = reportedFabrics[i].getInterconnectElement();

                  if ( interconnectElements != null ) {
                      if ( interconnectElements.length > 0 ) {
                          // Clauses from different fabrics are ANDed together. A switch is
                          // therefore treated as missing only if it is absent from every reported
                          // fabric's element list.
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
          // Runs only if nothing above threw. Any exception skips it and goes straight to the
          // logging below.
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

          return 0;
      }
  }



  /**
   * Runs the query on its own connection and returns the first column of each row. It returns
   * null, never an empty array, both when no rows match and when the query fails, so callers test
   * only for null.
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
                  // getInt returns 0 for a NULL column, so a NULL id appears as 0 in the result.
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
          // Each close is wrapped separately, so a null or failed close does not stop the ones
          // after it. The return in finally means callers never see an exception.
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
          // The number of updated rows is only logged, so zero matching rows still returns true.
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
          // ps is null if getting the connection or preparing the statement failed, and the
          // resulting exception is ignored.
          try { ps.close(); } catch(Exception ignore) {/* best effort */}
      }

      // Log method exit
      if ( traceLogger.isLogging() )
          traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, ret);

      return ret;
  }
 
}
