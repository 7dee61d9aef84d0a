/*
 * Reads PM_TASK_HIST, PM_HOURLY_HIST and PM_DAILY_HIST from T_STORM_SETTINGS by running the
 * statement at the storm_settings index through ComplexQuery.
 */
package com.ibm.tpc.infrastructure.database.sql;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.Hashtable;

public class SqlStormSettings {
    
	/**
	 * The query has no WHERE clause or ? markers, so it returns every row in the table. A filter
	 * can be added with the concat overloads, whose text is appended with no separator.
	 */
	private static String[] sqlArray =
	{ //0
		"SELECT PM_TASK_HIST, PM_HOURLY_HIST, PM_DAILY_HIST FROM T_STORM_SETTINGS"
	};  
	
	/**
	 * This is the only index in the table, and any other value fails the array lookup.
	 */
	public final static int storm_settings = 0;

	public static int sqlUpdate(DBConnection con, int sqlIndex, Hashtable params) throws SQLException { return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex], params); }

	public static DBResultSet sqlQuery(DBConnection con, int sqlIndex, Hashtable params) throws SQLException { return ComplexQuery.sqlQuery(con, sqlArray[sqlIndex], params); }

	public static int sqlUpdate(DBConnection con, int sqlIndex, String concat, Hashtable params) throws SQLException { return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex] + concat, params); }

	public static DBResultSet sqlQuery(DBConnection con, int sqlIndex, String concat, Hashtable params) throws SQLException { return ComplexQuery.sqlQuery(con, sqlArray[sqlIndex] + concat, params); }

}
