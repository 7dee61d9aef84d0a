/*
 * Keeps one SELECT, which looks up a hypervisor's VMware data source by UUID, and runs it through
 * ComplexQuery with the caller's parameters.
 */
package com.ibm.tpc.infrastructure.database.sql;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.Hashtable;

public class SqlHypervisor
	{
	    private static String[] sqlArray = {
	    	// 0: the data source of the hypervisor with the given UUID
	    	"SELECT VMWARE_DATA_SOURCE_ID FROM T_RES_HYPERVISOR WHERE UUID = ?",
	    };

	    public static DBResultSet sqlQuery(DBConnection con, int sqlIndex, Hashtable params) throws SQLException
	    {
	    	// sqlIndex indexes sqlArray directly, so only 0 is valid; any other value throws
	    	// ArrayIndexOutOfBoundsException.
	    	return ComplexQuery.sqlQuery(con, sqlArray[sqlIndex], params);
	    }
	}
