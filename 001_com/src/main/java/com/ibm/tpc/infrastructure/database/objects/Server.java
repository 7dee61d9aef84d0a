/*
 * Maps one T_RES_SERVER row to fields and writes, changes, removes or reads that row through
 * DBQueryAssistant, with a cursor for walking many rows. The field-based methods key the row by
 * SERVER_ID and throw before any SQL while it holds Integer.MIN_VALUE. setNonKeyValues adds only
 * the other columns that hold a value. The Hashtable forms pass the caller's map on after checking
 * it has a SERVER_ID entry. setFields fills every field from a result row and serves retrieve,
 * getObject and getAttributes alike.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResServerTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Row object for T_RES_SERVER; key column: SERVER_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class Server extends TResServerTable {

	/**
	 * Walks the rows DBCursor selects from T_RES_SERVER, and keeps the connection because
	 * setFields takes it as an argument.
	 */
	public static class ServerCursor extends DBCursor {

		/** Reused for every row by getAttributes. */
		private Server element = new Server();
		private DBConnection con;

		public ServerCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
			super("T_RES_SERVER", con, htWhereClause, columns);
			this.con = con;
		}

		/** A new Server for the current row, or null when there is no result set. */
		public Server getObject() throws SQLException {
			// Builds a new Server on each call, so returned rows stay valid after the cursor
			// moves, unlike the shared element from getAttributes.
			Server el = null;
			if (DBrs != null) {
				el = new Server();
				el.setFields(con, DBrs);
			}
			return el;
		}

		/** Fills and returns the one shared element; copy the values before the cursor moves. */
		public Server getAttributes() throws SQLException {
			if (DBrs != null) {
				element.setFields(con, DBrs);
				return element;
			}
			return null;
		}
	}

	/**
	 * Static entry point. The where map and column vector go unchanged to the DBCursor
	 * constructor.
	 */
	public static ServerCursor getCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
		return new ServerCursor(con, htWhereClause, columns);
	}

	public Server() {
		clear();
	}

	/**
	 * Assigns the four fields directly, without the setters. SERVER_ID is not among the arguments,
	 * and insert, update, delete and retrieve throw while it holds Integer.MIN_VALUE, so set it
	 * first.
	 */
	public Server(String Name, String Address, int ServerType, int Port) {
		// Runs before the assignments so that it cannot wipe them.
		clear();
		m_Name = Name;
		m_Address = Address;
		m_ServerType = ServerType;
		m_Port = Port;
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Example: NAME "srv1" and PORT 9550 with the rest unset give two entries, "srv1" and
		// "9550". Numbers go in as decimal strings.
		if (m_Address != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("ADDRESS"), m_Address);
		if (m_ComputerId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		// PASSWORD and PW are separate columns, and each is written only when its own field holds
		// a value.
		if (m_Password != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PASSWORD"), m_Password);
		if (m_Port != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PORT"), String.valueOf(m_Port));
		if (m_PortNumber != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PORT_NUMBER"), String.valueOf(m_PortNumber));
		if (m_Pw != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PW"), m_Pw);
		if (m_ServerName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SERVER_NAME"), m_ServerName);
		// SERVER_TOKEN is a double, left out only when it equals Double.MIN_VALUE. String.valueOf
		// writes 12.0 as "12.0".
		if (m_ServerToken != Double.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SERVER_TOKEN"), String.valueOf(m_ServerToken));
		if (m_ServerType != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SERVER_TYPE"), String.valueOf(m_ServerType));
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Clears values left by an earlier call on this object, so they are not inserted again.
		htColsAndValues.clear();
		if (m_ServerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SERVER_ID not found");
		htColsAndValues.put(getColumnInfo("SERVER_ID"), String.valueOf(m_ServerId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_SERVER", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("SERVER_ID")) == null)
			throw new SQLException("ERROR: key SERVER_ID not found");
		return DBQueryAssistant.performInsert("T_RES_SERVER", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		// Both shared maps are cleared. The key goes only into the where map, so this update never
		// changes SERVER_ID.
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_ServerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SERVER_ID not found");
		htWhereClause.put(getColumnInfo("SERVER_ID"), String.valueOf(m_ServerId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_SERVER", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("SERVER_ID")) == null)
			throw new SQLException("ERROR: key SERVER_ID not found");
		// The caller's key entry becomes the condition, while the whole input map, key included,
		// is passed as the values.
		htWhereClause.put(getColumnInfo("SERVER_ID"), htinput.get(getColumnInfo("SERVER_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_SERVER", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_ServerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SERVER_ID not found");
		// The where map holds only SERVER_ID; none of the other fields affects which row is
		// deleted.
		htWhereClause.put(getColumnInfo("SERVER_ID"), String.valueOf(m_ServerId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_SERVER", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("SERVER_ID")) == null)
			throw new SQLException("ERROR: key SERVER_ID not found");
		htWhereClause.put(getColumnInfo("SERVER_ID"), htinput.get(getColumnInfo("SERVER_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_SERVER", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_ServerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SERVER_ID not found");
		htWhereClause.put(getColumnInfo("SERVER_ID"), String.valueOf(m_ServerId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_SERVER", con, htWhereClause, null);
		try {
			// Only the first returned row is read into the fields.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Closes the statement on every path, including a throw from setFields.
			DBrs.getStatement().close();
		}
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// Overwrites every field, the key included, with the row's values. getAttributes relies on
		// this to reuse its one Server with no value left over from the previous row.
		setServerId(DBrs.getInt("SERVER_ID"));
		setAddress(DBrs.getString("ADDRESS"));
		setComputerId(DBrs.getInt("COMPUTER_ID"));
		setName(DBrs.getString("NAME"));
		setPassword(DBrs.getString("PASSWORD"));
		setPort(DBrs.getInt("PORT"));
		setPortNumber(DBrs.getInt("PORT_NUMBER"));
		setPw(DBrs.getString("PW"));
		setServerName(DBrs.getString("SERVER_NAME"));
		setServerToken(DBrs.getDouble("SERVER_TOKEN"));
		setServerType(DBrs.getInt("SERVER_TYPE"));
	}
}
