/*
 * Maps one T_RES_CAPABILITY_DATA row, keyed by CAPABILITY_DATA_ID, to and from a Java object; most
 * of its columns are short values, plus the int SUBSYSTEM_ID and three strings. insert, update,
 * delete and retrieve build their column and WHERE tables in inherited fields, clearing them on
 * each call, and pass them to DBQueryAssistant. setNonKeyValues decides which columns go into an
 * insert or update by skipping every field still at its unset marker. The Hashtable overloads work
 * on caller-built maps instead. retrieve fills the object back through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResCapabilityDataTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_CAPABILITY_DATA; key column: CAPABILITY_DATA_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class CapabilityData extends TResCapabilityDataTable {

	/**
	 * Leaves every field at its unset marker, so the key must be set before any instance operation
	 * runs.
	 */
	public CapabilityData() {
		clear();
	}

	/**
	 * The row the device mappers write for a native-CLI device. Only the arguments the callers
	 * name (id, scanner, device category, data collected, device id) have columns; the flags and
	 * limits in between name no column at any call site and are not stored.
	 */
	public CapabilityData(int capabilityDataId, String scanner, String deviceCategory, String dataCollected,
			short f5, short f6, short f7, short f8, short f9, short f10, short f11, short f12, short f13,
			long l14, String s15, short f16, int i17, short f18, short f19, short f20, short f21, short f22,
			short f23, short f24, short f25, short f26, short f27, String s28, short f29, int i30, short f31,
			short f32, long l33, int i34, short f35, short f36, int subsystemId) {
		// clear() runs first so every column not assigned below keeps its unset marker and is then
		// left out of insert and update.
		clear();
		m_CapabilityDataId = capabilityDataId;
		m_Scanner = scanner;
		m_DeviceCategory = deviceCategory;
		m_DataCollected = dataCollected;
		// subsystemId is the last parameter and fills SUBSYSTEM_ID, so with subsystemId = 12 an
		// insert writes "12" to that column.
		m_SubsystemId = subsystemId;
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Each short column uses Short.MIN_VALUE as its unset marker: m_AccessAssignment = 1
		// writes "1", while Short.MIN_VALUE leaves ACCESS_ASSIGNMENT out of the statement.
		if (m_AccessAssignment != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("ACCESS_ASSIGNMENT"), String.valueOf(m_AccessAssignment));
		if (m_AccessUnassignment != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("ACCESS_UNASSIGNMENT"), String.valueOf(m_AccessUnassignment));
		if (m_ExtentData != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("EXTENT_DATA"), String.valueOf(m_ExtentData));
		if (m_MaxVdiskMirror != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("MAX_VDISK_MIRROR"), String.valueOf(m_MaxVdiskMirror));
		if (m_PortsPerView != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PORTS_PER_VIEW"), String.valueOf(m_PortsPerView));
		if (m_SeVolumeCreation != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SE_VOLUME_CREATION"), String.valueOf(m_SeVolumeCreation));
		// SUBSYSTEM_ID is an int, so its marker is Integer.MIN_VALUE rather than Short.MIN_VALUE.
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (m_VolumeCreation != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VOLUME_CREATION"), String.valueOf(m_VolumeCreation));
		if (m_VolumeDeletion != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VOLUME_DELETION"), String.valueOf(m_VolumeDeletion));
		if (m_VolumeExpansion != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VOLUME_EXPANSION"), String.valueOf(m_VolumeExpansion));
		if (m_VolumeShrinking != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VOLUME_SHRINKING"), String.valueOf(m_VolumeShrinking));
		// String fields are compared by reference with DBConstants.INVALID_STRING_VALUE, so a
		// string is left out only when the field holds that very instance; a string that is
		// written goes in unconverted.
		if (m_Scanner != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SCANNER"), m_Scanner);
		if (m_DeviceCategory != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DEVICE_CATEGORY"), m_DeviceCategory);
		if (m_DataCollected != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DATA_COLLECTED"), m_DataCollected);
		if (m_ControllerSuppColl != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CONTROLLER_SUPP_COLL"), String.valueOf(m_ControllerSuppColl));
		if (m_ReturncodeMessage != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("RETURNCODE_MESSAGE"), String.valueOf(m_ReturncodeMessage));
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Cleared so that columns from an earlier call on this instance are not written again.
		htColsAndValues.clear();
		if (m_CapabilityDataId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key CAPABILITY_DATA_ID not found");
		// The key is added before the other columns, e.g. m_CapabilityDataId = 5 maps the
		// CAPABILITY_DATA_ID column info to "5".
		htColsAndValues.put(getColumnInfo("CAPABILITY_DATA_ID"), String.valueOf(m_CapabilityDataId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_CAPABILITY_DATA", con, htColsAndValues);
	}

	/**
	 * Passes the caller's table on as given and does not touch htColsAndValues; only the presence
	 * of the CAPABILITY_DATA_ID entry is checked.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("CAPABILITY_DATA_ID")) == null)
			throw new SQLException("ERROR: key CAPABILITY_DATA_ID not found");
		return DBQueryAssistant.performInsert("T_RES_CAPABILITY_DATA", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_CapabilityDataId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key CAPABILITY_DATA_ID not found");
		// The key goes only into the WHERE table, so update(con) changes just the non-key columns
		// that hold a value and never the key.
		htWhereClause.put(getColumnInfo("CAPABILITY_DATA_ID"), String.valueOf(m_CapabilityDataId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_CAPABILITY_DATA", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("CAPABILITY_DATA_ID")) == null)
			throw new SQLException("ERROR: key CAPABILITY_DATA_ID not found");
		// htinput, key included, is the SET list, and its key value is also copied into the WHERE
		// table, so the key is written back with its own value.
		htWhereClause.put(getColumnInfo("CAPABILITY_DATA_ID"), htinput.get(getColumnInfo("CAPABILITY_DATA_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_CAPABILITY_DATA", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_CapabilityDataId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key CAPABILITY_DATA_ID not found");
		// Deletes by this object's key only; the other fields play no part.
		htWhereClause.put(getColumnInfo("CAPABILITY_DATA_ID"), String.valueOf(m_CapabilityDataId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_CAPABILITY_DATA", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("CAPABILITY_DATA_ID")) == null)
			throw new SQLException("ERROR: key CAPABILITY_DATA_ID not found");
		// Only the key is taken from htinput; any other entries it holds are ignored by the
		// delete.
		htWhereClause.put(getColumnInfo("CAPABILITY_DATA_ID"), htinput.get(getColumnInfo("CAPABILITY_DATA_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_CAPABILITY_DATA", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_CapabilityDataId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key CAPABILITY_DATA_ID not found");
		htWhereClause.put(getColumnInfo("CAPABILITY_DATA_ID"), String.valueOf(m_CapabilityDataId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_CAPABILITY_DATA", con, htWhereClause, null);
		try {
			// Only the first matching row is read into the fields.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Runs on every path, including when setFields throws, so the statement behind the
			// result set is closed after each read.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Reads the key and every column that setNonKeyValues writes, each with the getter that
	 * matches its field type (getShort, getInt or getString), so a column added to one method must
	 * also be added to the other.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setCapabilityDataId(DBrs.getInt("CAPABILITY_DATA_ID"));
		setAccessAssignment(DBrs.getShort("ACCESS_ASSIGNMENT"));
		setAccessUnassignment(DBrs.getShort("ACCESS_UNASSIGNMENT"));
		setExtentData(DBrs.getShort("EXTENT_DATA"));
		setMaxVdiskMirror(DBrs.getShort("MAX_VDISK_MIRROR"));
		setPortsPerView(DBrs.getShort("PORTS_PER_VIEW"));
		setSeVolumeCreation(DBrs.getShort("SE_VOLUME_CREATION"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setVolumeCreation(DBrs.getShort("VOLUME_CREATION"));
		setVolumeDeletion(DBrs.getShort("VOLUME_DELETION"));
		setVolumeExpansion(DBrs.getShort("VOLUME_EXPANSION"));
		setVolumeShrinking(DBrs.getShort("VOLUME_SHRINKING"));
		setScanner(DBrs.getString("SCANNER"));
		setDeviceCategory(DBrs.getString("DEVICE_CATEGORY"));
		setDataCollected(DBrs.getString("DATA_COLLECTED"));
		setControllerSuppColl(DBrs.getShort("CONTROLLER_SUPP_COLL"));
		setReturncodeMessage(DBrs.getShort("RETURNCODE_MESSAGE"));
	}
}
