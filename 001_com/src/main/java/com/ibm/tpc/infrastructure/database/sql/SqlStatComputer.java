/*
 * Runs one fixed update through ComplexQuery, selected by the index constant. It marks a
 * T_STAT_COMPUTER row not detectable when its computer_id matches a T_RES_HYPERVISOR row with
 * detectable=0. The statement has no ? markers. It only ever sets detectable to 0, so the other
 * rows keep their current value.
 */
package com.ibm.tpc.infrastructure.database.sql;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.Hashtable;

public class SqlStatComputer {

	public static int propagateDetectableFromHypervior2StatComputer = 0;
	
    private static String[] sqlArray = 
	{ //0
	    "update t_stat_computer set detectable=0 where computer_id in (select hypervisor_id from t_res_hypervisor "
		+"where detectable=0)"
    };


    public static int sqlUpdate(DBConnection con, int sqlIndex, Hashtable params) throws SQLException { return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex], params); }

    public static DBResultSet sqlQuery(DBConnection con, int sqlIndex, Hashtable params) throws SQLException { return ComplexQuery.sqlQuery(con, sqlArray[sqlIndex], params); }

    /**
     * concat is joined to the stored text with no separator, so it must start with a space, for
     * example " and detectable=1".
     */
    public static int sqlUpdate(DBConnection con, int sqlIndex, String concat, Hashtable params) throws SQLException { return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex] + concat, params); }

    public static DBResultSet sqlQuery(DBConnection con, int sqlIndex, String concat, Hashtable params) throws SQLException { return ComplexQuery.sqlQuery(con, sqlArray[sqlIndex] + concat, params); }

}
