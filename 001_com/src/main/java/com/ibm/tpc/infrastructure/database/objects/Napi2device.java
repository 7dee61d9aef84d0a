/*
 * Maps one T_RES_NAPI2DEVICE row, keyed by DEVICE_ID alone, between the database and the fields
 * inherited from TResNapi2deviceTable, which besides the key hold CAPABILITY_ID, NAPI_ID and
 * UPDATE_TIMESTAMP. Inserts, updates and deletes go through DBQueryAssistant with maps built
 * either from the fields, skipping any field still at its unset marker, or from a caller's
 * Hashtable that is checked only for DEVICE_ID. retrieve selects by DEVICE_ID and loads the found
 * row back into the fields through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResNapi2deviceTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_NAPI2DEVICE; key column: DEVICE_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class Napi2device extends TResNapi2deviceTable {

	/**
	 * Starts every field at its unset marker through the inherited clear(), so nothing can be
	 * written until DEVICE_ID is set.
	 */
	public Napi2device() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		if (m_CapabilityId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CAPABILITY_ID"), String.valueOf(m_CapabilityId));
		if (m_NapiId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("NAPI_ID"), String.valueOf(m_NapiId));
		// The timestamp is compared with != against DBConstants.INVALID_TIMESTAMP_VALUE, so it
		// counts as unset only while it is that very object; a set timestamp goes into the map as
		// the object itself, while the ints become decimal strings.
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
	}

	/**
	 * Example: DEVICE_ID 12 and NAPI_ID 4 set, the rest unset, inserts DEVICE_ID="12" and
	 * NAPI_ID="4" only; an unset DEVICE_ID throws before the map is filled.
	 */
	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		if (m_DeviceId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key DEVICE_ID not found");
		htColsAndValues.put(getColumnInfo("DEVICE_ID"), String.valueOf(m_DeviceId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_NAPI2DEVICE", con, htColsAndValues);
	}

	/**
	 * Sends the caller's map unchanged; this object's fields play no part, and only DEVICE_ID must
	 * be present.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("DEVICE_ID")) == null)
			throw new SQLException("ERROR: key DEVICE_ID not found");
		return DBQueryAssistant.performInsert("T_RES_NAPI2DEVICE", con, htinput);
	}

	/**
	 * DEVICE_ID is used only in the where clause, so this update can change the other three
	 * columns but never the key.
	 */
	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_DeviceId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key DEVICE_ID not found");
		htWhereClause.put(getColumnInfo("DEVICE_ID"), String.valueOf(m_DeviceId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_NAPI2DEVICE", con, htColsAndValues, htWhereClause);
	}

	/**
	 * htinput serves both as the values to set and as the source of the DEVICE_ID match, so
	 * DEVICE_ID is written back with the value it is matched on.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("DEVICE_ID")) == null)
			throw new SQLException("ERROR: key DEVICE_ID not found");
		htWhereClause.put(getColumnInfo("DEVICE_ID"), htinput.get(getColumnInfo("DEVICE_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_NAPI2DEVICE", con, htinput, htWhereClause);
	}

	/**
	 * Removes the rows matching this object's DEVICE_ID; an unset key throws instead of sending a
	 * delete without a condition.
	 */
	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_DeviceId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key DEVICE_ID not found");
		htWhereClause.put(getColumnInfo("DEVICE_ID"), String.valueOf(m_DeviceId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_NAPI2DEVICE", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("DEVICE_ID")) == null)
			throw new SQLException("ERROR: key DEVICE_ID not found");
		htWhereClause.put(getColumnInfo("DEVICE_ID"), htinput.get(getColumnInfo("DEVICE_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_NAPI2DEVICE", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_DeviceId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key DEVICE_ID not found");
		htWhereClause.put(getColumnInfo("DEVICE_ID"), String.valueOf(m_DeviceId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// The where clause holds only DEVICE_ID, built from the field checked just above.
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_NAPI2DEVICE", con, htWhereClause, null);
		try {
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// In finally, so the statement is closed after a hit, a miss or an exception from
			// setFields.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Overwrites all four fields from the current row, including the key, through the setters.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setDeviceId(DBrs.getInt("DEVICE_ID"));
		setCapabilityId(DBrs.getInt("CAPABILITY_ID"));
		setNapiId(DBrs.getInt("NAPI_ID"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
	}
}
