package com.ibm.tpc.infrastructure.database.sql;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.Hashtable;

public class SqlCimkeyVolumeSnapshot
{
	/**
	 * 0: deletes a snapshot's CIM key volume rows of the volumes in one pool; parameters
	 * SNAPSHOT_ID and POOL_ID (the storage volume snapshot rows must still exist).
	 */
	private static String sqlArray[] = {
		"DELETE FROM T_RES_CIMKEY_VOLUME_SNAPSHOT WHERE SNAPSHOT_ID = ? AND VOLUME_ID IN "
		+ "(SELECT SVID FROM T_RES_STORAGE_VOLUME_SNAPSHOT WHERE SNAPSHOT_ID = ? AND POOL_ID = ?)"
	};

	/**
	 * The statement has three placeholders, with SNAPSHOT_ID used both in the outer condition and
	 * in the subquery. Any sqlIndex other than 0 throws ArrayIndexOutOfBoundsException.
	 */
	public static int sqlUpdate(DBConnection con, int sqlIndex, Hashtable params) throws SQLException
	{
		return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex], params);
	}
}
