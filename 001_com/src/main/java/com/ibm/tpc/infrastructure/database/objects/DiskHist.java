/*
 * Maps one row of T_STAT_DISK_HIST, keyed here by DISK_ID alone, to inherited fields for capacity,
 * free space, statistic time and statistic type. Instance writes and retrieve check the key, fill
 * the inherited htColsAndValues and htWhereClause maps, and pass them with the table name to
 * DBQueryAssistant. The Hashtable overloads take a caller-built map and check only that DISK_ID is
 * in it. retrieve reads the first matching row back through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TStatDiskHistTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_STAT_DISK_HIST; key column: DISK_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class DiskHist extends TStatDiskHistTable {

	/**
	 * Fields start unset, so m_DiskId must be set before the key checks pass.
	 */
	public DiskHist() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Long columns use Long.MIN_VALUE as their unset marker and are sent as decimal strings,
		// while STATISTIC_TIME goes in as the timestamp object. Example: m_Capacity = 1000 and
		// m_FreeSpace = 250, with the rest unset, yield CAPACITY "1000" and FREE_SPACE "250".
		if (m_Capacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CAPACITY"), String.valueOf(m_Capacity));
		if (m_FreeSpace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("FREE_SPACE"), String.valueOf(m_FreeSpace));
		if (m_StatisticTime != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("STATISTIC_TIME"), m_StatisticTime);
		if (m_StatisticType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("STATISTIC_TYPE"), String.valueOf(m_StatisticType));
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Clearing first keeps values from an earlier call on this object out of the insert.
		htColsAndValues.clear();
		if (m_DiskId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key DISK_ID not found");
		htColsAndValues.put(getColumnInfo("DISK_ID"), String.valueOf(m_DiskId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_STAT_DISK_HIST", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// Only DISK_ID's presence is checked; the rest of the caller's map is sent unchecked.
		if (htinput.get(getColumnInfo("DISK_ID")) == null)
			throw new SQLException("ERROR: key DISK_ID not found");
		return DBQueryAssistant.performInsert("T_STAT_DISK_HIST", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_DiskId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key DISK_ID not found");
		// DISK_ID is the only WHERE condition, so the update applies to whichever rows have that
		// DISK_ID and sends just the fields that hold a value.
		htWhereClause.put(getColumnInfo("DISK_ID"), String.valueOf(m_DiskId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_STAT_DISK_HIST", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("DISK_ID")) == null)
			throw new SQLException("ERROR: key DISK_ID not found");
		// The key value is copied into the WHERE map, and the whole caller map, key included, is
		// passed as the column values.
		htWhereClause.put(getColumnInfo("DISK_ID"), htinput.get(getColumnInfo("DISK_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_STAT_DISK_HIST", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_DiskId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key DISK_ID not found");
		// Only DISK_ID is matched; the return value comes straight from performDelete.
		htWhereClause.put(getColumnInfo("DISK_ID"), String.valueOf(m_DiskId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_STAT_DISK_HIST", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("DISK_ID")) == null)
			throw new SQLException("ERROR: key DISK_ID not found");
		htWhereClause.put(getColumnInfo("DISK_ID"), htinput.get(getColumnInfo("DISK_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_STAT_DISK_HIST", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_DiskId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key DISK_ID not found");
		htWhereClause.put(getColumnInfo("DISK_ID"), String.valueOf(m_DiskId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_STAT_DISK_HIST", con, htWhereClause, null);
		try {
			// Only the first row returned is read, even if more rows share this DISK_ID.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Closing in finally frees the statement on every exit, including an exception from
			// setFields.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Overwrites every field from the current row, the key included.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setDiskId(DBrs.getInt("DISK_ID"));
		setCapacity(DBrs.getLong("CAPACITY"));
		setFreeSpace(DBrs.getLong("FREE_SPACE"));
		setStatisticTime(DBrs.getTimestamp("STATISTIC_TIME"));
		setStatisticType(DBrs.getShort("STATISTIC_TYPE"));
	}
}
