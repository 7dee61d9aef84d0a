/*
 * Maps one T_RES_STORAGE_VOLUME row, keyed by SVID, between the inherited m_ fields and the
 * database through DBQueryAssistant. For writes, a map from column to string value is built from
 * only those fields that differ from their type's unset marker. A new object plus a few setters
 * therefore yields an insert, or a partial update, of just those columns. For reads, setFields
 * copies every column of the current result row back into the fields. Each instance method reuses
 * the inherited htColsAndValues and htWhereClause maps and clears them first, so calls on one
 * instance overwrite each other's maps. StorageVolumeCursor walks the rows matched by a caller's
 * where map and hands each one back through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Row object for T_RES_STORAGE_VOLUME; key column: SVID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class StorageVolume extends TResStorageVolumeTable {

	/**
	 * Cursor over T_RES_STORAGE_VOLUME with the caller's where map and column list; the current
	 * row is read from DBCursor's DBrs, which both accessors treat as absent when null.
	 */
	public static class StorageVolumeCursor extends DBCursor {

		/** Reused for every row by getAttributes. */
		private StorageVolume element = new StorageVolume();
		/**
		 * Same connection passed to the super constructor, kept here because setFields takes it as
		 * an argument for every row.
		 */
		private DBConnection con;

		public StorageVolumeCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
			super("T_RES_STORAGE_VOLUME", con, htWhereClause, columns);
			this.con = con;
		}

		/** A new StorageVolume for the current row, or null when there is no result set. */
		public StorageVolume getObject() throws SQLException {
			StorageVolume el = null;
			if (DBrs != null) {
				// A fresh object per call, so the returned row keeps its values after the cursor
				// moves, unlike the shared element from getAttributes.
				el = new StorageVolume();
				el.setFields(con, DBrs);
			}
			return el;
		}

		/** Fills and returns the one shared element; copy the values before the cursor moves. */
		public StorageVolume getAttributes() throws SQLException {
			if (DBrs != null) {
				// setFields assigns every column field, so no value from the previous row survives
				// in the reused element.
				element.setFields(con, DBrs);
				return element;
			}
			return null;
		}
	}

	/**
	 * Plain factory; the same as calling the StorageVolumeCursor constructor directly.
	 */
	public static StorageVolumeCursor getCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
		return new StorageVolumeCursor(con, htWhereClause, columns);
	}

	public StorageVolume() {
		// clear() puts each field at its unset marker, so a new object writes nothing but what the
		// caller then sets.
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Numeric fields are skipped when equal to their type's MIN_VALUE, so a real column value
		// equal to that minimum can never be written. Numbers go out as decimal strings via
		// String.valueOf; a capacity of 1000 becomes "1000".
		if (m_BlockSize != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("BLOCK_SIZE"), String.valueOf(m_BlockSize));
		if (m_Capacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CAPACITY"), String.valueOf(m_Capacity));
		if (m_ConsolidatedStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CONSOLIDATED_STATUS"), String.valueOf(m_ConsolidatedStatus));
		if (m_ConsumableBlocks != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CONSUMABLE_BLOCKS"), String.valueOf(m_ConsumableBlocks));
		// String fields are compared with != against DBConstants.INVALID_STRING_VALUE, a reference
		// comparison: only that exact constant object counts as unset, and any other String
		// instance is written.
		if (m_CopyRelationship != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("COPY_RELATIONSHIP"), m_CopyRelationship);
		if (m_DataRedundancy != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DATA_REDUNDANCY"), m_DataRedundancy);
		if (m_DeltaReservation != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DELTA_RESERVATION"), m_DeltaReservation);
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_DisplayName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DISPLAY_NAME"), m_DisplayName);
		if (m_ElementName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("ELEMENT_NAME"), m_ElementName);
		if (m_FastWriteState != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("FAST_WRITE_STATE"), String.valueOf(m_FastWriteState));
		if (m_FlashCopyId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("FLASH_COPY_ID"), m_FlashCopyId);
		if (m_FlashCopyName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("FLASH_COPY_NAME"), m_FlashCopyName);
		if (m_GrainSize != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("GRAIN_SIZE"), String.valueOf(m_GrainSize));
		if (m_IoGroupId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IO_GROUP_ID"), String.valueOf(m_IoGroupId));
		if (m_IsAssigned != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_ASSIGNED"), String.valueOf(m_IsAssigned));
		if (m_IsAutoexpand != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_AUTOEXPAND"), String.valueOf(m_IsAutoexpand));
		if (m_IsFormatted != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_FORMATTED"), String.valueOf(m_IsFormatted));
		if (m_IsSeVolume != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_SE_VOLUME"), String.valueOf(m_IsSeVolume));
		if (m_LogicalDiskType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("LOGICAL_DISK_TYPE"), String.valueOf(m_LogicalDiskType));
		if (m_LunIdentity != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("LUN_IDENTITY"), m_LunIdentity);
		if (m_MdiskId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("MDISK_ID"), String.valueOf(m_MdiskId));
		if (m_MetroMirrorId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("METRO_MIRROR_ID"), m_MetroMirrorId);
		if (m_MetroMirrorName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("METRO_MIRROR_NAME"), m_MetroMirrorName);
		if (m_MirrorCount != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("MIRROR_COUNT"), String.valueOf(m_MirrorCount));
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_NameFormat != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("NAME_FORMAT"), String.valueOf(m_NameFormat));
		if (m_NativeStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("NATIVE_STATUS"), String.valueOf(m_NativeStatus));
		if (m_NoSinglePtFailure != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NO_SINGLE_PT_FAILURE"), m_NoSinglePtFailure);
		if (m_NumberOfBlocks != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("NUMBER_OF_BLOCKS"), String.valueOf(m_NumberOfBlocks));
		if (m_OperationalStatus != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("OPERATIONAL_STATUS"), String.valueOf(m_OperationalStatus));
		if (m_Overhead != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("OVERHEAD"), m_Overhead);
		if (m_PackageRedundancy != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PACKAGE_REDUNDANCY"), m_PackageRedundancy);
		if (m_PoolId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("POOL_ID"), String.valueOf(m_PoolId));
		if (m_PreferredNode != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PREFERRED_NODE"), m_PreferredNode);
		if (m_Redundancy != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("REDUNDANCY"), m_Redundancy);
		if (m_Reserved != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("RESERVED"), m_Reserved);
		if (m_SerialNumber != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SERIAL_NUMBER"), m_SerialNumber);
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (m_Throttle != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("THROTTLE"), m_Throttle);
		if (m_UnderlyingRedundancy != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("UNDERLYING_REDUNDANCY"), m_UnderlyingRedundancy);
		if (m_UniqueId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("UNIQUE_ID"), m_UniqueId);
		// The timestamp is put as the field object itself, not converted to a string like the
		// other columns.
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_UsedSpace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("USED_SPACE"), String.valueOf(m_UsedSpace));
		if (m_VdiskType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VDISK_TYPE"), String.valueOf(m_VdiskType));
		if (m_VolumeId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("VOLUME_ID"), m_VolumeId);
		if (m_VpdPage83Data != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("VPD_PAGE83_DATA"), m_VpdPage83Data);
		if (m_WarningLevel != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("WARNING_LEVEL"), String.valueOf(m_WarningLevel));
		// LSS and VOLUME_NUMBER come last and have no counterpart in the snapshot table's list.
		if (m_Lss != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("LSS"), String.valueOf(m_Lss));
		if (m_VolumeNumber != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VOLUME_NUMBER"), String.valueOf(m_VolumeNumber));
	}

	/**
	 * Example: after new StorageVolume(), setSvid(42) and setCapacity(1000), the map sent holds
	 * SVID="42" and CAPACITY="1000" and nothing else. The result is whatever performInsert
	 * reports.
	 */
	public boolean insert(DBConnection con) throws SQLException {
		// Cleared first so columns from an earlier insert or update on this instance are not sent
		// again.
		htColsAndValues.clear();
		// The key is checked before any value is added, so a missing SVID fails before the insert
		// is attempted.
		if (m_Svid == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SVID not found");
		htColsAndValues.put(getColumnInfo("SVID"), String.valueOf(m_Svid));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_STORAGE_VOLUME", con, htColsAndValues);
	}

	/**
	 * Sends the caller's map as is, keyed by getColumnInfo values like those setNonKeyValues uses.
	 * Only the presence of SVID is checked, and this object's fields are neither read nor changed.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("SVID")) == null)
			throw new SQLException("ERROR: key SVID not found");
		return DBQueryAssistant.performInsert("T_RES_STORAGE_VOLUME", con, htinput);
	}

	/**
	 * Sets only the non-key columns that hold a value, on the row whose SVID equals m_Svid;
	 * columns left out of the map are not part of the update.
	 */
	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_Svid == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SVID not found");
		htWhereClause.put(getColumnInfo("SVID"), String.valueOf(m_Svid));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// Filled after the where map, so the key goes only into the where map and never into the
		// set of new values.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_STORAGE_VOLUME", con, htColsAndValues, htWhereClause);
	}

	/**
	 * htinput is passed unchanged as the new values, so its SVID entry is sent as a value as well
	 * as used in the where map. The stored key object is copied as is, not turned into a string.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("SVID")) == null)
			throw new SQLException("ERROR: key SVID not found");
		htWhereClause.put(getColumnInfo("SVID"), htinput.get(getColumnInfo("SVID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_STORAGE_VOLUME", con, htinput, htWhereClause);
	}

	/**
	 * Deletes by m_Svid alone; every other field is ignored.
	 */
	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_Svid == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SVID not found");
		htWhereClause.put(getColumnInfo("SVID"), String.valueOf(m_Svid));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_STORAGE_VOLUME", con, htWhereClause);
	}

	/**
	 * Only the SVID entry of htinput is used; its other entries do not narrow the delete.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("SVID")) == null)
			throw new SQLException("ERROR: key SVID not found");
		htWhereClause.put(getColumnInfo("SVID"), htinput.get(getColumnInfo("SVID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_STORAGE_VOLUME", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_Svid == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SVID not found");
		htWhereClause.put(getColumnInfo("SVID"), String.valueOf(m_Svid));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// A null column list is passed, and setFields then reads every column by name.
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_STORAGE_VOLUME", con, htWhereClause, null);
		try {
			// Only the first matching row is read; on false, the fields keep whatever they held
			// before.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Runs whether a row was found or not, and also when setFields throws, so the
			// statement is closed on every path.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Static update that uses no instance state: the where map may name any columns, not only
	 * SVID, so one call may change several rows. Only null arguments are rejected.
	 */
	public static int update(DBConnection con, Hashtable htinput, Hashtable htWhereClause) throws SQLException {
		if (con == null || htinput == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performUpdate("T_RES_STORAGE_VOLUME", con, htinput, htWhereClause);
	}

	/**
	 * Copies every column of the current row, key included, through the setters. The getter used
	 * for each column (getInt, getLong, getShort, getString, getTimestamp) matches the type of the
	 * field it fills.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// The key is read first, so after retrieve or a cursor step m_Svid reflects the stored
		// row.
		setSvid(DBrs.getInt("SVID"));
		setBlockSize(DBrs.getLong("BLOCK_SIZE"));
		setCapacity(DBrs.getLong("CAPACITY"));
		setConsolidatedStatus(DBrs.getShort("CONSOLIDATED_STATUS"));
		setConsumableBlocks(DBrs.getLong("CONSUMABLE_BLOCKS"));
		setCopyRelationship(DBrs.getString("COPY_RELATIONSHIP"));
		setDataRedundancy(DBrs.getString("DATA_REDUNDANCY"));
		setDeltaReservation(DBrs.getString("DELTA_RESERVATION"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setDisplayName(DBrs.getString("DISPLAY_NAME"));
		setElementName(DBrs.getString("ELEMENT_NAME"));
		setFastWriteState(DBrs.getShort("FAST_WRITE_STATE"));
		setFlashCopyId(DBrs.getString("FLASH_COPY_ID"));
		setFlashCopyName(DBrs.getString("FLASH_COPY_NAME"));
		setGrainSize(DBrs.getInt("GRAIN_SIZE"));
		setIoGroupId(DBrs.getInt("IO_GROUP_ID"));
		setIsAssigned(DBrs.getShort("IS_ASSIGNED"));
		setIsAutoexpand(DBrs.getShort("IS_AUTOEXPAND"));
		setIsFormatted(DBrs.getShort("IS_FORMATTED"));
		setIsSeVolume(DBrs.getShort("IS_SE_VOLUME"));
		setLogicalDiskType(DBrs.getShort("LOGICAL_DISK_TYPE"));
		setLunIdentity(DBrs.getString("LUN_IDENTITY"));
		setMdiskId(DBrs.getInt("MDISK_ID"));
		setMetroMirrorId(DBrs.getString("METRO_MIRROR_ID"));
		setMetroMirrorName(DBrs.getString("METRO_MIRROR_NAME"));
		setMirrorCount(DBrs.getInt("MIRROR_COUNT"));
		setName(DBrs.getString("NAME"));
		setNameFormat(DBrs.getShort("NAME_FORMAT"));
		setNativeStatus(DBrs.getShort("NATIVE_STATUS"));
		setNoSinglePtFailure(DBrs.getString("NO_SINGLE_PT_FAILURE"));
		setNumberOfBlocks(DBrs.getLong("NUMBER_OF_BLOCKS"));
		setOperationalStatus(DBrs.getInt("OPERATIONAL_STATUS"));
		setOverhead(DBrs.getString("OVERHEAD"));
		setPackageRedundancy(DBrs.getString("PACKAGE_REDUNDANCY"));
		setPoolId(DBrs.getInt("POOL_ID"));
		setPreferredNode(DBrs.getString("PREFERRED_NODE"));
		setRedundancy(DBrs.getString("REDUNDANCY"));
		setReserved(DBrs.getString("RESERVED"));
		setSerialNumber(DBrs.getString("SERIAL_NUMBER"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setThrottle(DBrs.getString("THROTTLE"));
		setUnderlyingRedundancy(DBrs.getString("UNDERLYING_REDUNDANCY"));
		setUniqueId(DBrs.getString("UNIQUE_ID"));
		// The only column read as a timestamp object; setNonKeyValues writes it back without
		// string conversion.
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setUsedSpace(DBrs.getLong("USED_SPACE"));
		setVdiskType(DBrs.getShort("VDISK_TYPE"));
		setVolumeId(DBrs.getString("VOLUME_ID"));
		setVpdPage83Data(DBrs.getString("VPD_PAGE83_DATA"));
		setWarningLevel(DBrs.getShort("WARNING_LEVEL"));
		// Read in the same order setNonKeyValues writes them, after WARNING_LEVEL.
		setLss(DBrs.getInt("LSS"));
		setVolumeNumber(DBrs.getShort("VOLUME_NUMBER"));
	}
}
