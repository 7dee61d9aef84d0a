/*
 * Handles an SVC mdisk group capacity change by scheduling an extended pool mini probe instead of
 * updating the database directly. getEventMetaData marks the event as needing a mini probe and
 * stores its SVCEvent as probe data. handleEvent later checks that the subsystem, the pool and a
 * NAPI for the event source can all be found. It then turns every SVCEvent in the event's
 * mini-probe list into numbered task properties and sends them all in one runMiniProbe call. The
 * database connection serves only the lookups and is committed and closed before the probe starts.
 */
package com.ibm.tpc.disk.monitor.napi.svc;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.common.ep.svc.model.SVCEvent;
import com.ibm.tpc.disk.common.NAPIManager;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEventMetaData;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class SVCMDiskgroupCapacityModificationEventHandler extends
        SVCEventHandler {
    private static SVCMDiskgroupCapacityModificationEventHandler instance = null;

    private SVCMDiskgroupCapacityModificationEventHandler() {
    }

    /**
     * Creates the one shared handler on the first call and returns it on every later call.
     */
    public static SVCEventHandler getInstance() {
        if (instance == null) {
            instance = new SVCMDiskgroupCapacityModificationEventHandler();
        }

        return instance;
    }

    public NAPIEventMetaData getEventMetaData(NAPIEvent event) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getEventMetaData",
                null);

        NAPIEventMetaData eMetaData = new NAPIEventMetaData();
        // The priority is set on the event object itself, not on the metadata that is returned.
        event.setEventPriority((short) 2);
        eMetaData.setDataSourceID(event.getSource());

        // The handler's class name identifies the event.
        eMetaData.setEventID(this.getClass().getName());

        // The event type is the POOL_EXTENDED_MINIPROBE operation rendered with String.valueOf,
        // the same operation that handleEvent passes for each task.
        eMetaData.setEventType(String.valueOf(ExternalProcessConstants.NapiOperation.POOL_EXTENDED_MINIPROBE));

        // Additional details - Miniprobe
        eMetaData.setMiniProbeRequired(true);
        eMetaData.setMiniProbeData(event.getEvent());
        eMetaData.setMiniProbeBM(16);


        mLTH.exit(eMetaData);
        return eMetaData;
    }

    public void handleEvent(NAPIEvent event, String processID) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "handleEvent",
                new Object[] { event, processID });
        try {
            SVCEvent svcEvent = (SVCEvent) event.getEvent();

            DBConnection connection = null;
            NAPI napi = null;
            StorageSubsystem subsystem  = null;
            // Starts true and is cleared by any failed lookup or SQL error; when it is false,
            // handleEvent returns right after closing the connection.
            boolean doMiniProbe = true;
            
            try {
                String eventSource = event.getSource();
                connection = ServiceUtils.getConnection();
                // The NAPI lookup below still runs when the subsystem or pool is missing, so both
                // problems can be logged for one event.
                subsystem = getStorageSubsystem(connection, svcEvent.getSubsystemName());
                
                if (subsystem == null) {
                    mLTH.traceWarning("No Subsystem found for name "
                            + svcEvent.getSubsystemName());
                    doMiniProbe = false;
                } else {
                    String instanceId = subsystem.getSerialNumber() + ":" + svcEvent.getObjID();
                    // The pool is only checked for existence; none of its fields are used later.
                    StoragePool storagePool  = getStoragePool( connection, instanceId, subsystem.getSubsystemId() );
                    if(storagePool == null) {
                        mLTH.traceWarning("No pool found for instance id "
                                + instanceId);
                        doMiniProbe = false;
                    }
                }
                
                NAPI[] napis = NAPIManager.getNAPIManager().getNAPIs(
                        new String[] { eventSource });
                if (napis != null && napis.length > 0) {
                    // Only the first NAPI returned for the event source is used.
                    napi = napis[0];
                } else {
                    mLTH.traceWarning("No NAPI found for event source:"
                            + eventSource);
                    doMiniProbe = false;
                }
            } catch (SQLException e) {
                mLTH.traceError("Error processing mdiskgroup capacity change event", e);
                doMiniProbe = false;

                try {
                    connection.rollback();
                } catch (Exception ex) {
                    mLTH
                            .traceError(
                                    "Error processing mdiskgroup capacity change event",
                                    e);
                }
            } finally {
                // Commit/Close the Connection
                if (connection != null) {
                    try {
                        connection.commit();
                    } catch (Throwable unexpectedError) {
                        mLTH.traceError("Connection commit failed",
                                unexpectedError);
                    }

                    try {
                        connection.close();
                        connection = null;
                    } catch (Throwable unexpectedError) {
                        mLTH.traceError("Connection close failed",
                                unexpectedError);
                    }
                }
            }
            
            // Returning here skips the mini probe, but the outer finally still logs exit.
            if(!doMiniProbe) {
                return;
            }
            
            // Tasks are numbered from 1 and taskCount is post-incremented, so after n events it
            // holds n+1 and n is passed to runMiniProbe. Example: three queued events get task
            // numbers 1, 2 and 3, and a count of 3 is sent.
            int taskCount=1;
            LinkedHashMap<String, String> propsMap = new LinkedHashMap<String, String>();
            LinkedList<Object> miniProbeLL = event.getMiniProbeData();

            if (miniProbeLL != null && miniProbeLL.size() != 0) 
            {
                SVCEvent svcMDiskChangeEvent;
                // Properties are loaded in the order of the events
                for ( int i = 0; i < miniProbeLL.size(); i++ ) 
                {
                    svcMDiskChangeEvent = (SVCEvent)miniProbeLL.get( i );
                    // Each task pairs the subsystem serial number with the object ID of its own
                    // queued event, not with that of the event that triggered this call.
                    convertToMiniProbeEPProps(subsystem.getSerialNumber(), svcMDiskChangeEvent.getObjID(), ExternalProcessConstants.NapiOperation.POOL_EXTENDED_MINIPROBE, propsMap, taskCount++);
                }
                
                //Send the miniprobe request to external framework
                runMiniProbe(napi, propsMap,taskCount-1, subsystem, new SVCProbeVolumePostProcess());

            }
            else
            {
                // A missing or empty mini-probe list means no probe is sent, even when every
                // lookup succeeded.
                mLTH.traceWarning("Invalid mini probe data. "
                        + svcEvent.getSubsystemName());
                mLTH.exit(null);
            }
        } finally {
            mLTH.exit(null);
        }

    }
}
