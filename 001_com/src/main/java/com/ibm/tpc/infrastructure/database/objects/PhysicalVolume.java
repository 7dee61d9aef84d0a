/*
 * Maps one row of T_RES_PHYSICAL_VOLUME, keyed by the String PHYSICAL_VOLUME_ID, to and from a
 * wide set of fields covering capacity, status flags, identifiers, names and two timestamps. The
 * field-based insert, update, delete and retrieve take the key from m_PhysicalVolumeId, and the
 * Hashtable variants take it from a caller's table keyed by getColumnInfo results. Every instance
 * method empties the inherited table it fills before use, and only fields that differ from their
 * unset marker reach the database. retrieve reads a row back through setFields, whose column types
 * match the markers checked in setNonKeyValues.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResPhysicalVolumeTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_PHYSICAL_VOLUME; key column: PHYSICAL_VOLUME_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class PhysicalVolume extends TResPhysicalVolumeTable {

	/**
	 * clear() puts every field at its unset marker, so a new object writes no columns and its key
	 * checks throw until setPhysicalVolumeId runs.
	 */
	public PhysicalVolume() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Numeric fields are written as decimal text only when they differ from the minimum value
		// of their type. A capacity of 1073741824 becomes "1073741824", while Long.MIN_VALUE
		// leaves CAPACITY out. This means a real value equal to the type's minimum can never be
		// written this way.
		if (m_Capacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CAPACITY"), String.valueOf(m_Capacity));
		if (m_ConsolidatedStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CONSOLIDATED_STATUS"), String.valueOf(m_ConsolidatedStatus));
		if (m_CreationClassNameId != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(m_CreationClassNameId));
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		// String fields are compared with != against DBConstants.INVALID_STRING_VALUE, which tests
		// identity, so only the marker object itself is skipped, and any other String is put in as
		// is.
		if (m_DeviceId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DEVICE_ID"), m_DeviceId);
		if (m_DeviceType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DEVICE_TYPE"), String.valueOf(m_DeviceType));
		// Timestamp fields are compared by identity with DBConstants.INVALID_TIMESTAMP_VALUE and
		// put in as the object, not as text, so the value table mixes Strings and timestamps.
		if (m_DiscoveredTime != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("DISCOVERED_TIME"), m_DiscoveredTime);
		if (m_DiskGroupId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DISK_GROUP_ID"), String.valueOf(m_DiskGroupId));
		if (m_DiskType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DISK_TYPE"), String.valueOf(m_DiskType));
		if (m_DisplayName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DISPLAY_NAME"), m_DisplayName);
		if (m_FirmwareRev != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("FIRMWARE_REV"), m_FirmwareRev);
		if (m_IsEncryptable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_ENCRYPTABLE"), String.valueOf(m_IsEncryptable));
		if (m_IsEncrypted != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_ENCRYPTED"), String.valueOf(m_IsEncrypted));
		if (m_IsSolidState != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_SOLID_STATE"), String.valueOf(m_IsSolidState));
		if (m_ModelId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("MODEL_ID"), String.valueOf(m_ModelId));
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_OperationalStatus != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("OPERATIONAL_STATUS"), String.valueOf(m_OperationalStatus));
		if (m_SerialNumber != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SERIAL_NUMBER"), m_SerialNumber);
		if (m_Speed != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SPEED"), m_Speed);
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (m_SubsystemSerialNumber != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_SERIAL_NUMBER"), m_SubsystemSerialNumber);
		if (m_SystemCreationClassNameId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SYSTEM_CREATION_CLASS_NAME_ID"), String.valueOf(m_SystemCreationClassNameId));
		if (m_SystemNamesId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SYSTEM_NAMES_ID"), String.valueOf(m_SystemNamesId));
		if (m_Tag != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("TAG"), m_Tag);
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_VendorId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VENDOR_ID"), String.valueOf(m_VendorId));
	}

	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		// The String key is checked by identity against the marker before anything else is added.
		// If it still holds the marker, SQLException is thrown and nothing is sent.
		if (m_PhysicalVolumeId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key PHYSICAL_VOLUME_ID not found");
		htColsAndValues.put(getColumnInfo("PHYSICAL_VOLUME_ID"), m_PhysicalVolumeId);
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_PHYSICAL_VOLUME", con, htColsAndValues);
	}

	/**
	 * Sends htinput to performInsert unchanged once it has a PHYSICAL_VOLUME_ID entry under its
	 * getColumnInfo key. The fields of this object play no part.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("PHYSICAL_VOLUME_ID")) == null)
			throw new SQLException("ERROR: key PHYSICAL_VOLUME_ID not found");
		return DBQueryAssistant.performInsert("T_RES_PHYSICAL_VOLUME", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_PhysicalVolumeId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key PHYSICAL_VOLUME_ID not found");
		htWhereClause.put(getColumnInfo("PHYSICAL_VOLUME_ID"), m_PhysicalVolumeId);
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// The key appears only in the where table, so this update never changes
		// PHYSICAL_VOLUME_ID. With only the key set, the value table is empty.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_PHYSICAL_VOLUME", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("PHYSICAL_VOLUME_ID")) == null)
			throw new SQLException("ERROR: key PHYSICAL_VOLUME_ID not found");
		// The key value is copied from htinput as it stands, and htinput is then passed whole as
		// the values, so PHYSICAL_VOLUME_ID is also set to the value it is matched on.
		htWhereClause.put(getColumnInfo("PHYSICAL_VOLUME_ID"), htinput.get(getColumnInfo("PHYSICAL_VOLUME_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_PHYSICAL_VOLUME", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_PhysicalVolumeId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key PHYSICAL_VOLUME_ID not found");
		htWhereClause.put(getColumnInfo("PHYSICAL_VOLUME_ID"), m_PhysicalVolumeId);
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_PHYSICAL_VOLUME", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("PHYSICAL_VOLUME_ID")) == null)
			throw new SQLException("ERROR: key PHYSICAL_VOLUME_ID not found");
		htWhereClause.put(getColumnInfo("PHYSICAL_VOLUME_ID"), htinput.get(getColumnInfo("PHYSICAL_VOLUME_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_PHYSICAL_VOLUME", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_PhysicalVolumeId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key PHYSICAL_VOLUME_ID not found");
		htWhereClause.put(getColumnInfo("PHYSICAL_VOLUME_ID"), m_PhysicalVolumeId);
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// Only the first matching row is copied into the fields. When nothing matches, false is
		// returned and the fields keep their earlier values.
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_PHYSICAL_VOLUME", con, htWhereClause, null);
		try {
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// The finally block closes the statement on every path, including when setFields
			// throws partway through the columns.
			DBrs.getStatement().close();
		}
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// Reads the key first, then each column with the getter for its field type: getLong for
		// CAPACITY, getTimestamp for DISCOVERED_TIME and UPDATE_TIMESTAMP, getShort for the flag
		// and type columns, and getInt or getString for the rest.
		setPhysicalVolumeId(DBrs.getString("PHYSICAL_VOLUME_ID"));
		setCapacity(DBrs.getLong("CAPACITY"));
		setConsolidatedStatus(DBrs.getShort("CONSOLIDATED_STATUS"));
		setCreationClassNameId(DBrs.getShort("CREATION_CLASS_NAME_ID"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setDeviceId(DBrs.getString("DEVICE_ID"));
		setDeviceType(DBrs.getShort("DEVICE_TYPE"));
		setDiscoveredTime(DBrs.getTimestamp("DISCOVERED_TIME"));
		setDiskGroupId(DBrs.getInt("DISK_GROUP_ID"));
		setDiskType(DBrs.getShort("DISK_TYPE"));
		setDisplayName(DBrs.getString("DISPLAY_NAME"));
		setFirmwareRev(DBrs.getString("FIRMWARE_REV"));
		setIsEncryptable(DBrs.getShort("IS_ENCRYPTABLE"));
		setIsEncrypted(DBrs.getShort("IS_ENCRYPTED"));
		setIsSolidState(DBrs.getShort("IS_SOLID_STATE"));
		setModelId(DBrs.getInt("MODEL_ID"));
		setName(DBrs.getString("NAME"));
		setOperationalStatus(DBrs.getInt("OPERATIONAL_STATUS"));
		setSerialNumber(DBrs.getString("SERIAL_NUMBER"));
		setSpeed(DBrs.getString("SPEED"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setSubsystemSerialNumber(DBrs.getString("SUBSYSTEM_SERIAL_NUMBER"));
		setSystemCreationClassNameId(DBrs.getInt("SYSTEM_CREATION_CLASS_NAME_ID"));
		setSystemNamesId(DBrs.getInt("SYSTEM_NAMES_ID"));
		setTag(DBrs.getString("TAG"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setVendorId(DBrs.getInt("VENDOR_ID"));
	}
}
