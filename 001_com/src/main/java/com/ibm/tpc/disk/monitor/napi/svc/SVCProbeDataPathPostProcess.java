/*
 * Finishes an SVC data path probe. It first runs the ISASSIGNED and storage pool update post
 * processes on the same parameter map, and it stops with a RuntimeException when either one
 * returns a nonzero code. If a map of volume id to data path ids marked for deletion was supplied,
 * every data path that the mapper results report as updated in the data path table is removed from
 * that map. The ids that remain are joined into one comma list. For that list, one state change
 * alert is raised per distinct controller cop value, and then all of the listed paths are deleted
 * from T_RES_DATA_PATH in a single statement.
 */
package com.ibm.tpc.disk.monitor.napi.svc;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.collection.ISAssignedGenericUpdatePostProcess;
import com.ibm.tpc.disk.collection.StoragePoolUpdatePostProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.control.napi.svc.SVCControlExternalProcess;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResDataPathTable;
import com.ibm.tpc.infrastructure.mapping.MapperResult;
import com.ibm.tpc.infrastructure.mapping.MultiRowMapperResult;
import com.ibm.tpc.interfaces.ParameterException;
import com.ibm.tpc.monitor.eventcorrelator.TPCEventHandler;
import com.ibm.tpc.monitor.eventcorrelator.data.DataPathAlertPopulator;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.AlertCreationException;
import com.syrerio.itsrm.server.Alert;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * SVCProbeDataPathPostProcess
 * Extends SVCMiniProbePostProcess.
 * 
 * Specialized PostProcess execution.
 *          
 *
 * @see SVCMiniProbePostProcess
 *
 */
public class SVCProbeDataPathPostProcess extends SVCMiniProbePostProcess 
{
    // member variables
    // volume/host assignments identified for deletion
    private Map<Integer, Set<String>> volumeHostDbAssignments = null;
    
    /**
     * SVCProbeDataPathPostProcess constructor
     */
    public SVCProbeDataPathPostProcess()
    {
        // The no-argument form leaves the deletion map null, so doPostProcess skips all data path
        // cleanup unless setVolumeHostDbAssignments is called before it.
        super(null);
    }
    
    /**
     * The caller's map is stored by reference, and doPostProcess removes ids from the sets inside
     * it, so the caller sees the pruned sets afterwards.
     */
    public SVCProbeDataPathPostProcess(Map<Integer, Set<String>> volumeHostDbAssignments)
    {
        this.volumeHostDbAssignments = volumeHostDbAssignments;
    }
     
