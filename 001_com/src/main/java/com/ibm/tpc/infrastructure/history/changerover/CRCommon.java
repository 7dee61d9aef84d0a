package com.ibm.tpc.infrastructure.history.changerover;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;

// ----------------------------------------------------------------------- //
// Change Rover Database Layer - common part of the snapshot views
// ----------------------------------------------------------------------- //
/**
 * Shared state and the entity snapshot rules of the Change Rover views. A view names its system
 * type (51 base, 98 host/subsystem common, 52 storage subsystem, 97 host/switch common, 54 host,
 * 56 tape); {@link CRSnapshotUtil} gives the view's statements for each table.
 * <p>
 * Taking an entity snapshot: the entities modified since their last live snapshot row and the
 * entities never captured are detected, a snapshot row is inserted for each, and the live rows of
 * entities gone from the base table get the snapshot id as their DELETION_SS_ID.
 */
@SuppressWarnings("unchecked")
public class CRCommon
{
    /** Ids of the entities detected for the table being snapshotted (as strings). */
    protected static ArrayList targetSsIds_ = new ArrayList();
    /**
     * These are static, so every view and thread shares one copy. Counts accumulate across calls
     * until initStructuresAndVariables resets them.
     */
    protected static Hashtable tokenParams_ = new Hashtable();
    protected static Hashtable sqlParams_ = new Hashtable();
    protected static String sqlQueryStmt_ = null;
    protected static int numInserts_ = 0;
    protected static int numUpdates_ = 0;
    protected static int numDeletes_ = 0;

    /** live snapshot rows carry this DELETION_SS_ID */
    private static final int LIVE_DELETION_SS_ID = -1;

    private static final String CLASSNAME = CRCommon.class.getName();
    private static ILogger traceLogger = LogManagerFactory.getTraceLogger("san.ChangeRoverTraceLogger");
    /**
     * Fixed when the class loads; logging turned on later is not seen here.
     */
    private static boolean TRACE = traceLogger != null && traceLogger.isLogging();

    /**
     * Empties the shared lists and maps a view works with. The counts are passed by value and are
     * reset by the caller's own declarations.
     */
    protected static void initStructuresAndVariables(ArrayList targetSsIds, Hashtable tokenParams,
            Hashtable sqlParams, String sqlQueryStmt, int numInserts, int numUpdates, int numDeletes)
    {
        targetSsIds.clear();
        tokenParams.clear();
        sqlParams.clear();
        // The scalar statics are reset directly, since assigning to the parameters would not reach
        // them.
        sqlQueryStmt_ = null;
        numInserts_ = 0;
        numUpdates_ = 0;
        numDeletes_ = 0;
    }

    /**
     * Takes the snapshot of one table under the rules of the given view and adds the counts to
     * the view's instrumenter.
     */
    protected static void createEntitySnapshot(DBConnection sqlConn, int snapshotId, String tableName,
            short systemType, CRInstrumenter viewInst) throws SQLException
    {
        String methodName = " createEntitySnapshot( " + snapshotId + ", " + tableName + ", " + systemType + " )";
        if (TRACE)
            traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);

        // Each detected id is a String[] of numCols values in unique-id column order, and the
        // insert binds them in that order.
        int numCols = CRSnapshotUtil.getNumUniqueIdCols(systemType, tableName);
        ArrayList ids = new ArrayList();
        // Modifications are detected before additions into the same list, so an entity found by
        // both is inserted once but counted in both. For example, 3 modified rows and 2 added rows
        // with one entity in common give 4 inserts, with counts 3 and 2.
        int modified = detect(sqlConn, CRSnapshotUtil.getDeltaDetectionStmt(CRSnapshotUtil.DELTA_TYPE_MODIFICATION, systemType, tableName), numCols, ids);
        int added = detect(sqlConn, CRSnapshotUtil.getDeltaDetectionStmt(CRSnapshotUtil.DELTA_TYPE_ADDITION, systemType, tableName), numCols, ids);

