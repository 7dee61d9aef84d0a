/*
 * Maps T_RES_REGISTERED_CIMOM rows, keyed by REG_CIMOM_ID with SERVICE_URL as the other column, to
 * and from an object, and adds a cursor for walking several rows. Single-row calls check the key,
 * fill the inherited htColsAndValues or htWhereClause map after clearing it, and hand it to
 * DBQueryAssistant. The Hashtable overloads send a caller-built map instead. The cursor runs a
 * query through DBCursor with a caller's WHERE map and column list. It turns the current row into
 * a RegisteredCimom through setFields, either as a fresh object or as one reused instance.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResRegisteredCimomTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Row object for T_RES_REGISTERED_CIMOM; key column: REG_CIMOM_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class RegisteredCimom extends TResRegisteredCimomTable {

	/**
	 * Walks query results as RegisteredCimom objects; DBrs, the current result set, comes from
	 * DBCursor.
	 */
	public static class RegisteredCimomCursor extends DBCursor {

		/** Reused for every row by getAttributes. */
		private RegisteredCimom element = new RegisteredCimom();
		/**
		 * Kept only because setFields takes the connection as an argument.
		 */
		private DBConnection con;

		/**
		 * The table name is fixed here; the WHERE map and column list go to DBCursor as given.
		 */
		public RegisteredCimomCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
			super("T_RES_REGISTERED_CIMOM", con, htWhereClause, columns);
			this.con = con;
		}

		/** A new RegisteredCimom for the current row, or null when there is no result set. */
		public RegisteredCimom getObject() throws SQLException {
			// Unlike getAttributes, each call allocates, so returned objects stay valid after the
			// cursor moves on.
			RegisteredCimom el = null;
			if (DBrs != null) {
				el = new RegisteredCimom();
				el.setFields(con, DBrs);
			}
			return el;
		}

		/** Fills and returns the one shared element; copy the values before the cursor moves. */
		public RegisteredCimom getAttributes() throws SQLException {
			if (DBrs != null) {
				// Overwrites the previous row's values in the shared element.
				element.setFields(con, DBrs);
				return element;
			}
			return null;
		}
	}

	/**
	 * Same as calling the cursor constructor directly.
	 */
	public static RegisteredCimomCursor getCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
		return new RegisteredCimomCursor(con, htWhereClause, columns);
	}

	public RegisteredCimom() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// SERVICE_URL is the only non-key column, added unless it holds
		// DBConstants.INVALID_STRING_VALUE.
		if (m_ServiceUrl != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SERVICE_URL"), m_ServiceUrl);
	}

	/**
	 * Throws when REG_CIMOM_ID is still Integer.MIN_VALUE; otherwise inserts the key, plus
	 * SERVICE_URL if it is set.
	 */
	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		if (m_RegCimomId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key REG_CIMOM_ID not found");
		htColsAndValues.put(getColumnInfo("REG_CIMOM_ID"), String.valueOf(m_RegCimomId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_REGISTERED_CIMOM", con, htColsAndValues);
	}

	/**
	 * Only the REG_CIMOM_ID entry is checked; the map goes to performInsert as given.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("REG_CIMOM_ID")) == null)
			throw new SQLException("ERROR: key REG_CIMOM_ID not found");
		return DBQueryAssistant.performInsert("T_RES_REGISTERED_CIMOM", con, htinput);
	}

	/**
	 * When SERVICE_URL is unset, setNonKeyValues adds nothing, and the SET map passed on is empty.
	 */
	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_RegCimomId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key REG_CIMOM_ID not found");
		htWhereClause.put(getColumnInfo("REG_CIMOM_ID"), String.valueOf(m_RegCimomId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_REGISTERED_CIMOM", con, htColsAndValues, htWhereClause);
	}

	/**
	 * htinput doubles as the SET map, and its REG_CIMOM_ID value becomes the WHERE key.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("REG_CIMOM_ID")) == null)
			throw new SQLException("ERROR: key REG_CIMOM_ID not found");
		htWhereClause.put(getColumnInfo("REG_CIMOM_ID"), htinput.get(getColumnInfo("REG_CIMOM_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_REGISTERED_CIMOM", con, htinput, htWhereClause);
	}

	/**
	 * Deletes the row whose key is held in this object; SERVICE_URL is not consulted.
	 */
	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_RegCimomId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key REG_CIMOM_ID not found");
		htWhereClause.put(getColumnInfo("REG_CIMOM_ID"), String.valueOf(m_RegCimomId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_REGISTERED_CIMOM", con, htWhereClause);
	}

	/**
	 * Only the REG_CIMOM_ID entry of htinput is used; other entries are ignored.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("REG_CIMOM_ID")) == null)
			throw new SQLException("ERROR: key REG_CIMOM_ID not found");
		htWhereClause.put(getColumnInfo("REG_CIMOM_ID"), htinput.get(getColumnInfo("REG_CIMOM_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_REGISTERED_CIMOM", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_RegCimomId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key REG_CIMOM_ID not found");
		htWhereClause.put(getColumnInfo("REG_CIMOM_ID"), String.valueOf(m_RegCimomId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_REGISTERED_CIMOM", con, htWhereClause, null);
		try {
			// Reads at most the first row; with none, it returns false and the fields stay as they
			// were.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Closes the statement on both return paths and on a throw from setFields.
			DBrs.getStatement().close();
		}
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// Also used by both cursor methods, so any column added here must be present in the
		// cursor's column list.
		setRegCimomId(DBrs.getInt("REG_CIMOM_ID"));
		setServiceUrl(DBrs.getString("SERVICE_URL"));
	}
}
