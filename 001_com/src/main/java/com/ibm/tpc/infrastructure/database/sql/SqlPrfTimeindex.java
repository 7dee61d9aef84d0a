/*
 * Sends its single statement, which deletes every row of T_PRF_TIMEINDEX, to ComplexQuery through
 * the index-based update and query methods.
 */
package com.ibm.tpc.infrastructure.database.sql;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * SQL statement collection for T_PRF_TIMEINDEX.
 */
public class SqlPrfTimeindex 
{
	/**
	 * Only index 0 exists, and any other index throws ArrayIndexOutOfBoundsException. A WHERE
	 * clause passed through concat narrows the delete, but it must start with a space, because
	 * nothing is placed between the statement and the appended text.
	 */
	private static String sqlArray[] = 
	{
		// 0
		"DELETE FROM T_PRF_TIMEINDEX",

	};

	public static int sqlUpdate(DBConnection con,
			int sqlIndex,
			Hashtable params) throws SQLException 
			{
		return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex], params);
			}

	public static DBResultSet sqlQuery(DBConnection con,
			int sqlIndex,
			Hashtable params) throws SQLException
			{
		return ComplexQuery.sqlQuery(con, sqlArray[sqlIndex], params);
			}

	public static int sqlUpdate(DBConnection con,
			int sqlIndex,
			String concat,
			Hashtable params) throws SQLException
			{
		String sql = sqlArray[sqlIndex] + concat;
		return ComplexQuery.sqlUpdate(con, sql, params);
			}

	public static DBResultSet sqlQuery(DBConnection con,
			int sqlIndex,
			String concat,
			Hashtable params) throws SQLException
			{
		String sql = sqlArray[sqlIndex] + concat;
		return ComplexQuery.sqlQuery(con, sql, params);
			}
}
