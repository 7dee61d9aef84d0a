/*
 * Holds the SQL for looking up storage subsystems in T_RES_STORAGE_SUBSYSTEM and runs a statement,
 * chosen by index, through ComplexQuery. Index 0 finds SUBSYSTEM_ID from NAME and NAME_FORMAT.
 * Index 1 reads TYPE for a SUBSYSTEM_ID. The concat overloads append caller SQL first, and
 * getQueryString exposes the raw text.
 */
package com.ibm.tpc.infrastructure.database.sql;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.Hashtable;

public class SqlStorageSubsystem {

    // SQL Queries

    public static int querySubSystemID = 0;
    /**
     * Index 2, the distinct IP address list, has no constant. It takes no parameters and ends with
     * a space, so a clause can be appended through the concat overloads.
     */
    public static int querySubSystemType = 1;


    private static String[] sqlArray =
	{ // 0
	    "SELECT SUBSYSTEM_ID "
	    + " FROM T_RES_STORAGE_SUBSYSTEM "
	    + " WHERE NAME = ? AND NAME_FORMAT = ? ",
	    "SELECT TYPE from T_RES_STORAGE_SUBSYSTEM where SUBSYSTEM_ID = ?",
		"SELECT DISTINCT IP_ADDRESS from T_RES_STORAGE_SUBSYSTEM "
    };

    public static int sqlUpdate(DBConnection con, int sqlIndex, Hashtable params) 
	throws SQLException { return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex], params); }

    public static DBResultSet sqlQuery(DBConnection con, int sqlIndex, Hashtable params) 
	throws SQLException { return ComplexQuery.sqlQuery(con, sqlArray[sqlIndex], params); }

    public static int sqlUpdate(DBConnection con, int sqlIndex, String concat, Hashtable params) 
	throws SQLException { return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex] + concat, params); }

    public static DBResultSet sqlQuery(DBConnection con, int sqlIndex, String concat, Hashtable params) 
	throws SQLException { return ComplexQuery.sqlQuery(con, sqlArray[sqlIndex] + concat, params); }

    /**
     * Returns the stored text without running it, so callers can build their own statement from
     * it.
     */
    public static String getQueryString(int index) { return sqlArray[index]; }

}
