/*
 * Takes and removes point-in-time copies of one CIMOM's registration row and its namespace links.
 * create looks up the registered row by id, allocates a snapshot id, writes a metadata row, then
 * runs two copy statements on the same connection and returns the new id. delete removes the
 * namespace copies, then the registration copy, then the metadata for one snapshot id. On
 * SQLException both roll back the connection before rethrowing.
 */
package com.ibm.tpc.infrastructure.history.snapshot;

import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.ParameterizedSql;
import com.ibm.tpc.infrastructure.database.objects.Cimom2namespaceSnapshot;
import com.ibm.tpc.infrastructure.database.objects.RegisteredCimom;
import com.ibm.tpc.infrastructure.database.objects.RegisteredCimomSnapshot;
import com.ibm.tpc.infrastructure.database.objects.SnapshotMetadata;
import com.ibm.tpc.infrastructure.database.tables.TResCimom2namespaceSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResCimom2namespaceTable;
import com.ibm.tpc.infrastructure.database.tables.TResRegisteredCimomSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResRegisteredCimomTable;
import com.ibm.tpc.infrastructure.database.tables.TResSnapshotMetadataTable;
import com.ibm.tpc.infrastructure.history.changerover.CRSnapshotUtil;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;

public class SnapshotCimom {

	/**
	 * These table names are passed as tableName so SnapshotUtil can pick the matching creation
	 * statement.
	 */
	private static String REGISTERED_CIMOM_TABLE = "T_RES_REGISTERED_CIMOM";
	private static String CIMOM2NAMESPACE_TABLE = "T_RES_CIMOM2NAMESPACE";

	private static ILogger traceLogger = null;
	private static String className = SnapshotCimom.class.getName();
	/**
	 * Fixed once by the static block at class load; later changes to the logger's state are not
	 * picked up.
	 */
	private static boolean TRACE = false;

	static {
		traceLogger = DBConstants.getLogger();
		if (traceLogger != null) {
			TRACE = traceLogger.isLogging();
		}
	}

	/**
	 * Precondition: cimomId must match a registered row, otherwise an Exception naming the bad id
	 * is thrown. Only SQLException triggers a rollback here; other failures leave any rows already
	 * written to the caller's transaction handling.
	 */
	static int create(DBConnection sqlConn, int cimomId) throws Exception {

		String methodName = "create(" + cimomId + ")";

		int snapshotId = -1;
		Hashtable htWhereClause = new Hashtable();
		RegisteredCimom myCimom = null;
		RegisteredCimom.RegisteredCimomCursor myCursor = null;

		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}

		try {

			// The id goes in as a String keyed by column info, the form the cursor query expects.
			htWhereClause.put(TResRegisteredCimomTable.getColumnInfo("REG_CIMOM_ID"), String
					.valueOf(cimomId));

			myCursor = RegisteredCimom.getCursor(sqlConn, htWhereClause, null);
			// Only the first matching row is used; any further rows are ignored.
			if (myCursor.next()) {
				myCimom = myCursor.getAttributes();
			}

			if (myCimom == null) {
				Exception ex = new Exception("Bad CIMOM ID: " + cimomId);
				if (TRACE) {
					traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ex);
				}
				throw ex;
			}

			// The metadata row is written before the copy rows, stamped with the database's
			// current time read through the same connection.
			snapshotId = AutoIdentifier.getIdentifier(9, 1);
			Timestamp currTs = CurrentTime.getTimestamp(sqlConn);
			CRSnapshotUtil.createSnapshotMetadata(sqlConn, snapshotId, currTs, cimomId, SnapshotService.TYPE_CIMOM, false,
					(short) SnapshotService.CONFIG_DB_SNAPSHOT, null);

			createRegisteredCimomSnapshot(sqlConn, myCimom, snapshotId, REGISTERED_CIMOM_TABLE);

			createCimom2NamespaceSnapshot(sqlConn, myCimom, snapshotId, CIMOM2NAMESPACE_TABLE);

		} catch (SQLException sqlEx) {
			// A failing rollback is swallowed so that the original SQLException is the one
			// rethrown.
			try {
				sqlConn.rollback();
			} catch (SQLException sqlEx1) {}

			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		} finally {
			// Runs on success and on every failure, including the bad-id exception, so the cursor
			// is always released.
			if (myCursor != null) {
				myCursor.close();
			}
		}

		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}

		return snapshotId;
	}

	/**
	 * Deletes child copies first and the metadata row last. The where-clause table is shared, so
	 * entries put for earlier deletes stay in it for later ones.
	 */
	static void delete(DBConnection sqlConn, int snapshotId) throws Exception {

		String methodName = "delete(" + snapshotId + ")";
		Hashtable htWhereClause = new Hashtable();

		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}

		try {
			htWhereClause.put(TResCimom2namespaceSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String
					.valueOf(snapshotId));
			Cimom2namespaceSnapshot.deletes(sqlConn, htWhereClause);

			htWhereClause.put(TResRegisteredCimomSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String
					.valueOf(snapshotId));
			RegisteredCimomSnapshot.deletes(sqlConn, htWhereClause);

			htWhereClause.put(TResSnapshotMetadataTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			SnapshotMetadata.deletes(sqlConn, htWhereClause);
		} catch (SQLException sqlEx) {
			try {
				sqlConn.rollback();
			} catch (SQLException sqlEx1) {}

			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}

		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}

	}

	/**
	 * Copies the registration row into its snapshot table. The <<SNAPSHOT_ID>> token is replaced
	 * in the statement text, and REG_CIMOM_ID is passed as a SQL parameter. If SnapshotUtil has no
	 * statement for this table, nothing is copied and no error is raised. No rollback happens
	 * here; create does it.
	 */
	private static void createRegisteredCimomSnapshot(DBConnection sqlConn, RegisteredCimom myCimom, int snapshotId,
			String tableName) throws SQLException {

		String methodName =
				"createRegisteredCimomSnapshot(" + snapshotId + ", " + tableName + ")";

		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();

		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}

		try {
			String snapCreateSqlStmt =
					SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_CIMOM, tableName);
			if (snapCreateSqlStmt != null) {
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));

				sqlParams.put(TResRegisteredCimomTable.getColumnInfo("REG_CIMOM_ID"), String.valueOf(myCimom
						.getRegCimomId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt, tokenParams, sqlParams);
			}
		} catch (SQLException sqlEx) {
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}

		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}

	/**
	 * Same pattern as createRegisteredCimomSnapshot, but it copies every namespace link row for
	 * this CIMOM into the link snapshot table under the new snapshot id.
	 */
	private static void createCimom2NamespaceSnapshot(DBConnection sqlConn, RegisteredCimom myCimom, int snapshotId,
			String tableName) throws SQLException {

		String methodName =
				"createCimom2NamespaceSnapshot(" + snapshotId + ", " + tableName + ")";

		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();

		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}

		try {
			String snapCreateSqlStmt =
					SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_CIMOM, tableName);
			if (snapCreateSqlStmt != null) {
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));

				// The link table's CIMOM_ID column is matched against the registered CIMOM's id.
				sqlParams.put(TResCimom2namespaceTable.getColumnInfo("CIMOM_ID"), String.valueOf(myCimom
						.getRegCimomId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt, tokenParams, sqlParams);
			}
		} catch (SQLException sqlEx) {
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}

		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
}
