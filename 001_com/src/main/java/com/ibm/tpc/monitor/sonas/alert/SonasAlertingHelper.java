/*
 * Static helpers for an alerting layer that watches NAS devices. They resolve a subsystem ID from
 * its external identifier, build an Alert (plus a cloned chain) from an alert definition, and
 * refresh each per-subsystem attribute snapshot table by deleting its rows and copying them again
 * from the live table. They also load one file system row into a SoNASFileSystemInfo, with or
 * without the snapshot values, and read enabled alert definitions for a resource and condition.
 * Each database method takes its own pooled connection and closes it in a finally block, so no
 * state is shared between calls.
 */
package com.ibm.tpc.monitor.sonas.alert;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.monitor.eventcorrelator.TPCEventDBAccessor;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.AlertCreationException;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * This is a utility class to hold those static methods that are commonly used by other alerters.
 */
public class SonasAlertingHelper {

    /** Device string for SoNAS devices. */
    public final static String SONAS_DEVICE_STRING = "NAS";

    /** This query gets information for a single file system */
    public final static String SQL_SELECT_FS =
            "select s.SUBSYSTEM_ID, f.COMPUTER_ID, f.FILESYSTEM_ID, f.MOUNT_POINT, f.FREE_SPACE, f.CAPACITY, " +
            "f.free_inodes, f.maxfiles as MAX_INODES, s.DISPLAY_NAME, fas.FREE_SPACE as OLD_FREE_SPACE, fas.CAPACITY as OLD_CAPACITY, "+
            "fas.FREE_INODES as OLD_FREE_INODES, fas.MAXFILES as OLD_MAX_INODES " +
            " FROM T_RES_FILESYSTEM f, T_RES_STORAGE_SUBSYSTEM s, T_RES_FILESYSTEM_ATTRIBUTE_SNAPSHOT fas, T_RES_DEVICE_PERSONALITY p where " +
            "f.COMPUTER_ID = p.COMPUTER_ID and p.SUBSYSTEM_ID = s.SUBSYSTEM_ID and f.FILESYSTEM_ID = fas.FILESYSTEM_ID";
    /**
     * Same columns and joins as SQL_SELECT_FS, without the join to the file system snapshot table,
     * so a file system with no snapshot row still matches. Both queries end on a join condition,
     * so SQL_BY_FS can be appended with a leading "and".
     */
    public final static String SQL_SELECT_FS_NEW=
            "select s.SUBSYSTEM_ID, f.COMPUTER_ID, f.FILESYSTEM_ID, f.MOUNT_POINT, f.FREE_SPACE, f.CAPACITY, " +
            "f.free_inodes, f.maxfiles as MAX_INODES, s.DISPLAY_NAME" +
            " FROM T_RES_FILESYSTEM f, T_RES_STORAGE_SUBSYSTEM s, T_RES_DEVICE_PERSONALITY p where " +
            "f.COMPUTER_ID = p.COMPUTER_ID and p.SUBSYSTEM_ID = s.SUBSYSTEM_ID";

    /** Modifier to select a single file system */
    public final static String SQL_BY_FS =  " and f.FILESYSTEM_ID = ?";

    /**
     * This method returns the subsystemID of a device.
     * @param subsystemIdent The subsystem identifier
     * @return The subsystem ID (or -1 if it was not found).
     */
    public static int getSubsystemIDFromSubsystemIdentifier(String subsystemIdent) {

        LogTraceHelper mLTH = LogTraceHelper.entry(SonasAlertingHelper.class,
                "getSubsystemIDFromSubsystemIdentifier", new Object[] {subsystemIdent});
        // -1 is the "not found" result, and it stays unchanged on a null connection, a null lookup
        // result or any exception.
        int subsystemID = -1;
        DBConnection dbc = null;
        DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
        try {
            dbc = (DBConnection) ds.getPooledConnection();
            if (dbc != null) {
                // The identifier is resolved through ExternalKeyManager on the borrowed
                // connection. A null result leaves subsystemID at -1.
                StorageSubsystem storageSubsystem = ExternalKeyManager.getStorageSubsystem(subsystemIdent, dbc);
                if (storageSubsystem != null) {
                    subsystemID = storageSubsystem.getSubsystemId();
                }
            }
        } catch (Exception e) {
            // Exception is caught rather than only SQLException, so runtime failures in the lookup
            // are also traced and reported as -1 instead of being thrown to the caller.
            mLTH.traceError("Failed to get the subsystem ID", e);
        } finally {
            // The connection is closed on every path, including after a caught exception. A
            // failure to close is ignored so it cannot replace the result.
            if (dbc != null) {
                try {
                    dbc.close();
                } catch (SQLException sqle) {
                }
            }
        }
        return subsystemID;
    }

