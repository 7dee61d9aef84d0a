/*
 * Handles a volume unmap event from an XIV subsystem by deleting the data path rows that link the
 * event's host to the volume. handleEvent resolves the subsystem id from the event source and the
 * volume id from the inherited eventInfo map, then passes both to processDataPathUpdate. That
 * method reads the matching data path ids, reports each one to the event correlator as a deleted
 * device, deletes the rows, signals a model update and deletes host-to-target rows. Every query
 * shares the one pooled connection opened in handleEvent, which its finally block commits and
 * closes.
 */
package com.ibm.tpc.disk.monitor.napi.xiv;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.disk.common.CIMOMManager;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.tables.TResDataPathTable;
import com.ibm.tpc.infrastructure.database.tables.TResHost2targetTable;
import com.ibm.tpc.infrastructure.database.tables.TResPortTable;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

public class XIVUnmapVolumeHandler extends XIVEventHandler {

    /**
     * Shared instance, created on the first getInstance call; the private constructor leaves
     * getInstance as the only way to obtain one.
     */
    private static XIVUnmapVolumeHandler instance = null;
    /**
     * Prefix of the correlator process id built in processDataPathUpdate: "C" followed by the
     * unique number string.
     */
    private static final String PROCESSID_PREFIX = "C";

    private XIVUnmapVolumeHandler() {
    }

    public static XIVEventHandler getInstance() {
        if (instance == null) {
            instance = new XIVUnmapVolumeHandler();
        }
        return instance;
    }

