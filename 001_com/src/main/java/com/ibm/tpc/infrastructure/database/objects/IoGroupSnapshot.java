/*
 * Maps one T_RES_IO_GROUP_SNAPSHOT row to and from the inherited m_ fields. The key has two
 * columns, GROUP_ID and SNAPSHOT_ID, and every keyed method needs both. The write methods fill the
 * inherited htColsAndValues and htWhereClause maps and pass them with the table name to
 * DBQueryAssistant. retrieve reads a matching row back through setFields. The Hashtable overloads
 * take the caller's map and check only that both key columns are present. The static deletes
 * passes an arbitrary where clause straight on. Both maps are reused instance state, so every
 * method clears the one it uses before filling it.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResIoGroupSnapshotTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_IO_GROUP_SNAPSHOT; key columns: GROUP_ID, SNAPSHOT_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class IoGroupSnapshot extends TResIoGroupSnapshotTable {

	/**
	 * Starts from clear() so that, per the class comment, each field holds its unset marker and
	 * nothing is written until a setter fills it.
	 */
	public IoGroupSnapshot() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Each column is added only when its field has left its marker, Integer.MIN_VALUE for ints
		// and DBConstants.INVALID_STRING_VALUE for strings; ints go in as decimal strings, so
		// m_SubsystemId = 12 gives "12".
		if (m_FlashCopyFreeMemory != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("FLASH_COPY_FREE_MEMORY"), m_FlashCopyFreeMemory);
		if (m_FlashCopyTotalMemory != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("FLASH_COPY_TOTAL_MEMORY"), m_FlashCopyTotalMemory);
		if (m_IoGroupId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IO_GROUP_ID"), String.valueOf(m_IoGroupId));
		if (m_MirroringFreeMemory != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("MIRRORING_FREE_MEMORY"), m_MirroringFreeMemory);
		if (m_MirroringTotalMemory != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("MIRRORING_TOTAL_MEMORY"), m_MirroringTotalMemory);
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_RemoteCopyFreeMemory != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("REMOTE_COPY_FREE_MEMORY"), m_RemoteCopyFreeMemory);
		if (m_RemoteCopyTotalMemory != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("REMOTE_COPY_TOTAL_MEMORY"), m_RemoteCopyTotalMemory);
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		// DELETION_SS_ID, a column the plain IoGroup row lacks, follows the same rule: written
		// only once set, as a decimal string.
		if (m_DeletionSsId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DELETION_SS_ID"), String.valueOf(m_DeletionSsId));
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Reset because the inherited map still holds the previous call's columns.
		htColsAndValues.clear();
		if (m_GroupId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key GROUP_ID not found");
		htColsAndValues.put(getColumnInfo("GROUP_ID"), String.valueOf(m_GroupId));
		// GROUP_ID is already in the map when SNAPSHOT_ID is checked, so a missing SNAPSHOT_ID
		// throws with the map half built; the clear at the start of the next call discards it.
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htColsAndValues.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		// With GROUP_ID 7, SNAPSHOT_ID 42 and only NAME set, the insert receives GROUP_ID "7",
		// SNAPSHOT_ID "42" and NAME.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_IO_GROUP_SNAPSHOT", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// Both key lookups use getColumnInfo results as map keys, so htinput must be built the
		// same way; other entries pass on unchecked.
		if (htinput.get(getColumnInfo("GROUP_ID")) == null)
			throw new SQLException("ERROR: key GROUP_ID not found");
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		return DBQueryAssistant.performInsert("T_RES_IO_GROUP_SNAPSHOT", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		// The two key columns go only into the where clause, so an update matches one GROUP_ID and
		// SNAPSHOT_ID pair, such as 7 and 42, and writes only non-key columns.
		htWhereClause.clear();
		if (m_GroupId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key GROUP_ID not found");
		htWhereClause.put(getColumnInfo("GROUP_ID"), String.valueOf(m_GroupId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_IO_GROUP_SNAPSHOT", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("GROUP_ID")) == null)
			throw new SQLException("ERROR: key GROUP_ID not found");
		// Key values are copied as given, and they also stay in htinput, which is passed whole as
		// the columns to write.
		htWhereClause.put(getColumnInfo("GROUP_ID"), htinput.get(getColumnInfo("GROUP_ID")));
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_IO_GROUP_SNAPSHOT", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		// Only the where clause is reset; a delete passes no column values.
		htWhereClause.clear();
		if (m_GroupId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key GROUP_ID not found");
		htWhereClause.put(getColumnInfo("GROUP_ID"), String.valueOf(m_GroupId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_IO_GROUP_SNAPSHOT", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("GROUP_ID")) == null)
			throw new SQLException("ERROR: key GROUP_ID not found");
		htWhereClause.put(getColumnInfo("GROUP_ID"), htinput.get(getColumnInfo("GROUP_ID")));
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_IO_GROUP_SNAPSHOT", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		// Both key columns are required here too, so retrieval never runs with only part of the
		// key.
		htWhereClause.clear();
		if (m_GroupId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key GROUP_ID not found");
		htWhereClause.put(getColumnInfo("GROUP_ID"), String.valueOf(m_GroupId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_IO_GROUP_SNAPSHOT", con, htWhereClause, null);
		try {
			// Only the first row is copied into the fields; any further rows are not read.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Runs on both returns and when setFields throws, so the statement is closed on every
			// path.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Static, so it reads only its parameter, not the inherited field with the same name, and it
	 * needs no key: a map holding only GROUP_ID is passed on with no SNAPSHOT_ID condition.
	 */
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performDelete("T_RES_IO_GROUP_SNAPSHOT", con, htWhereClause);
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// Overwrites every field from the row, both key columns and DELETION_SS_ID included.
		setGroupId(DBrs.getInt("GROUP_ID"));
		setSnapshotId(DBrs.getInt("SNAPSHOT_ID"));
		setFlashCopyFreeMemory(DBrs.getString("FLASH_COPY_FREE_MEMORY"));
		setFlashCopyTotalMemory(DBrs.getString("FLASH_COPY_TOTAL_MEMORY"));
		setIoGroupId(DBrs.getInt("IO_GROUP_ID"));
		setMirroringFreeMemory(DBrs.getString("MIRRORING_FREE_MEMORY"));
		setMirroringTotalMemory(DBrs.getString("MIRRORING_TOTAL_MEMORY"));
		setName(DBrs.getString("NAME"));
		setRemoteCopyFreeMemory(DBrs.getString("REMOTE_COPY_FREE_MEMORY"));
		setRemoteCopyTotalMemory(DBrs.getString("REMOTE_COPY_TOTAL_MEMORY"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setDeletionSsId(DBrs.getInt("DELETION_SS_ID"));
	}
}