    /**
    * Custom postprocessing.
    * 
    * @param svcEp -- SVCControlExternalProcess where the parsing is being processed.
    * @param np -- NAPIProcessor
    * @param pParameters -- HashMap containing the parameters.
    * @param pResult -- List containing result information related to the execution of the probe.
    * @throws ParameterException -- Exception thrown if a parameter is not found or is missing.
    * @throws SQLException.
    */
    protected void doPostProcess (SVCControlExternalProcess svcEp, 
                                  NAPIProcessor np,
                                  HashMap pParameters,
                                  List<TPCAsyncResult> pResult)
                                          throws ParameterException, SQLException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "doPostProcess", new Object[]{svcEp, np, pParameters, pResult});
        
        try
        {
            // Both helpers get a null first argument and the full parameter map. ISASSIGNED runs
            // before the storage pool update, and a failure in the first prevents the second from
            // running.
            ISAssignedGenericUpdatePostProcess pISAssignedGenericUpdatePostProcess = new ISAssignedGenericUpdatePostProcess();
            StoragePoolUpdatePostProcess pStoragePoolUpdatePostProcess = new StoragePoolUpdatePostProcess();
            TPCResult result;
            
            // call post process for processing ISASSIGNED flag
            result = pISAssignedGenericUpdatePostProcess.process(null, pParameters);
            // A nonzero rc aborts the rest of the method with an unchecked exception, so no data
            // path pruning or deletion happens; the finally block still records the exit.
            if(result.getRc()!=0) // test execution rc(0: OK)
            {
                throw new RuntimeException("ISAssigned post process failed");
            }
            
            // call post process for updating storage pool with changes
            result = pStoragePoolUpdatePostProcess.process(null, pParameters);
            if(result.getRc()!=0) // test execution rc(0: OK)
            {
                throw new RuntimeException("StoragePoolUpdate post process failed");
            }
            
            // handle volume/host assignments
            // identified for removal
            Map<Integer, Set<String>> volumeHostAssignmentsToBeDeleted = getVolumeHostDbAssignments();
            
            // handle datapath changes
            ArrayList<MapperResult> mapperResultList = (ArrayList<MapperResult>) pParameters.get("MAPPER_RESULT");
            
            // refine available volume/host assignments
            // identified for removal based on mapper results
            if( (volumeHostAssignmentsToBeDeleted != null) && (volumeHostAssignmentsToBeDeleted.size() > 0) )
            {
                // This branch is only reached when the deletion map is non-empty. MAPPER_RESULT
                // must be present in the parameters then, because its list is iterated directly.
                for (MapperResult mapperResult : mapperResultList) 
                {
                    // Other MapperResult kinds are skipped, because only MultiRowMapperResult
                    // exposes the per-table maps of updated rows used here.
                    if (mapperResult instanceof MultiRowMapperResult) 
                    {
                        MultiRowMapperResult multiRowMapperResult = (MultiRowMapperResult) mapperResult;
                        
                        // get modified rows identified by mapper results
                        HashMap<String, Hashtable<ColumnInfo, Object>> multiUpdatedRows = 
                                (HashMap<String, Hashtable<ColumnInfo, Object>>)
                                multiRowMapperResult.getMultiUpdatedRows().
                                get(TResDataPathTable.getTablename());
                        
                        // A null map means this mapper result holds no updated rows for the data
                        // path table, so it prunes nothing.
                        if(multiUpdatedRows != null)
                        {
                            Hashtable<ColumnInfo, Object> modifiedRow;
                            ColumnInfo dataPathIdColumnInfo;
                            ColumnInfo volumeIdColumnInfo;
                            Object datapathInfo;
                            Object volumeInfo;
                            String datapathId;
                            Integer volumeId;
                            
                            // Each updated data path row shows that the path was reported again by
                            // the probe, so its id is taken out of its volume's deletion set and
                            // survives the delete below.
                            for(String key : multiUpdatedRows.keySet())
                            {
                                modifiedRow = multiUpdatedRows.get(key); // get row by key
                                
                                // get datapathId
                                dataPathIdColumnInfo = TResDataPathTable.getColumnInfo("DATA_PATH_ID");
                                // Both column lookups are repeated for every row; they depend only
                                // on the table, not on the row.
                                volumeIdColumnInfo = TResDataPathTable.getColumnInfo("VOLUME_ID");
                                datapathInfo = modifiedRow.get(dataPathIdColumnInfo);
                                volumeInfo = modifiedRow.get(volumeIdColumnInfo);
                                
                                // A row missing either column is skipped, because both the volume
                                // key and the data path id are needed to find the entry to remove.
                                if( (datapathInfo != null) && (volumeInfo != null) )
                                {
                                    datapathId = String.valueOf(datapathInfo);
                                    // The volume id is parsed from its string form, so either an
                                    // Integer or a numeric string works; for example, 42 becomes
                                    // map key 42. A non-numeric value throws NumberFormatException
                                    // out of doPostProcess.
                                    volumeId = Integer.parseInt(String.valueOf(volumeInfo));
                                    // remove from volume/host assignment list 
                                    // identified for deletion
                                    removeFromVolumeAssignmentsListToBeDeleted(volumeHostAssignmentsToBeDeleted,  volumeId, datapathId);
                                }
                            }
                        }
                    }
                }
                
                // collect datapaths and delete them
                String subsystemId = (String) pParameters.get("SUBSYSTEMID");
                // This runs even if pruning emptied every set. In that case
                // removeDatapathsFromDatabase builds an empty list and does no query, alert or
                // delete. The subsystem id is used only in the alert log text.
                removeDatapathsFromDatabase(volumeHostAssignmentsToBeDeleted, subsystemId );
            }
        }
        finally
        {
           mLTH.exit(pResult);
        }
    }
    
    /**
     * Remove element from available list
     * and collect the new list
     * 
     * @param volumeHostAssignments
     * @param volumeId
     * @param datapathId
     * @return boolean
     */
    private boolean removeFromVolumeAssignmentsListToBeDeleted (Map<Integer, Set<String>> volumeHostAssignments, 
                                                                Integer volumeId, String datapathId )
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "removeFromVolumeAssignmentsListToBeDeleted", 
                                                    new Object[]{volumeHostAssignments, volumeId, datapathId});
        
        // A volume with no entry in the map has nothing to remove, so false is returned and the
        // map is left unchanged.
        Set<String> assignments = volumeHostAssignments.get(volumeId);
        boolean deleted = false;
        if(assignments != null)
        {
            // Set.remove returns true only if the exact string was present, so "17" matches "17"
            // but not "017".
            deleted = assignments.remove(datapathId);
        }
        
        // This log line reflects only whether the id left the in-memory set; no database work
        // happens in this method.
        mLTH.exit("Datapath with id: " +  datapathId +  
                    " was " + (deleted ? "" : "not") +" removed from database." );
        return deleted;
    }
    
    /**
     * Remove datapaths from database.
     * 
     * @param volumeHostAssignmentsToBeDeleted
     * @param subsystemId 
     * @throws SQLException 
     */
    private void removeDatapathsFromDatabase(Map<Integer, Set<String>> volumeHostAssignmentsToBeDeleted, String subsystemId) throws SQLException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "removeDatapathsFromDatabase", new Object[]{volumeHostAssignmentsToBeDeleted});
        // firstEntry keeps a comma off the front of the list. For example, ids 5 and 9 under one
        // volume and 12 under another give "5,9,12", in map iteration order.
        boolean firstEntry = true;
        StringBuffer sqlBuffer = new StringBuffer("DELETE FROM T_RES_DATA_PATH WHERE DATA_PATH_ID IN (");
        StringBuffer sqlIn = new StringBuffer();
        ArrayList<String> datapathIdsToRaiseAlert = new ArrayList<>();
        Set<String> datapathIds;
        DBConnection pConn = null;
        
        // compose "in" part of query
        for(Integer volumeIdKey : volumeHostAssignmentsToBeDeleted.keySet())
        {
            datapathIds = volumeHostAssignmentsToBeDeleted.get(volumeIdKey);
            for(String datapathId : datapathIds)
            {
                if(firstEntry)
                {
                    sqlIn.append(datapathId);
                    firstEntry = false;
                    continue;
                }
                
                sqlIn.append(",");
                sqlIn.append(datapathId);
            }
        }
        
        String sqlInString = sqlIn.toString();
        int raisedAlerts = 0;
        // An empty list means every marked path was seen again by the probe, so the method only
        // logs its exit.
        if(sqlInString.length() > 0)
        {
            // The alert lookup reads the rows through a join on T_RES_DATA_PATH, so it has to run
            // before the delete, while the rows still exist. Only one path per distinct controller
            // cop gets an alert, not every deleted path.
            datapathIdsToRaiseAlert = findUniqueControllerCops(sqlInString);
            for(String datapathId : datapathIdsToRaiseAlert)
            {
                // raisedAlerts counts only alerts that raiseAlert reports as sent. An
                // AlertCreationException lowers the count but does not stop the delete.
                raisedAlerts += (raiseAlert(datapathId, subsystemId)) ? 1 : 0;
            }
            // if sql string is still containing something
            if(sqlInString.length() > 0)
            {
                sqlBuffer.append(sqlInString);
                sqlBuffer.append(")");
                
                DBPreparedStatement ps = null;
                // compose query string
                String query = sqlBuffer.toString();
                try
                {
                    // The delete runs on its own connection and is committed right after
                    // executeUpdate.
                    pConn = ServiceUtils.getConnection();
                    ps = pConn.prepareStatement(query);
                    mLTH.traceInfo("Datapath delete query: " + query);
                    ps.executeUpdate();
                    pConn.commit();
                }
                catch(SQLException e) 
                {
                    // On failure the delete is rolled back and the connection closed, and the
                    // SQLException is rethrown to doPostProcess. Errors during this cleanup are
                    // ignored so that the original exception is the one thrown.
                    if( pConn != null )
                    {
                        try
                        {
                            pConn.rollback();
                            pConn.close();
                        }
                        catch (Exception ignore)
                        {
                            // if the close fails, nothing can be done
                        }
                    }
                    throw e;
                }
                finally 
                {
                    if( ps != null )
                    {
                        try
                        {
                            ps.close();
                        }
                        catch (Exception ignore)
                        {
                            // if the close fails, nothing can be done
                        }
                    }
                    // The connection may already have been closed by the catch block; a failure of
                    // this second close is ignored.
                    if(pConn != null)
                    {
                        try
                        {
                            pConn.close();
                        }
                        catch (Exception ignore)
                        {
                            // if the close fails, nothing can be done
                        }
                    }
                    ps =null;
                    pConn = null;
                    query = null;
                }
            }
        }
        
        // clear variables
        sqlIn = null;
        sqlBuffer = null;
        sqlInString = null;
        // The number logged is the count of volume keys in the map, not the number of rows the
        // delete removed.
        mLTH.exit(volumeHostAssignmentsToBeDeleted.size() + " datapath entries were removed from database "
                + "and " + raisedAlerts + " alerts were raised.");
    }

    /**
     * Find unique datapaths based on controller cop
     * @param sqlInString
     * @return ArrayList<String>
     * @throws SQLException 
     */
    private ArrayList<String> findUniqueControllerCops(String sqlInString) throws SQLException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "findUniqueControllerCops", new Object[]{sqlInString});
        DBConnection pConn = null;
        
        // compose query for datapath ids with controller cops
        StringBuffer strBufferQuery = new StringBuffer("select dp.DATA_PATH_ID,mi.contoller_cop from t_res_data_path dp ")
                                            .append(" join t_res_masking_info mi on dp.MASKING_INFO_ID=mi.MASKING_INFO_ID ")
                                            .append(" where dp.DATA_PATH_ID in (").append(sqlInString).append(")");
        ArrayList<String> uniqueDatapathIds = new ArrayList<>();
        ArrayList<String> controllerCopList = new ArrayList<>();
        
        DBPreparedStatement ps = null;
        DBResultSet rs = null;
        
        try
        {
            pConn = ServiceUtils.getConnection();
            ps = pConn.prepareStatement(strBufferQuery.toString());
            rs = ps.executeQuery();
            int datapathId;
            String controllerCop;
            
            // Rows are taken in the order the query returns them, and the first data path seen for
            // each contoller_cop value is kept. For example, paths 5 and 9 on cop A and path 12 on
            // cop B give ["5", "12"] when returned in that order.
            while (rs.next())
            {
                datapathId = rs.getInt(1);
                controllerCop = rs.getString(2);
                
                // The list of seen cops is scanned linearly for each row. A null contoller_cop
                // value counts as one more distinct value.
                if(controllerCopList.contains(controllerCop) == false)
                {
                    controllerCopList.add(controllerCop);
                    uniqueDatapathIds.add(String.valueOf(datapathId));
                }
            }
        }
        catch (SQLException e)
        {
            // The connection is rolled back and closed before the SQLException is rethrown to
            // removeDatapathsFromDatabase, which then skips both the alerts and the delete.
            if( pConn != null )
            {
                pConn.rollback();
                pConn.close();
            }
            throw e;
        }
        finally
        {
            if( rs != null )
            {
                try
                {
                    rs.close();
                }
                catch (Exception ignore)
                {
                    // if the close fails, nothing can be done
                }
            }
            if( ps != null )
            {
                try
                {
                    ps.close();
                }
                catch (Exception ignore)
                {
                    // if the close fails, nothing can be done
                }
            }
            if(pConn != null)
            {
                try
                {
                    pConn.close();
                }
                catch (Exception ignore)
                {
                    // if the close fails, nothing can be done
                }
            }
            
            rs = null;
            ps = null;
            pConn = null;
             
            // The exit is logged in finally, so it is also recorded when the query fails.
            mLTH.exit(uniqueDatapathIds);
        }
        
        return uniqueDatapathIds;
    }
    
    /**
     * Raise a StateChange Alert
     * @param datapathId
     * @return boolean
     */
    private boolean raiseAlert(String datapathId,String subsystemId)
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "raiseAlert", new Object[]{});
        
        StringBuffer messageBuffer = new StringBuffer("\"Datapath State Changed\" Alert ");
        
        boolean alertSent = false;
        AlertCreationException e = null;
        try
        {
            DataPathAlertPopulator dpAlertPopulator = new DataPathAlertPopulator();
            Alert alert = dpAlertPopulator.populateStateChange(datapathId, 0, 1);
            // Only AlertCreationException is caught here. Any other exception from populating or
            // sending propagates through removeDatapathsFromDatabase before the delete runs.
            TPCEventHandler.getDataSenderProxy().sendAlert(alert);
            alertSent = true;
        }
        catch(AlertCreationException ace)
        {
            alertSent = false;
            e = ace;
        }
        finally
        {
            // The finally block builds the log text for both outcomes, for example "Datapath State
            // Changed" Alert was sent for subsystemId = S1 and datapathId = 5.
            messageBuffer.append( alertSent ? "was " : "could not be " );
            messageBuffer.append("sent for subsystemId = ");
            messageBuffer.append(subsystemId);
            messageBuffer.append(" and datapathId = ");
            messageBuffer.append(datapathId);
            
            if(alertSent)
            {
                mLTH.traceInfo(messageBuffer.toString());
            }else
            {
                // e holds the caught AlertCreationException, so the error trace includes its
                // cause.
                mLTH.traceError( messageBuffer.toString() , e);
            }
            
            messageBuffer = null;
        }
        
        mLTH.exit(alertSent);
        return alertSent;
    }
    
    /**
     * Get the list of volume/host assignments
     * identified for deletion
     * @return Map<Integer, Set<String>>
     */
    public Map<Integer, Set<String>> getVolumeHostDbAssignments() {
        return volumeHostDbAssignments;
    }

    /**
     * Set the list of volume/host assignments
     * identified for deletion
     * @param volumeHostDbAssignments
     */
    public void setVolumeHostDbAssignments(Map<Integer, Set<String>> volumeHostDbAssignments) {
        // The map replaces any map given to the constructor and takes effect only if it is set
        // before doPostProcess runs.
        this.volumeHostDbAssignments = volumeHostDbAssignments;
    }
}
