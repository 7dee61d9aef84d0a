/*
 * Static helpers run short parameterized SELECT queries against repository tables, plus one
 * group-membership insert. Each lookup binds its arguments, reads the first row (or every row for
 * the two list methods) and closes its statement in a finally block. No state is shared between
 * calls beyond the SQL string constants, and none of the methods closes the connection taken from
 * the DBConnection. A lookup that finds nothing returns a sentinel that differs by method: -1, 0,
 * an empty string, null or an empty list.
 */
package com.ibm.tpc.disk.common.util;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.DevicePersonality;
import com.ibm.tpc.infrastructure.database.objects.Filesystem;
import com.ibm.tpc.infrastructure.database.objects.Host;
import com.ibm.tpc.infrastructure.database.objects.LogicalDisk;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.infrastructure.database.objects.Volgroup;
import com.syrerio.itsrm.repository.TGroup2Res;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * @description Class to execute single, small, direct SELECT, INSERT, or UPDATE statements.
 */
public class SONASDBHelper {
	/**
	 * SELECT_FS_ID
	 *	SQL select to get the filesystem ID for a cluster.
	 *
	 *	Parm 1: String: filesystem name
	 *	Parm 2: Int: cluster ID
	 * 	Returns: Filesystem ID
	 */
	private static final String SELECT_FS_ID =
		"select FILESYSTEM_ID from " +
		Filesystem.getTablename() + " where " +
		"NAME = ? and " +
		"COMPUTER_ID = ? " ;

	/**
	 * Maps a cluster's COMPUTER_ID to its HOST_NAME; SELECT_CLUSTER_ID below is the reverse lookup
	 * by exact host name.
	 */
	private static final String SELECT_CLUSTER_NAME =
			"select HOST_NAME from " +
			Host.getTablename() + " where " +
			"COMPUTER_ID = ? " ;

	private static final String SELECT_CLUSTER_ID =
			"select COMPUTER_ID from " +
		    Host.getTablename() + " where " +
			"HOST_NAME = ? " ;

	/**
	 * Public, unlike most of the queries here; getSubsystemID reads only the first SUBSYSTEM_ID
	 * row matching the COMPUTER_ID.
	 */
	public static final String SELECT_SS_ID =
			"select SUBSYSTEM_ID from " +
		    DevicePersonality.getTablename() + " where " +
			"COMPUTER_ID = ? " ;

	/**
	 * Vendor and model queries name their tables literally instead of going through a
	 * getTablename() call.
	 */
	public static String SELECT_VENDOR_ID =
	        "select vendor_id from t_res_vendor where vendor_name = ?";

	public static String SELECT_MODEL_ID =
	        "select model_id from t_res_model where model_name = ?";



	/**
	 * SELECT_FILESYSTEMS_FOR_CLUSTER
	 *	Prepared SQL statement to get a list of SONAS File Systems from a cluster
	 * 	Columns: FILESYSTEM_ID, MOUNT_POINT, NAME, LOGICAL_DISK_ID
	 */
	public static String SELECT_FILESYSTEMS_FOR_CLUSTER =
			"SELECT F.FILESYSTEM_ID, F.MOUNT_POINT, F.NAME," +
			" F.LOGICAL_DISK_ID FROM " + Filesystem.getTablename() + " F " +
			" WHERE F.COMPUTER_ID = ? " +
			" and F.DETECTABLE = 1 " +
			" and F.FILESYSTEM_TYPE = 21";

	/**
	 * SELECT_LOGICAL_DISKS_FOR_CLUSTER
	 *	Prepared SQL statement to get a list of SONAS Logical Disks from a cluster
	 * 	Columns: LOGICAL_DISK_ID, NAME
	 */
	public static String SELECT_LOGICAL_DISKS_FOR_CLUSTER =
			"SELECT LD.LOGICAL_DISK_ID, LD.NAME FROM " + LogicalDisk.getTablename() + " LD " +
	        " INNER JOIN " + Volgroup.getTablename() + " VG " +
	        " ON LD.VOLGROUP_ID = VG.VOLGROUP_ID" +
			" WHERE VG.COMPUTER_ID = ? " +
	        " AND LD.DETECTABLE = 1 ";

	/**
	 * Used by getFileSystemLogDiskID to read one filesystem's LOGICAL_DISK_ID by its primary key.
	 */
	private static final String SELECT_FS_INFO =
			"select LOGICAL_DISK_ID from " +
			Filesystem.getTablename() + " where " +
			"FILESYSTEM_ID = ? " ;

	private static final String SELECT_LOGICAL_DISK_INFO =
			"select NAME from " +
			LogicalDisk.getTablename() + " where " +
			"LOGICAL_DISK_ID = ? " ;


	/**
	 * getFileSystemID
	 *
	 * @description Get a filesystem id for a cluster.
	 * @param pConn 		Database connection
	 * @param fsName 		The filesystem name.
	 * @param clusterID 	The cluster's computer ID.
	 * @return The filesystem ID, or -1 if not found.
	 * @throws SQLException
	 */
	public static int getFileSystemID(DBConnection pConn, String fsName, int clusterID) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		int fsID = -1;