    /**
     * @param alertIDs The alert IDs to generate, using the first one in the list as the initial alert and
     * the remaining ones for the alerts cloned from it.
     * @param computerId The resource associated with the alert.
     * @param resourceID
     * @param resourceType
     * @param parms
     * @param trapType
     * @param varBindOID
     * @param tecSlotNames
     * @param alertDef
     * @return Alert object
     */
    public static Alert createAlerts(ArrayList<Integer> alertIDs, int computerId, int resourceID,
            short resourceType, String[] parms, int trapType, int[][] varBindOID,
            String[] tecSlotNames, AlertDefinition alertDef) {

        LogTraceHelper mLTH = LogTraceHelper.entry(SonasAlertingHelper.class, "createAlerts", new Object[]{resourceID});
        Alert alert = null;

        // With an empty ID list no Alert is built: a warning is traced and null is returned, so
        // callers must handle a null result.
        if (alertIDs.size() > 0) {        	
            // remove(0) shortens the caller's own list. For example, [5, 8, 9] gives this alert ID
            // 5 and leaves [8, 9] in the list for the clones below.
            int alertId = alertIDs.remove(0);
            // The passed-in AlertDefinition is modified in place: both its alert ID here and
            // possibly its condition below. The caller's object therefore carries these values
            // after the call.
            alertDef.aldAlertID = alertId;
            
            // Map the configured conditions to the conditions that are fired in the alert
            switch( alertDef.aldCondition ) {
            // Conditions 9, 10 and 12 are rewritten to 250, 251 and 271 before the Alert is
            // constructed. For example, a definition with aldCondition 9 yields an alert built
            // with 250. Any other value passes through unchanged.
            case 9:
                alertDef.aldCondition = 250;
                break;
            case 10:
                alertDef.aldCondition = 251;
                break;
            case 12:
                alertDef.aldCondition = 271;
                break;
            default:
                break;
            }

            // The Alert is built from the definition after the ID and condition updates above, so
            // it sees the rewritten values.
            alert = new Alert(
                    computerId,
                    resourceID,
                    resourceType,
                    alertDef,
                    parms,
                    trapType,
                    varBindOID,
                    tecSlotNames);
            // Only IDs left after the first one are cloned. A single-element list produces one
            // alert and no chain.
            if (alertIDs.size() > 0) {
                TPCEventDBAccessor.generateAlertChainByCloningFirstAlert(alert, alertIDs);
            }
        } else {
            mLTH.traceWarning("No alerts defined for alert condition " + alertDef.aldCondition);
        }
        // The exit trace records the returned alert, which is null on the empty-list path.
        mLTH.exit(alert);
        return alert;
    }

    /**
     * This method updates the fileset attribute snapshot information for all filesets on the device.
     * @param subsystemID The subsystem ID.
     */
    public static void updateNasFilesetAttributeSnapshotTable(int subsystemID) {

        LogTraceHelper mLTH = LogTraceHelper.entry(SonasAlertingHelper.class,
                "updateNasFilesetAttributeSnapshotTable", new Object[] {subsystemID});

        // Removes the snapshot rows of every fileset that belongs to the subsystem before they are
        // copied again.
        String sql_delete = "delete from T_RES_NAS_FILESET_ATTRIBUTE_SNAPSHOT where NAS_FILESET_ID in (select " +
                            "NAS_FILESET_ID from T_RES_NAS_FILESET where SUBSYSTEM_ID = ?)";

        // Copies PATH and DETECTABLE of each of the subsystem's filesets into the snapshot. The
        // subquery binds the same single subsystem parameter.
        String sql_insert = "insert into T_RES_NAS_FILESET_ATTRIBUTE_SNAPSHOT (NAS_FILESET_ID, " +
                            "PATH, DETECTABLE) select " +
                            "NAS_FILESET_ID, PATH, DETECTABLE from T_RES_NAS_FILESET where NAS_FILESET_ID " +
                            "in (select NAS_FILESET_ID from T_RES_NAS_FILESET where SUBSYSTEM_ID = ? ) ";

        try {
            // The delete runs before the insert so the fresh copy replaces the previous one
            // instead of adding to it. Each call borrows its own connection, and an SQLException
            // from either call stops the sequence and is only traced.
            executeInsert(sql_delete, subsystemID);
            executeInsert(sql_insert, subsystemID);
        } catch (SQLException e) {
            mLTH.traceError("Failed to update the NAS fileset attribute snapshot table", e);
        }

        mLTH.exit(null);
    }

    /**
     * This method updates the filesystem attribute snapshot information for all file systems on the device.
     * @param subsystemID The subsystem ID.
     */
    public static void updateFilesystemAttributeSnapshotTable(int subsystemID) {

        LogTraceHelper mLTH = LogTraceHelper.entry(SonasAlertingHelper.class,
                "updateFilesystemAttributeSnapshotTable", new Object[] {subsystemID});

        // A file system is tied to the subsystem through its computer's row in
        // T_RES_DEVICE_PERSONALITY; only those file systems' snapshots are removed.
        String sql_delete = "delete from T_RES_FILESYSTEM_ATTRIBUTE_SNAPSHOT where FILESYSTEM_ID in (select " +
                            "f.FILESYSTEM_ID from T_RES_FILESYSTEM f, T_RES_DEVICE_PERSONALITY dp " +
                            "where f.COMPUTER_ID = dp.COMPUTER_ID and dp.SUBSYSTEM_ID = ?)";

        // Captures capacity, free space, free inodes and max files. getFilesystemInfo later reads
        // these back as the OLD_ values to compare with the current ones.
        String sql_insert = "insert into T_RES_FILESYSTEM_ATTRIBUTE_SNAPSHOT (FILESYSTEM_ID, " +
                            "CAPACITY, FREE_SPACE, FREE_INODES, MAXFILES, DETECTABLE) select " +
                            "FILESYSTEM_ID, CAPACITY, FREE_SPACE, FREE_INODES, MAXFILES, DETECTABLE from " +
                            "T_RES_FILESYSTEM where FILESYSTEM_ID in (select FILESYSTEM_ID " +
                            "from T_RES_FILESYSTEM f, T_RES_DEVICE_PERSONALITY dp where " +
                            "f.COMPUTER_ID = dp.COMPUTER_ID and dp.SUBSYSTEM_ID = ? ) ";

        try {
            // Same delete-then-insert order as the other refresh methods. Until this has run once
            // for a file system, getFilesystemInfo finds no joined row for it and throws.
            executeInsert(sql_delete, subsystemID);
            executeInsert(sql_insert, subsystemID);
        } catch (SQLException e) {
            mLTH.traceError("Failed to update the export attribute snapshot table", e);
        }

        mLTH.exit(null);
    }

