/*
 * Stores two statements on physical volume rows, one that finds volume IDs by serial number and
 * one that deletes by ID, and runs them through ComplexQuery by their index constants.
 * getQueryString returns the raw text instead of executing it.
 */
package com.ibm.tpc.infrastructure.database.sql;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.Hashtable;

public class SqlPhysicalVolume {

	public static final int mapperGetAutoIDbySerial = 0;

	
	public static final int mapperDeleteByAutoID = 1;
	
	/**
	 * Index 0 takes two placeholder values and matches serial numbers trimmed on either the left
	 * or the right with LIKE. When both values are 'X1', stored values ' X1' and 'X1 ' both match.
	 * DISTINCT drops repeated IDs.
	 */
	private static String sqlArray[] = {
		// mapperGetAutoIDbySerial = 0
		"select distinct physical_volume_id from t_res_physical_volume " +
			"where  ltrim(serial_number) like ? or rtrim(serial_number) like ?",
			
			// mapperDeleteByAutoID = 1
		"DELETE FROM T_RES_PHYSICAL_VOLUME WHERE PHYSICAL_VOLUME_ID = ?"
			
			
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
		// Appended text follows the stored statement directly, for example right after the
		// delete's placeholder, so it needs a leading space.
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

	/**
	 * Returns the stored text unchanged; an index other than 0 or 1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getQueryString(int index )
	{
		return sqlArray[ index ];
	}
	
}