		try {
			ps = pConn.getConnection().prepareStatement(SELECT_FS_ID);
			ps.setString(1, fsName);
			ps.setInt(2, clusterID);
			rs = ps.executeQuery();
			// There is no ORDER BY, so if several rows share the name on one cluster, the one
			// returned depends on the database's row order.
			if (rs.next()) {
				fsID = rs.getInt(1);
			}
		} finally {
			// Under JDBC, closing the statement also closes its result set, so rs needs no close
			// of its own.
			if (ps != null) {
			    try { ps.close(); } catch (Exception ignore) {}
			}
		}
		return fsID;

	}

	/**
	 * The computer ID arrives as a string; Integer.parseInt throws NumberFormatException for input
	 * such as "12a" before any query runs. Returns "" when no host row matches.
	 */
	public static String getClusterName(DBConnection pConn, String clusterId) throws SQLException {
		String clusterName = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = pConn.getConnection().prepareStatement(SELECT_CLUSTER_NAME);
			ps.setInt(1, Integer.parseInt(clusterId));
			rs = ps.executeQuery();
			if (rs.next()) {
				clusterName = rs.getString(1);
			}
		} finally {
			if (ps != null) {
			    try { ps.close(); } catch (Exception ignore) {}
			}
		}
		return clusterName;

	}
	/**
	 * Returns -1 when no host has exactly this HOST_NAME.
	 */
	public static int getClusterID(DBConnection pConn, String clusterName) throws SQLException {
		int clusterID = -1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = pConn.getConnection().prepareStatement(SELECT_CLUSTER_ID);
			ps.setString(1, clusterName);
			rs = ps.executeQuery();
			if (rs.next()) {
				clusterID = rs.getInt(1);
			}
		} finally {
			if (ps != null) {
			    try { ps.close(); } catch (Exception ignore) {}
			}
		}
		return clusterID;

	}

	/**
	 * getSubsystemID
	 *
	 * @description Get the subsystem id for a cluster.
	 * @param pConn 		Database connection
	 * @param clusterID 	The cluster's computer ID.
	 * @return The subsystem ID, or -1 if not found.
	 * @throws SQLException
	 */
	public static int getSubsystemID(DBConnection pConn, int clusterID) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		int fsID = -1;

		try {
			ps = pConn.getConnection().prepareStatement(SELECT_SS_ID);
			ps.setInt(1, clusterID);
			rs = ps.executeQuery();
			if (rs.next()) {
				fsID = rs.getInt(1);
			}
		} finally {
			if (ps != null) {
			    try { ps.close(); } catch (Exception ignore) {}
			}
		}
		return fsID;

	}


	/**
	 * Returns 0 when no vendor row matches, unlike the -1 returned by the filesystem, cluster and
	 * SVID lookups.
	 */
	public static int getVendorID(DBConnection pConn, String vendorName) throws SQLException {
	    int fsId = 0;
	    PreparedStatement ps = null;
	    ResultSet rs = null;

	    try {
	        ps = pConn.getConnection().prepareStatement(SELECT_VENDOR_ID);
	        ps.setString(1, vendorName);
	        rs = ps.executeQuery();
	        if (rs.next()) {
	            fsId = rs.getInt(1);
	        }
	    } finally {
	        if (ps != null) {
	            try { ps.close(); } catch (Exception ignore) {}
	        }
	    }
	    return fsId;

	}

	/**
	 * Same pattern as getVendorID, with 0 returned when the model name is not found.
	 */
	public static int getModelID(DBConnection pConn, String modelName) throws SQLException {
	    int fsId = 0;
	    PreparedStatement ps = null;
	    ResultSet rs = null;

	    try {
	        ps = pConn.getConnection().prepareStatement(SELECT_MODEL_ID);
	        ps.setString(1, modelName);
	        rs = ps.executeQuery();
	        if (rs.next()) {
	            fsId = rs.getInt(1);
	        }
	    } finally {
	        if (ps != null) {
	            try { ps.close(); } catch (Exception ignore) {}
	        }
	    }
	    return fsId;

	}

	/**
	 * Builds one Hashtable per detectable filesystem of type 21 on the cluster, keyed by
	 * lower-case column names with string values. For example, row (7, /mnt/a, a, 12) becomes
	 * {filesystem_id=7, mount_point=/mnt/a, name=a, logical_disk_id=12}. Returns an empty list
	 * when nothing matches.
	 */
	public static ArrayList<Hashtable<String, String>> getFilesystemsForCluster(DBConnection pConn, int clusterID) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		int fsID = -1;
		String mount_point = null;
		String name = null;
		int ldID = -1;
		ArrayList<Hashtable<String,String>> fsTable = new ArrayList<Hashtable<String,String>>();
		try {
			ps = pConn.getConnection().prepareStatement(SELECT_FILESYSTEMS_FOR_CLUSTER);
			ps.setInt(1, clusterID);
			rs = ps.executeQuery();
			while (rs.next()) {
				Hashtable<String, String> hash = new Hashtable<String, String>();
				fsID = rs.getInt(1);
				mount_point = rs.getString(2);
				name = rs.getString(3);
				// getInt yields 0 for a NULL LOGICAL_DISK_ID, so such a row is stored as "0".
				ldID = rs.getInt(4);

				hash.put("FILESYSTEM_ID".toLowerCase(), String.valueOf(fsID));
				// Hashtable rejects null values, so a NULL MOUNT_POINT or NAME makes put throw
				// NullPointerException, and that ends the whole call with no list returned.
				hash.put("MOUNT_POINT".toLowerCase(), mount_point);
				hash.put("NAME".toLowerCase(), name);
				hash.put("LOGICAL_DISK_ID".toLowerCase(), String.valueOf(ldID));

				fsTable.add(hash);
			}
		} finally {
			if (ps != null) {
			    try { ps.close(); } catch (Exception ignore) {}
			}
		}
		return fsTable;

	}

	/**
	 * Finds the cluster's detectable logical disks through the volume group that owns them, giving
	 * a list of maps with keys logical_disk_id and name.
	 */
	public static ArrayList<Hashtable<String, String>> getlogicalDisksForCluster(DBConnection pConn, int clusterID) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		int ldID = -1;
		String name = null;
		ArrayList<Hashtable<String,String>> ldTable = new ArrayList<Hashtable<String,String>>();
		try {
			ps = pConn.getConnection().prepareStatement(SELECT_LOGICAL_DISKS_FOR_CLUSTER);
			ps.setInt(1, clusterID);
			rs = ps.executeQuery();
			while (rs.next()) {
				Hashtable<String, String> hash = new Hashtable<String, String>();
				ldID = rs.getInt(1);
				name = rs.getString(2);

				hash.put("LOGICAL_DISK_ID".toLowerCase(), String.valueOf(ldID));
				hash.put("NAME".toLowerCase(), name);

				ldTable.add(hash);
			}
		} finally {
			if (ps != null) {
			    try { ps.close(); } catch (Exception ignore) {}
			}
		}
		return ldTable;

	}

	/**
	 * Returns -1 when no filesystem has this ID, but 0 when the row exists and its LOGICAL_DISK_ID
	 * is NULL, because getInt maps NULL to 0.
	 */
	public static int getFileSystemLogDiskID(DBConnection pConn, int fsID) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		int ldID = -1;

		try {
			ps = pConn.getConnection().prepareStatement(SELECT_FS_INFO);
			ps.setInt(1, fsID);
			rs = ps.executeQuery();
			if (rs.next()) {
				ldID = rs.getInt(1);
			}
		} finally {
			if (ps != null) {
			    try { ps.close(); } catch (Exception ignore) {}
			}
		}
		return ldID;

	}

	/**
	 * Returns null, not an empty string, when no logical disk has this ID.
	 */
	public static String getLogicalDiskName(DBConnection pConn, int ldID) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		String ldName = null;

		try {
			ps = pConn.getConnection().prepareStatement(SELECT_LOGICAL_DISK_INFO);
			ps.setInt(1, ldID);
			rs = ps.executeQuery();
			if (rs.next()) {
				ldName = rs.getString(1);
			}
		} finally {
			if (ps != null) {
			    try { ps.close(); } catch (Exception ignore) {}
			}
		}
		return ldName;

	}

	/**
	 * Adds the resource to a default group for its group type, but only when isGroupMember reports
	 * it is not already a member.
	 */
	public static void insertUpdateTGroup2Res(DBConnection pConn, int resID, short grpType) throws SQLException {
		Connection dbc = pConn.getConnection();
		TGroup2Res g2r = new TGroup2Res(dbc);

		try {
			// The membership select is prepared here for the given type before isGroupMember uses
			// it; closeSelect in the finally block releases it.
			g2r.prepIsGroupMember(grpType);
			int grpID = -1;;
			// map the group type to its default group id
			switch (grpType) {
			case 0:
				grpID = 4;
				break;
			case 2:
				grpID = 3;
				break;
			// Any other group type keeps grpID at -1, and -1 is what insertNewResources then
			// receives.
			default:
				break;
			}
			if (!g2r.isGroupMember(resID)) {
				g2r.insertNewResources(resID, grpID, "", false);
			}
		} catch (Exception ignore) {
			// errors are ignored; the select is closed below
		} finally {
			try { g2r.closeSelect(); } catch (Exception ignore) {}
		}
	}

	private static final String SELECT_SVID =
		    "select SVID from " +
			StorageVolume.getTablename() + " where " +
			"NAME = ? " ;


	/**
	 * Returns -1 when no storage volume has this NAME; with duplicate names, the first row
	 * returned wins.
	 */
	public static int getSVID(DBConnection pConn, String svName) throws SQLException {
		int svID = -1;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = pConn.getConnection().prepareStatement(SELECT_SVID);
			ps.setString(1, svName);
			rs = ps.executeQuery();
			if (rs.next()) {
				svID = rs.getInt(1);
			}
		} finally {
			if (ps != null) {
			    try { ps.close(); } catch (Exception ignore) {}
			}
		}
		return svID;
	}
}
