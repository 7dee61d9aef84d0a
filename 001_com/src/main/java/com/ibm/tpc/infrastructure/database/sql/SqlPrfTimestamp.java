package com.ibm.tpc.infrastructure.database.sql;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * SQL Statement collection for T_PRF_TIMESTAMP.
 *
 */
public class SqlPrfTimestamp 
{
	/**
	 * Values start at 1; statement 0, the delete of all rows, has no named constant. Each value
	 * must equal its statement's position in sqlArray.
	 */
	public static int GET_ALL_TIMESTAMPS = 1;
	public static int QUERY_DEVICE_ID = 2;
	public static int QUERY_TIME_DEV = 3;
	public static int QUERY_TIME_SRV = 4;
	/**
	 * The UTC query selects a literal 0 as the offset, so all three time queries return four
	 * columns in the same order.
	 */
	public static int QUERY_TIME_UTC = 5;
	public static int QUERY_INCOMPLETE = 6;

	/**
	 * Query 2 gives, per device ID and type, the highest snapshot ID for the bound summary type.
	 */
	private static String sqlArray[] = 
	{
		// 0 - Deleting all timestamp records.
		"DELETE FROM T_PRF_TIMESTAMP",
		// 1 - Getting the timestamp records for a given device.
		"SELECT DISTINCT START_DATE_UTC, START_TIME_UTC FROM T_PRF_TIMESTAMP WHERE DEV_ID = ? AND DEV_TYPE = ? AND SNAPSHOT_ID = ? "
		+ " AND SUMM_TYPE = ?",
		// 2 - Gets the most recent snapshot for each device.
		"SELECT DISTINCT(DEV_ID),DEV_TYPE,MAX(SNAPSHOT_ID) FROM T_PRF_TIMESTAMP WHERE SUMM_TYPE = ? GROUP BY DEV_ID, DEV_TYPE",
		// 3 - Query for start given start date, start time, utc offset and interval length in device time.
		"SELECT START_DATE_DEV,START_TIME_DEV,TZ_OFFSET_DEV,INTERVAL_LEN FROM T_PRF_TIMESTAMP v WHERE v.SUMM_TYPE = ?",
		// 4 - Query for start given start date, start time, utc offset and interval length in server time.
		"SELECT START_DATE_SRV,START_TIME_SRV,TZ_OFFSET_SRV,INTERVAL_LEN FROM T_PRF_TIMESTAMP v WHERE v.SUMM_TYPE = ?",
		// 5 - Query for start given start date, start time, utc offset and interval length in utc time.
		"SELECT START_DATE_UTC,START_TIME_UTC,0,INTERVAL_LEN FROM T_PRF_TIMESTAMP v WHERE v.SUMM_TYPE = ?",
		// 6 - Return the incomplete flag of T_PRF_TIMESTAMP
		"SELECT INCOMPLETE FROM T_PRF_TIMESTAMP v WHERE SUMM_TYPE = ? AND COMP_TYPE = ? AND DEV_TYPE =?"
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
		// No separator is added and every statement ends without a space, so the suffix must start
		// with one.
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