        int inserted = 0;
        String insertStmt = CRSnapshotUtil.getSnapshotCreationStmt(systemType, tableName);
        // Without an insert statement or detected ids, nothing is prepared and inserted stays 0.
        if (insertStmt != null && !ids.isEmpty())
        {
            // The snapshot id and the live marker -1 go into the SQL text. Only the id columns
            // remain as parameters, 1-based.
            insertStmt = insertStmt.replaceAll(CRSnapshotUtil.SNAPSHOT_ID_TOKEN, String.valueOf(snapshotId))
                                   .replaceAll(CRSnapshotUtil.DELETION_SS_ID_TOKEN, String.valueOf(LIVE_DELETION_SS_ID));
            DBPreparedStatement ps = sqlConn.prepareStatement(insertStmt);
            try
            {
                for (int i = 0; i < ids.size(); i++)
                {
                    String[] id = (String[]) ids.get(i);
                    for (int c = 0; c < id.length; c++)
                        setIdParam(ps, c + 1, CRSnapshotUtil.getUniqueIdColDataType(systemType, tableName, c), id[c]);
                    inserted += ps.executeUpdate();
                }
            }
            finally
            {
                ps.close();
            }
        }

        int deleted = 0;
        // The deletion statement is an UPDATE whose only parameter is the snapshot id. It sets
        // DELETION_SS_ID on the live rows of entities gone from the base table.
        String deleteStmt = CRSnapshotUtil.getDeltaDetectionStmt(CRSnapshotUtil.DELTA_TYPE_DELETION, systemType, tableName);
        if (deleteStmt != null)
        {
            DBPreparedStatement ps = sqlConn.prepareStatement(deleteStmt);
            try
            {
                ps.setInt(1, snapshotId);
                deleted = ps.executeUpdate();
            }
            finally
            {
                ps.close();
            }
        }

        // One statement both detects and applies deletions, so the same number goes to both
        // deletion counters.
        if (viewInst != null)
        {
            viewInst.setNumModificationsDetected(viewInst.getNumModificationsDetected() + modified);
            viewInst.setNumAdditionsDetected(viewInst.getNumAdditionsDetected() + added);
            viewInst.setNumActuallyAdded(viewInst.getNumActuallyAdded() + inserted);
            viewInst.setNumDeletionsDetected(viewInst.getNumDeletionsDetected() + deleted);
            viewInst.setNumActuallyDeleted(viewInst.getNumActuallyDeleted() + deleted);
        }
        numInserts_ += inserted;
        // Deletions are updates of live rows, so they count as updates, not deletes.
        numUpdates_ += deleted;

