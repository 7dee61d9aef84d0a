/*
 * Maps one T_RES_LOGICAL_DISK row, keyed by LOGICAL_DISK_ID, to and from the inherited m_ fields.
 * Its columns mix int, short, double, string and timestamp types. Each type has its own unset
 * marker, and setNonKeyValues leaves out any column whose field still holds that marker. The write
 * methods fill the inherited htColsAndValues and htWhereClause maps and pass them with the table
 * name to DBQueryAssistant. retrieve copies a matching row back through setFields. The Hashtable
 * overloads check only that the caller's map holds the key column. Both maps are reused instance
 * state, so each method clears the ones it fills before using them.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResLogicalDiskTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_LOGICAL_DISK; key column: LOGICAL_DISK_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class LogicalDisk extends TResLogicalDiskTable {

	/**
	 * Starts from clear() so that, per the class comment, each field holds its marker and a new
	 * object writes only what its setters fill in.
	 */
	public LogicalDisk() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Markers by type: Integer.MIN_VALUE for ints, Short.MIN_VALUE for shorts,
		// Double.MIN_VALUE for doubles, DBConstants.INVALID_STRING_VALUE for strings and
		// DBConstants.INVALID_TIMESTAMP_VALUE for the timestamp.
		if (m_ParentLogdiskId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PARENT_LOGDISK_ID"), String.valueOf(m_ParentLogdiskId));
		if (m_LogicalDiskType != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("LOGICAL_DISK_TYPE"), m_LogicalDiskType);
		// Doubles go in through String.valueOf, so a capacity of 10.5 becomes "10.5", while 1.0E10
		// keeps that exponent form rather than plain digits.
		if (m_Capacity != Double.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CAPACITY"), String.valueOf(m_Capacity));
		// Shorts become decimal strings the same way, so a mirror count of 2 is written as "2".
		if (m_MirrorCount != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("MIRROR_COUNT"), String.valueOf(m_MirrorCount));
		if (m_IsSwap != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("IS_SWAP"), m_IsSwap);
		if (m_UseCount != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("USE_COUNT"), String.valueOf(m_UseCount));
		if (m_SnapSourceId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SNAP_SOURCE_ID"), String.valueOf(m_SnapSourceId));
		if (m_IsVcmdb != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("IS_VCMDB"), m_IsVcmdb);
		if (m_ReplicationMode != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("REPLICATION_MODE"), m_ReplicationMode);
		if (m_NotExposed != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NOT_EXPOSED"), m_NotExposed);
		if (m_Overhead != Double.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("OVERHEAD"), String.valueOf(m_Overhead));
		if (m_VolgroupId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VOLGROUP_ID"), String.valueOf(m_VolgroupId));
		if (m_LunIdentity != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("LUN_IDENTITY"), m_LunIdentity);
		if (m_Ssraidl != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SSRAIDL"), String.valueOf(m_Ssraidl));
		if (m_StorageType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("STORAGE_TYPE"), String.valueOf(m_StorageType));
		// The one column put as the timestamp object itself rather than as a string.
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_HypervisorId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("HYPERVISOR_ID"), String.valueOf(m_HypervisorId));
		if (m_ConsolidatedStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CONSOLIDATED_STATUS"), String.valueOf(m_ConsolidatedStatus));
		if (m_PhysicalSize != Double.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PHYSICAL_SIZE"), String.valueOf(m_PhysicalSize));
		if (m_AvailableSize != Double.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("AVAILABLE_SIZE"), String.valueOf(m_AvailableSize));
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_Uid != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("UID"), m_Uid);
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_OperationalStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("OPERATIONAL_STATUS"), String.valueOf(m_OperationalStatus));
		// Last of the non-key columns; LOGICAL_DISK_ID is never added here, so update(con) cannot
		// change the key.
		if (m_Comment != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("COMMENT"), m_Comment);
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Reset because the inherited map still holds the previous call's columns.
		htColsAndValues.clear();
		// The key is checked before anything else is added, so an unset LOGICAL_DISK_ID throws
		// without reaching the database.
		if (m_LogicalDiskId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key LOGICAL_DISK_ID not found");
		htColsAndValues.put(getColumnInfo("LOGICAL_DISK_ID"), String.valueOf(m_LogicalDiskId));
		// With LOGICAL_DISK_ID 15 and only NAME and CAPACITY 10.5 set, the insert receives "15",
		// NAME and "10.5".
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_LOGICAL_DISK", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// The lookup uses getColumnInfo("LOGICAL_DISK_ID") as the key, so htinput must be keyed by
		// getColumnInfo results; the other entries are passed on unchecked.
		if (htinput.get(getColumnInfo("LOGICAL_DISK_ID")) == null)
			throw new SQLException("ERROR: key LOGICAL_DISK_ID not found");
		return DBQueryAssistant.performInsert("T_RES_LOGICAL_DISK", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		// Both maps are reset: the key goes only into the where clause and the set non-key columns
		// into htColsAndValues.
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_LogicalDiskId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key LOGICAL_DISK_ID not found");
		htWhereClause.put(getColumnInfo("LOGICAL_DISK_ID"), String.valueOf(m_LogicalDiskId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_LOGICAL_DISK", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("LOGICAL_DISK_ID")) == null)
			throw new SQLException("ERROR: key LOGICAL_DISK_ID not found");
		// The key value is copied as given, and it also stays in htinput, which is passed whole as
		// the columns to write.
		htWhereClause.put(getColumnInfo("LOGICAL_DISK_ID"), htinput.get(getColumnInfo("LOGICAL_DISK_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_LOGICAL_DISK", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		// Only the where clause is reset; a delete passes no column values.
		htWhereClause.clear();
		if (m_LogicalDiskId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key LOGICAL_DISK_ID not found");
		htWhereClause.put(getColumnInfo("LOGICAL_DISK_ID"), String.valueOf(m_LogicalDiskId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_LOGICAL_DISK", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("LOGICAL_DISK_ID")) == null)
			throw new SQLException("ERROR: key LOGICAL_DISK_ID not found");
		htWhereClause.put(getColumnInfo("LOGICAL_DISK_ID"), htinput.get(getColumnInfo("LOGICAL_DISK_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_LOGICAL_DISK", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		// Same key check as update and delete, so an unset key throws before any query runs.
		htWhereClause.clear();
		if (m_LogicalDiskId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key LOGICAL_DISK_ID not found");
		htWhereClause.put(getColumnInfo("LOGICAL_DISK_ID"), String.valueOf(m_LogicalDiskId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_LOGICAL_DISK", con, htWhereClause, null);
		try {
			// Only the first row is copied into the fields; any further rows are not read.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Runs on both returns and when setFields throws, closing the statement behind the
			// result set.
			DBrs.getStatement().close();
		}
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// Each column is read with the getter that matches its field type, getShort for the short
		// columns, getDouble for the doubles and getTimestamp for UPDATE_TIMESTAMP, and every
		// field, the key included, is overwritten.
		setLogicalDiskId(DBrs.getInt("LOGICAL_DISK_ID"));
		setParentLogdiskId(DBrs.getInt("PARENT_LOGDISK_ID"));
		setLogicalDiskType(DBrs.getString("LOGICAL_DISK_TYPE"));
		setCapacity(DBrs.getDouble("CAPACITY"));
		setMirrorCount(DBrs.getShort("MIRROR_COUNT"));
		setIsSwap(DBrs.getString("IS_SWAP"));
		setUseCount(DBrs.getShort("USE_COUNT"));
		setSnapSourceId(DBrs.getInt("SNAP_SOURCE_ID"));
		setIsVcmdb(DBrs.getString("IS_VCMDB"));
		setReplicationMode(DBrs.getString("REPLICATION_MODE"));
		setNotExposed(DBrs.getString("NOT_EXPOSED"));
		setOverhead(DBrs.getDouble("OVERHEAD"));
		setVolgroupId(DBrs.getInt("VOLGROUP_ID"));
		setLunIdentity(DBrs.getString("LUN_IDENTITY"));
		setSsraidl(DBrs.getInt("SSRAIDL"));
		setStorageType(DBrs.getShort("STORAGE_TYPE"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setHypervisorId(DBrs.getInt("HYPERVISOR_ID"));
		setConsolidatedStatus(DBrs.getShort("CONSOLIDATED_STATUS"));
		setPhysicalSize(DBrs.getDouble("PHYSICAL_SIZE"));
		setAvailableSize(DBrs.getDouble("AVAILABLE_SIZE"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setUid(DBrs.getString("UID"));
		setName(DBrs.getString("NAME"));
		setOperationalStatus(DBrs.getShort("OPERATIONAL_STATUS"));
		setComment(DBrs.getString("COMMENT"));
	}
}
