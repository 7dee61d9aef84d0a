/*
 * Maps T_RES_BACKEND_CONTROLLER rows, keyed by BACKEND_CONTROLLER_ID, to objects whose fields hold
 * PORT_WWNS and REFERENCED_SUBSYSTEM_ID, and back. Single-row methods key on the field or on the
 * caller's Hashtable and pass column and key maps to DBQueryAssistant; setFields copies a fetched
 * row into the fields. The nested cursor walks many rows: getCursor runs one SELECT, next()
 * advances, and getObject or getAttributes turns the current row into an object through the same
 * setFields, until close() releases the statement.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResBackendControllerTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Row object for T_RES_BACKEND_CONTROLLER; key column: BACKEND_CONTROLLER_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class BackendController extends TResBackendControllerTable {

	/**
	 * Its super constructor has already run the query, so construction can throw SQLException, and
	 * an open cursor holds a statement until close().
	 */
	public static class BackendControllerCursor extends DBCursor {

		/** Reused for every row by getAttributes. */
		private BackendController element = new BackendController();
		/**
		 * Kept only to hand on to setFields.
		 */
		private DBConnection con;

		/**
		 * columns must name every column setFields reads, or be null or empty to select all;
		 * otherwise reading a row throws.
		 */
		public BackendControllerCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
			super("T_RES_BACKEND_CONTROLLER", con, htWhereClause, columns);
			this.con = con;
		}

		/** A new BackendController for the current row, or null when there is no result set. */
		public BackendController getObject() throws SQLException {
			BackendController el = null;
			// DBrs is null after close(), so a closed cursor yields null instead of throwing.
			if (DBrs != null) {
				// A fresh object per row, so each result keeps its values after next() moves on.
				el = new BackendController();
				el.setFields(con, DBrs);
			}
			return el;
		}

		/** Fills and returns the one shared element; copy the values before the cursor moves. */
		public BackendController getAttributes() throws SQLException {
			if (DBrs != null) {
				// Overwrites the shared element, so a reference returned for an earlier row now
				// shows this row's values.
				element.setFields(con, DBrs);
				return element;
			}
			return null;
		}
	}

	public static BackendControllerCursor getCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
		// The caller owns the returned cursor and must close() it to release its statement.
		return new BackendControllerCursor(con, htWhereClause, columns);
	}

	public BackendController() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// PORT_WWNS goes in as the field's own String, without conversion, unless the field holds
		// DBConstants.INVALID_STRING_VALUE.
		if (m_PortWwns != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PORT_WWNS"), m_PortWwns);
		// Same rule with Integer.MIN_VALUE as the marker; e.g. 305 goes in as "305".
		if (m_ReferencedSubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("REFERENCED_SUBSYSTEM_ID"), String.valueOf(m_ReferencedSubsystemId));
	}

	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		if (m_BackendControllerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key BACKEND_CONTROLLER_ID not found");
		htColsAndValues.put(getColumnInfo("BACKEND_CONTROLLER_ID"), String.valueOf(m_BackendControllerId));
		setNonKeyValues(htColsAndValues);
		// performInsert orders the columns through a TreeMap, so the order of the puts above does
		// not change the SQL.
		return DBQueryAssistant.performInsert("T_RES_BACKEND_CONTROLLER", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("BACKEND_CONTROLLER_ID")) == null)
			throw new SQLException("ERROR: key BACKEND_CONTROLLER_ID not found");
		return DBQueryAssistant.performInsert("T_RES_BACKEND_CONTROLLER", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_BackendControllerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key BACKEND_CONTROLLER_ID not found");
		htWhereClause.put(getColumnInfo("BACKEND_CONTROLLER_ID"), String.valueOf(m_BackendControllerId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// With both non-key fields unset, nothing is added and performUpdate returns 0 without
		// running SQL.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_BACKEND_CONTROLLER", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("BACKEND_CONTROLLER_ID")) == null)
			throw new SQLException("ERROR: key BACKEND_CONTROLLER_ID not found");
		// The key value is copied from htinput as is, keeping the caller's type.
		htWhereClause.put(getColumnInfo("BACKEND_CONTROLLER_ID"), htinput.get(getColumnInfo("BACKEND_CONTROLLER_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// htinput is the whole SET list, key included, so the key column is rewritten with the
		// value it is matched on.
		return DBQueryAssistant.performUpdate("T_RES_BACKEND_CONTROLLER", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_BackendControllerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key BACKEND_CONTROLLER_ID not found");
		htWhereClause.put(getColumnInfo("BACKEND_CONTROLLER_ID"), String.valueOf(m_BackendControllerId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_BACKEND_CONTROLLER", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("BACKEND_CONTROLLER_ID")) == null)
			throw new SQLException("ERROR: key BACKEND_CONTROLLER_ID not found");
		// Only the key from htinput forms the condition; its other entries do not narrow the
		// delete.
		htWhereClause.put(getColumnInfo("BACKEND_CONTROLLER_ID"), htinput.get(getColumnInfo("BACKEND_CONTROLLER_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_BACKEND_CONTROLLER", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_BackendControllerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key BACKEND_CONTROLLER_ID not found");
		htWhereClause.put(getColumnInfo("BACKEND_CONTROLLER_ID"), String.valueOf(m_BackendControllerId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// SELECT * so that setFields finds all three columns; with several matches only the first
		// is read.
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_BACKEND_CONTROLLER", con, htWhereClause, null);
		try {
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Closing the statement also closes DBrs, including when setFields throws.
			DBrs.getStatement().close();
		}
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setBackendControllerId(DBrs.getInt("BACKEND_CONTROLLER_ID"));
		setPortWwns(DBrs.getString("PORT_WWNS"));
		// getInt returns 0 for NULL, so a missing REFERENCED_SUBSYSTEM_ID reads back as 0 instead
		// of the unset marker, and a later update(con) writes 0 rather than NULL.
		setReferencedSubsystemId(DBrs.getInt("REFERENCED_SUBSYSTEM_ID"));
	}
}
