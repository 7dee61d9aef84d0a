/*
 * Maps one row of T_RES_DEVICE_PERSONALITY, keyed by COMPUTER_ID, to the fields inherited from
 * TResDevicePersonalityTable and back. Each write and retrieve first checks that the key field
 * holds a value. It then fills the inherited htColsAndValues and htWhereClause maps and hands
 * them, with the table name, to DBQueryAssistant. The overloads taking a Hashtable skip the fields
 * and use a caller-built map of column info to value, checking only that the key column is in it.
 * retrieve loads the first matching row back into the fields through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResDevicePersonalityTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_DEVICE_PERSONALITY; key column: COMPUTER_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class DevicePersonality extends TResDevicePersonalityTable {

	/**
	 * Starting with every field unset means a new object fails the key check in every write and in
	 * retrieve until setComputerId gives it a key.
	 */
	public DevicePersonality() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Short and int columns are sent as decimal strings, and MIN_VALUE is their unset marker,
		// so a real MIN_VALUE can't be written this way. Example: with m_Detectable = 1,
		// m_SubsystemId = 7 and the rest unset, the map gains only DETECTABLE "1" and SUBSYSTEM_ID
		// "7".
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_DevicePersonalityId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DEVICE_PERSONALITY_ID"), String.valueOf(m_DevicePersonalityId));
		if (m_IsBlockStorage != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_BLOCK_STORAGE"), String.valueOf(m_IsBlockStorage));
		if (m_IsNasFiler != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_NAS_FILER"), String.valueOf(m_IsNasFiler));
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		// The timestamp goes in as the object itself, not as a string.
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Clearing first keeps columns from an earlier call on this object out of this insert.
		htColsAndValues.clear();
		if (m_ComputerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		htColsAndValues.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		// Non-key columns follow the key; with all of them unset, the insert carries COMPUTER_ID
		// alone.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_DEVICE_PERSONALITY", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		// The caller's map is sent as it stands, so it must already hold every column to insert,
		// keyed by getColumnInfo results.
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("COMPUTER_ID")) == null)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		return DBQueryAssistant.performInsert("T_RES_DEVICE_PERSONALITY", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_ComputerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		// COMPUTER_ID goes only into the WHERE map, so the update matches on the key and sends
		// just the non-key fields that hold a value.
		htWhereClause.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_DEVICE_PERSONALITY", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("COMPUTER_ID")) == null)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		// The key value is copied from the caller's map into the WHERE map, while the whole map,
		// key included, is passed as the column values.
		htWhereClause.put(getColumnInfo("COMPUTER_ID"), htinput.get(getColumnInfo("COMPUTER_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_DEVICE_PERSONALITY", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_ComputerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		// Only the key column is matched; the return value comes straight from performDelete.
		htWhereClause.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_DEVICE_PERSONALITY", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("COMPUTER_ID")) == null)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		htWhereClause.put(getColumnInfo("COMPUTER_ID"), htinput.get(getColumnInfo("COMPUTER_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_DEVICE_PERSONALITY", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_ComputerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		htWhereClause.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_DEVICE_PERSONALITY", con, htWhereClause, null);
		try {
			// Only the first row of the result is read into the fields.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Closing the statement in finally releases it whether a row was found, none was, or
			// setFields threw.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Copies each column of the current row into its field through the setters, key included, so a
	 * retrieved object can be changed and written back with update.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setComputerId(DBrs.getInt("COMPUTER_ID"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setDevicePersonalityId(DBrs.getInt("DEVICE_PERSONALITY_ID"));
		setIsBlockStorage(DBrs.getShort("IS_BLOCK_STORAGE"));
		setIsNasFiler(DBrs.getShort("IS_NAS_FILER"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
	}
}