        if (TRACE)
            traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
    }

    /**
     * Purges the table's snapshot rows older than snapshotId (the oldest snapshot kept): the
     * newest live row of each entity up to snapshotId is first moved to snapshotId, so the current
     * state is not lost; then the rows of every older snapshot id are deleted (rows marked -9 stay).
     */
    protected static void deleteEntitySnapshot(DBConnection sqlConn, int snapshotId, String tableName,
            short systemType, CRInstrumenter viewInst) throws SQLException
    {
        String methodName = " deleteEntitySnapshot( " + snapshotId + ", " + tableName + ", " + systemType + " )";
        if (TRACE)
            traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);

        String advanceStmt = CRSnapshotUtil.getSnapshotPurgeStmt(systemType, tableName, CRSnapshotUtil.PURGE_OP_UPDATE_STEP);
        String selectStmt = CRSnapshotUtil.getSnapshotPurgeStmt(systemType, tableName, CRSnapshotUtil.PURGE_OP_SELECT_STEP);
        String purgeStmt = CRSnapshotUtil.getSnapshotPurgeStmt(systemType, tableName, CRSnapshotUtil.PURGE_OP_DELETE_STEP);
        int advanced = 0;
        int deleted = 0;
        if (advanceStmt != null && selectStmt != null && purgeStmt != null)
        {
            // Order matters: the advance runs first so the current live state sits at snapshotId
            // before any older id is purged.
            DBPreparedStatement ps = sqlConn.prepareStatement(advanceStmt);
            try
            {
                ps.setInt(1, snapshotId);
                ps.setInt(2, snapshotId);
                advanced = ps.executeUpdate();
            }
            finally
            {
                ps.close();
            }
            // The older snapshot ids are collected first, then purged one id at a time through one
            // prepared statement.
            ArrayList defunct = new ArrayList();
            ps = sqlConn.prepareStatement(selectStmt);
            ps.setInt(1, snapshotId);
            DBResultSet rs = ps.executeQuery();
            try
            {
                while (rs.next())
                    defunct.add(Integer.valueOf(rs.getInt(1)));
            }
            finally
            {
                ps.close();
            }
            ps = sqlConn.prepareStatement(purgeStmt);
            try
            {
                for (int i = 0; i < defunct.size(); i++)
                {
                    ps.setInt(1, ((Integer) defunct.get(i)).intValue());
                    deleted += ps.executeUpdate();
                }
            }
            finally
            {
                ps.close();
            }
        }
        // Only purged rows reach the instrumenter; advanced rows go only into numUpdates_.
        if (viewInst != null)
            viewInst.setNumActuallyDeleted(viewInst.getNumActuallyDeleted() + deleted);
        numUpdates_ += advanced;
        numDeletes_ += deleted;

        if (TRACE)
            traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
    }

    /**
     * Adds the counts of every view instrumenter to the global one at globalIdx, traces each and
     * returns the global processing counts as the tag the snapshot metadata keeps.
     */
    protected static String traceAndAccumulateViewOpsStats(ArrayList crStats, int globalIdx, int opType,
            String methodName, String className)
    {
        // The entry at globalIdx must be an instrumenter, while null entries elsewhere are
        // skipped. Global counts grow on every call, so passing the same list twice adds the views
        // twice.
        CRInstrumenter global = (CRInstrumenter) crStats.get(globalIdx);
        for (int i = 0; i < crStats.size(); i++)
        {
            if (i == globalIdx || crStats.get(i) == null)
                continue;
            CRInstrumenter view = (CRInstrumenter) crStats.get(i);
            global.advanceCounters(view);
            if (TRACE)
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, view.toString());
        }
        return "op " + opType + ":" + global.toString(CRInstrumenter.TRACE_TYPE_PROCESSED_COUNTERS);
    }

    /** Traces the global counts and timing of one Change Rover operation. */
    protected static void traceGlobalCROperationStats(ArrayList crStats, int globalIdx, int opType,
            Timestamp endTs, String methodName, String className)
    {
        // With tracing off nothing is read, not even the global entry.
        if (TRACE)
        {
            CRInstrumenter global = (CRInstrumenter) crStats.get(globalIdx);
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                    "op " + opType + " ended " + endTs + ": " + global.toString());
        }
    }

    /** Runs a detection query and adds the ids of its rows (first numCols columns) not yet in ids. */
    private static int detect(DBConnection sqlConn, String stmt, int numCols, ArrayList ids) throws SQLException
    {
        // A view without a statement for this delta type detects nothing.
        if (stmt == null)
            return 0;
        int found = 0;
        DBResultSet rs = sqlConn.prepareStatement(stmt).executeQuery();
        try
        {
            while (rs.next())
            {
                // Values are read as strings whatever their column type; setIdParam converts them
                // back.
                String[] id = new String[numCols];
                for (int c = 0; c < numCols; c++)
                    id[c] = rs.getString(c + 1);
                // Every row is counted, including ids already in the list, so detection counts can
                // exceed inserts.
                found++;
                if (!containsId(ids, id))
                    ids.add(id);
            }
        }
        finally
        {
            rs.getStatement().close();
        }
        return found;
    }

    private static boolean containsId(ArrayList ids, String[] id)
    {
        // Linear scan with element-wise comparison, so n ids cost up to about n²/2 comparisons.
        // Two null elements compare equal.
        for (int i = 0; i < ids.size(); i++)
            if (java.util.Arrays.equals((String[]) ids.get(i), id))
                return true;
        return false;
    }

    private static void setIdParam(DBPreparedStatement ps, int idx, String dataType, String value) throws SQLException
    {
        // A null or non-numeric value for a numeric column throws NumberFormatException. Unknown
        // types are bound as strings.
        if (CRSnapshotUtil.DB_COL_DATA_TYPE_INT.equals(dataType))
            ps.setInt(idx, Integer.parseInt(value));
        else if (CRSnapshotUtil.DB_COL_DATA_TYPE_SMALLINT.equals(dataType))
            ps.setShort(idx, Short.parseShort(value));
        else if (CRSnapshotUtil.DB_COL_DATA_TYPE_BIGINT.equals(dataType))
            ps.setLong(idx, Long.parseLong(value));
        else
            ps.setString(idx, value);
    }
}
