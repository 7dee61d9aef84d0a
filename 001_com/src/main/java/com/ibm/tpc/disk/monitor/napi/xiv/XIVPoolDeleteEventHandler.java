/*
 * Handles a pool deletion event by resolving the event source to a subsystem id through the shared
 * cache, looking up the pool by the "displayname" event property on that subsystem, marking that
 * pool row undetectable and then reporting it to the discovery processor as removed. A -1 from
 * either lookup ends the work quietly.
 */
package com.ibm.tpc.disk.monitor.napi.xiv;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResStoragePoolTable;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;

import java.sql.SQLException;

/**
 * Handles the pool delete event.  The state of the pool will be updated
 * to undetectable and the discovery engine will be notified. 
 *
 */
public class XIVPoolDeleteEventHandler extends XIVEventHandler
{
    /**
     * Created on the first getInstance call and shared by every caller afterwards, so eventInfo
     * set through setEventInfo is shared state and must be set before handleEvent runs.
     */
    private static XIVPoolDeleteEventHandler instance = null;
    
    //private constructor to ensure single instance  
    private XIVPoolDeleteEventHandler(){};
    
    /**
     * Gets the single instance of this class.
     * @return The instance of this class.
     */
    public static XIVEventHandler getInstance()
    {
        if(instance == null)
            instance = new XIVPoolDeleteEventHandler();
        return instance;
    }

    @Override
    public void handleEvent(NAPIEvent event, String processId)
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,"handleEvent", null);
        DBConnection connection = null;
        
        try{
            connection = ServiceUtils.getConnection();
            int subsystemAutoID = getSubsystemAutoID(connection, event.getSource());
            if(subsystemAutoID != -1){
                int poolAutoID = getStoragePoolAutoID(connection,(String)eventInfo.get("displayname"), subsystemAutoID);
                if(poolAutoID != -1){
                    // markEntityUndetectable swallows its own SQL errors and returns 0, so the
                    // removal notice below is still sent when the update fails.
                    markEntityUndetectable(connection, poolAutoID, 
                            "POOL_ID", TResStoragePoolTable.getTablename());
                    NAPIProcessor.indicateRemovedEntity(null,
                            TResStoragePoolTable.getTablename(), Integer.toString(poolAutoID));
                }
            }
        } catch(SQLException e){
            mLTH.traceError("Encountered error processing pool deletion event.", e);
        } finally{
            if(connection != null){
                try{
                    // Runs on every path, including after a caught SQLException; catching
                    // Throwable here lets close still be attempted if commit fails.
                    connection.commit();
                } catch(Throwable t){
                    mLTH.traceError("Connection commit failed",  t);
                }
                try{
                    connection.close();
                    connection = null;
                } catch(Throwable t){
                    mLTH.traceError("Connection close failed",  t);
                }
            }
        }
        mLTH.exit(true);
    }
}
