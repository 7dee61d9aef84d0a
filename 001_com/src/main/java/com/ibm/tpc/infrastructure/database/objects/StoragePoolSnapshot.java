/*
 * Maps one row of T_RES_STORAGE_POOL_SNAPSHOT, identified by the pair POOL_ID and SNAPSHOT_ID, to
 * a StoragePoolSnapshot object and back. Its columns are those of the storage-pool row, plus
 * SNAPSHOT_ID as a second key part and DELETION_SS_ID as a non-key value. Each key-based method
 * requires both key parts, checking POOL_ID first, and puts them into the inherited htWhereClause
 * or htColsAndValues before DBQueryAssistant runs the statement. setNonKeyValues turns set fields
 * into map entries for insert and update, and setFields reads a result row back for retrieve and
 * the nested cursor. The static deletes removes every row that matches a where map the caller
 * builds.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResStoragePoolSnapshotTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Row object for T_RES_STORAGE_POOL_SNAPSHOT; key columns: POOL_ID, SNAPSHOT_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class StoragePoolSnapshot extends TResStoragePoolSnapshotTable {

	/**
	 * Walks the rows selected from T_RES_STORAGE_POOL_SNAPSHOT by the given where map and column
	 * list. The inherited DBrs holds the current row, and both getters fill objects from it
	 * through setFields.
	 */
	public static class StoragePoolSnapshotCursor extends DBCursor {

		/** Reused for every row by getAttributes. */
		private StoragePoolSnapshot element = new StoragePoolSnapshot();
		/**
		 * Stored because setFields needs the connection as well as the row.
		 */
		private DBConnection con;

		public StoragePoolSnapshotCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
			// The table name is fixed, so this cursor reads only T_RES_STORAGE_POOL_SNAPSHOT,
			// whatever where map is given.
			super("T_RES_STORAGE_POOL_SNAPSHOT", con, htWhereClause, columns);
			this.con = con;
		}

		/** A new StoragePoolSnapshot for the current row, or null when there is no result set. */
		public StoragePoolSnapshot getObject() throws SQLException {
			StoragePoolSnapshot el = null;
			// With no result set there is nothing to copy, so null is returned instead of an
			// unfilled object.
			if (DBrs != null) {
				el = new StoragePoolSnapshot();
				el.setFields(con, DBrs);
			}
			return el;
		}

		/** Fills and returns the one shared element; copy the values before the cursor moves. */
		public StoragePoolSnapshot getAttributes() throws SQLException {
			// The same element is overwritten on each call, so every reference handed out earlier
			// now shows the current row.
			if (DBrs != null) {
				element.setFields(con, DBrs);
				return element;
			}
			return null;
		}
	}

	/**
	 * Passes the where map and column list to the cursor constructor as they are.
	 */
	public static StoragePoolSnapshotCursor getCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
		return new StoragePoolSnapshotCursor(con, htWhereClause, columns);
	}

	public StoragePoolSnapshot() {
		// clear() gives the fields their unset markers, so nothing but what the setters later
		// assign is sent by insert or update.
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// DELETION_SS_ID is the one column here that the storage-pool row lacks. Like every
		// non-key column, it is added only when its field differs from its type's marker:
		// MIN_VALUE for numbers, INVALID_STRING_VALUE for strings, and INVALID_TIMESTAMP_VALUE for
		// the timestamp. A real value equal to a marker, such as a DELETION_SS_ID of
		// Integer.MIN_VALUE, is therefore never written. Numbers become decimal text, so 42 is
		// stored as "42".
		if (m_DeletionSsId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DELETION_SS_ID"), String.valueOf(m_DeletionSsId));
		if (m_Capacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CAPACITY"), String.valueOf(m_Capacity));
		if (m_ClassName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("CLASS_NAME"), m_ClassName);
		if (m_ClassNameId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CLASS_NAME_ID"), String.valueOf(m_ClassNameId));
		if (m_ConfiguredSpace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CONFIGURED_SPACE"), String.valueOf(m_ConfiguredSpace));
		if (m_ConsolidatedStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CONSOLIDATED_STATUS"), String.valueOf(m_ConsolidatedStatus));
		if (m_DataRedundancyDef != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DATA_REDUNDANCY_DEF"), m_DataRedundancyDef);
		if (m_DataRedundancyMax != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DATA_REDUNDANCY_MAX"), m_DataRedundancyMax);
		if (m_DataRedundancyMin != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DATA_REDUNDANCY_MIN"), m_DataRedundancyMin);
		if (m_DeltaResDef != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DELTA_RES_DEF"), m_DeltaResDef);
		if (m_DeltaResMax != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DELTA_RES_MAX"), m_DeltaResMax);
		if (m_DeltaResMin != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DELTA_RES_MIN"), m_DeltaResMin);
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_DisplayName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DISPLAY_NAME"), m_DisplayName);
		if (m_EncryptionGroupId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("ENCRYPTION_GROUP_ID"), String.valueOf(m_EncryptionGroupId));
		if (m_ExtentSize != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("EXTENT_SIZE"), String.valueOf(m_ExtentSize));
		if (m_Format != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("FORMAT"), m_Format);
		if (m_FreeSpace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("FREE_SPACE"), String.valueOf(m_FreeSpace));
		if (m_InstanceId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("INSTANCE_ID"), m_InstanceId);
		if (m_IsEncryptable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_ENCRYPTABLE"), String.valueOf(m_IsEncryptable));
		if (m_IsEncrypted != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_ENCRYPTED"), String.valueOf(m_IsEncrypted));
		if (m_IsSePool != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_SE_POOL"), String.valueOf(m_IsSePool));
		if (m_LockBehavior != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("LOCK_BEHAVIOR"), m_LockBehavior);
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_NativeStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("NATIVE_STATUS"), String.valueOf(m_NativeStatus));
		if (m_NumberOfBackendVolumes != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NUMBER_OF_BACKEND_VOLUMES"), m_NumberOfBackendVolumes);
		if (m_NumberOfStorageVolumes != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NUMBER_OF_STORAGE_VOLUMES"), m_NumberOfStorageVolumes);
		if (m_OperationalStatus != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("OPERATIONAL_STATUS"), String.valueOf(m_OperationalStatus));
		if (m_OverallocationPercentage != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("OVERALLOCATION_PERCENTAGE"), m_OverallocationPercentage);
		if (m_PckRedundancyDef != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PCK_REDUNDANCY_DEF"), m_PckRedundancyDef);
		if (m_PckRedundancyMax != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PCK_REDUNDANCY_MAX"), m_PckRedundancyMax);
		if (m_PckRedundancyMin != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PCK_REDUNDANCY_MIN"), m_PckRedundancyMin);
		if (m_PoolFormatFb != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("POOL_FORMAT_FB"), m_PoolFormatFb);
		if (m_Primordial != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PRIMORDIAL"), m_Primordial);
		if (m_Raid != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("RAID"), m_Raid);
		if (m_RaidLevel != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("RAID_LEVEL"), m_RaidLevel);
		if (m_RankGroup != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("RANK_GROUP"), m_RankGroup);
		if (m_RealCapacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("REAL_CAPACITY"), String.valueOf(m_RealCapacity));
		if (m_RemainingManagedSpace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("REMAINING_MANAGED_SPACE"), String.valueOf(m_RemainingManagedSpace));
		if (m_RepositoryCapacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("REPOSITORY_CAPACITY"), String.valueOf(m_RepositoryCapacity));
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (m_TotalAvailableSpace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("TOTAL_AVAILABLE_SPACE"), String.valueOf(m_TotalAvailableSpace));
		if (m_TotalManagedSpace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("TOTAL_MANAGED_SPACE"), String.valueOf(m_TotalManagedSpace));
		// Put in as the timestamp object itself rather than converted to text.
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_UsedCapacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("USED_CAPACITY"), String.valueOf(m_UsedCapacity));
		if (m_UsedRepositoryCap != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("USED_REPOSITORY_CAP"), m_UsedRepositoryCap);
		if (m_VirtualCapacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VIRTUAL_CAPACITY"), String.valueOf(m_VirtualCapacity));
		if (m_WarningLevel != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("WARNING_LEVEL"), String.valueOf(m_WarningLevel));
	}

	/**
	 * Inserts one row from the fields. Both key parts must be set, and the set non-key fields
	 * follow them into the same map.
	 */
	public boolean insert(DBConnection con) throws SQLException {
		// The inherited map is shared by insert and update on this object, so it starts empty each
		// time.
		htColsAndValues.clear();
		// POOL_ID is checked first, so an object with neither key part set reports POOL_ID as the
		// missing one.
		if (m_PoolId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key POOL_ID not found");
		htColsAndValues.put(getColumnInfo("POOL_ID"), String.valueOf(m_PoolId));
		// The second key part is checked only after POOL_ID is already in the map, but the thrown
		// exception prevents that half-built map from being sent.
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htColsAndValues.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_STORAGE_POOL_SNAPSHOT", con, htColsAndValues);
	}

	/**
	 * Inserts from the caller's map without touching the fields. Both key entries must be present
	 * under their getColumnInfo keys, and all entries go to performInsert as given.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("POOL_ID")) == null)
			throw new SQLException("ERROR: key POOL_ID not found");
		// As with POOL_ID, only presence is checked, not the value.
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		return DBQueryAssistant.performInsert("T_RES_STORAGE_POOL_SNAPSHOT", con, htinput);
	}

	/**
	 * Updates the single row matched by both key parts with every set non-key field and returns
	 * performUpdate's count. Neither key part is in the value map, so the key itself is never
	 * changed here.
	 */
	public int update(DBConnection con) throws SQLException {
		// Both shared maps may hold entries from an earlier call, so both are emptied before being
		// rebuilt.
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_PoolId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key POOL_ID not found");
		htWhereClause.put(getColumnInfo("POOL_ID"), String.valueOf(m_PoolId));
		// For example, with POOL_ID 7 and SNAPSHOT_ID unset, POOL_ID 7 is already in htWhereClause
		// when this throws. That entry stays in the map until the next call clears it.
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// When no non-key field is set, the value map passed on is empty.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_STORAGE_POOL_SNAPSHOT", con, htColsAndValues, htWhereClause);
	}

	/**
	 * The caller's map is both the value map and the source of the two key entries, which are
	 * copied into the cleared where map. The key entries therefore appear in both maps.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// Cleared so that neither key part nor any leftover entry from an earlier call narrows or
		// changes this update's match.
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("POOL_ID")) == null)
			throw new SQLException("ERROR: key POOL_ID not found");
		htWhereClause.put(getColumnInfo("POOL_ID"), htinput.get(getColumnInfo("POOL_ID")));
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_STORAGE_POOL_SNAPSHOT", con, htinput, htWhereClause);
	}

	/**
	 * Deletes the one row matched by this object's POOL_ID and SNAPSHOT_ID; no other field is
	 * consulted.
	 */
	public int delete(DBConnection con) throws SQLException {
		// Leftover where entries would otherwise join this delete's condition, so the map is
		// emptied first.
		htWhereClause.clear();
		if (m_PoolId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key POOL_ID not found");
		htWhereClause.put(getColumnInfo("POOL_ID"), String.valueOf(m_PoolId));
		// Both key parts are required, so this method cannot delete every snapshot of a pool;
		// deletes is for that.
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_STORAGE_POOL_SNAPSHOT", con, htWhereClause);
	}

	/**
	 * Takes only the two key entries from htinput; any other entries are left out of the delete.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// The where map is rebuilt from scratch so only this call's two key entries reach
		// performDelete.
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("POOL_ID")) == null)
			throw new SQLException("ERROR: key POOL_ID not found");
		htWhereClause.put(getColumnInfo("POOL_ID"), htinput.get(getColumnInfo("POOL_ID")));
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_STORAGE_POOL_SNAPSHOT", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		// Looks up the single row for this object's POOL_ID and SNAPSHOT_ID and, when it exists,
		// overwrites every field with its values.
		htWhereClause.clear();
		if (m_PoolId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key POOL_ID not found");
		htWhereClause.put(getColumnInfo("POOL_ID"), String.valueOf(m_PoolId));
		// Both key parts must be set; a snapshot row is not looked up by pool alone.
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// A null column list leaves the choice of columns to performRetrieve.
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_STORAGE_POOL_SNAPSHOT", con, htWhereClause, null);
		try {
			// Only the first row is read, because the two key parts together name one row.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Runs on every exit path, including the not-found return and an exception from
			// setFields, so the statement is always released.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Static, so it neither reads nor changes any object's fields or shared maps. The caller's
	 * where map goes straight to performDelete and can match any number of rows, for example every
	 * snapshot of one pool when it holds only a POOL_ID entry.
	 */
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		// Only null input is rejected here; an empty map is passed on to performDelete as it is.
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		// Returns performDelete's count for the rows the where map matched.
		return DBQueryAssistant.performDelete("T_RES_STORAGE_POOL_SNAPSHOT", con, htWhereClause);
	}

	/**
	 * Copies each column of the current row into its field through the matching setter, using the
	 * getter for that column's Java type. Both retrieve and the cursor getters rely on this, so a
	 * new column needs a line here and in setNonKeyValues.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setPoolId(DBrs.getInt("POOL_ID"));
		// Both key parts are read, so an object filled from a cursor can be passed directly to
		// update, delete or retrieve.
		setSnapshotId(DBrs.getInt("SNAPSHOT_ID"));
		// Read like the other int columns; it is the one extra non-key field this row has over a
		// storage-pool row.
		setDeletionSsId(DBrs.getInt("DELETION_SS_ID"));
		setCapacity(DBrs.getLong("CAPACITY"));
		setClassName(DBrs.getString("CLASS_NAME"));
		setClassNameId(DBrs.getInt("CLASS_NAME_ID"));
		setConfiguredSpace(DBrs.getLong("CONFIGURED_SPACE"));
		setConsolidatedStatus(DBrs.getShort("CONSOLIDATED_STATUS"));
		setDataRedundancyDef(DBrs.getString("DATA_REDUNDANCY_DEF"));
		setDataRedundancyMax(DBrs.getString("DATA_REDUNDANCY_MAX"));
		setDataRedundancyMin(DBrs.getString("DATA_REDUNDANCY_MIN"));
		setDeltaResDef(DBrs.getString("DELTA_RES_DEF"));
		setDeltaResMax(DBrs.getString("DELTA_RES_MAX"));
		setDeltaResMin(DBrs.getString("DELTA_RES_MIN"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setDisplayName(DBrs.getString("DISPLAY_NAME"));
		setEncryptionGroupId(DBrs.getInt("ENCRYPTION_GROUP_ID"));
		setExtentSize(DBrs.getLong("EXTENT_SIZE"));
		setFormat(DBrs.getString("FORMAT"));
		setFreeSpace(DBrs.getLong("FREE_SPACE"));
		setInstanceId(DBrs.getString("INSTANCE_ID"));
		setIsEncryptable(DBrs.getShort("IS_ENCRYPTABLE"));
		setIsEncrypted(DBrs.getShort("IS_ENCRYPTED"));
		setIsSePool(DBrs.getShort("IS_SE_POOL"));
		setLockBehavior(DBrs.getString("LOCK_BEHAVIOR"));
		setName(DBrs.getString("NAME"));
		setNativeStatus(DBrs.getShort("NATIVE_STATUS"));
		setNumberOfBackendVolumes(DBrs.getString("NUMBER_OF_BACKEND_VOLUMES"));
		setNumberOfStorageVolumes(DBrs.getString("NUMBER_OF_STORAGE_VOLUMES"));
		setOperationalStatus(DBrs.getInt("OPERATIONAL_STATUS"));
		setOverallocationPercentage(DBrs.getString("OVERALLOCATION_PERCENTAGE"));
		setPckRedundancyDef(DBrs.getString("PCK_REDUNDANCY_DEF"));
		setPckRedundancyMax(DBrs.getString("PCK_REDUNDANCY_MAX"));
		setPckRedundancyMin(DBrs.getString("PCK_REDUNDANCY_MIN"));
		setPoolFormatFb(DBrs.getString("POOL_FORMAT_FB"));
		setPrimordial(DBrs.getString("PRIMORDIAL"));
		setRaid(DBrs.getString("RAID"));
		setRaidLevel(DBrs.getString("RAID_LEVEL"));
		setRankGroup(DBrs.getString("RANK_GROUP"));
		setRealCapacity(DBrs.getLong("REAL_CAPACITY"));
		setRemainingManagedSpace(DBrs.getLong("REMAINING_MANAGED_SPACE"));
		setRepositoryCapacity(DBrs.getLong("REPOSITORY_CAPACITY"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setTotalAvailableSpace(DBrs.getLong("TOTAL_AVAILABLE_SPACE"));
		setTotalManagedSpace(DBrs.getLong("TOTAL_MANAGED_SPACE"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setUsedCapacity(DBrs.getLong("USED_CAPACITY"));
		setUsedRepositoryCap(DBrs.getString("USED_REPOSITORY_CAP"));
		setVirtualCapacity(DBrs.getLong("VIRTUAL_CAPACITY"));
		setWarningLevel(DBrs.getShort("WARNING_LEVEL"));
	}
}
