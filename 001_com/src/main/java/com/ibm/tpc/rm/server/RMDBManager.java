/*
 * Wraps the replication manager's repository reads and writes as static methods. Each method takes
 * its own connection from ServiceUtils and closes it in a finally block, except the subsystem
 * look-up that uses the caller's connection. Writes go through update(), which binds values in
 * order and commits when the connection is not in auto-commit mode. Inserts take one more than the
 * table's highest ID as the next ID, or 1 for an empty table. A subsystem key is NAME, '+' and
 * NAME_FORMAT; the look-up by key parses it and readSubsystem builds it again.
 */
package com.ibm.tpc.rm.server;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.server.guireq.rm.RMStatus;
import com.ibm.tpc.server.guireq.rm.RMSubSystemBean;
import com.ibm.tpc.server.guireq.rm.RMVolumeBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * The repository side of the replication manager: the servers it is reached at (T_RES_SERVER by
 * server type), its connection checks (T_RES_RM_CONNECTION) and what the repository knows of the
 * subsystems and volumes it replicates.
 */
public class RMDBManager
{
	/**
	 * Shared column list, so both subsystem look-ups and the volume join read the same columns by
	 * name.
	 */
	static final String SUBSYSTEM_COLUMNS = "SS.SUBSYSTEM_ID, SS.SERIAL_NUMBER, SS.NAME, SS.NAME_FORMAT, SS.TYPE";

	public static TRESServerInfo getTRESServerInfo(int serverType) throws SQLException
	{
		DBConnection con = ServiceUtils.getConnection();
		try {
			DBPreparedStatement ps = con.prepareStatement("SELECT SERVER_NAME, PORT_NUMBER FROM T_RES_SERVER WHERE SERVER_TYPE=?");
			ps.setInt(1, serverType);
			DBResultSet rs = ps.executeQuery();
			TRESServerInfo info = null;
			// Only the first row for the server type is read; the result is null when there is
			// none.
			if (rs.next()) {
				info = new TRESServerInfo();
				info.setServerName(rs.getString("SERVER_NAME"));
				info.setPortNumber(rs.getInt("PORT_NUMBER"));
			}
			rs.closeAll();
			return info;
		} finally {
			con.close();
		}
	}

	public static void addToTRESServer(String serverName, int portNumber, int serverType) throws SQLException
	{
		// The ID is computed inside the INSERT: with IDs 1 and 3 present the new row gets 4, and
		// an empty table gives 1.
		update("INSERT INTO T_RES_SERVER (SERVER_ID, SERVER_NAME, PORT_NUMBER, SERVER_TYPE) "
				+ "SELECT COALESCE(MAX(SERVER_ID), 0) + 1, ?, ?, ? FROM T_RES_SERVER", new Object[] { serverName,
				new Integer(portNumber), new Integer(serverType) });
	}

	public static void updateRMPortInTRESServer(int portNumber, int serverType) throws SQLException
	{
		// Changes the port of every row with that server type.
		update("UPDATE T_RES_SERVER SET PORT_NUMBER=? WHERE SERVER_TYPE=?", new Object[] { new Integer(portNumber),
				new Integer(serverType) });
	}

	public static void insertRMConnectionStatus(RMStatus status) throws SQLException
	{
		update("INSERT INTO T_RES_RM_CONNECTION (ID, STATUS_CODE, STATUS_TIME) "
				+ "SELECT COALESCE(MAX(ID), 0) + 1, ?, ? FROM T_RES_RM_CONNECTION", new Object[] {
				new Integer(status.getStatusCode()), status.getStatusTime() });
	}

	/**
	 * The connection checks whose ID the given column expressions select, e.g. MAX(ID) for the
	 * last one.
	 */
	public static Collection getRMConnectionStatus(Vector columns) throws SQLException
	{
		StringBuffer select = new StringBuffer();
		for (Iterator it = columns.iterator(); it.hasNext();)
			select.append(select.length() == 0 ? "" : ", ").append(it.next());
		DBConnection con = ServiceUtils.getConnection();
		try {
			DBPreparedStatement ps = con.prepareStatement("SELECT STATUS_CODE, STATUS_TIME FROM T_RES_RM_CONNECTION "
					+ "WHERE ID IN (SELECT " + select + " FROM T_RES_RM_CONNECTION)");
			DBResultSet rs = ps.executeQuery();
			Collection result = new ArrayList();
			while (rs.next()) {
				RMStatus status = new RMStatus();
				status.setStatusCode(rs.getInt("STATUS_CODE"));
				status.setStatusTime(rs.getTimestamp("STATUS_TIME"));
				result.add(status);
			}
			rs.closeAll();
			return result;
		} finally {
			con.close();
		}
	}

	/** The subsystem with this key (NAME+NAME_FORMAT), or null. */
	public static RMSubSystemBean getStorageSubSystemTPCInfo(String subsystemKey) throws SQLException
	{
		// lastIndexOf lets the name itself contain '+': "A+B+2" gives name "A+B" and format 2; a
		// key without '+' returns null without running a query.
		int plus = subsystemKey.lastIndexOf('+');
		if (plus < 0)
			return null;
		DBConnection con = ServiceUtils.getConnection();
		try {
			DBPreparedStatement ps = con.prepareStatement("SELECT " + SUBSYSTEM_COLUMNS
					+ " FROM T_RES_STORAGE_SUBSYSTEM SS WHERE SS.NAME=? AND SS.NAME_FORMAT=?");
			ps.setString(1, subsystemKey.substring(0, plus));
			// The format part must parse as a short, or NumberFormatException propagates.
			ps.setShort(2, Short.parseShort(subsystemKey.substring(plus + 1).trim()));
			return readSubsystem(ps.executeQuery());
		} finally {
			con.close();
		}
	}

