/*
 * Maps one row of T_RES_DATA_PATH, keyed by DATA_PATH_ID, onto this object. The row links ids for
 * a device LUN, an initiator port, a target port, masking info and a subsystem, along with a
 * volume id, a host name and an update timestamp. The object runs insert, update, delete and
 * single-row retrieve for that row through DBQueryAssistant. Each method clears the inherited
 * htColsAndValues and/or htWhereClause before refilling them. The field-based variants send only
 * the fields that are set, and the Hashtable variants pass the caller's map after checking for the
 * key.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResDataPathTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_DATA_PATH; key column: DATA_PATH_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class DataPath extends TResDataPathTable {

	public DataPath() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Each int column is written only when it differs from Integer.MIN_VALUE, so an object
		// with just DATA_PATH_ID and TARGET_PORT_ID set inserts exactly those two columns.
		if (m_DeviceLunId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DEVICE_LUN_ID"), String.valueOf(m_DeviceLunId));
		if (m_InitiatorPortId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("INITIATOR_PORT_ID"), String.valueOf(m_InitiatorPortId));
		if (m_MaskingInfoId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("MASKING_INFO_ID"), String.valueOf(m_MaskingInfoId));
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (m_TargetPortId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("TARGET_PORT_ID"), String.valueOf(m_TargetPortId));
		if (m_UnknownHostName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("UNKNOWN_HOST_NAME"), m_UnknownHostName);
		// The timestamp has its own unset marker, DBConstants.INVALID_TIMESTAMP_VALUE, and is put
		// into the map as is rather than converted to a string like the ints.
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		// VOLUME_ID is a string here, tested against the string marker, unlike the int id columns
		// above.
		if (m_VolumeId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("VOLUME_ID"), m_VolumeId);
	}

	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		// DATA_PATH_ID must be set. Without it the insert is refused before any database work.
		if (m_DataPathId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key DATA_PATH_ID not found");
		htColsAndValues.put(getColumnInfo("DATA_PATH_ID"), String.valueOf(m_DataPathId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_DATA_PATH", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// Only the key is checked, and other entries in htinput go to the insert as given.
		if (htinput.get(getColumnInfo("DATA_PATH_ID")) == null)
			throw new SQLException("ERROR: key DATA_PATH_ID not found");
		return DBQueryAssistant.performInsert("T_RES_DATA_PATH", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_DataPathId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key DATA_PATH_ID not found");
		htWhereClause.put(getColumnInfo("DATA_PATH_ID"), String.valueOf(m_DataPathId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// The only values collected are non-key fields that are set, so update(con) changes just
		// those columns of the row with this DATA_PATH_ID.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_DATA_PATH", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("DATA_PATH_ID")) == null)
			throw new SQLException("ERROR: key DATA_PATH_ID not found");
		// The key is copied from htinput, which is also passed whole as the new column values.
		htWhereClause.put(getColumnInfo("DATA_PATH_ID"), htinput.get(getColumnInfo("DATA_PATH_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_DATA_PATH", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_DataPathId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key DATA_PATH_ID not found");
		// The delete filters on DATA_PATH_ID alone, so it is limited to the row with this key.
		htWhereClause.put(getColumnInfo("DATA_PATH_ID"), String.valueOf(m_DataPathId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_DATA_PATH", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("DATA_PATH_ID")) == null)
			throw new SQLException("ERROR: key DATA_PATH_ID not found");
		htWhereClause.put(getColumnInfo("DATA_PATH_ID"), htinput.get(getColumnInfo("DATA_PATH_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_DATA_PATH", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_DataPathId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key DATA_PATH_ID not found");
		htWhereClause.put(getColumnInfo("DATA_PATH_ID"), String.valueOf(m_DataPathId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_DATA_PATH", con, htWhereClause, null);
		try {
			// Only the first row is read, since DATA_PATH_ID identifies at most one.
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
		// Every column, key included, is copied from the row into the fields, so after retrieve
		// the object mirrors the stored row.
		setDataPathId(DBrs.getInt("DATA_PATH_ID"));
		setDeviceLunId(DBrs.getInt("DEVICE_LUN_ID"));
		setInitiatorPortId(DBrs.getInt("INITIATOR_PORT_ID"));
		setMaskingInfoId(DBrs.getInt("MASKING_INFO_ID"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setTargetPortId(DBrs.getInt("TARGET_PORT_ID"));
		setUnknownHostName(DBrs.getString("UNKNOWN_HOST_NAME"));
		// UPDATE_TIMESTAMP is read with getTimestamp to match the timestamp field that
		// setNonKeyValues tests against its own marker.
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setVolumeId(DBrs.getString("VOLUME_ID"));
	}
}
