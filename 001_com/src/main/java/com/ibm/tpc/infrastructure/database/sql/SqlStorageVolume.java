/*
 * Holds the SQL for finding storage volumes and clearing their mdisk link in T_RES_STORAGE_VOLUME,
 * and runs a statement chosen by index through ComplexQuery. The ? values come in a Hashtable. The
 * concat overloads append caller text to the stored statement, which index 4 relies on.
 * getQueryString returns the stored text itself.
 */
package com.ibm.tpc.infrastructure.database.sql;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;
import java.util.Hashtable;

public class SqlStorageVolume {

	// SQL Queries

	public static int queryVolForSS = 0;
	/**
	 * Indexes 1 and 3 join T_RES_CIMKEY_VOLUME and take the device id, then the subsystem id.
	 * Index 1 returns the volume's name and name format. Index 3 returns its SVID, which index 2
	 * also finds from name, name format and subsystem id.
	 */
	public static final int queryVolForNameAndNF = 1;
	public static final int queryVolIDViaKeys = 2;
	public static final int querySVIDViaDevId = 3;
	/**
	 * Index 4 stops at the open parenthesis, so it must run through a concat overload whose text
	 * supplies the list and closes it. For example, concat "5, 9)" gives "... where mdisk_id in (
	 * 5, 9)".
	 */
	public static final int updateUnassignedVolumes = 4; //DO NOT CHANGE the index, the rest of the IN list is appended to sqlArray[updateUnassignedVolumes]


	private static String[] sqlArray =
		{  // 0
			"select SVID from T_RES_STORAGE_VOLUME where SUBSYSTEM_ID = ?",
			// 1
			"SELECT T1.NAME, T1.NAME_FORMAT FROM T_RES_STORAGE_VOLUME as T1, T_RES_CIMKEY_VOLUME as T2 where T2.DEVICE_ID = ? and T1.SVID = T2.VOLUME_ID and T1.SUBSYSTEM_ID = ?",
			// 2
			"select SVID from T_RES_STORAGE_VOLUME where NAME = ? and NAME_FORMAT = ? and SUBSYSTEM_ID = ?",
			// 3
			"SELECT T1.SVID FROM T_RES_STORAGE_VOLUME as T1, T_RES_CIMKEY_VOLUME as T2 where T2.DEVICE_ID = ? and T1.SVID = T2.VOLUME_ID and T1.SUBSYSTEM_ID = ?",
			// 4
			"update T_RES_STORAGE_VOLUME set mdisk_id = null where mdisk_id in ( "
		  };


         public static int sqlUpdate(DBConnection con, int sqlIndex, Hashtable params) throws SQLException { return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex], params); }

         public static DBResultSet sqlQuery(DBConnection con, int sqlIndex, Hashtable params) throws SQLException { return ComplexQuery.sqlQuery(con, sqlArray[sqlIndex], params); }

         public static int sqlUpdate(DBConnection con, int sqlIndex, String concat, Hashtable params) throws SQLException { return ComplexQuery.sqlUpdate(con, sqlArray[sqlIndex] + concat, params); }

         public static DBResultSet sqlQuery(DBConnection con, int sqlIndex, String concat, Hashtable params) throws SQLException { return ComplexQuery.sqlQuery(con, sqlArray[sqlIndex] + concat, params); }

         /**
          * Returns the raw text. For index 4 this is the prefix that callers extend with their own
          * IN list.
          */
         public static String getQueryString(int index) { return sqlArray[index]; }


      }
