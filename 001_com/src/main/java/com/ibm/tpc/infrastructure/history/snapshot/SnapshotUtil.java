/*
 * Builds and caches the INSERT ... SELECT statements that copy rows from base tables into their
 * matching "_SNAPSHOT" tables, and writes snapshot metadata rows. At class load, the static block
 * reads the logger state and then runs genSnapshotCreationSqlStmts over the subsystem, switch and
 * CIMOM template arrays. Each run fills its own Hashtable, keyed by base table name.
 * getSnapshotCreationStmt later picks the Hashtable by system type and returns the cached SQL.
 * createSnapshotMetadata fills in a SnapshotMetadata object and inserts it.
 */
package com.ibm.tpc.infrastructure.history.snapshot;

import com.ibm.tpc.infrastructure.database.ClassHelper;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.objects.SnapshotMetadata;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;

public class SnapshotUtil {

	static final String SNAPSHOT_TABLE_SUFFIX = "_SNAPSHOT";
	static final String SNAPSHOT_ID_COLNAME = "SNAPSHOT_ID";
	static final String SNAPSHOT_ID_TOKEN = "<<SNAPSHOT_ID>>";
	/**
	 * The base table token occurs twice and is filled in both places; the <<SNAPSHOT_ID>> token is
	 * never replaced during generation, so the cached statements still contain it. DELETION_SS_ID
	 * is always written as -9.
	 */
	private static String insertStmtTemplate = "INSERT INTO <<BASE_TABLE>>" + SNAPSHOT_TABLE_SUFFIX + " (SNAPSHOT_ID, DELETION_SS_ID <<COLLIST>>) SELECT <<SNAPSHOT_ID>>, -9 <<QUALIFIED_COLLIST>> FROM <<BASE_TABLE>> T1 <<WHERE_CLAUSE>>";
	/**
	 * Each row is {base table, where clause}. The clause follows "FROM <table> T1" directly, so a
	 * clause starting with ", T2" adds a joined table to the FROM list. The "?" markers differ per
	 * row: T_RES_STORAGE_VOLUME takes the pool id and then the subsystem id.
	 */
	private static String[][] subsystemSnapshotCreationStmtTemplates = {
		{"T_RES_STORAGE_SUBSYSTEM", "WHERE T1.SUBSYSTEM_ID = ?"},
		{"T_RES_STORAGE_POOL", "WHERE T1.DETECTABLE = 1 AND T1.SUBSYSTEM_ID = ?"},
		{"T_RES_STORAGE_EXTENT", "WHERE T1.SUBSYSTEM_ID = ?"},
		{"T_RES_DISK_GROUP", "WHERE T1.SUBSYSTEM_ID = ?"},
		{"T_RES_STORAGE_VOLUME", "WHERE T1.DETECTABLE = 1 AND T1.POOL_ID = ? AND T1.SUBSYSTEM_ID = ?"},
		{"T_RES_VOLUME2EXTENT", ", T_RES_STORAGE_VOLUME T2 WHERE T1.VOLUME_ID = T2.SVID AND T2.POOL_ID = ? AND T2.SUBSYSTEM_ID = ?"},
		{"T_RES_PORT", "WHERE T1.DETECTABLE = 1 AND T1.SUBSYSTEM_ID = ?"},
		{"T_RES_NODE", "WHERE T1.DETECTABLE = 1 AND T1.SYSTEM_ID = ?"},
		{"T_RES_CIMKEY_SUBSYSTEM", "WHERE T1.SUBSYSTEM_ID = ?"},
		{"T_RES_VENDOR", ", T_RES_STORAGE_SUBSYSTEM T2 WHERE T1.VENDOR_ID = T2.VENDOR_ID AND T2.SUBSYSTEM_ID = ?"},
		{"T_RES_MODEL", ", T_RES_STORAGE_SUBSYSTEM T2 WHERE T1.MODEL_ID = T2.MODEL_ID AND T2.SUBSYSTEM_ID = ?"},
		{"T_RES_CIMKEY_PORT", ", T_RES_PORT T2 WHERE T2.PORT_ID = T1.PORT_ID AND T2.SUBSYSTEM_ID = ?"},
		{"T_RES_CIMKEY_VOLUME", ", T_RES_STORAGE_VOLUME T2 WHERE T1.VOLUME_ID = T2.SVID AND T2.POOL_ID = ? AND T2.SUBSYSTEM_ID = ?"},
		{"T_RES_IO_GROUP", "WHERE T1.SUBSYSTEM_ID = ?"},
		{"T_RES_REDUNDANCY", "WHERE T1.SUBSYSTEM_ID = ?"},
		{"T_RES_PORT2REDUNDANCY", "WHERE T1.SUBSYSTEM_ID = ?"},
		{"T_RES_TIERING_INFO", "WHERE T1.SUBSYSTEM_ID = ?"},
		{"T_RES_MASKING_INFO", "WHERE T1.SUBSYSTEM_ID = ?"},
		{"T_RES_VDISK_COPY", "WHERE T1.POOL_ID = ? AND T1.SUBSYSTEM_ID = ?"}
	};

