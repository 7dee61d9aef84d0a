package com.ibm.tpc.discovery;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.fabric.FabricChangeReaction;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.syrerio.itsrm.TStorm.server.svp.Fabric;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

public class FabricDiscovery
{
   private static String className = null;

   private static ILogger msgLogger;
   private static ILogger traceLogger;
   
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
      
      if (reportedFabrics != null)
      {
         // Process the fabrics that were reported by the source.
         try
         {
            // Get the current time.
            Timestamp time = null;
            try
            {
                time = CurrentTime.getTimestamp();
            }
            catch (Exception timeExc)
            {
                time = new Timestamp(System.currentTimeMillis());
            }
            String processId = ipAddress + ":" + time.toString();
            
            fcr = prepForFabricUpdates(ipAddress);
            
            // Process the fabrics that were discovered in the current scan.
            for (int i=0; i<reportedFabrics.length; i++)
            {   
               fabricWWN = reportedFabrics[i].getFabricWWN();
               
               if (traceLogger.isLogging())
               {
                  traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " Processing fabric " + fabricWWN);
               }
           
               resourceAttributes = getFabricId(fabricWWN);
                 
               int resourceId = resourceAttributes[0];
               int resourceDetecable = resourceAttributes[1];
               
               if (resourceId == -1)
               {
                 // addEntry returns the fabric_id for the fabric that was just added in
                 // T_RES_FABRIC.
                 resourceId = addEntry(ipAddress, fabricWWN, null);
     
                 if (fabricIDs == null)
                 {
                    fabricIDs = new Vector<String>();
                 }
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
                  if (resourceDetecable == 0)
                  {
                     // send device state change event for DETECTABLE from 0 to 1
                     getEventMonitorProxy().handleDeviceStateChange(processId, 
                        "T_RES_FABRIC", new Integer(resourceId).toString(),
                        0, 1);
                  }
                  
                  entitiesUpdated = true;
               }
               
               // Update the element probe status.
               idElementProbeStatus = getId(ipAddress, fabricWWN, null);
               if (idElementProbeStatus == -1)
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
                  if (resourceId == -1)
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
                     if (resourceDetecable == 0)
                     {
                        // send device state change event for DETECTABLE from 0 to 1
                        getEventMonitorProxy().handleDeviceStateChange(processId, 
                           "T_RES_SWITCH", new Integer(resourceId).toString(),
                           0, 1);
                     }
                     
                     entitiesUpdated = true;
                  }
                  
                  // Update the element probe status.
                  idElementProbeStatus = getId(ipAddress, null, interconnectElement);
                  if (idElementProbeStatus == -1)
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
                  if (resourceId == -1)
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
                     if (resourceDetecable == 0)
                     {
                        // send device state change event for DETECTABLE from 0 to 1
                        getEventMonitorProxy().handleDeviceStateChange(processId, 
                           "T_RES_FABRIC2SWITCH", new Integer(resourceId).toString(),
                           0, 1);
                     }
                     
                     entitiesUpdated = true;
                  }
                  
                  // Update the element probe status.
                  idElementProbeStatus = getId(ipAddress, fabricWWN, interconnectElement);
                  if (idElementProbeStatus == -1)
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
               handleNewDeviceAlerts(ipAddress, newEntities);
            }
            
            // Handle any alert or event processing for device state changes for model updates
            if (entitiesUpdated)
            {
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
      
      processMissingFabrics(ipAddress, reportedFabrics);      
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
}
