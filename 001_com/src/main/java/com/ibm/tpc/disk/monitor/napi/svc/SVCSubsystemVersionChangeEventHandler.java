/*
 * Handles SVC subsystem version change events through one shared instance. It looks up the stored
 * subsystem by the event's subsystem name and takes the first NAPI registered for the event
 * source. When both are found, it starts a basic cluster mini probe with a plain
 * SVCMiniProbePostProcess. The database connection is used only for the subsystem lookup, and it
 * is committed and closed before the probe starts. Fetching metadata for an event also sets that
 * event's priority to 1.
 */
package com.ibm.tpc.disk.monitor.napi.svc;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.common.ep.svc.model.SVCEvent;
import com.ibm.tpc.disk.common.NAPIManager;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEventMetaData;

import java.sql.SQLException;
import java.util.LinkedHashMap;

public class SVCSubsystemVersionChangeEventHandler extends SVCEventHandler 
{
    /**
     * Created lazily by the first getInstance call and reused for every later event.
     */
    private static SVCSubsystemVersionChangeEventHandler instance = null;
    
    /**
     * private Constructor. 
     */
    private SVCSubsystemVersionChangeEventHandler()
    {
    }
    
    /**
     * Creates or returns the instance of the SVCSubsystemVersionChangeEventHandler.
     * 
     * @return SVCSubsystemVersionChangeEventHandler.
     */
    public static SVCEventHandler getInstance()
    {
        if (instance == null)
        {
            instance = new SVCSubsystemVersionChangeEventHandler();
        }
        
        return instance;
    }
    
    /**
     * 
     * Returns the NAPIEventMetaData for this event.
     * 
     * @param pEvent NAPIEvent from which to retrieve the meta data.
     * @return NAPIEventMetaData.
     */
    public NAPIEventMetaData getEventMetaData (NAPIEvent pEvent)
    {
        // The priority is written onto the event itself, not onto the returned metadata, as a side
        // effect of this lookup.
        NAPIEventMetaData eMetaData = super.getEventMetaData(pEvent);

        // set the event priority to 1
        pEvent.setEventPriority((short) 1);

        return eMetaData;
    }
    
    /**
     * 
     * Handle subsystem version change event.
     * 
     * @param pEvent NAPIEvent to handle
     * @param pProcessId String process id
     */
    public void handleEvent(NAPIEvent pEvent, String pProcessId) 
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "handleEvent", new Object[]{pEvent, pProcessId});

        // The wrapped event must be an SVCEvent; any other type fails here with a
        // ClassCastException before any database work.
        final SVCEvent svcEvent = (SVCEvent) pEvent.getEvent();

        DBConnection connection   = null;

        NAPI napi = null;
        StorageSubsystem subsystem = null;
        try
        {
            String eventSource = pEvent.getSource();
            connection = ServiceUtils.getConnection();
            subsystem = getStorageSubsystem(connection, svcEvent.getSubsystemName());

            // Only the first NAPI returned for the event source is used, even if several match.
            NAPI [] napis = NAPIManager.getNAPIManager().getNAPIs(new String[] { eventSource });

            if (napis != null && napis.length > 0)
            {
                napi = napis[0];
            }
            else
            {
                // Without a NAPI, napi stays null, the mini probe is skipped and the handler still
                // returns normally.
                mLTH.traceWarning("No NAPI found for event source:" + eventSource);
            }
        }
        catch (SQLException e)
        {
            // SQL errors are logged and not rethrown. The subsystem may then still be null, which
            // skips the mini probe below.
            mLTH.traceError("Error processing subsystem version change event", e);

            try
            {
                connection.rollback();
            }
            catch (Exception ex)
            {
                mLTH.traceError("Error while doing rollback for Error processing subsystem version change event", e);
            }
        }
        finally
        {
            // Commit runs whenever a connection was obtained, including after a rollback. Commit
            // and close failures are only logged.
            if (connection != null)
            {
                try
                {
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

        // kick off mini probe
        if (subsystem != null && napi != null)
        {
            // The same task count is passed to both the property conversion and runMiniProbe, so
            // the two stay consistent.
            int taskCount = 1;

            LinkedHashMap<String, String> propsMap = new LinkedHashMap<String, String>();
            // Fills propsMap with the subsystem serial number and the basic cluster mini probe
            // operation, using the conversion shared with the vdisk creation handler.
            SVCVDiskCreationEventHandler.convertToEPProps(subsystem.getSerialNumber(), ExternalProcessConstants.NapiOperation.SVC_CLUSTER_BASIC_MINIPROBE,
                                                          propsMap, taskCount);

            // kick off mini probe task send to EP
            runMiniProbe(napi, propsMap, taskCount, subsystem, new SVCMiniProbePostProcess());
        }

        // The exit is always logged as true, whether or not a probe was started.
        mLTH.exit(true);
    }
}