    /**
     * This method updates the export attribute snapshot information for all exports on the device.
     * @param subsystemID The subsystem ID.
     */
    public static void updateExportAttributeSnapshotTable(int subsystemID) {

        LogTraceHelper mLTH = LogTraceHelper.entry(SonasAlertingHelper.class,
                "updateExportAttributeSnapshotTable", new Object[] {subsystemID});

        // Exports are linked to the subsystem through their computer, just as file systems are
        // above.
        String sql_delete = "delete from T_RES_EXPORT_ATTRIBUTE_SNAPSHOT where EXPORT_ID in (select " +
                            "e.EXPORT_ID from T_RES_EXPORT e, T_RES_DEVICE_PERSONALITY dp " +
                            "where e.COMPUTER_ID = dp.COMPUTER_ID and dp.SUBSYSTEM_ID = ?)";

        // Copies PATH, STATE and DETECTABLE for each export of the subsystem.
        String sql_insert = "insert into T_RES_EXPORT_ATTRIBUTE_SNAPSHOT (EXPORT_ID, " +
                            "PATH, STATE, DETECTABLE) select " +
                            "EXPORT_ID, PATH, STATE, DETECTABLE from T_RES_EXPORT where EXPORT_ID " +
                            "in (select EXPORT_ID from T_RES_EXPORT e, T_RES_DEVICE_PERSONALITY dp where " +
                            "e.COMPUTER_ID = dp.COMPUTER_ID and dp.SUBSYSTEM_ID = ? ) ";

        try {
            // Delete before insert, so each export has a single current snapshot row after a
            // successful run.
            executeInsert(sql_delete, subsystemID);
            executeInsert(sql_insert, subsystemID);
        } catch (SQLException e) {
            mLTH.traceError("Failed to update the export attribute snapshot table", e);
        }

        mLTH.exit(null);
    }

    /**
     * This method updates the export protocol attribute snapshot information for all exports on the device.
     * @param subsystemID The subsystem ID.
     */
    public static void updateExportProtocolAttributeSnapshotTable(int subsystemID) {

        LogTraceHelper mLTH = LogTraceHelper.entry(SonasAlertingHelper.class,
                "updateExportProtocolAttributeSnapshotTable", new Object[] {subsystemID});

        try {
            // Unlike the other tables, the protocol tables carry SUBSYSTEM_ID directly, so both
            // statements filter on it without a join. The strings are built inside the try block,
            // but that has no effect on the outcome.
            String sql_delete = "delete from T_RES_EXPORT_PROTOCOL_ATTRIBUTE_SNAPSHOT where subsystem_id = ?";
            String sql_insert = "insert into T_RES_EXPORT_PROTOCOL_ATTRIBUTE_SNAPSHOT (EXPORT_PROTOCOL_ID, " +
                                "EXPORT_ID, SUBSYSTEM_ID, PROTOCOL_TYPE, DETECTABLE) select " +
                                "EXPORT_PROTOCOL_ID, EXPORT_ID, SUBSYSTEM_ID, PROTOCOL_TYPE, DETECTABLE " +
                                "from T_RES_EXPORT_PROTOCOL where subsystem_id = ?";

            // Both statements have exactly one placeholder, which executeInsert binds to
            // subsystemID.
            executeInsert(sql_delete, subsystemID);
            executeInsert(sql_insert, subsystemID);
        } catch (SQLException e) {
            mLTH.traceError("Failed to update the export protocol attribute snapshot table", e);
        }
        mLTH.exit(null);
    }

