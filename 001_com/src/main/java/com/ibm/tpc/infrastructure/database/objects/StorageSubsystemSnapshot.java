/*
 * Maps one row of T_RES_STORAGE_SUBSYSTEM_SNAPSHOT, keyed by the pair SNAPSHOT_ID and
 * SUBSYSTEM_ID, between the database and inherited fields. The insert, update, delete and retrieve
 * methods that take no map require both key fields to be set. They build their maps from the
 * fields and skip any field still at its unset marker. The Hashtable overloads check only that
 * both key entries are present in the caller's map. The static deletes removes every row a
 * caller-supplied WHERE map matches, and setFields copies a whole result row into the fields for
 * retrieve.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemSnapshotTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_STORAGE_SUBSYSTEM_SNAPSHOT; key columns: SNAPSHOT_ID, SUBSYSTEM_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class StorageSubsystemSnapshot extends TResStorageSubsystemSnapshotTable {

	/**
	 * Calls the inherited clear() first, so only fields set afterwards reach an insert or update.
	 */
	public StorageSubsystemSnapshot() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// DELETION_SS_ID is written like any other column here and is not part of the key. Neither
		// key column is ever added by this method.
		if (m_DeletionSsId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DELETION_SS_ID"), String.valueOf(m_DeletionSsId));
		// String and timestamp fields are compared by reference with !=, so only the DBConstants
		// marker object itself counts as unset.
		if (m_AccessInfo != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("ACCESS_INFO"), m_AccessInfo);
		// Numbers are stored as String.valueOf text. For example, m_AvailableCapacity = 2048
		// becomes "2048" under AVAILABLE_CAPACITY, while Long.MIN_VALUE adds nothing.
		if (m_AllocatedCapacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("ALLOCATED_CAPACITY"), String.valueOf(m_AllocatedCapacity));
		if (m_AvailableCapacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("AVAILABLE_CAPACITY"), String.valueOf(m_AvailableCapacity));
		if (m_Cache != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("CACHE"), m_Cache);
		if (m_CodeLevel != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("CODE_LEVEL"), m_CodeLevel);
		if (m_CollectionStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("COLLECTION_STATUS"), String.valueOf(m_CollectionStatus));
		if (m_ConsolidatedStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CONSOLIDATED_STATUS"), String.valueOf(m_ConsolidatedStatus));
		if (m_CredentialStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CREDENTIAL_STATUS"), String.valueOf(m_CredentialStatus));
		// Double.MIN_VALUE is the smallest positive double. It marks the three double columns as
		// unset, so a stored value of exactly that amount is left out too.
		if (m_DatamgrVisibleLunCapacity != Double.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DATAMGR_VISIBLE_LUN_CAPACITY"), String.valueOf(m_DatamgrVisibleLunCapacity));
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_DgFreespace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DG_FREESPACE"), String.valueOf(m_DgFreespace));
		if (m_DiskCapacity != Double.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DISK_CAPACITY"), String.valueOf(m_DiskCapacity));
		if (m_DisplayName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DISPLAY_NAME"), m_DisplayName);
		if (m_IpAddress != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("IP_ADDRESS"), m_IpAddress);
		// Timestamps go into the map as objects, not as text.
		if (m_LastProbeTime != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("LAST_PROBE_TIME"), m_LastProbeTime);
		if (m_LgldiskAssignedCapacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("LGLDISK_ASSIGNED_CAPACITY"), String.valueOf(m_LgldiskAssignedCapacity));
		if (m_LunCapacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("LUN_CAPACITY"), String.valueOf(m_LunCapacity));
		if (m_LunCapacityZos != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("LUN_CAPACITY_ZOS"), String.valueOf(m_LunCapacityZos));
		if (m_Model != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("MODEL"), m_Model);
		if (m_ModelId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("MODEL_ID"), String.valueOf(m_ModelId));
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_NameFormat != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("NAME_FORMAT"), String.valueOf(m_NameFormat));
		if (m_Nvs != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NVS"), m_Nvs);
		if (m_NDisks != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("N_DISKS"), String.valueOf(m_NDisks));
		if (m_NLuns != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("N_LUNS"), String.valueOf(m_NLuns));
		if (m_OperationalStatus != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("OPERATIONAL_STATUS"), String.valueOf(m_OperationalStatus));
		if (m_OsType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("OS_TYPE"), String.valueOf(m_OsType));
		if (m_Overhead != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("OVERHEAD"), String.valueOf(m_Overhead));
		if (m_PhysicalDiskCapacity != Double.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PHYSICAL_DISK_CAPACITY"), String.valueOf(m_PhysicalDiskCapacity));
		// PROBE_STATUS is a short here, checked against Short.MIN_VALUE and written as text,
		// whereas StorageSubsystem holds it as a string. Values moved between the two classes need
		// converting.
		if (m_ProbeStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PROBE_STATUS"), String.valueOf(m_ProbeStatus));
		if (m_PropagatedStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PROPAGATED_STATUS"), String.valueOf(m_PropagatedStatus));
		if (m_ProvidedBackendCapacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PROVIDED_BACKEND_CAPACITY"), String.valueOf(m_ProvidedBackendCapacity));
		if (m_SerialNumber != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SERIAL_NUMBER"), m_SerialNumber);
		if (m_TimeZone != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("TIME_ZONE"), m_TimeZone);
		if (m_Type != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("TYPE"), m_Type);
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_UsableLunCapacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("USABLE_LUN_CAPACITY"), String.valueOf(m_UsableLunCapacity));
		if (m_VendorId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VENDOR_ID"), String.valueOf(m_VendorId));
		if (m_VgCapacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VG_CAPACITY"), String.valueOf(m_VgCapacity));
		if (m_VgFreespace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VG_FREESPACE"), String.valueOf(m_VgFreespace));
		if (m_VgRealConfiguredSpace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VG_REAL_CONFIGURED_SPACE"), String.valueOf(m_VgRealConfiguredSpace));
		// Unlike StorageSubsystem, this class neither writes nor reads a NAME_ALIAS column.
		if (m_VgRealFreeSpace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VG_REAL_FREE_SPACE"), String.valueOf(m_VgRealFreeSpace));
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Clears the shared column map so that values from an earlier call on this object are not
		// inserted again.
		htColsAndValues.clear();
		// The key parts are checked in order, SNAPSHOT_ID first. With both unset, the exception
		// names SNAPSHOT_ID.
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		// Key columns are added only here, so each appears once in the insert.
		htColsAndValues.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (m_SubsystemId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SUBSYSTEM_ID not found");
		htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_STORAGE_SUBSYSTEM_SNAPSHOT", con, htColsAndValues);
	}

	/**
	 * Inserts the caller's map unchanged after confirming both key entries. Lookups use
	 * getColumnInfo keys, so a map keyed by plain names fails the checks.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		if (htinput.get(getColumnInfo("SUBSYSTEM_ID")) == null)
			throw new SQLException("ERROR: key SUBSYSTEM_ID not found");
		return DBQueryAssistant.performInsert("T_RES_STORAGE_SUBSYSTEM_SNAPSHOT", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		// htColsAndValues becomes the column values and htWhereClause the match on both key parts.
		htWhereClause.clear();
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		// If SUBSYSTEM_ID is unset, the method throws with only SNAPSHOT_ID in htWhereClause. The
		// next call clears the map before using it.
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (m_SubsystemId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SUBSYSTEM_ID not found");
		htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// Only fields that are set are written. Key fields never appear among the values, so the
		// key of the matched row is not changed here.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_STORAGE_SUBSYSTEM_SNAPSHOT", con, htColsAndValues, htWhereClause);
	}

	/**
	 * Copies both key entries of htinput into the WHERE map and passes htinput whole as the column
	 * values. The key entries are therefore sent in both maps, and this object's fields are
	 * ignored.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htinput.get(getColumnInfo("SUBSYSTEM_ID")) == null)
			throw new SQLException("ERROR: key SUBSYSTEM_ID not found");
		htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), htinput.get(getColumnInfo("SUBSYSTEM_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_STORAGE_SUBSYSTEM_SNAPSHOT", con, htinput, htWhereClause);
	}

	/**
	 * Deletes the row for this object's key pair; non-key fields play no part.
	 */
	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (m_SubsystemId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SUBSYSTEM_ID not found");
		htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_STORAGE_SUBSYSTEM_SNAPSHOT", con, htWhereClause);
	}

	/**
	 * Only the two key entries of htinput reach the WHERE map. Any other entries are ignored and
	 * never narrow the delete.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htinput.get(getColumnInfo("SUBSYSTEM_ID")) == null)
			throw new SQLException("ERROR: key SUBSYSTEM_ID not found");
		htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), htinput.get(getColumnInfo("SUBSYSTEM_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_STORAGE_SUBSYSTEM_SNAPSHOT", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		// The shared WHERE map is cleared and then holds exactly the two key columns once the
		// checks pass.
		htWhereClause.clear();
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (m_SubsystemId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SUBSYSTEM_ID not found");
		htWhereClause.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// Null is passed for the column list, while setFields reads every mapped column by name.
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_STORAGE_SUBSYSTEM_SNAPSHOT", con, htWhereClause, null);
		try {
			// Only the first row is used. On a miss, the fields keep their previous values.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Runs after either return and when setFields throws, so the statement is closed on
			// every path.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Static, so it uses the given map instead of the inherited htWhereClause and can remove many
	 * snapshot rows at once. Only null arguments are rejected, so an empty map reaches
	 * performDelete unchanged.
	 */
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performDelete("T_RES_STORAGE_SUBSYSTEM_SNAPSHOT", con, htWhereClause);
	}

	/**
	 * Copies each column of the current row into its field through the setters. A new column needs
	 * a line here as well as a check in setNonKeyValues.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// Both key parts are read first, so after retrieve they hold the stored values rather than
		// the ones used for the lookup.
		setSnapshotId(DBrs.getInt("SNAPSHOT_ID"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		// DELETION_SS_ID is read as an int like the key columns, but only setNonKeyValues writes
		// it back.
		setDeletionSsId(DBrs.getInt("DELETION_SS_ID"));
		setAccessInfo(DBrs.getString("ACCESS_INFO"));
		setAllocatedCapacity(DBrs.getLong("ALLOCATED_CAPACITY"));
		setAvailableCapacity(DBrs.getLong("AVAILABLE_CAPACITY"));
		setCache(DBrs.getString("CACHE"));
		setCodeLevel(DBrs.getString("CODE_LEVEL"));
		setCollectionStatus(DBrs.getShort("COLLECTION_STATUS"));
		setConsolidatedStatus(DBrs.getShort("CONSOLIDATED_STATUS"));
		setCredentialStatus(DBrs.getShort("CREDENTIAL_STATUS"));
		setDatamgrVisibleLunCapacity(DBrs.getDouble("DATAMGR_VISIBLE_LUN_CAPACITY"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setDgFreespace(DBrs.getLong("DG_FREESPACE"));
		setDiskCapacity(DBrs.getDouble("DISK_CAPACITY"));
		setDisplayName(DBrs.getString("DISPLAY_NAME"));
		setIpAddress(DBrs.getString("IP_ADDRESS"));
		setLastProbeTime(DBrs.getTimestamp("LAST_PROBE_TIME"));
		setLgldiskAssignedCapacity(DBrs.getLong("LGLDISK_ASSIGNED_CAPACITY"));
		setLunCapacity(DBrs.getLong("LUN_CAPACITY"));
		setLunCapacityZos(DBrs.getLong("LUN_CAPACITY_ZOS"));
		setModel(DBrs.getString("MODEL"));
		setModelId(DBrs.getInt("MODEL_ID"));
		setName(DBrs.getString("NAME"));
		setNameFormat(DBrs.getShort("NAME_FORMAT"));
		setNvs(DBrs.getString("NVS"));
		setNDisks(DBrs.getInt("N_DISKS"));
		setNLuns(DBrs.getInt("N_LUNS"));
		setOperationalStatus(DBrs.getInt("OPERATIONAL_STATUS"));
		setOsType(DBrs.getShort("OS_TYPE"));
		setOverhead(DBrs.getLong("OVERHEAD"));
		setPhysicalDiskCapacity(DBrs.getDouble("PHYSICAL_DISK_CAPACITY"));
		// Read with getShort to match the short PROBE_STATUS field of this class.
		setProbeStatus(DBrs.getShort("PROBE_STATUS"));
		setPropagatedStatus(DBrs.getShort("PROPAGATED_STATUS"));
		setProvidedBackendCapacity(DBrs.getLong("PROVIDED_BACKEND_CAPACITY"));
		setSerialNumber(DBrs.getString("SERIAL_NUMBER"));
		setTimeZone(DBrs.getString("TIME_ZONE"));
		setType(DBrs.getString("TYPE"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setUsableLunCapacity(DBrs.getLong("USABLE_LUN_CAPACITY"));
		setVendorId(DBrs.getInt("VENDOR_ID"));
		setVgCapacity(DBrs.getLong("VG_CAPACITY"));
		setVgFreespace(DBrs.getLong("VG_FREESPACE"));
		setVgRealConfiguredSpace(DBrs.getLong("VG_REAL_CONFIGURED_SPACE"));
		setVgRealFreeSpace(DBrs.getLong("VG_REAL_FREE_SPACE"));
	}
}
