package com.ibm.tpc.infrastructure.history.changerover;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResAgentSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResAgentTable;
import com.ibm.tpc.infrastructure.database.tables.TResDeviceAgentSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResDeviceAgentTable;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Snapshot view of system type 97 that covers two entity tables, device agents and agents. Every
 * table-specific helper accepts only these two table names and throws IllegalArgumentException for
 * any other name.
 */
public class CRSnapshotHostSwitchCommon extends CRCommon {

    // Table names are taken from the table classes.
    protected static final String DEVICE_AGENT_TABLE = TResDeviceAgentTable.getTablename();
    protected static final String AGENT_TABLE = TResAgentTable.getTablename();

    /**
     * Identifies this view to the shared create and delete helpers and appears in the
     * instrumenter's label.
     */
    private static final short systemType_ = ChangeRover.TYPE_CR_HOST_SWITCH_COMMON;
    private static final String systemName_ = "HostSwitchCommon View";
    private static CRInstrumenter viewInst_ = null;
    private static ILogger traceLogger = null;

    //Get the package qualified class name.
    private static final String CLASSNAME = CRSnapshotHostSwitchCommon.class.getName();
    // Basic trace indicator.
    private static boolean TRACE = false;

    static {
        // If no trace logger is found, TRACE stays false, so every trace call in this class is
        // skipped.
        traceLogger = LogManagerFactory.getTraceLogger("san.ChangeRoverTraceLogger");
        if( traceLogger != null )
            TRACE = traceLogger.isLogging();

        // One instrumenter is shared by every call to create and delete, and each call restarts
        // it. Its stats reflect only the most recent operation.
        viewInst_ = new CRInstrumenter("Type: " + systemType_ + "(" + systemName_ + ")");
    }

    /**
     * Takes a snapshot of all entities managed by this view (device agents and agents).
     * The snapshot will be marked with the specified snapshot ID.
     */
    public static void create(DBConnection sqlConn, int snapshotId) throws Exception {
        final String METHODNAME = " create( " + snapshotId + " )";
        if( TRACE ) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, METHODNAME);