	/** The subsystem with this repository ID, or null; the connection stays open. */
	public static RMSubSystemBean getStorageSubSystemTPCInfo(int subsystemId, DBConnection con) throws SQLException
	{
		// Uses the caller's connection and leaves it open, so the query can run inside the
		// caller's work; readSubsystem closes only the result set.
		DBPreparedStatement ps = con.prepareStatement("SELECT " + SUBSYSTEM_COLUMNS
				+ " FROM T_RES_STORAGE_SUBSYSTEM SS WHERE SS.SUBSYSTEM_ID=?");
		ps.setInt(1, subsystemId);
		return readSubsystem(ps.executeQuery());
	}

	private static RMSubSystemBean readSubsystem(DBResultSet rs) throws SQLException
	{
		RMSubSystemBean ss = null;
		if (rs.next()) {
			ss = new RMSubSystemBean();
			ss.setSubSystemId(String.valueOf(rs.getInt("SUBSYSTEM_ID")));
			ss.setSerialNumber(rs.getString("SERIAL_NUMBER"));
			// Rebuilds the NAME+NAME_FORMAT key that the look-up by key parses.
			ss.setNameAlias(rs.getString("NAME") + "+" + rs.getShort("NAME_FORMAT"));
			ss.setType(rs.getString("TYPE"));
		}
		rs.closeAll();
		return ss;
	}

	/** The volume with this repository ID (SVID) and its subsystem, or null. */
	public static RMVolumeBean getVolumeTPCInfo(String svid) throws SQLException
	{
		DBConnection con = ServiceUtils.getConnection();
		try {
			// The VOL_SERIAL alias keeps the volume's serial apart from the subsystem's
			// SERIAL_NUMBER in the join.
			DBPreparedStatement ps = con.prepareStatement("SELECT SV.SVID, SV.SERIAL_NUMBER VOL_SERIAL, SV.ELEMENT_NAME, "
					+ "SV.IO_GROUP_ID, SV.DETECTABLE, " + SUBSYSTEM_COLUMNS + " FROM T_RES_STORAGE_VOLUME SV, "
					+ "T_RES_STORAGE_SUBSYSTEM SS WHERE SV.SUBSYSTEM_ID=SS.SUBSYSTEM_ID AND SV.SVID=?");
			// svid must be a decimal int after trimming, or NumberFormatException propagates.
			ps.setInt(1, Integer.parseInt(svid.trim()));
			DBResultSet rs = ps.executeQuery();
			RMVolumeBean vol = null;
			if (rs.next()) {
				vol = new RMVolumeBean();
				vol.setVolumeId(String.valueOf(rs.getInt("SVID")));
				vol.setVolumeSerial(rs.getString("VOL_SERIAL"));
				vol.setVolumeElementName(rs.getString("ELEMENT_NAME"));
				vol.setVolumeIOGroup(String.valueOf(rs.getInt("IO_GROUP_ID")));
				vol.setVolumeDetectable(rs.getShort("DETECTABLE"));
				vol.setSubSystemId(String.valueOf(rs.getInt("SUBSYSTEM_ID")));
				vol.setSubSystemSerial(rs.getString("SERIAL_NUMBER"));
				vol.setSubSystemType(rs.getString("TYPE"));
				vol.setSubsystemNameAlias(rs.getString("NAME") + "+" + rs.getShort("NAME_FORMAT"));
			}
			rs.closeAll();
			return vol;
		} finally {
			con.close();
		}
	}

	/** The number (IO_GROUP_ID) of the I/O group with this repository ID, or null. */
	public static String getIOGroupNumber(String groupId) throws SQLException
	{
		DBConnection con = ServiceUtils.getConnection();
		try {
			DBPreparedStatement ps = con.prepareStatement("SELECT IO_GROUP_ID FROM T_RES_IO_GROUP WHERE GROUP_ID=?");
			ps.setInt(1, Integer.parseInt(groupId.trim()));
			DBResultSet rs = ps.executeQuery();
			// Returns the I/O group number as text, which differs from the group's repository
			// GROUP_ID.
			String number = rs.next() ? String.valueOf(rs.getInt("IO_GROUP_ID")) : null;
			rs.closeAll();
			return number;
		} finally {
			con.close();
		}
	}

	private static void update(String sql, Object[] values) throws SQLException
	{
		DBConnection con = ServiceUtils.getConnection();
		try {
			DBPreparedStatement ps = con.prepareStatement(sql);
			for (int i = 0; i < values.length; i++)
				ps.setObject(i + 1, values[i]);
			ps.executeUpdate();
			ps.close();
			// Commits only when auto-commit is off; with auto-commit on, executeUpdate has already
			// committed.
			if (!con.getAutoCommit())
				con.commit();
		} finally {
			con.close();
		}
	}
}
