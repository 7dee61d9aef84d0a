/*
 * Chooses SQL text from sqlArray by index and runs it through ComplexQuery, either as is or with
 * caller text appended. Because the array is empty, each call throws
 * ArrayIndexOutOfBoundsException before any database work starts.
 */
package com.ibm.tpc.infrastructure.database.sql;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.Hashtable;

public class SqlDevAccess {

	
	/**
	 * No statements are defined, so no index value is accepted.
	 */
	private static String sqlArray[] = {};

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
		// The two strings are joined directly, so the appended part needs its own separating
		// space.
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