	/**
	 * Every row binds exactly one SWITCH_WWN parameter. T_RES_PORT, T_RES_VENDOR and T_RES_MODEL
	 * also appear in the subsystem list with different clauses; separate Hashtables keep the two
	 * versions apart.
	 */
	private static String[][] switchSnapshotCreationStmtTemplates = {
		{"T_RES_SWITCH", "WHERE T1.SWITCH_WWN = ?"},
		{"T_RES_SWITCH2PORT", "WHERE T1.SWITCH_WWN = ?"},
		{"T_RES_PORT", ", T_RES_SWITCH2PORT T2 WHERE T1.PORT_ID = T2.PORT_ID AND T2.SWITCH_WWN = ?"},
		{"T_RES_CIMKEY_SWITCH", "WHERE T1.SWITCH_WWN = ?"},
		{"T_RES_CIMKEY_PORT", ", T_RES_SWITCH2PORT T2 WHERE T1.PORT_ID = T2.PORT_ID AND T2.SWITCH_WWN = ?"},
		{"T_RES_VENDOR", ", T_RES_SWITCH T2 WHERE T1.VENDOR_ID = T2.VENDOR_ID AND T2.SWITCH_WWN = ?"},
		{"T_RES_MODEL", ", T_RES_SWITCH T2 WHERE T1.MODEL_ID = T2.MODEL_ID AND T2.SWITCH_WWN = ?"},
		{"T_RES_SWITCH_BLADE", "WHERE T1.SWITCH_WWN = ?"},
		{"T_RES_BLADE2PORT", ", T_RES_SWITCH_BLADE T2 WHERE T1.SWITCH_BLADE_ID = T2.SWITCH_BLADE_ID AND T2.SWITCH_WWN = ?"},
	};

	private static String[][] cimomSnapshotCreationStmtTemplates = {
		{"T_RES_REGISTERED_CIMOM", "WHERE T1.REG_CIMOM_ID = ?"},
		{"T_RES_CIMOM2NAMESPACE", "WHERE T1.CIMOM_ID = ?"}
	};
	
	/**
	 * Maps a base table name to its finished INSERT statement. A table whose generation threw has
	 * no entry.
	 */
	private static Hashtable subsystemSnapshotSqlHtab = new Hashtable();
	private static Hashtable switchSnapshotSqlHtab = new Hashtable();
	private static Hashtable cimomSnapshotSqlHtab = new Hashtable();

	private static ILogger traceLogger = null;
	private static String className = SnapshotUtil.class.getName();
	/**
	 * Set once during class load, so later changes to the logger's state are not seen.
	 */
	private static boolean TRACE = false;
	static {
		// Static initializers run in textual order, so the Hashtables already exist here. TRACE
		// must be set before the generation calls because they check it.
		traceLogger = DBConstants.getLogger();
		if (traceLogger != null) {
			TRACE = traceLogger.isLogging();
		}
		
		// generate the SQL statements used for snapshot creation.
		genSnapshotCreationSqlStmts(subsystemSnapshotSqlHtab, subsystemSnapshotCreationStmtTemplates);
		genSnapshotCreationSqlStmts(switchSnapshotSqlHtab, switchSnapshotCreationStmtTemplates);
		genSnapshotCreationSqlStmts(cimomSnapshotSqlHtab, cimomSnapshotCreationStmtTemplates);
	}

	/**
	 * Any SQLException from insert propagates, and the exit trace is then skipped. systemType is
	 * narrowed to short without a range check.
	 */
	static SnapshotMetadata createSnapshotMetadata(DBConnection sqlConn, int snapshotId, Timestamp currTs, int systemId, int systemType, boolean consistent)
	throws SQLException {
		String methodName = "createSnapshotMetadata";
		SnapshotMetadata snapMd = new SnapshotMetadata();

		if (TRACE) { 
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName); 
		}
		// set up the data in the SNAPSHOT_METADATA object and insert into the DB.
		snapMd.setSnapshotId(snapshotId);
		snapMd.setSnapshotTime(currTs);
		snapMd.setSystemId(systemId);						
		snapMd.setSystemType((short)systemType); 
		// save flag to indicate if snapshot is consistent.
		snapMd.setSnapshotConsistent(consistent ? (short)1 : (short)0); 
		snapMd.setSnapshotType((short) SnapshotService.CONFIG_DB_SNAPSHOT); 
		snapMd.insert(sqlConn);

