/*
 * Maps one T_RES_TIERING_INFO_SNAPSHOT row, keyed by the pair ENTITY_ID and SNAPSHOT_ID, to and
 * from fields inherited from TResTieringInfoSnapshotTable. Write and lookup methods clear the
 * inherited htColsAndValues or htWhereClause map, since both stay on the object between calls,
 * then fill it and pass it with the table name to DBQueryAssistant. Each single-row operation
 * requires both key parts and checks ENTITY_ID first, so when both are missing the error names
 * ENTITY_ID. Because unset fields are skipped, an update touches only the columns a caller set.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResTieringInfoSnapshotTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_TIERING_INFO_SNAPSHOT; key columns: ENTITY_ID, SNAPSHOT_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class TieringInfoSnapshot extends TResTieringInfoSnapshotTable {

	public TieringInfoSnapshot() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Markers by type: Integer.MIN_VALUE for int fields, Short.MIN_VALUE for EASY_TIER_STATUS,
		// Long.MIN_VALUE for the two capacities, and the DBConstants invalid values for strings
		// and the timestamp. E.g. m_TierCapacity 1073741824 is sent as the string "1073741824",
		// while Long.MIN_VALUE leaves TIER_CAPACITY out.
		if (m_DeletionSsId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DELETION_SS_ID"), String.valueOf(m_DeletionSsId));
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (m_EasyTier != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("EASY_TIER"), m_EasyTier);
		if (m_EasyTierStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("EASY_TIER_STATUS"), String.valueOf(m_EasyTierStatus));
		if (m_Tier != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("TIER"), m_Tier);
		// TIERING_INFO_ID is a data column here, not part of the key, so updates may change it.
		if (m_TieringInfoId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("TIERING_INFO_ID"), String.valueOf(m_TieringInfoId));
		if (m_TierCapacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("TIER_CAPACITY"), String.valueOf(m_TierCapacity));
		if (m_TierFreeCapacity != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("TIER_FREE_CAPACITY"), String.valueOf(m_TierFreeCapacity));
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
	}

	/**
	 * Each key part is checked and added in turn. If ENTITY_ID is set but SNAPSHOT_ID is not, the
	 * method throws after putting ENTITY_ID, and the map stays partly filled until the next call
	 * clears it.
	 */
	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		if (m_EntityId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key ENTITY_ID not found");
		htColsAndValues.put(getColumnInfo("ENTITY_ID"), String.valueOf(m_EntityId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htColsAndValues.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_TIERING_INFO_SNAPSHOT", con, htColsAndValues);
	}

	/**
	 * Requires both key entries in the caller's map, then inserts the map unchanged.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("ENTITY_ID")) == null)
			throw new SQLException("ERROR: key ENTITY_ID not found");
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		return DBQueryAssistant.performInsert("T_RES_TIERING_INFO_SNAPSHOT", con, htinput);
	}

	/**
	 * The where clause holds both key parts, e.g. entity 40 and snapshot 3 give ENTITY_ID "40" and
	 * SNAPSHOT_ID "3". The new values come only from set non-key fields, and the count from
	 * performUpdate is returned.
	 */
	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_EntityId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key ENTITY_ID not found");
		htWhereClause.put(getColumnInfo("ENTITY_ID"), String.valueOf(m_EntityId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_TIERING_INFO_SNAPSHOT", con, htColsAndValues, htWhereClause);
	}

	/**
	 * Both key values are copied from htinput into the where clause, and htinput, key entries
	 * included, is passed whole as the columns to set.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("ENTITY_ID")) == null)
			throw new SQLException("ERROR: key ENTITY_ID not found");
		htWhereClause.put(getColumnInfo("ENTITY_ID"), htinput.get(getColumnInfo("ENTITY_ID")));
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_TIERING_INFO_SNAPSHOT", con, htinput, htWhereClause);
	}

	/**
	 * Deletes only the row named by both key parts.
	 */
	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_EntityId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key ENTITY_ID not found");
		htWhereClause.put(getColumnInfo("ENTITY_ID"), String.valueOf(m_EntityId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_TIERING_INFO_SNAPSHOT", con, htWhereClause);
	}

	/**
	 * Only the ENTITY_ID and SNAPSHOT_ID entries of htinput are used, as the where clause; other
	 * entries are ignored.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("ENTITY_ID")) == null)
			throw new SQLException("ERROR: key ENTITY_ID not found");
		htWhereClause.put(getColumnInfo("ENTITY_ID"), htinput.get(getColumnInfo("ENTITY_ID")));
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_TIERING_INFO_SNAPSHOT", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_EntityId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key ENTITY_ID not found");
		htWhereClause.put(getColumnInfo("ENTITY_ID"), String.valueOf(m_EntityId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_TIERING_INFO_SNAPSHOT", con, htWhereClause, null);
		try {
			// Only the first row of the result is read into the fields.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Closing in finally releases the statement on every exit path, including a throw from
			// setFields.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Deletes by the caller's map as given. A map holding only an ENTITY_ID entry matches rows of
	 * that entity whatever their SNAPSHOT_ID; null arguments throw first.
	 */
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performDelete("T_RES_TIERING_INFO_SNAPSHOT", con, htWhereClause);
	}

	/**
	 * Reads both key parts and every data column from the current row, replacing the object's
	 * fields.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setEntityId(DBrs.getInt("ENTITY_ID"));
		setSnapshotId(DBrs.getInt("SNAPSHOT_ID"));
		setDeletionSsId(DBrs.getInt("DELETION_SS_ID"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setEasyTier(DBrs.getString("EASY_TIER"));
		setEasyTierStatus(DBrs.getShort("EASY_TIER_STATUS"));
		setTier(DBrs.getString("TIER"));
		setTieringInfoId(DBrs.getInt("TIERING_INFO_ID"));
		setTierCapacity(DBrs.getLong("TIER_CAPACITY"));
		setTierFreeCapacity(DBrs.getLong("TIER_FREE_CAPACITY"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
	}
}
