/*
 * Maps a T_RES_CIMKEY_VOLUME row, keyed by VOLUME_ID alone, onto fields and builds the column maps
 * DBQueryAssistant runs for insert, update, delete and select. Each instance method refills the
 * inherited htColsAndValues and htWhereClause maps, so the same object must not be used by two
 * calls at once. Field-based methods need VOLUME_ID set and skip non-key fields left unset. The
 * Hashtable overloads read the key from the caller's map, and retrieve fills the fields from a
 * found row via setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResCimkeyVolumeTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_CIMKEY_VOLUME; key column: VOLUME_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class CimkeyVolume extends TResCimkeyVolumeTable {

	/**
	 * clear() supplies the starting values; VOLUME_ID must be set before the field-based methods
	 * will run.
	 */
	public CimkeyVolume() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Int columns are converted with String.valueOf, so a namespace id of 5 becomes "5";
		// DEVICE_ID and UPDATE_TIMESTAMP go in as objects.
		if (m_CimNamespaceId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CIM_NAMESPACE_ID"), String.valueOf(m_CimNamespaceId));
		if (m_DeviceId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DEVICE_ID"), m_DeviceId);
		if (m_SystemNamesId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SYSTEM_NAMES_ID"), String.valueOf(m_SystemNamesId));
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
	}

	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		// With VOLUME_ID unset, the method throws before anything is sent.
		if (m_VolumeId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key VOLUME_ID not found");
		htColsAndValues.put(getColumnInfo("VOLUME_ID"), String.valueOf(m_VolumeId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_CIMKEY_VOLUME", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// Only the presence of VOLUME_ID is checked; htinput is sent unchanged and the fields are
		// not used.
		if (htinput.get(getColumnInfo("VOLUME_ID")) == null)
			throw new SQLException("ERROR: key VOLUME_ID not found");
		return DBQueryAssistant.performInsert("T_RES_CIMKEY_VOLUME", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		// Both maps are emptied first because they are shared fields; stale entries would
		// otherwise be sent with this update.
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_VolumeId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key VOLUME_ID not found");
		htWhereClause.put(getColumnInfo("VOLUME_ID"), String.valueOf(m_VolumeId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// VOLUME_ID is kept out of the set map, so it is never changed here; with no non-key field
		// set, the set map is empty.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_CIMKEY_VOLUME", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("VOLUME_ID")) == null)
			throw new SQLException("ERROR: key VOLUME_ID not found");
		// The where value is taken from htinput as is, and htinput is also the set map, so
		// VOLUME_ID is written with the value it matches.
		htWhereClause.put(getColumnInfo("VOLUME_ID"), htinput.get(getColumnInfo("VOLUME_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_CIMKEY_VOLUME", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_VolumeId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key VOLUME_ID not found");
		htWhereClause.put(getColumnInfo("VOLUME_ID"), String.valueOf(m_VolumeId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_CIMKEY_VOLUME", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("VOLUME_ID")) == null)
			throw new SQLException("ERROR: key VOLUME_ID not found");
		// Only VOLUME_ID from htinput forms the where clause; other entries are ignored.
		htWhereClause.put(getColumnInfo("VOLUME_ID"), htinput.get(getColumnInfo("VOLUME_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_CIMKEY_VOLUME", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_VolumeId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key VOLUME_ID not found");
		htWhereClause.put(getColumnInfo("VOLUME_ID"), String.valueOf(m_VolumeId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// Selects by VOLUME_ID and reads at most the first row.
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_CIMKEY_VOLUME", con, htWhereClause, null);
		try {
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// In finally, so the statement is closed on every exit from the try.
			DBrs.getStatement().close();
		}
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// VOLUME_ID is overwritten too, with the value from the row.
		setVolumeId(DBrs.getInt("VOLUME_ID"));
		setCimNamespaceId(DBrs.getInt("CIM_NAMESPACE_ID"));
		setDeviceId(DBrs.getString("DEVICE_ID"));
		setSystemNamesId(DBrs.getInt("SYSTEM_NAMES_ID"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
	}
}
