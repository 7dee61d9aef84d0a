/*
 * Moves one T_STAT_COMPUTER row, keyed by COMPUTER_ID, between the inherited m_ fields and the
 * database through DBQueryAssistant. The object-based insert, update, delete and retrieve first
 * require m_ComputerId to differ from Integer.MIN_VALUE. They then fill the inherited
 * htColsAndValues or htWhereClause maps, whose keys are getColumnInfo results. setNonKeyValues
 * adds only columns whose field differs from its type's unset marker, so an update changes only
 * the fields a caller set. The Hashtable overloads ignore the fields and require the caller's map
 * to hold a COMPUTER_ID entry, and retrieve copies a matching row back through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TStatComputerTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_STAT_COMPUTER; key column: COMPUTER_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class StatComputer extends TStatComputerTable {

	/**
	 * Each m_ field starts at whatever clear() sets; the methods below treat a key still at
	 * Integer.MIN_VALUE as missing and throw.
	 */
	public StatComputer() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Integer, Short and Long fields count as unset at their type's MIN_VALUE, so a real value
		// equal to that minimum is never written. For example, m_ClusterId 7 adds CLUSTER_ID ->
		// "7", while Integer.MIN_VALUE adds nothing. Numbers go in as decimal strings via
		// String.valueOf.
		if (m_ClusterId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CLUSTER_ID"), String.valueOf(m_ClusterId));
		// String fields are compared with != against DBConstants.INVALID_STRING_VALUE, which tests
		// object identity: only that marker object is left out. A null field is not the marker, so
		// it reaches put, and Hashtable rejects a null value with NullPointerException.
		if (m_CpuArchitecture != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("CPU_ARCHITECTURE"), m_CpuArchitecture);
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_DiskCapacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DISK_CAPACITY"), String.valueOf(m_DiskCapacity));
		if (m_DiskFreeSpace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DISK_FREE_SPACE"), String.valueOf(m_DiskFreeSpace));
		if (m_DomainId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DOMAIN_ID"), String.valueOf(m_DomainId));
		if (m_FsFreeSpace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("FS_FREE_SPACE"), String.valueOf(m_FsFreeSpace));
		if (m_GroupId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("GROUP_ID"), String.valueOf(m_GroupId));
		// Timestamps are compared by identity with their marker and put as the object itself, not
		// converted to a string.
		if (m_LastBootTime != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("LAST_BOOT_TIME"), m_LastBootTime);
		if (m_Manufacturer != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("MANUFACTURER"), m_Manufacturer);
		if (m_Model != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("MODEL"), m_Model);
		if (m_NodeHostedId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("NODE_HOSTED_ID"), String.valueOf(m_NodeHostedId));
		if (m_OsType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("OS_TYPE"), String.valueOf(m_OsType));
		if (m_OsVersion != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("OS_VERSION"), m_OsVersion);
		if (m_OwnedDiskCap != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("OWNED_DISK_CAP"), m_OwnedDiskCap);
		if (m_OwnedDiskFreeSp != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("OWNED_DISK_FREE_SP"), m_OwnedDiskFreeSp);
		if (m_ProcessorCount != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PROCESSOR_COUNT"), String.valueOf(m_ProcessorCount));
		if (m_ProcessorSpeed != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PROCESSOR_SPEED"), m_ProcessorSpeed);
		if (m_ProcessorType != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PROCESSOR_TYPE"), m_ProcessorType);
		if (m_Ram != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("RAM"), m_Ram);
		if (m_SerialNumber != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SERIAL_NUMBER"), m_SerialNumber);
		if (m_SwapSpace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SWAP_SPACE"), String.valueOf(m_SwapSpace));
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_Uuid != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("UUID"), m_Uuid);
	}

	public boolean insert(DBConnection con) throws SQLException {
		// htColsAndValues is inherited state reused by every call; without clearing it, columns
		// from an earlier call would be sent again.
		htColsAndValues.clear();
		// The key is checked before any column is gathered, so a missing COMPUTER_ID aborts with
		// no SQL issued; on insert the key shares the one map with the other columns.
		if (m_ComputerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		htColsAndValues.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_STAT_COMPUTER", con, htColsAndValues);
	}

	/**
	 * The caller's map is sent as is; its COMPUTER_ID entry is found only if keyed by the same
	 * getColumnInfo("COMPUTER_ID") object, and no other entry is checked.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("COMPUTER_ID")) == null)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		return DBQueryAssistant.performInsert("T_STAT_COMPUTER", con, htinput);
	}

	/**
	 * Builds a where map on COMPUTER_ID and a column map of only the set non-key fields. For
	 * example, with m_ComputerId 12 and only m_Ram set, htWhereClause holds COMPUTER_ID -> "12"
	 * and htColsAndValues holds RAM alone.
	 */
	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_ComputerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		htWhereClause.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_STAT_COMPUTER", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("COMPUTER_ID")) == null)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		// The key value is copied from htinput as the same object, without String.valueOf, and
		// htinput, key included, is passed whole as the column map.
		htWhereClause.put(getColumnInfo("COMPUTER_ID"), htinput.get(getColumnInfo("COMPUTER_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_STAT_COMPUTER", con, htinput, htWhereClause);
	}

	/**
	 * Only m_ComputerId goes into the where map; every other field is ignored when choosing what
	 * to delete.
	 */
	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_ComputerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		htWhereClause.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_STAT_COMPUTER", con, htWhereClause);
	}

	/**
	 * Only the COMPUTER_ID entry of htinput is used; the rest of the map has no effect on the
	 * delete.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("COMPUTER_ID")) == null)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		htWhereClause.put(getColumnInfo("COMPUTER_ID"), htinput.get(getColumnInfo("COMPUTER_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_STAT_COMPUTER", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		// The same key check as update: the where map is rebuilt from m_ComputerId on each call.
		htWhereClause.clear();
		if (m_ComputerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		htWhereClause.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_STAT_COMPUTER", con, htWhereClause, null);
		// The finally closes the statement behind the result set whether a row was found, none
		// was, or setFields threw.
		try {
			// Only the first matching row is read; on no match the fields keep their earlier
			// values.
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
	 * Copies each column of the current row into its field through the setters, key first, using
	 * the getter that matches the field's type; retrieve calls it only after next() returned true.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setComputerId(DBrs.getInt("COMPUTER_ID"));
		setClusterId(DBrs.getInt("CLUSTER_ID"));
		setCpuArchitecture(DBrs.getString("CPU_ARCHITECTURE"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setDiskCapacity(DBrs.getLong("DISK_CAPACITY"));
		setDiskFreeSpace(DBrs.getLong("DISK_FREE_SPACE"));
		setDomainId(DBrs.getInt("DOMAIN_ID"));
		setFsFreeSpace(DBrs.getLong("FS_FREE_SPACE"));
		setGroupId(DBrs.getInt("GROUP_ID"));
		setLastBootTime(DBrs.getTimestamp("LAST_BOOT_TIME"));
		setManufacturer(DBrs.getString("MANUFACTURER"));
		setModel(DBrs.getString("MODEL"));
		setNodeHostedId(DBrs.getInt("NODE_HOSTED_ID"));
		setOsType(DBrs.getShort("OS_TYPE"));
		setOsVersion(DBrs.getString("OS_VERSION"));
		setOwnedDiskCap(DBrs.getString("OWNED_DISK_CAP"));
		setOwnedDiskFreeSp(DBrs.getString("OWNED_DISK_FREE_SP"));
		setProcessorCount(DBrs.getInt("PROCESSOR_COUNT"));
		setProcessorSpeed(DBrs.getString("PROCESSOR_SPEED"));
		setProcessorType(DBrs.getString("PROCESSOR_TYPE"));
		setRam(DBrs.getString("RAM"));
		setSerialNumber(DBrs.getString("SERIAL_NUMBER"));
		setSwapSpace(DBrs.getLong("SWAP_SPACE"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setUuid(DBrs.getString("UUID"));
	}
}
