/*
 * Maps one row of T_RES_FILESYSTEM onto the fields inherited from TResFilesystemTable and runs
 * insert, update, delete and retrieve for it through DBQueryAssistant, matching on FILESYSTEM_ID.
 * Each field-based method clears the inherited htColsAndValues and htWhereClause maps it uses and
 * rebuilds them. The key comes from m_FilesystemId, and the other set columns come from
 * setNonKeyValues. The Hashtable overloads bypass the fields and forward the caller's map once it
 * holds the key. retrieve runs the reverse direction, filling every field from the found row
 * through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResFilesystemTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_FILESYSTEM; key column: FILESYSTEM_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class Filesystem extends TResFilesystemTable {

	/**
	 * After clear() no field has a value, so insert, update, delete and retrieve throw until
	 * FILESYSTEM_ID is set.
	 */
	public Filesystem() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Long, int and short fields use their type's MIN_VALUE as the unset marker, so that exact
		// value can never be written through this method. A set number is converted with
		// String.valueOf, e.g. m_Capacity = 1073741824 becomes "1073741824".
		if (m_Capacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CAPACITY"), String.valueOf(m_Capacity));
		if (m_ComputerId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_DirectoryCount != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DIRECTORY_COUNT"), String.valueOf(m_DirectoryCount));
		// Timestamps and strings are put in as the objects themselves, and each is tested with !=
		// against the DBConstants marker, which compares references.
		if (m_DiscoveredTime != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("DISCOVERED_TIME"), m_DiscoveredTime);
		if (m_ExportName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("EXPORT_NAME"), m_ExportName);
		if (m_FilesystemType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("FILESYSTEM_TYPE"), String.valueOf(m_FilesystemType));
		if (m_FileCount != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("FILE_COUNT"), String.valueOf(m_FileCount));
		// FREE_INODES, MAXFILES and USED_INODES are held as strings and go into the map
		// unconverted.
		if (m_FreeInodes != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("FREE_INODES"), m_FreeInodes);
		if (m_FreeSpace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("FREE_SPACE"), String.valueOf(m_FreeSpace));
		if (m_GroupId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("GROUP_ID"), String.valueOf(m_GroupId));
		if (m_LastScanTime != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("LAST_SCAN_TIME"), m_LastScanTime);
		if (m_LogicalDiskId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("LOGICAL_DISK_ID"), String.valueOf(m_LogicalDiskId));
		if (m_LogDiskId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("LOG_DISK_ID"), String.valueOf(m_LogDiskId));
		if (m_Maxfiles != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("MAXFILES"), m_Maxfiles);
		if (m_MountPoint != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("MOUNT_POINT"), m_MountPoint);
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_PhysicalSize != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PHYSICAL_SIZE"), String.valueOf(m_PhysicalSize));
		// REMOTE_FILESYSTEM_ID, like the other id columns here, is written as a plain number
		// string only when set.
		if (m_RemoteFilesystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("REMOTE_FILESYSTEM_ID"), String.valueOf(m_RemoteFilesystemId));
		if (m_RemoteMount != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("REMOTE_MOUNT"), m_RemoteMount);
		if (m_ScanningCompId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SCANNING_COMP_ID"), String.valueOf(m_ScanningCompId));
		if (m_Types != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("TYPES"), m_Types);
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_UsedInodes != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("USED_INODES"), m_UsedInodes);
		if (m_UsedSpace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("USED_SPACE"), String.valueOf(m_UsedSpace));
		if (m_UseCount != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("USE_COUNT"), String.valueOf(m_UseCount));
	}

	public boolean insert(DBConnection con) throws SQLException {
		// The shared map is emptied before the key check, so an earlier call's columns cannot
		// reach this insert. A missing key throws before anything is added.
		htColsAndValues.clear();
		if (m_FilesystemId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key FILESYSTEM_ID not found");
		htColsAndValues.put(getColumnInfo("FILESYSTEM_ID"), String.valueOf(m_FilesystemId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_FILESYSTEM", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// Apart from the key lookup, done under the getColumnInfo form of the name, htinput is not
		// inspected and goes to performInsert whole.
		if (htinput.get(getColumnInfo("FILESYSTEM_ID")) == null)
			throw new SQLException("ERROR: key FILESYSTEM_ID not found");
		return DBQueryAssistant.performInsert("T_RES_FILESYSTEM", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		// Both maps are emptied since both are filled here. The key goes only into the where map.
		// With m_FilesystemId = 30 and only m_FreeSpace = 500 and m_UsedSpace = 1500 set, row 30
		// gets FREE_SPACE "500" and USED_SPACE "1500".
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_FilesystemId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key FILESYSTEM_ID not found");
		htWhereClause.put(getColumnInfo("FILESYSTEM_ID"), String.valueOf(m_FilesystemId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_FILESYSTEM", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("FILESYSTEM_ID")) == null)
			throw new SQLException("ERROR: key FILESYSTEM_ID not found");
		// The where value is the object from htinput, not converted to a string. htinput is also
		// the values map, so FILESYSTEM_ID is written back with the same value.
		htWhereClause.put(getColumnInfo("FILESYSTEM_ID"), htinput.get(getColumnInfo("FILESYSTEM_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_FILESYSTEM", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		// Only the where map is rebuilt here, from the key field alone.
		htWhereClause.clear();
		if (m_FilesystemId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key FILESYSTEM_ID not found");
		htWhereClause.put(getColumnInfo("FILESYSTEM_ID"), String.valueOf(m_FilesystemId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_FILESYSTEM", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("FILESYSTEM_ID")) == null)
			throw new SQLException("ERROR: key FILESYSTEM_ID not found");
		htWhereClause.put(getColumnInfo("FILESYSTEM_ID"), htinput.get(getColumnInfo("FILESYSTEM_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_FILESYSTEM", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_FilesystemId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key FILESYSTEM_ID not found");
		htWhereClause.put(getColumnInfo("FILESYSTEM_ID"), String.valueOf(m_FilesystemId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_FILESYSTEM", con, htWhereClause, null);
		try {
			// When the key matches a row, setFields overwrites all the listed fields from it. When
			// nothing matches, the fields keep their earlier values and false is returned. The
			// finally block closes the statement on every path.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			DBrs.getStatement().close();
		}
	}

	/**
	 * Each column is read by name with the getter matching its field type, key first. Each value
	 * replaces the field's earlier value, including any unset marker.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setFilesystemId(DBrs.getInt("FILESYSTEM_ID"));
		setCapacity(DBrs.getLong("CAPACITY"));
		setComputerId(DBrs.getInt("COMPUTER_ID"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setDirectoryCount(DBrs.getInt("DIRECTORY_COUNT"));
		setDiscoveredTime(DBrs.getTimestamp("DISCOVERED_TIME"));
		setExportName(DBrs.getString("EXPORT_NAME"));
		setFilesystemType(DBrs.getShort("FILESYSTEM_TYPE"));
		setFileCount(DBrs.getInt("FILE_COUNT"));
		setFreeInodes(DBrs.getString("FREE_INODES"));
		setFreeSpace(DBrs.getLong("FREE_SPACE"));
		setGroupId(DBrs.getInt("GROUP_ID"));
		setLastScanTime(DBrs.getTimestamp("LAST_SCAN_TIME"));
		setLogicalDiskId(DBrs.getInt("LOGICAL_DISK_ID"));
		setLogDiskId(DBrs.getInt("LOG_DISK_ID"));
		setMaxfiles(DBrs.getString("MAXFILES"));
		setMountPoint(DBrs.getString("MOUNT_POINT"));
		setName(DBrs.getString("NAME"));
		setPhysicalSize(DBrs.getLong("PHYSICAL_SIZE"));
		setRemoteFilesystemId(DBrs.getInt("REMOTE_FILESYSTEM_ID"));
		setRemoteMount(DBrs.getString("REMOTE_MOUNT"));
		setScanningCompId(DBrs.getInt("SCANNING_COMP_ID"));
		setTypes(DBrs.getString("TYPES"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setUsedInodes(DBrs.getString("USED_INODES"));
		setUsedSpace(DBrs.getLong("USED_SPACE"));
		setUseCount(DBrs.getInt("USE_COUNT"));
	}
}
