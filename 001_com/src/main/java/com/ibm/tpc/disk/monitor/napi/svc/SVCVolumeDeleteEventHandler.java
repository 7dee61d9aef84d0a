/*
 * Handles SVC volume delete events through one shared instance. It resolves the subsystem from the
 * event's subsystem name and finds the stored volume id from the event's object id within that
 * subsystem. It then marks that volume undetectable in the storage volume table and reports it to
 * NAPIProcessor as a removed entity. An event without an object id is ignored, and SQL errors are
 * logged rather than rethrown.
 */
package com.ibm.tpc.disk.monitor.napi.svc;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.ep.svc.model.SVCEvent;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;

import java.sql.SQLException;

public class SVCVolumeDeleteEventHandler extends SVCEventHandler 
{
    /**
     * Created lazily by the first getInstance call and reused for every later event.
     */
    private static SVCVolumeDeleteEventHandler instance = null;
    
    /**
     * private Constructor. 
     */
    private SVCVolumeDeleteEventHandler()
    {
    }
    
    /**
     * Creates or returns the instance of the SVCVolumeDeleteEventHandler.
     * 
     * @return SVCVolumeDeleteEventHandler.
     */
    public static SVCEventHandler getInstance()
    {
        if (instance == null)
        {
            instance = new SVCVolumeDeleteEventHandler();
        }
        
        return instance;
    }
    
    /**
     * 
     * Handle volume delete event.
     * 
     * @param pEvent NAPIEvent to handle
     * @param pProcessId String process id
     */
    public void handleEvent(NAPIEvent pEvent, String pProcessId) 
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "handleEvent", new Object[]{pEvent, pProcessId});

        // The wrapped event must be an SVCEvent, or the cast throws before anything else happens.
        final SVCEvent svcEvent = (SVCEvent) pEvent.getEvent();
        String volume = svcEvent.getObjID();

        // An event with no object id does no database work and only logs the exit.
        if (volume != null)
        {
            DBConnection connection = null;
            try
            {
                connection = ServiceUtils.getConnection();
                StorageSubsystem subsystem = getStorageSubsystem(connection, svcEvent.getSubsystemName());

                if (subsystem != null)
                {
                    // The volume is looked up within the resolved subsystem, so the same object id
                    // on another subsystem does not match. -1 means no matching volume was found.
                    int volID = getStorageVolumeAutoID(connection, volume, subsystem.getSubsystemId());

                    // mark the volume as removed
                    if (volID != -1)
                    {
                        // The volume row is marked through markEntityUndetectable using its volID
                        // and the SVID column, and the same id is then passed to
                        // indicateRemovedEntity.
                        markEntityUndetectable(connection, volID, "SVID", TResStorageVolumeTable.getTablename());
                        // The removal is reported with a null first argument, naming the storage
                        // volume table and the id as a string.
                        NAPIProcessor.indicateRemovedEntity(null, TResStorageVolumeTable.getTablename(),
                                                            Integer.toString(volID));
                    }
                }
                else
                {
                    mLTH.traceWarning("No subsystem found for:" + svcEvent.getSubsystemName());
                }
            }
            catch (SQLException e)
            {
                // The error is logged and swallowed. The finally block below still commits and
                // closes the connection.
                mLTH.traceError("Error processing vdisk delete event", e);

                try
                {
                    connection.rollback();
                }
                catch (Exception ex)
                {
                    mLTH.traceError("Error while doing rollback for vdisk delete event", e);
                }
            }
            finally
            {
                if (connection != null)
                {
                    try
                    {
                        // Commit runs whenever a connection was obtained, even after a rollback.
                        // Commit and close failures are only logged, so the handler never throws
                        // from here.
                        connection.commit();
                    }
                    catch (Throwable th)
                    {
                        mLTH.traceError("Connection commit failed", th);
                    }

                    try
                    {
                        connection.close();
                        connection = null;
                    }
                    catch (Throwable th)
                    {
                        mLTH.traceError("Connection close failed", th);
                    }
                }
            }
        }

        mLTH.exit(null);
    }
}
