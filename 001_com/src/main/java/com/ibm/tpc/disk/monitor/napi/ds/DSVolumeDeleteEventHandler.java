/*
 * Handles a storage device notice that a volume was deleted. The base class builds the metadata,
 * and this handler adds the source name from the volume's ESS. handleEvent first marks the stored
 * volume undetectable and reports it removed. It then adds the volume's capacity back to its pool,
 * runs the subsystem post-collection, and moves the LSS's last volume ID back if this volume was
 * the last one. The pool and LSS helpers each commit on their own connection, and the finally
 * block commits once more before closing.
 */
package com.ibm.tpc.disk.monitor.napi.ds;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeDeletedEvent;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResLssTable;
import com.ibm.tpc.infrastructure.database.tables.TResStoragePoolTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;
import com.ibm.tpc.infrastructure.mapping.CLIDS8K_StorageSubsystemDBMapper;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEventMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DSVolumeDeleteEventHandler extends DSEventHandler {
    /**
     * Single shared handler, built by the first getInstance call.
     */
    private static DSVolumeDeleteEventHandler instance = null;

    private DSVolumeDeleteEventHandler() {
    }

    public static DSEventHandler getInstance() {
        if (instance == null) {
            instance = new DSVolumeDeleteEventHandler();
        }
        return instance;
    }

    @Override
    public NAPIEventMetaData getEventMetaData(final NAPIEvent event) {
        final LogTraceHelper mLTH = LogTraceHelper.entry(this, "getEventMetaData", null);
        // Metadata, including any mini probe settings, comes from the base class, so only the
        // event source name is set here.
        final NAPIEventMetaData eMetaData = super.getEventMetaData(event);

        final NIEvent niEvent = (NIEvent) event.getEvent();
        final NIVolume volume = ((NIVolumeDeletedEvent) niEvent).getResourceID();
        final String essName = getESSName(((NIVolumeID) volume.getID()).getESS());
        event.setEventSourceName(essName);

        mLTH.exit(eMetaData);
        return eMetaData;
    }

    @Override
    public void handleEvent(final NAPIEvent event, final String processId) {
        final LogTraceHelper mLTH = LogTraceHelper.entry(this, "handleEvent", null);

        final NIEvent niEvent = (NIEvent) event.getEvent();
        mLTH.traceInfo("Received event: " + niEvent);

        final NIVolume volume = ((NIVolumeDeletedEvent) niEvent).getResourceID();

        DBConnection connection = null;

        try {
            connection = ServiceUtils.getConnection();

            final String essName = getESSName(((NIVolumeID) volume.getID()).getESS());

            final int subsystemAutoID = getSubsystemAutoID(connection, essName);
            // Both checks must pass. If the subsystem is unknown or essName is null, the volume,
            // pool, post-collection and LSS steps are all skipped.
            if ((subsystemAutoID != -1) && (essName != null)) {

                final int volID = getStorageVolumeAutoID(connection, volume, subsystemAutoID, essName);
                // A missing volume row skips only the mark-and-report step. The pool and LSS
                // updates below still run.
                if (volID != -1) {
                    // update volume in database with new deleted status
                    markEntityUndetectable(connection, volID, "SVID", TResStorageVolumeTable.getTablename());

                    // the entity exists and has been updated
                    NAPIProcessor.indicateRemovedEntity(null, TResStorageVolumeTable.getTablename(), Integer.toString(volID));
                }

                // give the deleted volume's capacity back to its pool
                updatePoolCapacity(volume, connection, subsystemAutoID);

                // The subsystem key is built as the ESS name, a '+', then the mapper's NAMEFORMAT,
                // and passed with the subsystem ID as text.
                NAPIProcessor.runSubsystemPostCollection(essName + '+' + CLIDS8K_StorageSubsystemDBMapper.NAMEFORMAT,
                    Integer.toString(subsystemAutoID));

                // step the LSS's last volume ID back if the deleted volume was the last one
                updateLSSLastVolID(volume, connection, subsystemAutoID);
            }

        } catch (Exception e) {
            // Catches every Exception, so a failure in a later step is logged rather than thrown.
            // Steps that already committed inside the helpers stay committed.
            mLTH.traceError("Encountered an error handling volume deleted event.", e);
        } finally {
            if (connection != null) {
                try {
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
        }

        mLTH.exit(true);

    }

    /**
     * Uses the volume's capacity value as it is, with no unit conversion, and finds the pool by
     * the volume's extent pool within the subsystem.
     */
    private void updatePoolCapacity(final NIVolume volume, final DBConnection connection, final int subsystemAutoID) throws SQLException {
        final long numberOfBlocks = volume.getCapacity();
        final long volumeCapacity = numberOfBlocks;

        final int poolAutoID = getStoragePoolAutoID(connection, volume.getExtentPool(), subsystemAutoID);

        PreparedStatement ps = null;
        String sql = "select " + "TOTAL_AVAILABLE_SPACE" + " from " + TResStoragePoolTable.getTablename() + " where " + "POOL_ID"
                + " = " + poolAutoID;
        try {
            ps = connection.getConnection().prepareStatement(sql);
            final ResultSet rs = ps.executeQuery();

            // If the pool has no row, nothing is changed and no event is published.
            if (rs.next()) {
                // add the volume capacity back to pool and record it in the
                // pools table
                final long availableSpace = rs.getLong(1) + volumeCapacity;
                // The volume's capacity goes back to the available and the remaining managed space,
                // each added to its own value; the pool's real capacity does not change.
                sql = "update " + TResStoragePoolTable.getTablename() + " set " + "REMAINING_MANAGED_SPACE" + '=' + "REMAINING_MANAGED_SPACE" + "+?,"
                        + "TOTAL_AVAILABLE_SPACE" + '=' + availableSpace + " where "
                        + "POOL_ID" + " = " + poolAutoID;

                // The select statement is closed before the variable is reused for the update. The
                // finally block closes whichever statement is last.
                ps.close();
                ps = connection.getConnection().prepareStatement(sql);
                ps.setLong(1, volumeCapacity);
                final int count = ps.executeUpdate();

                // Commits and publishes only when exactly one pool row changed. The published old
                // value is availableSpace - volumeCapacity, which is the value just read: 500 to
                // 600 in the example.
                if (count == 1) {
                    // the pool row was updated
                    connection.commit();
                    NAPIProcessor.publishPropertyChangeEvent(TResStoragePoolTable.getTablename(), poolAutoID, "TOTAL_AVAILABLE_SPACE",
                            Long.valueOf(availableSpace - volumeCapacity), Long.valueOf(availableSpace));
                }

            }
        } catch (final SQLException e) {
            throw e;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                    ps = null;
                } catch (final SQLException ignore) {
                }
            }
        }
    }

    /**
     * LAST_VOL_ID is compared with a four-character hex key: two digits for the LSS number, then
     * two for the volume number.
     */
    private void updateLSSLastVolID(final NIVolume volume, final DBConnection connection, final int ssAutoID) throws SQLException {
        PreparedStatement ps = null;

        final NIVolumeID volID = (NIVolumeID) volume.getID();

        final String hexLSSNumber = paddedHexString(volID.getLSS().getLSSNumber(), 2);

        // Example: LSS 0x1A and volume 5 give "1a05", since Integer.toHexString writes lowercase.
        String volNumber = hexLSSNumber + paddedHexString(volID.getVolNumber(), 2);

        String sql = "select " + "LAST_VOL_ID" + " from " + TResLssTable.getTablename() + " where " + "SUBSYSTEM_ID"
                + " = " + ssAutoID + " and " + "LSS_ID" + " = '" + hexLSSNumber + "'";
        try {
            ps = connection.getConnection().prepareStatement(sql);
            final ResultSet rs = ps.executeQuery();

            if (rs.next()) {
                // record the last volID
                final String lastVolID = rs.getString(1);
                // Case-insensitive, so a stored "1A05" matches "1a05". On a match the row becomes
                // "1a04", keyed by the same subsystem and LSS. Any other stored value leaves the
                // row unchanged.
                if (lastVolID.equalsIgnoreCase(volNumber)) {
                    // the last vol id is what we deleted so we need to set it
                    // to one prior

                    volNumber = hexLSSNumber + paddedHexString((volID.getVolNumber() - 1), 2);

                    sql = "update " + TResLssTable.getTablename() + " set " + "LAST_VOL_ID" + "='" + volNumber + "' where "
                            + "SUBSYSTEM_ID" + " = " + ssAutoID + " and " + "LSS_ID" + " = '" + hexLSSNumber + "'";
                    ps.close();
                    ps = connection.getConnection().prepareStatement(sql);
                    ps.executeUpdate();
                    connection.commit();
                }
            }
        } catch (final SQLException e) {
            throw e;
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                    ps = null;
                } catch (final Exception ignore) {
                }
            }
        }

    }

    /**
     * Left-pads the lowercase hex form with zeros up to the given width. Longer values are not
     * cut, so 0x123 at width 2 stays "123".
     */
    private String paddedHexString(final int decimalValue, final int finalStringLength) {
        final StringBuilder sb = new StringBuilder(Integer.toHexString(decimalValue));
        while (sb.length() < finalStringLength) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

}