		if (TRACE) { 
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName); 
		}
		
		return (snapMd);
	}

	/**
	 * Returns null when systemType matches none of the three types, or when the table has no
	 * generated statement.
	 */
	static String getSnapshotCreationStmt(int systemType, String tableName) {
		String methodName = "getSnapshotCreationStmt(" + systemType + ", " + tableName + ")";
		String dbStmtStr = null;

		if (TRACE) { 
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName); 
		}

		// system types: 1 = subsystem, 2 = switch, 3 = CIMOM
		if (systemType == SnapshotService.TYPE_STORAGE_SUBSYSTEM) {
			dbStmtStr = (String)subsystemSnapshotSqlHtab.get(tableName);
		} else if (systemType == SnapshotService.TYPE_SWITCH) {
			dbStmtStr = (String)switchSnapshotSqlHtab.get(tableName);
		} else if (systemType == SnapshotService.TYPE_CIMOM) {
			dbStmtStr = (String)cimomSnapshotSqlHtab.get(tableName);
		}

		if (TRACE) { 
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName); 
		}

		return(dbStmtStr);
	}

	/**
	 * Reuses two buffers across all rows. For each row it reads the snapshot table's column list,
	 * builds the matching target and T1-qualified source lists, fills the template, and stores the
	 * result under the base table name.
	 */
	static private void genSnapshotCreationSqlStmts(Hashtable snapshotSqlHtab, String[][] tablesAndWhereClauses) {
		String methodName = "genSnapshotCreationSqlStmts";
		StringBuffer colList = new StringBuffer(100);
		StringBuffer qualColList = new StringBuffer(100);

		if (TRACE) { 
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName); 
		}

		for (int i = 0; i < tablesAndWhereClauses.length; i++) {
			// reset the 2 StringBuffer objects
			if (colList.length() > 0) { colList.delete(0, colList.length()); }
			if (qualColList.length() > 0) { qualColList.delete(0, qualColList.length()); }

			String insertStr = insertStmtTemplate;
			// get an instance of the table class from ClassHelper.
			// need to wrap this in a try/catch for the case where the table is not found
			try {
				// Looks up the "_SNAPSHOT" class by name and takes its superclass. getColumns is
				// then invoked with the Class object as receiver, which Method.invoke ignores for
				// a static method.
				Class tableClass = ClassHelper.getObject(tablesAndWhereClauses[i][0] + SnapshotUtil.SNAPSHOT_TABLE_SUFFIX).getClass().getSuperclass();

				// get the column hashtable for the class
				Hashtable h = (Hashtable)tableClass.getDeclaredMethod("getColumns").invoke(tableClass);
				// gen. the SQL statement.  note that we do not include the SNAPSHOT_ID or the DELETION_SS_ID columns
				// (these are already part of the insertStmtTemplate).
				for (Enumeration e = h.elements() ; e.hasMoreElements() ;) { 
					// Hashtable enumeration order is unspecified. Both lists are appended in the
					// same pass, so the nth target column still lines up with the nth T1 column.
					String colName = ((ColumnInfo)e.nextElement()).getName(); 
					if (! ( (colName.equals(SnapshotUtil.SNAPSHOT_ID_COLNAME)) || (colName.equals("DELETION_SS_ID")) ) ) {
						colList.append(", " + colName);
						qualColList.append(", T1." + colName);
					}
				}

				// replaceAll treats its first argument as a regex and its second as a replacement
				// pattern; the tokens and the clauses shown contain no special characters. For
				// T_RES_NODE the result is "INSERT INTO T_RES_NODE_SNAPSHOT (SNAPSHOT_ID,
				// DELETION_SS_ID , ...) SELECT <<SNAPSHOT_ID>>, -9 , T1.... FROM T_RES_NODE T1
				// WHERE T1.DETECTABLE = 1 AND T1.SYSTEM_ID = ?".
				insertStr = insertStr.replaceAll("<<BASE_TABLE>>", tablesAndWhereClauses[i][0]);
				insertStr = insertStr.replaceAll("<<COLLIST>>", colList.toString());
				insertStr = insertStr.replaceAll("<<QUALIFIED_COLLIST>>", qualColList.toString());
				insertStr = insertStr.replaceAll("<<WHERE_CLAUSE>>", tablesAndWhereClauses[i][1]);

				snapshotSqlHtab.put(tablesAndWhereClauses[i][0], insertStr);
			} catch (Exception ex) {
				if (TRACE) { 
					traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ex); 
				} else { 
					ex.printStackTrace(); 
				}
			}
		}

		if (TRACE) { 
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName); 
		}
	}

}
