/*
 * Keeps fixed SQL about fabrics and their attribute rows in sqlArray and runs the one chosen by a
 * public index field through ComplexQuery. The caller passes a connection and a Hashtable of
 * parameters. The concat overloads join extra SQL straight onto the stored text with no separator,
 * so that text must start with its own space.
 */
package com.ibm.tpc.infrastructure.database.sql;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.Hashtable;

public class SqlAttributeFabric {
	// queries
	public static int allFabricDependentsQueryIndex = 0;


	public static int allFabricNames = 1;

	/**
	 * Picks the label in order: the display name when it is not null, otherwise the SAN WWN with
	 * trailing blanks removed, otherwise the fabric WWN. For example, a null display name and a
	 * SAN WWN of 'AB  ' give 'AB'.
	 */
	private static String FABRIC_LABEL_SQL = 
		"       case " +
		"           when (Fabric.DISPLAY_NAME is not null) then Fabric.DISPLAY_NAME " +
		"           when (Fabric.SAN_WWN is not null) then RTRIM(Fabric.SAN_WWN) " +
		"           else Fabric.FABRIC_WWN" +
		"   end ";

	/**
	 * Rows are sorted by the label, then by EXCLUDE descending; any text appended through concat
	 * comes after this ORDER BY clause.
	 */
	private static String FABRIC_DEPENDENTS = "SELECT Fabric.FABRIC_ID, " + FABRIC_LABEL_SQL +
		", T2.EXCLUDE " +
		"FROM T_RES_FABRIC Fabric, " +
		"T_RES_ATTRIBUTE T2 " +
		"WHERE T2.ATTRIBUTE_ID=? " +
		"AND Fabric.FABRIC_ID=T2.RESOURCE_ID " +
		"ORDER BY 2, 3 DESC";

	private static String FABRIC_NAMES = "SELECT " +FABRIC_LABEL_SQL+  " AS LABEL, Fabric.FABRIC_ID AS ID FROM T_RES_FABRIC Fabric";
	
	
	
	
	/**
	 * The positions here must match the index fields: FABRIC_DEPENDENTS at 0 and FABRIC_NAMES at
	 * 1.
	 */
	private static String sqlArray[] = {FABRIC_DEPENDENTS,
		FABRIC_NAMES
	};

	public static int sqlUpdate(DBConnection con,
			int sqlIndex,
			Hashtable params) throws SQLException {
		return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex], params);
	}

	public static DBResultSet sqlQuery(DBConnection con,
			int sqlIndex,
			Hashtable params) throws SQLException {
		return ComplexQuery.sqlQuery(con, sqlArray[sqlIndex], params);
	}

	public static int sqlUpdate(DBConnection con,
			int sqlIndex,
			String concat,
			Hashtable params) throws SQLException {
		String sql = sqlArray[sqlIndex] + concat;
		return ComplexQuery.sqlUpdate(con, sql, params);
	}

	public static DBResultSet sqlQuery(DBConnection con,
			int sqlIndex,
			String concat,
			Hashtable params) throws SQLException {
		String sql = sqlArray[sqlIndex] + concat;
		return ComplexQuery.sqlQuery(con, sql, params);
	}
}
