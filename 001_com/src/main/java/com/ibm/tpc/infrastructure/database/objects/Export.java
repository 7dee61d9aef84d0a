/*
 * Maps one row of T_RES_EXPORT onto the fields inherited from TResExportTable and runs insert,
 * update, delete and retrieve for it through DBQueryAssistant. The field-based methods first empty
 * the inherited htColsAndValues and htWhereClause maps they use. They then put EXPORT_ID in the
 * values map for an insert or in the where map otherwise, and setNonKeyValues adds the other
 * columns. The Hashtable overloads send the caller's map instead, checking only for the key.
 * retrieve copies a found row back into the fields through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResExportTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_EXPORT; key column: EXPORT_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class Export extends TResExportTable {

	/**
	 * Because clear() runs first, a new object has no key value, so every key-based method throws
	 * until the key field is given a value.
	 */
	public Export() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Each field is tested against its type's unset marker, with MIN_VALUE for numbers and the
		// DBConstants markers for strings and timestamps. The string and timestamp tests use !=,
		// which compares references. Numbers go in as decimal strings, and strings and timestamps
		// go in as the objects themselves. Example: with only m_ComputerId = 12 and m_Path =
		// "/exp" set, the map gains COMPUTER_ID "12" and PATH "/exp" and nothing more.
		if (m_ComputerId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_DiscoveredTime != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("DISCOVERED_TIME"), m_DiscoveredTime);
		if (m_ExportName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("EXPORT_NAME"), m_ExportName);
		if (m_FilesystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("FILESYSTEM_ID"), String.valueOf(m_FilesystemId));
		if (m_Path != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PATH"), m_Path);
		if (m_State != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("STATE"), m_State);
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Emptying the shared map keeps columns from an earlier call out of this insert. The key
		// is checked before anything is added, so a missing key sends nothing to the database.
		htColsAndValues.clear();
		if (m_ExportId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key EXPORT_ID not found");
		htColsAndValues.put(getColumnInfo("EXPORT_ID"), String.valueOf(m_ExportId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_EXPORT", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// Only the key's presence is checked, and every entry of htinput goes into the insert
		// whatever the fields hold. The lookup uses getColumnInfo as the map key, so the caller's
		// map must be keyed the same way.
		if (htinput.get(getColumnInfo("EXPORT_ID")) == null)
			throw new SQLException("ERROR: key EXPORT_ID not found");
		return DBQueryAssistant.performInsert("T_RES_EXPORT", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		// The key goes only into the where map, so the SET part holds just the non-key columns
		// that are set. With m_ExportId = 5 and only m_State set, the row with EXPORT_ID 5 gets a
		// new STATE.
		htWhereClause.clear();
		if (m_ExportId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key EXPORT_ID not found");
		htWhereClause.put(getColumnInfo("EXPORT_ID"), String.valueOf(m_ExportId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_EXPORT", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("EXPORT_ID")) == null)
			throw new SQLException("ERROR: key EXPORT_ID not found");
		// htinput is passed whole as the values, so the key column is also written, with the same
		// value it is matched on.
		htWhereClause.put(getColumnInfo("EXPORT_ID"), htinput.get(getColumnInfo("EXPORT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_EXPORT", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_ExportId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key EXPORT_ID not found");
		htWhereClause.put(getColumnInfo("EXPORT_ID"), String.valueOf(m_ExportId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_EXPORT", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("EXPORT_ID")) == null)
			throw new SQLException("ERROR: key EXPORT_ID not found");
		htWhereClause.put(getColumnInfo("EXPORT_ID"), htinput.get(getColumnInfo("EXPORT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_EXPORT", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_ExportId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key EXPORT_ID not found");
		htWhereClause.put(getColumnInfo("EXPORT_ID"), String.valueOf(m_ExportId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_EXPORT", con, htWhereClause, null);
		try {
			// A found row makes setFields overwrite the fields. The finally block closes the
			// statement whether a row was found, none was, or setFields threw.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			DBrs.getStatement().close();
		}
	}

	/**
	 * Each column is read by name from the current row and handed to its setter, starting with the
	 * key.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setExportId(DBrs.getInt("EXPORT_ID"));
		setComputerId(DBrs.getInt("COMPUTER_ID"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setDiscoveredTime(DBrs.getTimestamp("DISCOVERED_TIME"));
		setExportName(DBrs.getString("EXPORT_NAME"));
		setFilesystemId(DBrs.getInt("FILESYSTEM_ID"));
		setPath(DBrs.getString("PATH"));
		setState(DBrs.getString("STATE"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
	}
}
