/*
 * Handles a storage device notice that a volume was created. getEventMetaData always asks for the
 * LSS-and-pool mini probe, passing the raw event as its data, and names the event source after the
 * volume's ESS. handleEvent then looks up the NAPI for the event's source. If a stored row for the
 * volume already exists, it marks that row detectable again and reports the volume as
 * rediscovered. It then runs the mini probe. One lazily created instance is shared by all callers.
 */
package com.ibm.tpc.disk.monitor.napi.ds;

import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeCreatedEvent;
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

public class DSVolumeCreateEventHandler extends DSEventHandler {
    /**
     * Single shared handler, built by the first getInstance call.
     */
    private static DSVolumeCreateEventHandler instance = null;

    private DSVolumeCreateEventHandler() {
    }

    public static DSEventHandler getInstance() {
        if (instance == null) {
            instance = new DSVolumeCreateEventHandler();
        }
        return instance;
    }

    @Override
    public NAPIEventMetaData getEventMetaData(NAPIEvent event) {
        final LogTraceHelper mLTH = LogTraceHelper.entry(this, "getEventMetaData", null);
        NAPIEventMetaData eMetaData = new NAPIEventMetaData();

        /* set the priority for the events */
        event.setEventPriority((short) 2);

        eMetaData.setDataSourceID(event.getSource());
        eMetaData.setEventID(NIVolumeCreatedEvent.class.getName());
        eMetaData.setEventType(NIVolumeCreatedEvent.class.getName());

        // setup the metadata
        getMiniProbeInfo(event, eMetaData);

        // The value returned as the resource ID is cast to an NIVolume here and used as the
        // created volume.
        NIVolumeCreatedEvent niEvent = (NIVolumeCreatedEvent) event.getEvent();
        NIVolume vol = (NIVolume) niEvent.getResourceID();
        String essName = getESSName(((NIVolumeID) vol.getID()).getESS());
        event.setEventSourceName(essName);

        mLTH.exit(eMetaData);
        return eMetaData;
    }

    @Override
    protected void getMiniProbeInfo(NAPIEvent event, NAPIEventMetaData eMetaData) {
        final LogTraceHelper mLTH = LogTraceHelper.entry(this, "getMiniProbeInfo", null);
        // Set with no condition: every created volume triggers the probe, unlike the changed
        // handler, which checks capacity.
        eMetaData.setMiniProbeRequired(true);
        eMetaData.setMiniProbeData(event.getEvent());
        // LSS and pool mini probe
        eMetaData.setMiniProbeBM(273);
        mLTH.exit(true);
    }

    @Override
    public void handleEvent(NAPIEvent event, String processId) {
        final LogTraceHelper mLTH = LogTraceHelper.entry(this, "handleEvent", null);

        DBConnection connection = null;
        NIVolumeCreatedEvent niEvent = (NIVolumeCreatedEvent) event.getEvent();
        mLTH.traceInfo("Received event: " + niEvent);

        String napiSource = event.getSource();
        // The lookup happens before the try. If no NAPI matches, no connection is opened, and
        // neither the database update nor the probe runs.
        NAPI[] napis = NAPIManager.getNAPIManager().getNAPIs(new String[] { napiSource });

        try {
            if ((napis != null) && (napis.length > 0)) {
                NIVolume vol = (NIVolume) niEvent.getResourceID();
                String essName = getESSName(((NIVolumeID) vol.getID()).getESS());

                connection = ServiceUtils.getConnection();

                int subsystemAutoID;
                subsystemAutoID = getSubsystemAutoID(connection, essName);
                // -1 means the subsystem is not stored. The same sentinel from
                // getStorageVolumeAutoID means the volume has no row, and the detectable flag is
                // then left alone.
                if (subsystemAutoID != -1) {
                    // sub-system exists
                    if (essName != null) {
                        // Get the index of this logical volume
                        int volID = getStorageVolumeAutoID(connection, vol, subsystemAutoID, essName);
                        if (volID != -1) {
                            // update volume in database with new discovered
                            // status
                            int count = markEntityDetectable(connection, volID, "SVID", TResStorageVolumeTable.getTablename());
                            // A non-zero count means a stored row was changed. Only then is the
                            // volume reported as rediscovered.
                            if (count != 0) {
                                // the entity was found and updated
                                NAPIProcessor.indicatedRediscoveredEntity(TResStorageVolumeTable.getTablename(), Integer.toString(volID));
                            }
                        }
                    }
                }

                // Runs whenever a NAPI was found, even if the subsystem or volume was not in the
                // database. An SQLException thrown earlier in the try skips it.
                runLSSandPoolMiniProbe(napis[0], essName, event.getMiniProbeData());
            }
        } catch (SQLException e) {
            mLTH.traceError("Encountered an error trying to handle volume creation event.", e);
        } finally {
            if (connection != null) {
                try {
                    // Commit and close failures are swallowed without logging, unlike the other
                    // volume handlers.
                    connection.commit();
                } catch (Exception ignoere) {
                }
                try {
                    connection.close();
                } catch (Exception ignore) {
                }
                connection = null;
            }
        }

        mLTH.exit(true);

    }
}
