package com.ibm.tpc.infrastructure.history.snapshot;

import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.ParameterizedSql;
import com.ibm.tpc.infrastructure.database.objects.Blade2portSnapshot;
import com.ibm.tpc.infrastructure.database.objects.CimkeyPortSnapshot;
import com.ibm.tpc.infrastructure.database.objects.CimkeySwitchSnapshot;
import com.ibm.tpc.infrastructure.database.objects.ModelSnapshot;
import com.ibm.tpc.infrastructure.database.objects.PortSnapshot;
import com.ibm.tpc.infrastructure.database.objects.SnapshotMetadata;
import com.ibm.tpc.infrastructure.database.objects.Switch;
import com.ibm.tpc.infrastructure.database.objects.Switch2portSnapshot;
import com.ibm.tpc.infrastructure.database.objects.SwitchBladeSnapshot;
import com.ibm.tpc.infrastructure.database.objects.SwitchSnapshot;
import com.ibm.tpc.infrastructure.database.objects.VendorSnapshot;
import com.ibm.tpc.infrastructure.database.tables.TResBlade2PortSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResCimkeyPortSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResCimkeySwitchSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResCimkeySwitchTable;
import com.ibm.tpc.infrastructure.database.tables.TResModelSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResPortSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResSnapshotMetadataTable;
import com.ibm.tpc.infrastructure.database.tables.TResSwitch2portSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResSwitch2portTable;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchBladeSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchBladeTable;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchTable;
import com.ibm.tpc.infrastructure.database.tables.TResVendorSnapshotTable;
import com.ibm.tpc.infrastructure.history.changerover.CRSnapshotUtil;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;

/**
 * Handles functions related to Switch Snapshots.
 */

public class SnapshotSwitch {
    private static String SWITCH_TABLE = "T_RES_SWITCH";
    private static String SWITCH2PORT_TABLE = "T_RES_SWITCH2PORT";
    private static String PORT_TABLE = "T_RES_PORT";
    private static String CIMKEY_SWITCH_TABLE = "T_RES_CIMKEY_SWITCH";
    private static String CIMKEY_PORT_TABLE = "T_RES_CIMKEY_PORT";
    private static String VENDOR_TABLE = "T_RES_VENDOR";
    private static String MODEL_TABLE = "T_RES_MODEL";
    private static String SWITCH_BLADE_TABLE = "T_RES_SWITCH_BLADE";
    private static String BLADE2PORT_TABLE = "T_RES_BLADE2PORT";

    private static ILogger traceLogger = null;
    private static String className = SnapshotSwitch.class.getName();
    private static boolean TRACE = false;

    static {
        // Retrieve the TPC logger
        traceLogger = DBConstants.getLogger();
        // With no logger available, TRACE stays false and every trace call in this class is
        // skipped, so traceLogger is never dereferenced while it is null.
        if(traceLogger != null)
            TRACE = traceLogger.isLogging();
    }

