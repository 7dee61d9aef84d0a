package com.ibm.tpc.infrastructure.database.sql;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.SQLException;
import java.util.Hashtable;

public class SqlDiskHist
{
	/** Sets CAPACITY and FREE_SPACE of a disk's history rows; parameters CAPACITY, FREE_SPACE, DISK_ID. */
	public static final int updateCapacityAndFreeSpace = 0;

	private static String sqlArray[] = {
		"UPDATE T_STAT_DISK_HIST SET CAPACITY = ?, FREE_SPACE = ? WHERE DISK_ID = ?"
	};

	/**
	 * updateCapacityAndFreeSpace (0) is the only valid index; any other sqlIndex throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int sqlUpdate(DBConnection con, int sqlIndex, Hashtable params) throws SQLException
	{
		return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex], params);
	}
}
