/*
 * Maps one row of T_RES_DISK_GROUP_SNAPSHOT, keyed by the pair CREATION_CLASS_NAME_ID and
 * SNAPSHOT_ID, to inherited fields and back. Instance writes and retrieve check both key fields in
 * that order, fill the inherited htColsAndValues and htWhereClause maps, and pass them with the
 * table name to DBQueryAssistant. The overloads taking a Hashtable check that both key columns are
 * in the caller's map and then use it directly. The static deletes removes rows by any
 * caller-built condition map without needing an object. retrieve loads the first matching row into
 * the fields through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResDiskGroupSnapshotTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_DISK_GROUP_SNAPSHOT; key columns: CREATION_CLASS_NAME_ID, SNAPSHOT_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class DiskGroupSnapshot extends TResDiskGroupSnapshotTable {

	/**
	 * All fields start unset, so both key fields must be set before any write or retrieve passes
	 * its checks.
	 */
	public DiskGroupSnapshot() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// A column is added only when its field is not its unset marker: MIN_VALUE for numbers,
		// DBConstants.INVALID_STRING_VALUE for strings and DBConstants.INVALID_TIMESTAMP_VALUE for
		// the timestamp. Numbers go in as decimal strings; strings and the timestamp go in as they
		// are. Example: with only m_Name = "dg1" and m_DiskGroupNumber = 3 set, the map gains NAME
		// "dg1" and DISK_GROUP_NUMBER "3".
		if (m_DeletionSsId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DELETION_SS_ID"), String.valueOf(m_DeletionSsId));
		if (m_Array != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("ARRAY"), m_Array);
		if (m_Description != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DESCRIPTION"), m_Description);
		if (m_DiskGroupId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DISK_GROUP_ID"), String.valueOf(m_DiskGroupId));
		if (m_DiskGroupNumber != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DISK_GROUP_NUMBER"), String.valueOf(m_DiskGroupNumber));
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_RaidLevel != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("RAID_LEVEL"), m_RaidLevel);
		if (m_StorageExtentId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("STORAGE_EXTENT_ID"), String.valueOf(m_StorageExtentId));
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (m_Tag != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("TAG"), m_Tag);
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_Width != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("WIDTH"), m_Width);
	}

	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		// CREATION_CLASS_NAME_ID is a short, so its unset marker is Short.MIN_VALUE rather than
		// Integer.MIN_VALUE.
		if (m_CreationClassNameId == Short.MIN_VALUE)
			throw new SQLException("ERROR: key CREATION_CLASS_NAME_ID not found");
		htColsAndValues.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(m_CreationClassNameId));
		// The second key is checked only after the first is already in the map; a missing
		// SNAPSHOT_ID still throws before anything is sent.
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htColsAndValues.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_DISK_GROUP_SNAPSHOT", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// Both key columns must be present in the caller's map; its other entries are not checked
		// and are sent as they stand.
		if (htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")) == null)
			throw new SQLException("ERROR: key CREATION_CLASS_NAME_ID not found");
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		return DBQueryAssistant.performInsert("T_RES_DISK_GROUP_SNAPSHOT", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_CreationClassNameId == Short.MIN_VALUE)
			throw new SQLException("ERROR: key CREATION_CLASS_NAME_ID not found");
		// Both keys go only into the WHERE map, so the update matches on the pair and sets just
		// the non-key fields that hold a value.
		htWhereClause.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(m_CreationClassNameId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_DISK_GROUP_SNAPSHOT", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")) == null)
			throw new SQLException("ERROR: key CREATION_CLASS_NAME_ID not found");
		// Key values are copied from the caller's map into the WHERE map, while the whole map,
		// keys included, is passed as the column values.
		htWhereClause.put(getColumnInfo("CREATION_CLASS_NAME_ID"), htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")));
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_DISK_GROUP_SNAPSHOT", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_CreationClassNameId == Short.MIN_VALUE)
			throw new SQLException("ERROR: key CREATION_CLASS_NAME_ID not found");
		htWhereClause.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(m_CreationClassNameId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		// Matching on both keys limits the delete to rows with this exact pair; the count comes
		// from performDelete.
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_DISK_GROUP_SNAPSHOT", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")) == null)
			throw new SQLException("ERROR: key CREATION_CLASS_NAME_ID not found");
		htWhereClause.put(getColumnInfo("CREATION_CLASS_NAME_ID"), htinput.get(getColumnInfo("CREATION_CLASS_NAME_ID")));
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_DISK_GROUP_SNAPSHOT", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_CreationClassNameId == Short.MIN_VALUE)
			throw new SQLException("ERROR: key CREATION_CLASS_NAME_ID not found");
		htWhereClause.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(m_CreationClassNameId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_DISK_GROUP_SNAPSHOT", con, htWhereClause, null);
		try {
			// Only the first row of the result is read into the fields.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Closing in finally releases the statement on every exit, including when setFields
			// throws.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Unlike delete, this checks no key columns: the caller's map is the whole condition, so it
	 * can match many rows. The parameter shares its name with the inherited htWhereClause but is
	 * the caller's own map, which is why this static method needs no object.
	 */
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performDelete("T_RES_DISK_GROUP_SNAPSHOT", con, htWhereClause);
	}

	/**
	 * Overwrites every field from the current row, both keys included, so a retrieved object can
	 * be edited and saved with update.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setCreationClassNameId(DBrs.getShort("CREATION_CLASS_NAME_ID"));
		setSnapshotId(DBrs.getInt("SNAPSHOT_ID"));
		setDeletionSsId(DBrs.getInt("DELETION_SS_ID"));
		setArray(DBrs.getString("ARRAY"));
		setDescription(DBrs.getString("DESCRIPTION"));
		setDiskGroupId(DBrs.getInt("DISK_GROUP_ID"));
		setDiskGroupNumber(DBrs.getInt("DISK_GROUP_NUMBER"));
		setName(DBrs.getString("NAME"));
		setRaidLevel(DBrs.getString("RAID_LEVEL"));
		setStorageExtentId(DBrs.getInt("STORAGE_EXTENT_ID"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setTag(DBrs.getString("TAG"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setWidth(DBrs.getString("WIDTH"));
	}
}