    /**
     * Creates the snapshot and returns the snapshot ID.
     *
     * @param sqlConn The connection to the database
     * @param switchId The system ID
     * @return The snapshot ID of the created snapshot
     * @exception Exception An error occurred creating the snapshot
     */
    static int create(DBConnection sqlConn, int switchId) throws Exception {
        final String methodName = "create(" + switchId + ")"; //$NON-NLS-1$ //$NON-NLS-2$

        // Initialize the return value
        int snapshotId = -1;

        Hashtable htWhereClause = new Hashtable();
        Switch.SwitchCursor myCursor = null;
        Switch mySwitch = null;

        if(TRACE)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        try {
            // Verify that switch exist
            htWhereClause.put(TResSwitchTable.getColumnInfo("SWITCH_ID"), String.valueOf(switchId)); //$NON-NLS-1$
            myCursor = Switch.getCursor(sqlConn, htWhereClause, null);

            if(myCursor.next()) {
                mySwitch = myCursor.getAttributes();
            }

            if(mySwitch == null) {
                Exception ex = new Exception("Bad system ID: " + switchId); //$NON-NLS-1$

                if(TRACE)
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ex);

                throw ex;
            }

            // Generate the snapshot ID
            snapshotId = AutoIdentifier.getIdentifier(9, 1);

            // Create the metadata
            Timestamp currTs = CurrentTime.getTimestamp(sqlConn);
            CRSnapshotUtil.createSnapshotMetadata(sqlConn, snapshotId, currTs, switchId,
                    SnapshotService.TYPE_SWITCH, false, (short) SnapshotService.CONFIG_DB_SNAPSHOT, null);

            // Create snapshot data
            createSwitchSnapshot(sqlConn, mySwitch, snapshotId, SWITCH_TABLE);
            createCimkeySwitchSnapshot(sqlConn, mySwitch, snapshotId, CIMKEY_SWITCH_TABLE);
            createVendorSnapshot(sqlConn, mySwitch, snapshotId, VENDOR_TABLE);
            createModelSnapshot(sqlConn, mySwitch, snapshotId, MODEL_TABLE);
            createPortSnapshot(sqlConn, mySwitch, snapshotId, PORT_TABLE);
            createSwitch2PortSnapshot(sqlConn, mySwitch, snapshotId, SWITCH2PORT_TABLE);
            createCimkeyPortSnapshot(sqlConn, mySwitch, snapshotId, CIMKEY_PORT_TABLE);
            createSwitchBladeSnapshot(sqlConn, mySwitch, snapshotId, SWITCH_BLADE_TABLE);
            createBlade2PortSnapshot(sqlConn, mySwitch, snapshotId, BLADE2PORT_TABLE);

        } catch(SQLException sqlEx) {
            // A failed rollback is ignored so the caller still receives the SQLException that
            // caused it rather than the rollback error.
            try {
                // rollback any changes in the DB
                sqlConn.rollback();
            } catch(SQLException sqlEx1) {
            }

            if(TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
            }

            throw sqlEx;
        } finally {
            // Close the cursor
            if(myCursor != null)
                myCursor.close();

        }

