/*
 * Handles a new virtual disk event by looking up the repository subsystem named in the event and
 * starting a volume-listing mini probe for the event's object id on the first NAPI of the event
 * source. When the subsystem lookup fails or the source has no NAPI, only a warning is traced.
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

import java.sql.SQLException;
import java.util.LinkedHashMap;

/**
 * Event handler for a new virtual disk: mini-probes the new volume (a volume listing of the
 * cluster for its id) and updates its extents in the repository.
 */
public class SVCVDiskCreationEventHandler extends SVCEventHandler
{
    /**
     * Created on the first getInstance call; all later calls share it.
     */
    private static SVCVDiskCreationEventHandler instance = null;

    private SVCVDiskCreationEventHandler()
    {
    }

    public static SVCEventHandler getInstance()
    {
        if (instance == null)
            instance = new SVCVDiskCreationEventHandler();
        return instance;
    }

    public void handleEvent(NAPIEvent event, String processID)
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "handleEvent", new Object[] { event, processID });
        SVCEvent svcEvent = (SVCEvent) event.getEvent();
        StorageSubsystem subsystem = null;
        DBConnection connection = null;
        // The connection serves only the subsystem lookup. A SQLException leaves subsystem null,
        // so the event ends in the warning below rather than a probe.
        try
        {
            connection = ServiceUtils.getConnection();
            subsystem = getStorageSubsystem(connection, svcEvent.getSubsystemName());
        }
        catch (SQLException e)
        {
            mLTH.traceError("Error processing vdisk creation event", e);
        }
        finally
        {
            if (connection != null)
            {
                // A failed close is traced, not thrown, so handling goes on to the probe.
                try { connection.close(); } catch (Throwable th) { mLTH.traceError("Connection close failed", th); }
            }
        }
        // Only the first NAPI returned for the source is used.
        NAPI[] napis = NAPIManager.getNAPIManager().getNAPIs(new String[] { event.getSource() });
        if (subsystem == null || napis == null || napis.length == 0)
        {
            mLTH.traceWarning("No subsystem or NAPI found for event source:" + event.getSource());
        }
        else
        {
            LinkedHashMap<String, String> propsMap = new LinkedHashMap<String, String>();
            // Fills the ordered property map of the mini probe for a volume listing of the event's
            // object on the subsystem with this serial number.
            convertToMiniProbeEPProps(subsystem.getSerialNumber(), svcEvent.getObjID(), ExternalProcessConstants.NapiOperation.VOLUME_LIST, propsMap, 1);
            runMiniProbe(napis[0], propsMap, 1, subsystem, new SVCProbeVolumePostProcess());
        }
        // Reached on both the warning and the probe path.
        mLTH.exit(null);
    }
}
