/*
 * Maps one row of T_RES_CONFIG_DATA, keyed by the string column ATTRIBUTE, onto this object. It
 * runs insert, update, delete and single-row retrieve for that row, and it also offers a cursor
 * for walking many rows. The keyed methods clear and refill the inherited htColsAndValues and/or
 * htWhereClause before calling DBQueryAssistant. ConfigDataCursor moves over a DBCursor result set
 * and turns each current row into a ConfigData through the same setFields that retrieve uses. It
 * can hand back either a new object per row or one reused instance.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResConfigDataTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Row object for T_RES_CONFIG_DATA; key column: ATTRIBUTE. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class ConfigData extends TResConfigDataTable {

	/**
	 * DBCursor is given the table name, the filter map and the column list, and this subclass maps
	 * its inherited DBrs rows to ConfigData objects.
	 */
	public static class ConfigDataCursor extends DBCursor {

		/** Reused for every row by getAttributes. */
		private ConfigData element = new ConfigData();
		private DBConnection con;

		public ConfigDataCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
			super("T_RES_CONFIG_DATA", con, htWhereClause, columns);
			// The connection is kept so it can be passed on to setFields for each row.
			this.con = con;
		}

		/** A new ConfigData for the current row, or null when there is no result set. */
		public ConfigData getObject() throws SQLException {
			ConfigData el = null;
			if (DBrs != null) {
				el = new ConfigData();
				// A new instance is filled each time, so objects from earlier rows keep their
				// values as the cursor moves.
				el.setFields(con, DBrs);
			}
			return el;
		}

		/** Fills and returns the one shared element; copy the values before the cursor moves. */
		public ConfigData getAttributes() throws SQLException {
			if (DBrs != null) {
				element.setFields(con, DBrs);
				return element;
			}
			return null;
		}
	}

	/**
	 * The cursor returned covers the rows of T_RES_CONFIG_DATA that match htWhereClause, limited
	 * to the given columns.
	 */
	public static ConfigDataCursor getCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
		return new ConfigDataCursor(con, htWhereClause, columns);
	}

	public ConfigData() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// String columns are left out while they still hold DBConstants.INVALID_STRING_VALUE,
		// which is their unset marker.
		if (m_Value != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("VALUE"), m_Value);
		if (m_Context != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("CONTEXT"), m_Context);
	}

	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		// The key here is a string, so the unset test is against the string marker rather than
		// Integer.MIN_VALUE.
		if (m_Attribute == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key ATTRIBUTE not found");
		// String values go in as they are, with no String.valueOf conversion as the int keys of
		// other tables need.
		htColsAndValues.put(getColumnInfo("ATTRIBUTE"), m_Attribute);
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_CONFIG_DATA", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// Only ATTRIBUTE is checked, and VALUE and CONTEXT may be present in htinput or absent.
		if (htinput.get(getColumnInfo("ATTRIBUTE")) == null)
			throw new SQLException("ERROR: key ATTRIBUTE not found");
		return DBQueryAssistant.performInsert("T_RES_CONFIG_DATA", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_Attribute == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key ATTRIBUTE not found");
		htWhereClause.put(getColumnInfo("ATTRIBUTE"), m_Attribute);
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// Only VALUE and CONTEXT fields that are set are updated; ATTRIBUTE is used only to find
		// the row.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_CONFIG_DATA", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("ATTRIBUTE")) == null)
			throw new SQLException("ERROR: key ATTRIBUTE not found");
		// The key is copied from htinput, which is also passed whole as the new column values.
		htWhereClause.put(getColumnInfo("ATTRIBUTE"), htinput.get(getColumnInfo("ATTRIBUTE")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_CONFIG_DATA", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_Attribute == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key ATTRIBUTE not found");
		// The delete is limited to the row whose ATTRIBUTE equals this object's key.
		htWhereClause.put(getColumnInfo("ATTRIBUTE"), m_Attribute);
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_CONFIG_DATA", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("ATTRIBUTE")) == null)
			throw new SQLException("ERROR: key ATTRIBUTE not found");
		htWhereClause.put(getColumnInfo("ATTRIBUTE"), htinput.get(getColumnInfo("ATTRIBUTE")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_CONFIG_DATA", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_Attribute == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key ATTRIBUTE not found");
		htWhereClause.put(getColumnInfo("ATTRIBUTE"), m_Attribute);
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_CONFIG_DATA", con, htWhereClause, null);
		try {
			// Only the first row is read, since ATTRIBUTE identifies at most one.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// The statement is closed whether a row was found, none was, or setFields threw.
			DBrs.getStatement().close();
		}
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// All three columns are read, key included, so after retrieve or a cursor read the object
		// mirrors the row.
		setAttribute(DBrs.getString("ATTRIBUTE"));
		setContext(DBrs.getString("CONTEXT"));
		setValue(DBrs.getString("VALUE"));
	}
}
