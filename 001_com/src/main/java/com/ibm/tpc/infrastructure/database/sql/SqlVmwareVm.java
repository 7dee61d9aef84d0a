/*
 * Runs SQL selected by index from a private table through ComplexQuery. A Hashtable carries the
 * values for the ? markers. The concat overloads add caller SQL to the end of the chosen text
 * before it runs.
 */
package com.ibm.tpc.infrastructure.database.sql;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.Hashtable;

public class SqlVmwareVm
	{
	    /**
	     * With no entries in the array, every index lookup throws ArrayIndexOutOfBoundsException,
	     * so none of these methods gets as far as ComplexQuery.
	     */
	    private static String[] sqlArray = {};

	    public static int sqlUpdate(DBConnection con, int sqlIndex, Hashtable params) throws SQLException
	    {
	    	return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex], params);
	    }

	    public static DBResultSet sqlQuery(DBConnection con, int sqlIndex, Hashtable params) throws SQLException
	    {
	    	return ComplexQuery.sqlQuery(con, sqlArray[sqlIndex], params);
	    }

	    public static int sqlUpdate(DBConnection con, int sqlIndex, String concat, Hashtable params) throws SQLException
	    {
	    	return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex] + concat, params);
	    }

	    /**
	     * Because concat is appended directly, a clause such as " where x = ?" needs its leading
	     * space.
	     */
	    public static DBResultSet sqlQuery(DBConnection con, int sqlIndex, String concat, Hashtable params) throws SQLException
	    {
	    	return ComplexQuery.sqlQuery(con, sqlArray[sqlIndex] + concat, params);
	    }
	}
