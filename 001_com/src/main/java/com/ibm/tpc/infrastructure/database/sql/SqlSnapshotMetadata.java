/*
 * Keeps the SQL for finding and deleting snapshot rows in T_RES_SNAPSHOT_METADATA and runs one of
 * them, chosen by index, through ComplexQuery. Callers pick an index constant, fill a Hashtable
 * with values for the ? markers, and call sqlQuery or sqlUpdate. The concat overloads first append
 * extra SQL to the stored text. Each select returns one column, whose name is DBRS_COL_SS_ID.
 */
package com.ibm.tpc.infrastructure.database.sql;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.Hashtable;

public class SqlSnapshotMetadata 
{
	/**
	 * Indexes 0 and 1 look only at SNAPSHOT_TYPE 1 for a given SYSTEM_ID and SYSTEM_TYPE. Index 1
	 * also takes an upper time bound as its first marker.
	 */
	public static int mostRecentSystemSnapshot = 0;
	public static int mostRecentSystemSnapshotBeforeTimeT = 1;

	/**
	 * Indexes 2 and 3 take the snapshot type as a parameter and do not filter on SYSTEM_ID. Index
	 * 3 puts its time bound first, as index 1 does.
	 */
	public final static int GET_MOST_RECENT_CR_SNAPSHOT_ID_IDX = 2;
	public final static int GET_MOST_RECENT_CR_SNAPSHOT_ID_B4_TIME_T_IDX = 3;

	/**
	 * Index 4 deletes by id and type only and takes no time or system values.
	 */
	public final static int DELETE_ENTRIES_WITH_SNAPSHOT_ID_LESS_THAN_SUPPLIED_ID_IDX = 4;
	public final static String DBRS_COL_SS_ID = "SNAPSHOT_ID";  

	/**
	 * In every select the outer query matches on SNAPSHOT_TIME alone, so it returns each row that
	 * holds the maximum time found by the subquery.
	 */
	private static String[] sqlArray =
	{
		"SELECT T1.SNAPSHOT_ID FROM T_RES_SNAPSHOT_METADATA T1 WHERE SNAPSHOT_TIME = (SELECT MAX(SNAPSHOT_TIME) FROM T_RES_SNAPSHOT_METADATA WHERE SNAPSHOT_TYPE = 1 AND SNAPSHOT_CONSISTENT = 1 AND SYSTEM_ID = ? AND SYSTEM_TYPE = ?)",
		"SELECT T1.SNAPSHOT_ID FROM T_RES_SNAPSHOT_METADATA T1 WHERE SNAPSHOT_TIME = (SELECT MAX(SNAPSHOT_TIME) FROM T_RES_SNAPSHOT_METADATA WHERE SNAPSHOT_TYPE = 1 AND SNAPSHOT_CONSISTENT = 1 AND SNAPSHOT_TIME < ? AND SYSTEM_ID = ? AND SYSTEM_TYPE = ?)",
		"SELECT T1.SNAPSHOT_ID FROM T_RES_SNAPSHOT_METADATA T1 WHERE SNAPSHOT_TIME = (SELECT MAX(SNAPSHOT_TIME) FROM T_RES_SNAPSHOT_METADATA WHERE SNAPSHOT_CONSISTENT = 1 AND SNAPSHOT_TYPE = ? AND SYSTEM_TYPE = ?)",
		"SELECT T1.SNAPSHOT_ID FROM T_RES_SNAPSHOT_METADATA T1 WHERE SNAPSHOT_TIME = (SELECT MAX(SNAPSHOT_TIME) FROM T_RES_SNAPSHOT_METADATA WHERE SNAPSHOT_CONSISTENT = 1 AND SNAPSHOT_TIME < ? AND SNAPSHOT_TYPE = ?  AND SYSTEM_TYPE = ?)",
		"DELETE FROM T_RES_SNAPSHOT_METADATA WHERE SNAPSHOT_ID < ? AND SNAPSHOT_TYPE = ? ",
	};


	public static int sqlUpdate(DBConnection con, int sqlIndex, Hashtable params) throws SQLException { return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex], params); }

	public static DBResultSet sqlQuery(DBConnection con, int sqlIndex, Hashtable params) throws SQLException { return ComplexQuery.sqlQuery(con, sqlArray[sqlIndex], params); }

	public static int sqlUpdate(DBConnection con, int sqlIndex, String concat, Hashtable params) throws SQLException { return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex] + concat, params); }

	public static DBResultSet sqlQuery(DBConnection con, int sqlIndex, String concat, Hashtable params) throws SQLException { return ComplexQuery.sqlQuery(con, sqlArray[sqlIndex] + concat, params); }

    }
