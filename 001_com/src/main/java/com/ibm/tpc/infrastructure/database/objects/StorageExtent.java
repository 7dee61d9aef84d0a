/*
 * Moves T_RES_STORAGE_EXTENT rows, keyed by the short CREATION_CLASS_NAME_ID, whose unset marker
 * is Short.MIN_VALUE. The keyed methods check the key, fill the inherited htWhereClause and
 * htColsAndValues maps and hand them to DBQueryAssistant. STORAGE_EXTENT_ID is written as an
 * ordinary column, not matched in the where map. The nested StorageExtentCursor, made by
 * getCursor, runs a filtered query over the table. It turns the current row into a StorageExtent
 * through the same setFields that retrieve uses, either as a fresh object or as one reused
 * element.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResStorageExtentTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Row object for T_RES_STORAGE_EXTENT; key column: CREATION_CLASS_NAME_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class StorageExtent extends TResStorageExtentTable {

	/**
	 * Query cursor over T_RES_STORAGE_EXTENT; DBrs holds the current row and both accessors return
	 * null while it is null.
	 */
	public static class StorageExtentCursor extends DBCursor {

		/** Reused for every row by getAttributes. */
		private StorageExtent element = new StorageExtent();
		/**
		 * Stored because setFields takes the connection as its first argument.
		 */
		private DBConnection con;

		/**
		 * The where map and column list go straight to DBCursor; the connection is also kept for
		 * setFields.
		 */
		public StorageExtentCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
			super("T_RES_STORAGE_EXTENT", con, htWhereClause, columns);
			this.con = con;
		}

		/** A new StorageExtent for the current row, or null when there is no result set. */
		public StorageExtent getObject() throws SQLException {
			// A new object on each call keeps rows independent of one another, unlike
			// getAttributes.
			StorageExtent el = null;
			if (DBrs != null) {
				el = new StorageExtent();
				el.setFields(con, DBrs);
			}
			return el;
		}

		/** Fills and returns the one shared element; copy the values before the cursor moves. */
		public StorageExtent getAttributes() throws SQLException {
			if (DBrs != null) {
				// setFields overwrites the shared element column by column, so a reference kept
				// from the previous row now shows this row.
				element.setFields(con, DBrs);
				return element;
			}
			return null;
		}
	}

	/**
	 * Static entry point equal to calling the cursor's constructor with the same arguments.
	 */
	public static StorageExtentCursor getCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
		return new StorageExtentCursor(con, htWhereClause, columns);
	}

	/**
	 * Fields start from clear(); a CREATION_CLASS_NAME_ID still at Short.MIN_VALUE makes every
	 * keyed method throw.
	 */
	public StorageExtent() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Each numeric column is checked against its own type's MIN_VALUE; for example,
		// m_BlockSize 512 adds BLOCK_SIZE -> "512", and m_ExtentType is checked against
		// Short.MIN_VALUE.
		if (m_BlockSize != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("BLOCK_SIZE"), String.valueOf(m_BlockSize));
		// != on strings tests identity with the marker object, so only that exact object is
		// skipped; a null field reaches Hashtable.put, which throws NullPointerException.
		if (m_DeviceId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DEVICE_ID"), m_DeviceId);
		if (m_DisplayName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DISPLAY_NAME"), m_DisplayName);
		if (m_ElementName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("ELEMENT_NAME"), m_ElementName);
		if (m_EncryptionGroupId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("ENCRYPTION_GROUP_ID"), String.valueOf(m_EncryptionGroupId));
		if (m_ExtentType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("EXTENT_TYPE"), String.valueOf(m_ExtentType));
		if (m_IsVirtual != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_VIRTUAL"), String.valueOf(m_IsVirtual));
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_NumOfBlocks != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("NUM_OF_BLOCKS"), String.valueOf(m_NumOfBlocks));
		if (m_OperationalStatus != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("OPERATIONAL_STATUS"), String.valueOf(m_OperationalStatus));
		if (m_PoolId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("POOL_ID"), String.valueOf(m_PoolId));
		if (m_RankId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("RANK_ID"), String.valueOf(m_RankId));
		if (m_Redundancy != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("REDUNDANCY"), m_Redundancy);
		if (m_SerialNumber != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SERIAL_NUMBER"), m_SerialNumber);
		// STORAGE_EXTENT_ID is plain data here, so an update may change it while the row is found
		// by CREATION_CLASS_NAME_ID.
		if (m_StorageExtentId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("STORAGE_EXTENT_ID"), String.valueOf(m_StorageExtentId));
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (m_SystemCreationClassNameId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SYSTEM_CREATION_CLASS_NAME_ID"), String.valueOf(m_SystemCreationClassNameId));
		if (m_SystemNamesId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SYSTEM_NAMES_ID"), String.valueOf(m_SystemNamesId));
		if (m_TotalCapacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("TOTAL_CAPACITY"), String.valueOf(m_TotalCapacity));
		// The timestamp object itself goes into the map, not its text.
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Emptied because htColsAndValues is inherited and reused by every call on this object.
		htColsAndValues.clear();
		if (m_CreationClassNameId == Short.MIN_VALUE)
			throw new SQLException("ERROR: key CREATION_CLASS_NAME_ID not found");
		// String.valueOf on the short gives its decimal text, e.g. 3 -> "3"; the key shares the
		// insert map with the non-key columns.
		htColsAndValues.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(m_CreationClassNameId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_STORAGE_EXTENT", con, htColsAndValues);
	}

	/**
	 * The caller's map is sent unchanged; only the CREATION_CLASS_NAME_ID entry, looked up by the
	 * getColumnInfo key, is required.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")) == null)
			throw new SQLException("ERROR: key CREATION_CLASS_NAME_ID not found");
		return DBQueryAssistant.performInsert("T_RES_STORAGE_EXTENT", con, htinput);
	}

	/**
	 * The key goes only into the where map and the set non-key fields only into the column map, so
	 * an update never rewrites CREATION_CLASS_NAME_ID.
	 */
	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_CreationClassNameId == Short.MIN_VALUE)
			throw new SQLException("ERROR: key CREATION_CLASS_NAME_ID not found");
		htWhereClause.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(m_CreationClassNameId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_STORAGE_EXTENT", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")) == null)
			throw new SQLException("ERROR: key CREATION_CLASS_NAME_ID not found");
		// The key object is taken from htinput as is, and htinput, key included, becomes the
		// column map.
		htWhereClause.put(getColumnInfo("CREATION_CLASS_NAME_ID"), htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_STORAGE_EXTENT", con, htinput, htWhereClause);
	}

	/**
	 * The where map holds CREATION_CLASS_NAME_ID alone, so the match is on that column only.
	 */
	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_CreationClassNameId == Short.MIN_VALUE)
			throw new SQLException("ERROR: key CREATION_CLASS_NAME_ID not found");
		htWhereClause.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(m_CreationClassNameId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_STORAGE_EXTENT", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")) == null)
			throw new SQLException("ERROR: key CREATION_CLASS_NAME_ID not found");
		// Only the key entry of htinput reaches performDelete; its other entries are ignored.
		htWhereClause.put(getColumnInfo("CREATION_CLASS_NAME_ID"), htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_STORAGE_EXTENT", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		// The where map is rebuilt from the current key on every call, so changing the key between
		// calls reads a different row.
		htWhereClause.clear();
		if (m_CreationClassNameId == Short.MIN_VALUE)
			throw new SQLException("ERROR: key CREATION_CLASS_NAME_ID not found");
		htWhereClause.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(m_CreationClassNameId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_STORAGE_EXTENT", con, htWhereClause, null);
		try {
			// Only the first row of the result is read; on no match the fields are left as they
			// were.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Closing the statement in finally frees it on every exit, including when setFields
			// throws.
			DBrs.getStatement().close();
		}
	}

	/**
	 * The key is read with getShort to match its short field; every other column uses the getter
	 * for its field's type.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setCreationClassNameId(DBrs.getShort("CREATION_CLASS_NAME_ID"));
		setBlockSize(DBrs.getLong("BLOCK_SIZE"));
		setDeviceId(DBrs.getString("DEVICE_ID"));
		setDisplayName(DBrs.getString("DISPLAY_NAME"));
		setElementName(DBrs.getString("ELEMENT_NAME"));
		setEncryptionGroupId(DBrs.getInt("ENCRYPTION_GROUP_ID"));
		setExtentType(DBrs.getShort("EXTENT_TYPE"));
		setIsVirtual(DBrs.getShort("IS_VIRTUAL"));
		setName(DBrs.getString("NAME"));
		setNumOfBlocks(DBrs.getLong("NUM_OF_BLOCKS"));
		setOperationalStatus(DBrs.getInt("OPERATIONAL_STATUS"));
		setPoolId(DBrs.getInt("POOL_ID"));
		setRankId(DBrs.getInt("RANK_ID"));
		setRedundancy(DBrs.getString("REDUNDANCY"));
		setSerialNumber(DBrs.getString("SERIAL_NUMBER"));
		setStorageExtentId(DBrs.getInt("STORAGE_EXTENT_ID"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setSystemCreationClassNameId(DBrs.getInt("SYSTEM_CREATION_CLASS_NAME_ID"));
		setSystemNamesId(DBrs.getInt("SYSTEM_NAMES_ID"));
		setTotalCapacity(DBrs.getLong("TOTAL_CAPACITY"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
	}
}
