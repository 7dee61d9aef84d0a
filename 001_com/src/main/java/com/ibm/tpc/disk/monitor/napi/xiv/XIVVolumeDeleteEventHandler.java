/*
 * Handles a volume deletion event from an XIV subsystem. It resolves the subsystem id from the
 * event source and the volume id from the inherited eventInfo name. When both are found, it passes
 * the volume id to markEntityUndetectable for the storage volume table and reports the same id to
 * NAPIProcessor as a removed entity. The pooled connection is committed and closed in the finally
 * block, and failures in either step are traced rather than thrown.
 */
package com.ibm.tpc.disk.monitor.napi.xiv;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;

public class XIVVolumeDeleteEventHandler extends XIVEventHandler {

    /**
     * Shared instance, created on the first getInstance call; the private constructor leaves
     * getInstance as the only way to obtain one.
     */
    private static XIVVolumeDeleteEventHandler instance = null;

    private XIVVolumeDeleteEventHandler() {
    }

    public static XIVEventHandler getInstance() {
        if (instance == null) {
            instance = new XIVVolumeDeleteEventHandler();
        }
        return instance;
    }

    @Override
    public void handleEvent(NAPIEvent event, String processId) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "handleEvent", new Object[] { event, processId });
        DBConnection connection = null;
        try {
            // get connection from connection pool
            connection = ServiceUtils.getConnection();
            int subsystemAutoID = getSubsystemAutoID(connection, event.getSource());
            // A -1 from either lookup means not found, and the handler then does nothing.
            if (subsystemAutoID != -1) {
                int svid = getStorageVolumeAutoID(connection, (String) eventInfo.get("name"), subsystemAutoID);
                if (svid != -1) {
                    markEntityUndetectable(connection, svid, "SVID",
                            TResStorageVolumeTable.getTablename());
                    // indicate removed entity to NAPI extension for processing
                    NAPIProcessor.indicateRemovedEntity(null, TResStorageVolumeTable.getTablename(),
                            Integer.toString(svid));
                }
            }
        }
        catch (Exception e) {
            mLTH.traceError("Encountered error processing volume deletion event: " + event, e);
        }
        finally {
            if (connection != null) {
                try {
                    // need to commit changes
                    connection.commit();
                }
                catch (Throwable caught) {
                    // Unlike the unmap handler, a commit or close failure is logged here rather
                    // than silently ignored.
                    mLTH.traceError("Connection commit failed", caught);
                }
                try {
                    // return to connection pool
                    connection.close();
                    connection = null;
                }
                catch (Throwable caught) {
                    mLTH.traceError("Connection close failed", caught);
                }
            }
        }
        mLTH.exit(true);
    }
}