    /**
     * This method updates the NSD (logical disk) attribute snapshot information for the device.
     * @param subsystemID The subsystem ID.
     */
    public static void updateNSDAttributeSnapshotTable(int subsystemID) {
        LogTraceHelper mLTH = LogTraceHelper.entry(SonasAlertingHelper.class,
                "updateNSDAttributeSnapshotTable", new Object[] {subsystemID});

        // Logical disks reach the subsystem through two joins: disk to volume group, then volume
        // group's computer to the device personality row.
        String sql_delete = "delete from T_RES_LOGICAL_DISK_ATTRIBUTE_SNAPSHOT where LOGICAL_DISK_ID" +
                            " in (select e.LOGICAL_DISK_ID from T_RES_LOGICAL_DISK e, T_RES_DEVICE_PERSONALITY dp, T_RES_VOLGROUP vg" +
                            " where e.VOLGROUP_ID = vg.VOLGROUP_ID and vg.COMPUTER_ID = dp.COMPUTER_ID and dp.SUBSYSTEM_ID = ?)";

        // Copies OPERATIONAL_STATUS and DETECTABLE for the subsystem's logical disks, using the
        // same join path as the delete.
        String sql_insert = "insert into T_RES_LOGICAL_DISK_ATTRIBUTE_SNAPSHOT (LOGICAL_DISK_ID, " +
                            "OPERATIONAL_STATUS, DETECTABLE) select " +
                            "LOGICAL_DISK_ID, OPERATIONAL_STATUS, DETECTABLE from T_RES_LOGICAL_DISK where LOGICAL_DISK_ID " +
                            "in (select LOGICAL_DISK_ID from T_RES_LOGICAL_DISK e, T_RES_DEVICE_PERSONALITY dp, "+
                            "T_RES_VOLGROUP vg where e.VOLGROUP_ID = vg.VOLGROUP_ID "+
                            "and vg.COMPUTER_ID = dp.COMPUTER_ID and dp.SUBSYSTEM_ID = ? ) ";

        try {
            // Delete before insert, with failures traced rather than thrown.
            executeInsert(sql_delete, subsystemID);
            executeInsert(sql_insert, subsystemID);
        } catch (SQLException e) {
            mLTH.traceError("Failed to update the NSD attribute snapshot table", e);
        }

        mLTH.exit(null);
    }

    /**
     * This method updates the host attribute snapshot information for the device.
     * @param subsystemID The subsystem ID.
     */
    public static void updateHostAttributeSnapshotTable(int subsystemID) {
        LogTraceHelper mLTH = LogTraceHelper.entry(SonasAlertingHelper.class,
                "updateHostAttributeSnapshotTable", new Object[] {subsystemID});

        // Hosts are matched on COMPUTER_ID against the subsystem's device personality rows.
        String sql_delete = "delete from T_RES_HOST_ATTRIBUTE_SNAPSHOT where COMPUTER_ID" +
                            " in (select e.COMPUTER_ID from T_RES_HOST e, T_RES_DEVICE_PERSONALITY dp where " +
                            "e.COMPUTER_ID = dp.COMPUTER_ID and dp.SUBSYSTEM_ID = ?)";

        // Copies DETECTABLE and OPERATIONAL_STATUS for each host of the subsystem.
        String sql_insert = "insert into T_RES_HOST_ATTRIBUTE_SNAPSHOT (COMPUTER_ID, " +
                            "DETECTABLE, OPERATIONAL_STATUS) select " +
                            "COMPUTER_ID, DETECTABLE, OPERATIONAL_STATUS from T_RES_HOST where COMPUTER_ID " +
                            "in (select e.COMPUTER_ID from T_RES_HOST e, T_RES_DEVICE_PERSONALITY dp where " +
                            "e.COMPUTER_ID = dp.COMPUTER_ID and dp.SUBSYSTEM_ID = ? ) ";

        try {
            // Delete before insert, as in the other refresh methods.
            executeInsert(sql_delete, subsystemID);
            executeInsert(sql_insert, subsystemID);
        } catch (SQLException e) {
            mLTH.traceError("Failed to update the Host attribute snapshot table", e);
        }

        mLTH.exit(null);
    }

    /**
     * Execute an insertion sql statement.
     * @param insertSql The insert statement
     * @return The return value from the executeUpdate call.
     */
    public static int executeInsert(String insertSql) {
        // Runs any update statement with no parameters and returns the row count from
        // executeUpdate.
        LogTraceHelper mLTH = LogTraceHelper.entry(SonasAlertingHelper.class,
                "executeInsert", new Object[] {insertSql});
        DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
        DBPreparedStatement ps = null;
        int rowsAdded = 0;
        DBConnection dbc = null;

        try {
            dbc = (DBConnection) ds.getPooledConnection();
            ps = dbc.prepareStatement(insertSql);
            // On SQLException the count stays 0, so a caller cannot tell a failed statement from
            // one that touched no rows.
            rowsAdded = ps.executeUpdate();
        } catch (SQLException sqle) {
            mLTH.traceError("Insert failed.\n" + insertSql, sqle);
        } finally {
            // The statement is closed before the connection. Close failures are swallowed so they
            // cannot hide the result.
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }
            if (dbc != null) {
                try {
                    dbc.close();
                } catch (SQLException e) {
                }
            }
        }

