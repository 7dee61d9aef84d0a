/*
 * Handles a storage device notice that a volume has changed. getEventMetaData runs first and fills
 * the metadata: a mini probe is requested only when the volume's capacity differs between its old
 * and new state. handleEvent then follows one of two paths. If the capacity changed, it runs the
 * LSS-and-pool mini probe through the event's NAPI. Otherwise it rewrites the stored volume's
 * operational status from its access state. One lazily created instance is shared by all callers.
 */
package com.ibm.tpc.disk.monitor.napi.ds;

import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeChangedEvent;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.common.NAPIManager;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEventMetaData;

import java.sql.SQLException;

public class DSVolumeChangedEventHandler extends DSEventHandler {

    /**
     * Single shared handler, built by the first getInstance call and returned by every later call.
     */
    private static DSVolumeChangedEventHandler instance = null;

    private DSVolumeChangedEventHandler() {
    }

    public static DSEventHandler getInstance() {
        if (instance == null) {
            instance = new DSVolumeChangedEventHandler();
        }
        return instance;
    }

    /**
     * Sets the priority on the event itself, not on the metadata, then hands the metadata to
     * getMiniProbeInfo to finish.
     */
    @Override
    public NAPIEventMetaData getEventMetaData(NAPIEvent event) {
        final LogTraceHelper mLTH = LogTraceHelper.entry(this, "getEventMetaData", null);
        NAPIEventMetaData eMetaData = new NAPIEventMetaData();

        /* set the priority for the events */
        event.setEventPriority((short) 2);

        // The event ID and the event type are both the volume-changed event class name.
        eMetaData.setDataSourceID(event.getSource());
        eMetaData.setEventID(NIVolumeChangedEvent.class.getName());
        eMetaData.setEventType(NIVolumeChangedEvent.class.getName());

        getMiniProbeInfo(event, eMetaData);
        mLTH.exit(eMetaData);
        return eMetaData;
    }

    // overridden for the volume changed event
    @Override
    protected void getMiniProbeInfo(NAPIEvent event, NAPIEventMetaData eMetaData) {
        // Reads the old and new volume from the wrapped event and decides whether a mini probe is
        // needed. It also sets the event's source name from the ESS of the new volume.
        final LogTraceHelper mLTH = LogTraceHelper.entry(this, "getMiniProbeInfo", null);

        try {
            NIVolumeChangedEvent niEvent = (NIVolumeChangedEvent) event.getEvent();
            NIVolume oldVolume = (NIVolume) niEvent.getOldResource();
            NIVolume newVolume = (NIVolume) niEvent.getNewResource();
            // Starts as false, so a change that leaves capacity alone (for example an access state
            // change only) requests no probe.
            eMetaData.setMiniProbeRequired(false);

            // Example: old capacity 100 and new capacity 200 mark the probe as required, with the
            // whole change event as its data. Equal capacities leave it false.
            if (newVolume.getCapacity() != oldVolume.getCapacity()) {
                eMetaData.setMiniProbeData(niEvent);
                // LSS and pool mini probe
                eMetaData.setMiniProbeBM(273);
                eMetaData.setMiniProbeRequired(true);
            }

            // The finally block below closes the trace even if a cast on this path throws.
            String essName = getESSName(((NIVolumeID) newVolume.getID()).getESS());
            event.setEventSourceName(essName);
        } finally {
            mLTH.exit(eMetaData);
        }
    }

    /**
     * Uses the same capacity test as getMiniProbeInfo to pick its path. A change that alters both
     * capacity and access state takes only the probe path, so the status update is not made for
     * it.
     */
    @Override
    public void handleEvent(NAPIEvent event, String processId) {
        final LogTraceHelper mLTH = LogTraceHelper.entry(this, "handleEvent", null);
        NIVolumeChangedEvent niEvent = (NIVolumeChangedEvent) event.getEvent();
        mLTH.traceInfo("Received event: " + niEvent);
        NIVolume oldVolume = (NIVolume) niEvent.getOldResource();
        NIVolume newVolume = (NIVolume) niEvent.getNewResource();
        DBConnection connection = null;
        String essName = null;
        try {
            essName = getESSName(((NIVolumeID) newVolume.getID()).getESS());

            if (newVolume.getCapacity() != oldVolume.getCapacity()) {
                // changed capacity
                String napiSource = event.getSource();
                // Finds the NAPI by the event's source and uses only the first one. If none is
                // found, nothing is done for a capacity change.
                NAPI[] napis = NAPIManager.getNAPIManager().getNAPIs(new String[] { napiSource });
                if ((napis != null) && (napis.length > 0)) {
                    runLSSandPoolMiniProbe(napis[0], essName, event.getMiniProbeData());
                }
            } else {
                // changed volume status
                connection = ServiceUtils.getConnection();

                // get the sub-systemID for this event
                int subsystemAutoID = getSubsystemAutoID(connection, essName);
                // A value of -1 from these lookups means the subsystem or volume has no stored
                // row, and the update is skipped.
                if (subsystemAutoID != -1) {
                    // sub-system exists. Get the ID of this logical volume
                    if (essName != null) {
                        // Get the ID of this logical volume
                        int volID = getStorageVolumeAutoID(connection, newVolume, subsystemAutoID, essName);
                        if (volID != -1) {
                            // vol exists, update it
                            // check the status

                            if (newVolume.getAccessState() != oldVolume.getAccessState()) {
                                // the operational status of this volume has
                                // changed
                                int count;
                                // Access state 0 writes status 4 and publishes a change from 2 to
                                // 0. Any other state writes 1024 and publishes a change from 0 to
                                // 2. Each change is published only when the update touched at
                                // least one row.
                                if (newVolume.getAccessState() == 0) {
                                    count = updateOperationalStatusValue(connection, TResStorageVolumeTable.getTablename(), "SVID", volID,
                                            4);
                                    if (count != 0) {
                                        NAPIProcessor.publishOpStatChangeEvent(TResStorageVolumeTable.getTablename(), volID,
                                                2, 0);
                                    }
                                } else {
                                    count = updateOperationalStatusValue(connection, TResStorageVolumeTable.getTablename(), "SVID", volID,
                                            1024);
                                    if (count != 0) {
                                        NAPIProcessor.publishOpStatChangeEvent(TResStorageVolumeTable.getTablename(), volID,
                                                0, 2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (SQLException e) {
            // Only SQLException is caught and logged. Any other exception still runs the finally
            // block and then leaves the method.
            mLTH.traceError("Encountered an error handling volume changed event for subsystem " + essName, e);
        } finally {
            if (connection != null) {
                try {
                    // Commit and close are tried separately, so the connection is still closed
                    // after a failed commit, and each failure is logged.
                    connection.commit();
                } catch (Throwable th) {
                    mLTH.traceError("Connection commit failed", th);
                }
                try {
                    connection.close();
                    connection = null;
                } catch (Throwable th) {
                    mLTH.traceError("Connection close failed", th);
                }
            }

            mLTH.exit(null);
        }
    }
}
