/*
 * Holds three fixed statements on the port table: one that clears DETECTABLE on every row, and two
 * SELECTs of node IDs, and of operational status with port ID. Callers run them through
 * ComplexQuery by the index fields, or read the raw text with getQueryString.
 */
package com.ibm.tpc.infrastructure.database.sql;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.Hashtable;

public class SqlPort {

	// queries
	
	// Turns off the DETECTABLE flag for all ports.
	public static int updateAllDetectable = 0;
	
	// Retrieves the node ID of the ports.
	public static int getNodeID = 1;
	// Retrieves the port ID and operational status of the ports.
	public static int getOpStatAPortId = 2;


	/**
	 * Neither SELECT has a WHERE clause, so without concat they return every port row. Both end in
	 * a space, so concat can begin directly with "WHERE PORT_ID = ?". The update has no trailing
	 * space, so text appended to it needs its own.
	 */
	private static String sqlArray[] = { 
		// updateAllDetectable = 0
		"update T_RES_PORT set DETECTABLE = 0",
		
		// getNodeID = 1
		"SELECT NODE_ID FROM T_RES_PORT ",
		
		// getOpStatAPortId = 2
		"SELECT OPERATIONAL_STATUS, PORT_ID FROM T_RES_PORT ",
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

	/**
	 * Gives the unexecuted SQL for an index; values outside 0 to 2 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getQueryString(int index )
	{
		return sqlArray[ index ];
	}	
}