        if(TRACE)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return snapshotId;
    }

    /**
     * Deletes the snapshot.
     *
     * @param sqlConn The connection to the database
     * @param snapshotId The snapshot ID
     * @exception SQLException An error occurred deleting the snapshot
     */
    static void delete(DBConnection sqlConn, int snapshotId) throws SQLException {
        final String methodName = "delete(" + snapshotId + ")"; //$NON-NLS-1$ //$NON-NLS-2$
        Hashtable htWhereClause = new Hashtable();

        if(TRACE)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        try {
            // Delete from T_RES_CIMKEY_PORT_SNAPSHOT
            htWhereClause.clear();
            htWhereClause.put(TResCimkeyPortSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String
                    .valueOf(snapshotId));
            CimkeyPortSnapshot.deletes(sqlConn, htWhereClause);

            // Delete from T_RES_SWITCH2PORT_SNAPSHOT
            htWhereClause.clear();
            htWhereClause.put(TResSwitch2portSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String
                    .valueOf(snapshotId));
            Switch2portSnapshot.deletes(sqlConn, htWhereClause);

            // Delete from T_RES_PORT_SNAPSHOT
            htWhereClause.clear();
            htWhereClause.put(TResPortSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String
                    .valueOf(snapshotId));
            PortSnapshot.deletes(sqlConn, htWhereClause);

            // Delete from T_RES_MODEL_SNAPSHOT
            htWhereClause.clear();
            htWhereClause.put(TResModelSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String
                    .valueOf(snapshotId));
            ModelSnapshot.deletes(sqlConn, htWhereClause);

            // Delete from T_RES_VENDOR_SNAPSHOT
            htWhereClause.clear();
            htWhereClause.put(TResVendorSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String
                    .valueOf(snapshotId));
            VendorSnapshot.deletes(sqlConn, htWhereClause);

            // Delete from T_RES_CIMKEY_SWITCH_SNAPSHOT
            htWhereClause.clear();
            htWhereClause.put(TResCimkeySwitchSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String
                    .valueOf(snapshotId));
            CimkeySwitchSnapshot.deletes(sqlConn, htWhereClause);

            // Delete from T_RES_SWITCH_SNAPSHOT
            htWhereClause.put(TResSwitchSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String
                    .valueOf(snapshotId));
            SwitchSnapshot.deletes(sqlConn, htWhereClause);

            // Delete from T_RES_SNAPSHOT_METADATA
            htWhereClause.put(TResSnapshotMetadataTable.getColumnInfo("SNAPSHOT_ID"), String
                    .valueOf(snapshotId));
            SnapshotMetadata.deletes(sqlConn, htWhereClause);

            // Delete from T_RES_SWITCH_BLADE_SNAPSHOT
            htWhereClause.clear();
            htWhereClause.put(TResSwitchBladeSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String
                    .valueOf(snapshotId));
            SwitchBladeSnapshot.deletes(sqlConn, htWhereClause);

            // Delete from T_RES_BLADE2PORT_SNAPSHOT
            htWhereClause.clear();
            htWhereClause.put(TResBlade2PortSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String
                    .valueOf(snapshotId));
            Blade2portSnapshot.deletes(sqlConn, htWhereClause);

        } catch(SQLException sqlEx) {
            try {
                // rollback any changes in the DB
                sqlConn.rollback();
            } catch(SQLException sqlEx1) {
            }

            if(TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
            }

            throw sqlEx;
        }

        if(TRACE)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    /**
     * Creates the snapshot for the switch table.
     *
     * @param sqlConn The connection to the database
     * @param mySwitch The Switch object
     * @param snapshotId The snapshot ID
     * @param tableName The table name
     * @exception SQLException An error occurred creating the snapshot
     */
    private static void createSwitchSnapshot(DBConnection sqlConn, Switch mySwitch, int snapshotId,
            String tableName) throws SQLException {
        final String methodName = "createSwitchSnapshot(" + snapshotId + ", " + tableName + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        Hashtable tokenParams = new Hashtable();
        Hashtable sqlParams = new Hashtable();

        if(TRACE)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        // Create the table partition
        SnapshotService.createTablePartition(sqlConn, tableName + "_SNAPSHOT", mySwitch //$NON-NLS-1$
                .getSwitchId());

        try {
            // Get the create SQL statement
            String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(
                    SnapshotService.TYPE_SWITCH, tableName);
            // A null statement for this table type means no snapshot is defined for it, and the
            // step is skipped silently instead of failing.
            if(snapCreateSqlStmt != null) {
                // The snapshot ID is substituted as a text token in the statement, while the
                // switch WWN is passed as a bound parameter that selects the source rows.
                tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId)); //$NON-NLS-1$

                sqlParams.put(TResSwitchTable.getColumnInfo("SWITCH_WWN"), mySwitch //$NON-NLS-1$
                        .getSwitchWwn());

                ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt, tokenParams, sqlParams);
            }

        } catch(SQLException sqlEx) {
            if(TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
            }

            throw sqlEx;
        }

        if(TRACE)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    /**
     * Creates the snapshot for the switch2port table.
     *
     * @param sqlConn The connection to the database
     * @param mySwitch The Switch object
     * @param snapshotId The snapshot ID
     * @param tableName The table name
     * @exception SQLException An error occurred creating the snapshot
     */
    private static void createSwitch2PortSnapshot(DBConnection sqlConn, Switch mySwitch,
            int snapshotId, String tableName) throws SQLException {
        final String methodName = "createSwitch2PortSnapshot(" + snapshotId + ", " + tableName + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        Hashtable tokenParams = new Hashtable();
        Hashtable sqlParams = new Hashtable();

        if(TRACE)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        try {
            // Get the create SQL statement
            String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(
                    SnapshotService.TYPE_SWITCH, tableName);
            if(snapCreateSqlStmt != null) {
                tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId)); //$NON-NLS-1$

                sqlParams.put(TResSwitch2portTable.getColumnInfo("SWITCH_WWN"), mySwitch //$NON-NLS-1$
                        .getSwitchWwn());

                ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt, tokenParams, sqlParams);
            }

        } catch(SQLException sqlEx) {
            if(TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
            }

            throw sqlEx;
        }

        if(TRACE)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    /**
     * Creates the snapshot for the port table.
     *
     * @param sqlConn The connection to the database
     * @param mySwitch The Switch object
     * @param snapshotId The snapshot ID
     * @param tableName The table name
     * @exception SQLException An error occurred creating the snapshot
     */
    private static void createPortSnapshot(DBConnection sqlConn, Switch mySwitch, int snapshotId,
            String tableName) throws SQLException {
        final String methodName = "createPortSnapshot(" + snapshotId + ", " + tableName + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        Hashtable tokenParams = new Hashtable();
        Hashtable sqlParams = new Hashtable();

        if(TRACE)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        try {
            // Get the create SQL statement
            String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(
                    SnapshotService.TYPE_SWITCH, tableName);
            if(snapCreateSqlStmt != null) {
                tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId)); //$NON-NLS-1$

                sqlParams.put(TResSwitch2portTable.getColumnInfo("SWITCH_WWN"), mySwitch //$NON-NLS-1$
                        .getSwitchWwn());

                ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt, tokenParams, sqlParams);
            }

        } catch(SQLException sqlEx) {
            if(TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
            }

            throw sqlEx;
        }

        if(TRACE)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    /**
     * Creates the snapshot for the cimkey_switch table.
     *
     * @param sqlConn The connection to the database
     * @param mySwitch The Switch object
     * @param snapshotId The snapshot ID
     * @param tableName The table name
     * @exception SQLException An error occurred creating the snapshot
     */
    private static void createCimkeySwitchSnapshot(DBConnection sqlConn, Switch mySwitch,
            int snapshotId, String tableName) throws SQLException {
        final String methodName = "createCimkeySwitchSnapshot(" + snapshotId + ", " + tableName + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        Hashtable tokenParams = new Hashtable();
        Hashtable sqlParams = new Hashtable();

        if(TRACE)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        try {
            // Get the create SQL statement
            String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(
                    SnapshotService.TYPE_SWITCH, tableName);
            if(snapCreateSqlStmt != null) {
                tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId)); //$NON-NLS-1$

                sqlParams.put(TResCimkeySwitchTable.getColumnInfo("SWITCH_WWN"), mySwitch //$NON-NLS-1$
                        .getSwitchWwn());

                ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt, tokenParams, sqlParams);
            }

        } catch(SQLException sqlEx) {
            if(TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
            }

            throw sqlEx;
        }

        if(TRACE)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    /**
     * Creates the snapshot for the cimkey_port table.
     *
     * @param sqlConn The connection to the database
     * @param mySwitch The Switch object
     * @param snapshotId The snapshot ID
     * @param tableName The table name
     * @exception SQLException An error occurred creating the snapshot
     */
    private static void createCimkeyPortSnapshot(DBConnection sqlConn, Switch mySwitch,
            int snapshotId, String tableName) throws SQLException {
        final String methodName = "createCimkeyPortSnapshot(" + snapshotId + ", " + tableName + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        Hashtable tokenParams = new Hashtable();
        Hashtable sqlParams = new Hashtable();

        if(TRACE)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        try {
            // Get the create SQL statement
            String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(
                    SnapshotService.TYPE_SWITCH, tableName);
            if(snapCreateSqlStmt != null) {
                tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId)); //$NON-NLS-1$

                sqlParams.put(TResSwitch2portTable.getColumnInfo("SWITCH_WWN"), mySwitch //$NON-NLS-1$
                        .getSwitchWwn());

                ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt, tokenParams, sqlParams);
            }

        } catch(SQLException sqlEx) {
            if(TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
            }

            throw sqlEx;
        }

        if(TRACE)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    /**
     * Creates the snapshot for the vendor table.
     *
     * @param sqlConn The connection to the database
     * @param mySwitch The Switch object
     * @param snapshotId The snapshot ID
     * @param tableName The table name
     * @exception SQLException An error occurred creating the snapshot
     */
    private static void createVendorSnapshot(DBConnection sqlConn, Switch mySwitch, int snapshotId,
            String tableName) throws SQLException {
        final String methodName = "createVendorSnapshot(" + snapshotId + ", " + tableName + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        Hashtable tokenParams = new Hashtable();
        Hashtable sqlParams = new Hashtable();

        if(TRACE)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        try {
            // Get the create SQL statement
            String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(
                    SnapshotService.TYPE_SWITCH, tableName);
            if(snapCreateSqlStmt != null) {
                tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId)); //$NON-NLS-1$

                sqlParams.put(TResSwitchTable.getColumnInfo("SWITCH_WWN"), mySwitch //$NON-NLS-1$
                        .getSwitchWwn());

                ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt, tokenParams, sqlParams);
            }

        } catch(SQLException sqlEx) {
            if(TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
            }

            throw sqlEx;
        }

        if(TRACE)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    /**
     * Creates the snapshot for the model table.
     *
     * @param sqlConn The connection to the database
     * @param mySwitch The Switch object
     * @param snapshotId The snapshot ID
     * @param tableName The table name
     * @exception SQLException An error occurred creating the snapshot
     */
    private static void createModelSnapshot(DBConnection sqlConn, Switch mySwitch, int snapshotId,
            String tableName) throws SQLException {
        final String methodName = "createModelSnapshot(" + snapshotId + ", " + tableName + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        Hashtable tokenParams = new Hashtable();
        Hashtable sqlParams = new Hashtable();

        if(TRACE)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        try {
            // Get the create SQL statement
            String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(
                    SnapshotService.TYPE_SWITCH, tableName);
            if(snapCreateSqlStmt != null) {
                tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId)); //$NON-NLS-1$

                sqlParams.put(TResSwitchTable.getColumnInfo("SWITCH_WWN"), mySwitch //$NON-NLS-1$
                        .getSwitchWwn());

                ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt, tokenParams, sqlParams);
            }

        } catch(SQLException sqlEx) {
            if(TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
            }

            throw sqlEx;
        }

        if(TRACE)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    /**
     * Creates the snapshot for the switch blade table.
     *
     * @param sqlConn The connection to the database
     * @param mySwitch The Switch object
     * @param snapshotId The snapshot ID
     * @param tableName The table name
     * @exception SQLException An error occurred creating the snapshot
     */
    private static void createSwitchBladeSnapshot(DBConnection sqlConn, Switch mySwitch,
            int snapshotId, String tableName) throws SQLException {
        final String methodName = "createSwitchBladeSnapshot(" + snapshotId + ", " + tableName + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        Hashtable tokenParams = new Hashtable();
        Hashtable sqlParams = new Hashtable();

        if(TRACE)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        try {
            // Get the create SQL statement
            String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(
                    SnapshotService.TYPE_SWITCH, tableName);
            if(snapCreateSqlStmt != null) {
                tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId)); //$NON-NLS-1$

                sqlParams.put(TResSwitchBladeTable.getColumnInfo("SWITCH_WWN"), mySwitch //$NON-NLS-1$
                        .getSwitchWwn());

                ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt, tokenParams, sqlParams);
            }

        } catch(SQLException sqlEx) {
            if(TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
            }

            throw sqlEx;
        }

        if(TRACE)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    /**
     * Creates the snapshot for the blade2port table.
     *
     * @param sqlConn The connection to the database
     * @param mySwitch The Switch object
     * @param snapshotId The snapshot ID
     * @param tableName The table name
     * @exception SQLException An error occurred creating the snapshot
     */
    private static void createBlade2PortSnapshot(DBConnection sqlConn, Switch mySwitch,
            int snapshotId, String tableName) throws SQLException {
        final String methodName = "createBlade2PortSnapshot(" + snapshotId + ", " + tableName + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        Hashtable tokenParams = new Hashtable();
        Hashtable sqlParams = new Hashtable();

        if(TRACE)
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        try {
            // Get the create SQL statement
            String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(
                    SnapshotService.TYPE_SWITCH, tableName);
            if(snapCreateSqlStmt != null) {
                tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId)); //$NON-NLS-1$

                sqlParams.put(TResSwitchBladeTable.getColumnInfo("SWITCH_WWN"), mySwitch //$NON-NLS-1$
                        .getSwitchWwn());

                ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt, tokenParams, sqlParams);
            }

        } catch(SQLException sqlEx) {
            if(TRACE) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
            }

            throw sqlEx;
        }

        if(TRACE)
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }
}