        mLTH.exit(rowsAdded);
        return rowsAdded;
    }

    /**
     * Execute an insertion sql statement.
     * @param insertSql The insert statement
     * @param subsystemID
     * @return The return value from the executeUpdate call.
     */
    public static int executeInsert(String insertSql, int subsystemID) throws SQLException {
        // Binds subsystemID to the first and only placeholder. Unlike the overload without
        // parameters, an SQLException is not caught here; it propagates to the caller after the
        // finally block has closed both resources. The snapshot refresh methods rely on this to
        // trace their own failure message.
        LogTraceHelper mLTH = LogTraceHelper.entry(SonasAlertingHelper.class,
                "executeInsert", new Object[] {insertSql});
        DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
        DBPreparedStatement ps = null;
        int rowsAdded = 0;
        DBConnection dbc = null;

        try {
            dbc = (DBConnection) ds.getPooledConnection();
            ps = dbc.prepareStatement(insertSql);
            // The statement must contain exactly one placeholder. A statement with none fails at
            // setInt, and one with more fails at execution with unbound parameters.
            ps.setInt(1, subsystemID);
            rowsAdded = ps.executeUpdate();
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                }
            }
            if (dbc != null) {
                try {
                    dbc.close();
                } catch (SQLException e) {
                }
            }
        }

        // The exit trace is reached only on success, because an exception leaves the method before
        // this line.
        mLTH.exit(rowsAdded);
        return rowsAdded;
    }

    /**
     * Obtain information for the given filesystem ID.
     *
     * @param filesystemId
     * @return SoNASFileSystemInfo object.
     * @throws AlertCreationException
     */
    public static SoNASFileSystemInfo getFilesystemInfo(int filesystemId) throws AlertCreationException {
        // Returns current and snapshot values for one file system. The result is never null: a
        // missing row or a database error becomes an AlertCreationException.
        LogTraceHelper mLTH = LogTraceHelper.entry(SonasAlertingHelper.class, "getFilesystemInfo", new Object[] {filesystemId});
        SoNASFileSystemInfo fileSystemInfo = null;
        DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
        DBConnection dbc = null;
        DBPreparedStatement statement = null;
        DBResultSet resultSet = null;

        try {
            dbc = (DBConnection) ds.getPooledConnection();
            // A null pooled connection is reported as an AlertCreationException rather than
            // failing later with a NullPointerException.
            if (dbc == null) {
                throw new AlertCreationException("Failed to open database connection.");
            }

            StringBuilder sql = new StringBuilder();
            // The base query is followed by the "and f.FILESYSTEM_ID = ?" filter, which gives
            // exactly one placeholder for the ID.
            sql.append(SQL_SELECT_FS);
            sql.append(SQL_BY_FS);

            statement = dbc.prepareStatement(sql.toString());
            statement.setInt(1, filesystemId);
            resultSet = statement.executeQuery();
            // The inner join to the snapshot table means a file system without a snapshot row
            // counts as not found here, even if it exists in T_RES_FILESYSTEM.
            if (!resultSet.next()) {
                throw new AlertCreationException("File system not found in the database.");
            }
            // Only the first row is read. The constructor takes current free space and capacity,
            // then their snapshot (OLD_) values, then the current and snapshot inode counts, so
            // the argument order must match the column pairs.
            fileSystemInfo = new SoNASFileSystemInfo(resultSet.getInt("COMPUTER_ID"), resultSet.getInt("SUBSYSTEM_ID"),
                    resultSet.getInt("FILESYSTEM_ID"), resultSet.getString("MOUNT_POINT"), resultSet.getString("DISPLAY_NAME"),
                    resultSet.getDouble("FREE_SPACE"), resultSet.getDouble("CAPACITY"), resultSet.getDouble("OLD_FREE_SPACE"), resultSet.getDouble("OLD_CAPACITY"),
                    resultSet.getDouble("FREE_INODES"), resultSet.getDouble("MAX_INODES"),
                    resultSet.getDouble("OLD_FREE_INODES"), resultSet.getDouble("OLD_MAX_INODES")  );

            // The toString call is guarded so the string is only built when high-level tracing is
            // on.
            if (mLTH.isTraceHighEnabled()) {
                mLTH.traceHigh(fileSystemInfo.toString());
            }
        } catch (SQLException sqle) {
            // The SQLException is traced with its details, but the thrown AlertCreationException
            // carries only the message text, not the cause.
            String traceMsg = "Failed to retrieve file system information for file system ID " + filesystemId + ".";
            mLTH.traceError(traceMsg, sqle);
            fileSystemInfo = null;
            throw new AlertCreationException(traceMsg);
        } finally {
            // Resources are closed in reverse order of opening: result set, statement, connection.
            // Each close error is ignored.
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (SQLException e) {
                }
            }
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                }
            }
            if (dbc != null) {
                try {
                    dbc.close();
                } catch (SQLException e) {
                }
            }
        }

        mLTH.exit(null);
        return fileSystemInfo;
    }

    /**
     * Obtain information for the given filesystem ID, without the snapshot (old) values.
     *
     * @param filesystemId
     * @return SoNASFileSystemInfo object.
     * @throws AlertCreationException
     */
    public static SoNASFileSystemInfo getFilesystemInfoNew(int filesystemId) throws AlertCreationException {
        // Like getFilesystemInfo, but it uses SQL_SELECT_FS_NEW, so it works for file systems that
        // have no snapshot row yet.
        LogTraceHelper mLTH = LogTraceHelper.entry(SonasAlertingHelper.class, "getFilesystemInfoNew", new Object[] {filesystemId});
        SoNASFileSystemInfo fileSystemInfo = null;
        DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
        DBConnection dbc = null;
        DBPreparedStatement statement = null;
        DBResultSet resultSet = null;

        try {
            dbc = (DBConnection) ds.getPooledConnection();
            if (dbc == null) {
                throw new AlertCreationException("Failed to open database connection.");
            }

            StringBuilder sql = new StringBuilder();
            // Same single-placeholder filter appended to the query without the snapshot join.
            sql.append(SQL_SELECT_FS_NEW);
            sql.append(SQL_BY_FS);

            statement = dbc.prepareStatement(sql.toString());
            statement.setInt(1, filesystemId);
            resultSet = statement.executeQuery();
            // Not finding the ID still throws, so the caller gets either a filled object or an
            // exception.
            if (!resultSet.next()) {
                throw new AlertCreationException("File system not found in the database.");
            }
            // The four snapshot fields are filled with 0.0. Any comparison against old values
            // would treat them as zero, for example an old capacity of 0.0 against a current
            // capacity of 500.0.
            fileSystemInfo = new SoNASFileSystemInfo(resultSet.getInt("COMPUTER_ID"), resultSet.getInt("SUBSYSTEM_ID"),
                    resultSet.getInt("FILESYSTEM_ID"), resultSet.getString("MOUNT_POINT"), resultSet.getString("DISPLAY_NAME"),
                    resultSet.getDouble("FREE_SPACE"), resultSet.getDouble("CAPACITY"), 0.0D, 0.0D,
                    resultSet.getDouble("FREE_INODES"), resultSet.getDouble("MAX_INODES"),
                    0.0D, 0.0D  );

            if (mLTH.isTraceHighEnabled()) {
                mLTH.traceHigh(fileSystemInfo.toString());
            }
        } catch (SQLException sqle) {
            // A database failure is traced and rethrown as AlertCreationException, exactly as in
            // getFilesystemInfo.
            String traceMsg = "Failed to retrieve file system information for file system ID " + filesystemId + ".";
            mLTH.traceError(traceMsg, sqle);
            fileSystemInfo = null;
            throw new AlertCreationException(traceMsg);
        } finally {
            // Same reverse-order cleanup as getFilesystemInfo.
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (SQLException e) {
                }
            }
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                }
            }
            if (dbc != null) {
                try {
                    dbc.close();
                } catch (SQLException e) {
                }
            }
        }

        mLTH.exit(null);
        return fileSystemInfo;
    }

    /**
     * Parse a numeric string into an integer object. Throws an AlertCreationException if the
     * string does not contain a valid integer.
     * @param numericalString
     * @return an integer object.
     * @throws AlertCreationException
     */
    public static int parseIntString(String numericalString) throws AlertCreationException {
        int returnValue = 0;
        try {
            // Integer.parseInt accepts an optional sign and decimal digits only. "42" gives 42,
            // while "4.2", "" or null throw NumberFormatException, which is rewrapped below.
            returnValue = Integer.parseInt(numericalString);
        } catch (NumberFormatException nfe) {
            // Only the parse error's message is kept in the AlertCreationException.
            throw new AlertCreationException(nfe.getMessage());
        }

        return returnValue;
    }

    /**
     * Obtain a double value from  given hashtable/key pair. Throws an AlertCreationException if the
     * value as specified in the hashtable is not a BigDecimal.
     * @param source hashtable
     * @param key key
     * @return The double value.
     * @throws AlertCreationException
     */
    public static double getDoubleValue(Hashtable<String, Object> source, String key) throws AlertCreationException {
        double returnValue = 0;
        // A missing key and a value of any other type, such as Double or Integer, both lead to the
        // same "Invalid type" exception.
        Object tmp = source.get(key);
        if (tmp != null && tmp instanceof BigDecimal) {
            // Only BigDecimal is accepted; its doubleValue may round, so BigDecimal("0.1") gives
            // the nearest double to 0.1.
            returnValue = ((BigDecimal)tmp).doubleValue();
        } else {
            throw new AlertCreationException("Invalid type");
        }
        return returnValue;
    }

    /**
     * Obtain an integer value from a the given object. Throws an AlertCreationException if the
     * value is not an integer.
     * @param oldValue
     * @return int value
     * @throws AlertCreationException
     */
    public static int getIntValue(Object oldValue) throws AlertCreationException {
        int returnValue = 0;
        // Only Integer is accepted, so a Long, Short or numeric String holding the same number is
        // rejected with "Invalid type".
        if (oldValue != null && oldValue instanceof Integer) {
            returnValue = ((Integer)oldValue).intValue();
        } else {
            throw new AlertCreationException("Invalid type");
        }
        return returnValue;
    }

    /**
     * Obtain an integer value from  given hashtable/key pair. Throws an AlertCreationException if the
     * value as specified in the hashtable is not an integer.
     * @param source hashtable
     * @param key
     * @return int value
     * @throws AlertCreationException
     */
    public static int getIntValue(Hashtable<String, Object> source, String key) throws AlertCreationException {
        int returnValue = 0;
        // A missing key yields null, which the Object overload rejects in the same way as a wrong
        // type.
        Object tmp = source.get(key);
        returnValue = getIntValue(tmp);
        return returnValue;
    }

    /**
     * Obtain a String value from a  given hashtable/key pair. Throws an AlertCreationException if the
     * value as specified in the hashtable is not a String.
     * @param source hashtable
     * @param key
     * @return String value
     * @throws AlertCreationException
     */
    public static String getString(Hashtable<String, Object> source, String key) throws AlertCreationException {
        String returnValue = null;
        Object tmp = source.get(key);
        // Only String values pass. A null or non-String value throws rather than being converted
        // with toString.
        if (tmp != null && tmp instanceof String) {
            returnValue = (String)tmp;
        } else {
            throw new AlertCreationException("Invalid type");
        }
        return returnValue;
    }

    /**
     * @param alertCondition
     * @param mLTH
     * @return true if an alert is defined for the alert condition; false otherwise
     */
    public static boolean isAlertDefined(short alertCondition, LogTraceHelper mLTH) {
        boolean result = false;
        // The check is delegated to TPCEventDBAccessor. The negative case is traced at info level
        // through the caller's own trace helper, so the message appears under the caller's trace
        // context.
        if (TPCEventDBAccessor.isAlertDefined(alertCondition)) {
            result = true;
        } else {
            mLTH.traceInfo("No alert defined with condition=" + alertCondition);
        }
        return result;
    }

    /**
     * Returns a collection of alert definitions for the given resource ID, resource type and alert condition.
     * @param resourceID
     * @param resourceType
     * @param condition
     * @return ArrayList<AlertDefinition>
     */
    public static ArrayList<AlertDefinition> getAlertDefinitionsByResourceIDsAndAlertCondition(
            int resourceID, int resourceType, short condition) {

        // Builds one of four queries depending on resourceType, binds its placeholders in order,
        // and maps each row into an AlertDefinition. Every query keeps only enabled definitions
        // whose attribute row is not excluded and whose condition matches.
        String methodName = "getAlertDefinitionsByResourceIDsAndAlertCondition";
        LogTraceHelper mLTH = LogTraceHelper.entry(SonasAlertingHelper.class, methodName,
                new Object[] {resourceID, resourceType, condition});

        // The list is created up front, so callers get an empty list rather than null when nothing
        // matches or the query fails.
        ArrayList<AlertDefinition> alertDefinitions = new ArrayList<AlertDefinition>();
        DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
        DBPreparedStatement preparedStatement = null;
        DBResultSet dbr = null;
        DBConnection connection = null;

        try {
        	String query = "";
        	if ( resourceType == 117 ) {
        		// For type 117, resourceID serves three roles: the subsystem whose device
        		// personality computers are matched for attribute types 1 and 205, the resource ID
        		// for type 78, and the resource whose type-77 groups are searched. Several types
        		// also match rows with resource_id -1.
        		query = "select ald.alert_id, ald.threshold_value, ald.threshold_type "+
                "from T_ALERT_DEFINITION ald, T_RES_ATTRIBUTE att  " +
                "where att.exclude = '0' and att.attribute_id = ald.alert_id  and "+
                "(((att.resource_type = 1 or att.resource_type = 205) and att.resource_id in (select computer_id "+
                "from t_res_device_personality where subsystem_id = ? ))  " +
                "or (att.resource_type = 78 and att.resource_id = ? )  " +
                "or (att.resource_type = 215 and att.resource_id = -1 ) "+
                "or (att.resource_type = 209 and att.resource_id = -1 ) "+
                "or (att.resource_type = 210 and att.resource_id = -1 ) "+
                "or (att.resource_type = 211 and att.resource_id = -1 ) "+
                "or (att.resource_type = 212 and att.resource_id = -1 ) "+
                "or (att.resource_type = 213 and att.resource_id = -1 ) "+
                "or (att.resource_type = 13 and att.resource_id = -1 ) "+
                "or (att.resource_type = 1 and att.resource_id = -1 ) "+
                "or (att.resource_type = 77 and att.resource_id in " +
                " (select group_id from t_group2res where res_type = 78 and resource_id = ? )) "+
                ") and ald.condition = ? and ald.enabled= '1'";

                connection = (DBConnection) ds.getPooledConnection();
                preparedStatement = connection.prepareStatement(query);

                // Placeholders 1 to 3 all take resourceID because each of the three clauses above
                // refers to the same resource. Placeholder 4 is the condition.
                preparedStatement.setInt(1,  resourceID);
                preparedStatement.setInt(2,  resourceID);
                preparedStatement.setInt(3,  resourceID);
                preparedStatement.setInt(4,  condition);
        	} else if ( resourceType == 3 ) {
        		// For type 3, resourceID is used as a filesystem_id: directly, to find that file
        		// system's computer's type-0 groups, and for its type-2 groups.
        		query = "select ald.alert_id, ald.threshold_value, ald.threshold_type "+
                        "from T_ALERT_DEFINITION ald, T_RES_ATTRIBUTE att  " +
                        "where att.exclude = '0' and att.attribute_id = ald.alert_id  and "+
                        "((att.resource_id = ? and att.resource_type = ? ) " +
                        " or (att.resource_type = 0 and att.resource_id in " + 
                        " (select group_id from t_group2res where res_type = 1 and resource_id = (select computer_id from t_res_filesystem where filesystem_id = ? ))) " +
                        "or (att.resource_type = 2 and att.resource_id in " +
                        " (select group_id from t_group2res where res_type = 3 and resource_id = ?))" +
                        ") and ald.condition = ? and ald.enabled= '1'";

                        connection = (DBConnection) ds.getPooledConnection();
                        preparedStatement = connection.prepareStatement(query);

                        // Placeholder 2 takes resourceType itself, which here is always 3, so the
                        // direct match is on the file system's own attribute rows.
                        preparedStatement.setInt(1,  resourceID);
                        preparedStatement.setInt(2,  resourceType);
                        preparedStatement.setInt(3, resourceID);
                        preparedStatement.setInt(4, resourceID);
                        preparedStatement.setInt(5,  condition);
        	} else if ( resourceType == 12 ) {
        		// For type 12, resourceID is an export_id. The query also pulls definitions from
        		// the export's file system (type 3), its computer's groups (type 0) and its file
        		// system's groups (type 2), each found through t_res_export.
        		query = "select ald.alert_id, ald.threshold_value, ald.threshold_type "+
                        "from T_ALERT_DEFINITION ald, T_RES_ATTRIBUTE att  " +
                        "where att.exclude = '0' and att.attribute_id = ald.alert_id  and "+
                        "( ( att.resource_id = ? and att.resource_type = ? ) " +
                        "or (att.resource_type = 3 and att.resource_id = " +
                        " (select filesystem_id from t_res_export where export_id = ? )) " +
                        "or (att.resource_type = 0 and att.resource_id in " + 
                        " (select group_id from t_group2res where res_type = 1 and resource_id = (select computer_id from t_res_export where export_id = ? ))) " +
                        "or (att.resource_type = 2 and att.resource_id in " +
                        " (select group_id from t_group2res where res_type = 3 and resource_id = (select filesystem_id from t_res_export where export_id = ? )))" +
                        ") and ald.condition = ? and ald.enabled= '1'";

                        connection = (DBConnection) ds.getPooledConnection();
                        preparedStatement = connection.prepareStatement(query);

                        // Four resourceID bindings follow the export subqueries in order of
                        // appearance; the condition is the sixth placeholder.
                        preparedStatement.setInt(1,  resourceID);
                        preparedStatement.setInt(2,  resourceType);
                        preparedStatement.setInt(3, resourceID);
                        preparedStatement.setInt(4, resourceID);
                        preparedStatement.setInt(5, resourceID);
                        preparedStatement.setInt(6,  condition);
        	} else {
                // For any other type, definitions match the exact resource or the listed types
                // whose rows use resource_id -1.
                query = "select ald.alert_id, ald.threshold_value, ald.threshold_type "+
                        "from T_ALERT_DEFINITION ald, T_RES_ATTRIBUTE att  " +
                        "where att.exclude = '0' and att.attribute_id = ald.alert_id  and "+
                        "((att.resource_type = ? and att.resource_id = ? ) " +
                        " or (att.resource_type = 215 and att.resource_id = -1 ) "+
                        "or (att.resource_type = 209 and att.resource_id = -1 ) "+
                        "or (att.resource_type = 210 and att.resource_id = -1 ) "+
                        "or (att.resource_type = 211 and att.resource_id = -1 ) "+
                        "or (att.resource_type = 212 and att.resource_id = -1 ) "+
                        "or (att.resource_type = 213 and att.resource_id = -1 ) "+
                        "or (att.resource_type = 13 and att.resource_id = -1 ) "+
                        "or (att.resource_type = 1 and att.resource_id = -1 ) "+
                        ") and ald.condition = ? and ald.enabled= '1'";

                connection = (DBConnection) ds.getPooledConnection();
                preparedStatement = connection.prepareStatement(query);
                // The parameter order here is type then ID, the reverse of the column order used
                // in the type 3 and 12 queries.
                preparedStatement.setInt(1,  resourceType);
                preparedStatement.setInt(2, resourceID);
                preparedStatement.setInt(3,  condition);
        	}

            dbr = preparedStatement.executeQuery();

            while (dbr.next()) {
                AlertDefinition alertDefinition = new AlertDefinition();
                // Only the ID, threshold value and threshold type come from the row. Product ID 0,
                // type 45 and the requested condition are set the same for every definition.
                alertDefinition.aldAlertID = dbr.getInt("alert_id");
                alertDefinition.aldProductID = 0;
                alertDefinition.aldType = 45;
                alertDefinition.aldCondition = condition;
                alertDefinition.aldThresholdValue = dbr.getDouble("threshold_value");             

                String tmpThresholdTypeString = dbr.getString("threshold_type");
                // The first character is turned into its digit value, so "3" becomes 3. A null or
                // empty threshold_type leaves the field at its default, and a non-digit character
                // gives a value outside 0 to 9.
                if (tmpThresholdTypeString != null && tmpThresholdTypeString.length() >= 1) {
                     alertDefinition.aldThresholdType = (byte) (tmpThresholdTypeString.charAt(0)  -  '0');
                }

                alertDefinitions.add(alertDefinition);
            }

        } catch (Exception sqle) {
            // Any exception, including one partway through reading rows, is only traced.
            // Definitions added before the failure stay in the returned list.
            mLTH.traceError("Failed to get the alert definitions.", sqle);
        } finally {
            try {
                // The statement is closed before its result set here. Each close is wrapped
                // separately so that one failure does not skip the rest.
                if (preparedStatement != null) {
                    preparedStatement.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (dbr != null) {
                    dbr.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception ignore) {
            }
        }
        // No exit trace is written on this path, unlike the other database methods.
        return alertDefinitions;
    }
}