        // The stats are restarted inside the try block, so an SQLException from restart is rolled
        // back and rethrown like any snapshot failure.
        try {
            // First, reset our stats //
            viewInst_.restart(sqlConn);

            // Next, snapshot the entities of each type //
            createDeviceAgentSnapshot(sqlConn, snapshotId, DEVICE_AGENT_TABLE);
            createAgentSnapshot(sqlConn, snapshotId, AGENT_TABLE);

            // This single commit covers both tables, so the device agent and agent snapshots for
            // one snapshotId become visible together. Committing between the two calls would let a
            // failure in the agent snapshot leave a half-taken snapshot behind.
            sqlConn.commit(); // Make sure all snapshots are created at once //

            // Finally, log the final stats //
            if (TRACE) {
                // The end timestamp is recorded only when tracing is on, so without tracing the
                // stats have no end time.
                viewInst_.setEndTs(sqlConn);
                traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, METHODNAME);
            }
        } catch (SQLException sqlEx) {
            // No snapshot was committed; roll back and rethrow sqlEx to the caller //
            try { sqlConn.rollback(); } catch (SQLException e) { }
            // Only SQLException is rolled back here. Any other exception from the snapshot calls
            // propagates without a rollback on this connection.
            if (TRACE) traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, METHODNAME, sqlEx);
            throw sqlEx;
        }
    }

    /**
     * Deletes the entity snapshots of this view for the specified snapshot ID.
     *
     * @param sqlConn The database connection.
     * @param snapshotId The identifier of the snapshot to delete.
     */
    public static void delete(DBConnection sqlConn, int snapshotId) throws SQLException {
        final String METHODNAME = " delete( " + snapshotId + " )";
        if( TRACE ) traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, METHODNAME);

        try {
            viewInst_.restart(sqlConn);

            // Device agent rows are handled first and agent rows second, which is the same order
            // create uses. This method does not commit; committing is left to the connection's
            // caller.
            deleteEntitySnapshot(sqlConn, snapshotId, DEVICE_AGENT_TABLE, systemType_, viewInst_);
            deleteEntitySnapshot(sqlConn, snapshotId, AGENT_TABLE, systemType_, viewInst_);

            // Finally, log the final stats //
            if (TRACE) {
                viewInst_.setEndTs(sqlConn);
                traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, METHODNAME);
            }
        } catch (SQLException sqlEx) {
            // Roll back and rethrow sqlEx to the caller //
            try { sqlConn.rollback(); } catch (SQLException e) { }
            if (TRACE) traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, METHODNAME, sqlEx);
            throw sqlEx;
        }
    }

    /**
     * Returns a copy of the statistics of this view.
     */
    public static CRInstrumenter getStats() {
        // A copy is returned so that callers cannot alter the shared instrumenter.
        return new CRInstrumenter(viewInst_);
    }

    /**
     * Places the snapshot_id or deletion_ss_id column of the specified 'tableName', based on 'snapshotColType'.
     *
     * @param tableName is that of the main table to get the snapshotColType column of.
     * @param snapshotId of the snapshot currently being taken.
     * @param snapshotColType is either 1 (snapshot ID column) or 2 (deletion snapshot ID column).
     * @throws IllegalArgumentException - if tableName is unsupported OR snapshotColType is invalid.
     */
    protected static void placeTableSpecificSnapshotIdSqlParam(Hashtable sqlParams, String tableName, int snapshotId, int snapshotColType) throws IllegalArgumentException {
        String METHODNAME = "placeTableSpecificsnapshotIdSqlParams(" + tableName + ", " + snapshotId + snapshotColType + ", " + ")";

        // The ID is stored as its decimal string. For example, snapshotId 42 is stored as "42".
        String snapshotIdStr = String.valueOf(snapshotId);
        boolean illegalArgument = false;

        if       ( tableName.equals(DEVICE_AGENT_TABLE) ) {
            if       ( snapshotColType == 1 ) sqlParams_.put(TResDeviceAgentSnapshotTable.getColumnInfo("SNAPSHOT_ID"),     snapshotIdStr);
            else if  ( snapshotColType == 2 )  sqlParams_.put(TResDeviceAgentSnapshotTable.getColumnInfo("DELETION_SS_ID"),snapshotIdStr);
            else     illegalArgument = true;

        } else if( tableName.equals(AGENT_TABLE) ) {
            if       ( snapshotColType == 1 ) sqlParams_.put(TResAgentSnapshotTable.getColumnInfo("SNAPSHOT_ID"),     snapshotIdStr);
            else if  ( snapshotColType == 2 )  sqlParams_.put(TResAgentSnapshotTable.getColumnInfo("DELETION_SS_ID"),snapshotIdStr);
            else     illegalArgument = true;
        } else
            illegalArgument = true;

        // A bad table name or a column type other than 1 or 2 both end up here, after any valid
        // put has already been done.
        if (illegalArgument)
            throw new IllegalArgumentException(METHODNAME + ": Invalid/Unsupported table name or snapshot column type.");
    }

    protected static void placeTableSpecificUniqueIdSqlParam(Hashtable sqlParams, String tableName, ArrayList entityIdAryLst) throws IllegalArgumentException {
        String METHODNAME = "placeTableSpecificUniqueIdSqlParams(" + tableName + ", " + entityIdAryLst.toString() + ")";

        Iterator entityIdIterator = entityIdAryLst.iterator();

        // Only the first ID in the list is placed; any later IDs are ignored. An empty list makes
        // next() throw NoSuchElementException before the table name is even checked.
        if       ( tableName.equals(DEVICE_AGENT_TABLE) ) sqlParams_.put(TResDeviceAgentTable.getColumnInfo("DEVICE_AGENT_ID"), (String)entityIdIterator.next());
        else if  ( tableName.equals(AGENT_TABLE) )    sqlParams_.put(TResAgentTable.getColumnInfo("COMPUTER_ID"),  (String)entityIdIterator.next());
        else  throw new IllegalArgumentException(METHODNAME + ": Invalid/Unsupported table name.");
    }

    private static void placeTableSpecificUniqueIdSqlParam(Hashtable sqlParams, String tableName, String entityIdStr) throws IllegalArgumentException {
        String METHODNAME = "placeTableSpecificUniqueIdSqlParams(" + tableName + ", " + entityIdStr + ")";

        // Device agents are keyed by DEVICE_AGENT_ID and agents by COMPUTER_ID.
        if       ( tableName.equals(DEVICE_AGENT_TABLE) ) sqlParams_.put(TResDeviceAgentTable.getColumnInfo("DEVICE_AGENT_ID"), entityIdStr);
        else if  ( tableName.equals(AGENT_TABLE) )  sqlParams_.put(TResAgentTable.getColumnInfo( "COMPUTER_ID"),  entityIdStr);
        else  throw new IllegalArgumentException(METHODNAME + ": Invalid/Unsupported table name.");
    }

    /**
     * This sets only the DELETION_SS_ID column of the matching snapshot table. For example,
     * deletionSsId 7 on AGENT_TABLE places "7" under the agent snapshot DELETION_SS_ID column.
     */
    private static void placeTableSpecificDeletionSsIdSqlParam(Hashtable sqlParams, String tableName, int deletionSsId) throws IllegalArgumentException {
        String METHODNAME = "placeTableSpecificDeletionSsIdSqlParams(" + tableName + ", " + deletionSsId + ")";


        String deletionSsIdStr = String.valueOf(deletionSsId);

        if       ( tableName.equals(DEVICE_AGENT_TABLE) ) sqlParams_.put(TResDeviceAgentSnapshotTable.getColumnInfo("DELETION_SS_ID"), deletionSsIdStr);
        else if  ( tableName.equals(AGENT_TABLE) )  sqlParams_.put(TResAgentSnapshotTable.getColumnInfo("DELETION_SS_ID"), deletionSsIdStr);
        else  throw new IllegalArgumentException(METHODNAME + ": Invalid/Unsupported table name.");
    }

    private static void createDeviceAgentSnapshot(DBConnection sqlConn, int snapshotId, String tableName) throws SQLException {
        String METHODNAME = "createDeviceAgentSnapshot(" + snapshotId + ", " + tableName + ")";
        if(TRACE)  traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, METHODNAME);

        // This is the same shared helper that createAgentSnapshot calls; the two methods differ
        // only in their trace labels.
        createEntitySnapshot(sqlConn, snapshotId, tableName, systemType_, viewInst_);
        if(TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, METHODNAME);
    }

    private static void createAgentSnapshot(DBConnection sqlConn, int snapshotId, String tableName) throws SQLException {
        final String METHODNAME = "createAgentSnapshot(" + snapshotId + ", " + tableName + ")";
        if(TRACE)  traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, METHODNAME);

        createEntitySnapshot(sqlConn, snapshotId, tableName, systemType_, viewInst_);
        if(TRACE) traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, METHODNAME);
    }

}