    @Override
    public void handleEvent(NAPIEvent event, String processId) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "handleEvent", new Object[] { event, processId });
        DBConnection connection = null;

        String hostName = "";
        int hostPortAutoID = 0;
        try {
            // get connection from connection pool
            connection = ServiceUtils.getConnection();

            // A -1 from either id lookup means not found, and the handler then ends without
            // writing anything.
            int subsystemAutoID = getSubsystemAutoID(connection, event.getSource());
            if (subsystemAutoID != -1) {
                int svid = getStorageVolumeAutoID(connection, (String) eventInfo.get("name"), subsystemAutoID);
                if (svid != -1) {
                    hostName = (String) eventInfo.get("host");
                    hostPortAutoID = getHostPortAutoID((String) eventInfo.get("wwn"), connection);
                    // A null or empty host name skips the update, so no data path row is deleted.
                    if (hostName != null && hostName.length() > 0) {
                        // remove the data paths between this host and the volume
                        processDataPathUpdate(connection, subsystemAutoID, svid, hostName);
                    }
                }
            }
        }
        catch (Exception e) {
            // Any failure, including a SQLException rethrown by processDataPathUpdate, is only
            // traced, and the finally block still commits whatever was done.
            mLTH.traceError("Encountered error processing volume unmap event: " + event, e);
        }
        finally {
            if (connection != null) {
                // Commit and close each have their own try, so a failed commit still returns the
                // connection to the pool.
                try {
                    // need to commit changes
                    connection.commit();
                }
                catch (Exception ignore) {
                }
                try {
                    // return to connection pool
                    connection.close();
                    connection = null;
                }
                catch (Exception ignore) {
                }
            }
        }
        mLTH.exit(true);
    }

    /**
     * Remove the data paths between the given host and volume and notify the event correlator
     */
    protected void processDataPathUpdate(DBConnection connection, int subsystemAutoID, int svid, String hostName)
            throws SQLException {
        // The same process id goes to every handleDeletedDevice call below and to the final
        // handleModelUpdate call.
        String processID = PROCESSID_PREFIX + CIMOMManager.getUniqueNumberString();
        IEventMonitorService eventMonitor = (IEventMonitorService) ServiceRegistry.bindLocal(
                "SANEventCorrelatorFactory", IEventMonitorService.class);
        // Both maps are created once and reused, and each pass overwrites the same keys, so each
        // handleDeletedDevice call sees the current row's id.
        HashMap<String, Integer> autoIDAttribute = new HashMap<String, Integer>(); // key of the removed row
        HashMap rowAttributes = new HashMap(); // attributes to be removed

        // get the data path ids tied to this host, use them to update event correlator
        Vector<Integer> dataPathEntries = getDataPathEntriesForHost(subsystemAutoID, svid, hostName, connection);

        // The ids must be read before the delete below, because a select run after it would find
        // no rows and the correlator would get no deletions.
        for (Integer integer : dataPathEntries) {
            int dataPathAutoID = integer;
            autoIDAttribute.put("DATA_PATH_ID", dataPathAutoID);
            rowAttributes.put("UNKNOWN_HOST_NAME", hostName);
            rowAttributes.put("SUBSYSTEM_ID", subsystemAutoID);
            rowAttributes.put("VOLUME_ID", svid);
            rowAttributes.put("TARGET_PORT_ID", -1);

            eventMonitor.handleDeletedDevice(processID, TResDataPathTable.getTablename(), autoIDAttribute, rowAttributes);
        }

        // delete the data paths, then remove the entry from the host to target table
        String deleteSQL =
                new StringBuilder().append("delete from ").append(TResDataPathTable.getTablename()).append(" where ")
                        .append("SUBSYSTEM_ID").append(" = ? and ")
                        .append("VOLUME_ID").append(" = ? and ")
                        .append("UNKNOWN_HOST_NAME").append(" = ?").toString();

        DBPreparedStatement dps = null;
        try {
            dps = connection.prepareStatement(deleteSQL);
            dps.setInt(1, subsystemAutoID);
            dps.setInt(2, svid);
            dps.setString(3, hostName);
            dps.executeUpdate();
            // This commit makes the delete durable before handleModelUpdate runs, while the later
            // host-to-target delete is committed by handleEvent.
            connection.commit();
        }
        catch (SQLException e) {
            // The rethrown exception reaches handleEvent, so handleModelUpdate and the
            // host-to-target removal are skipped.
            throw e;
        }
        finally {
            try {
                // If prepareStatement failed, dps is still null, and the NullPointerException from
                // close is swallowed so that the original SQLException propagates.
                dps.close();
            }
            catch (Exception ignore) {
            }
        }

        eventMonitor.handleModelUpdate(processID);

        removeHostEntryFromHost2Target(0, subsystemAutoID, connection);
    }

    /**
     * Get the Data path Entries based on Subsystem ID, Volume ID and Host Name
     */
    protected Vector<Integer> getDataPathEntriesForHost(int subsystemAutoID, int svid, String hostName,
            DBConnection connection) throws SQLException {
        // Stays empty when no row matches, so processDataPathUpdate then sends no deletions.
        Vector<Integer> dataPathAutoIDs = new Vector<Integer>();
        // Only the host name is bound as a parameter, and the ids are appended as literals. For
        // example, svid 7 and subsystem 3 give "... VOLUME_ID = 7 and SUBSYSTEM_ID = 3".
        String sql =
                new StringBuilder().append("select DATA_PATH_ID from ")
                        .append(TResDataPathTable.getTablename()).append(" where ")
                        .append("UNKNOWN_HOST_NAME").append(" = ? and ")
                        .append("VOLUME_ID").append(" = ").append(svid).append(" and ")
                        .append("SUBSYSTEM_ID").append(" = ").append(subsystemAutoID).toString();
        PreparedStatement ps = null;
        try {
            ps = connection.getConnection().prepareStatement(sql);
            ps.setString(1, hostName);
            ResultSet rs = ps.executeQuery();
            // Adds one id per row in the order the database returns them, since the query has no
            // ORDER BY.
            for (; rs.next();) {
                dataPathAutoIDs.add(Integer.valueOf(rs.getInt(1)));
            }
        }
        catch (SQLException e) {
            throw e;
        }
        finally {
            try {
                // Under JDBC, closing the statement also closes the ResultSet it produced.
                ps.close();
            }
            catch (Exception ignore) {
            }
        }
        return dataPathAutoIDs;
    }

    /**
     * Get the Data path Entries based on Host Port ID and Subsystem ID
     */
    protected Vector<Integer> getDataPathEntriesForHost(int hostPortAutoID, int subsystemAutoID,
            DBConnection connection) throws SQLException {
        Vector<Integer> dataPathAutoIDs = new Vector<Integer>();
        // Both ids are appended as literals. For example, port 42 and subsystem 3 give "where
        // INITIATOR_PORT_ID = 42 and SUBSYSTEM_ID = 3".
        String sql =
                new StringBuilder().append("select DATA_PATH_ID from ")
                        .append(TResDataPathTable.getTablename()).append(" where ")
                        .append("INITIATOR_PORT_ID").append(" = ").append(hostPortAutoID)
                        .append(" and ").append("SUBSYSTEM_ID").append(" = ").append(subsystemAutoID)
                        .toString();
        PreparedStatement ps = null;
        try {
            ps = connection.getConnection().prepareStatement(sql);
            ResultSet rs = ps.executeQuery();
            for (; rs.next();) {
                dataPathAutoIDs.add(Integer.valueOf(rs.getInt(1)));
            }
        }
        catch (SQLException e) {
            throw e;
        }
        finally {
            try {
                ps.close();
            }
            catch (Exception ignore) {
            }
        }
        return dataPathAutoIDs;
    }

    /**
     * datapathAutoIDs is inserted verbatim as the IN list and must hold at least one id. For
     * example, "12,15" gives "DATA_PATH_ID in ( 12,15 )".
     */
    protected void deleteDataPathEntries(String datapathAutoIDs, DBConnection connection) throws SQLException {
        // remove the given entries from the data path table
        String sql =
                new StringBuilder().append("delete from ").append(TResDataPathTable.getTablename()).append(" where ")
                        .append("DATA_PATH_ID").append(" in ( ").append(datapathAutoIDs)
                        .append(" )").toString();
        DBPreparedStatement ps = null;
        try {
            ps = connection.prepareStatement(sql);
            ps.executeUpdate();
            // This method commits its own delete, while removeHostEntryFromHost2Target leaves the
            // commit to the caller.
            connection.commit();
        }
        catch (SQLException e) {
            throw e;
        }
        finally {
            try {
                ps.close();
            }
            catch (Exception ignore) {
            }
        }
    }

    /**
     * Remove the host to target table entry associated with the given hostPortAutoID and subsystem
     */
    protected int removeHostEntryFromHost2Target(int hostPortAutoID, int subsystemAutoID, DBConnection connection)
            throws SQLException {
        // A failure rethrows, so the value returned is always the executeUpdate count, which is 0
        // when no row matched.
        int numRemoved = -1;
        String sql =
                new StringBuilder().append("delete from ").append(TResHost2targetTable.getTablename()).append(" where ")
                        .append("HOST_ID").append(" = ").append(hostPortAutoID).append(" and ")
                        .append("SSID").append(" = ").append(subsystemAutoID).toString();
        PreparedStatement ps = null;
        try {
            ps = connection.getConnection().prepareStatement(sql);
            numRemoved = ps.executeUpdate();
        }
        catch (SQLException e) {
            throw e;
        }
        finally {
            try {
                ps.close();
            }
            catch (Exception ignore) {
            }
        }
        return numRemoved;
    }

    /**
     * Returns the PORT_ID of the first port whose NAME equals wwpn, or -1 when none matches;
     * further matching rows are ignored.
     */
    protected int getHostPortAutoID(String wwpn, DBConnection connection) throws SQLException {
        int hostAutoID = -1;

        String sql =
                new StringBuilder().append("select PORT_ID from ")
                        .append(TResPortTable.getTablename()).append(" where ").append("NAME")
                        .append(" = ?").toString();
        PreparedStatement ps = null;
        try {
            ps = connection.getConnection().prepareStatement(sql);
            ps.setString(1, wwpn);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                hostAutoID = rs.getInt(1);
            }
        }
        catch (SQLException e) {
            throw e;
        }
        finally {
            try {
                ps.close();
            }
            catch (Exception ignore) {
            }
        }

        return hostAutoID;
    }
}
