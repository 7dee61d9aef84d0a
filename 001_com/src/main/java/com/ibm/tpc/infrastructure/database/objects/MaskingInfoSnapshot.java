/*
 * Maps one T_RES_MASKING_INFO_SNAPSHOT row to and from the inherited m_ fields. The key has two
 * columns, COLLECTION_ID and SNAPSHOT_ID, and every keyed method needs both. The write methods
 * fill the inherited htColsAndValues and htWhereClause maps and pass them with the table name to
 * DBQueryAssistant. retrieve copies a matching row back through setFields. The Hashtable overloads
 * check only that the caller's map holds both key columns. The static deletes passes any where
 * clause on unchanged. Both maps are reused instance state, so each method clears the ones it
 * fills first.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResMaskingInfoSnapshotTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_MASKING_INFO_SNAPSHOT; key columns: COLLECTION_ID, SNAPSHOT_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class MaskingInfoSnapshot extends TResMaskingInfoSnapshotTable {

	/**
	 * Starts from clear() so that, per the class comment, each field holds its unset marker and
	 * nothing is written until a setter fills it.
	 */
	public MaskingInfoSnapshot() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Each column is added only once its field leaves its marker: Integer.MIN_VALUE for ints,
		// DBConstants.INVALID_STRING_VALUE for strings, DBConstants.INVALID_TIMESTAMP_VALUE for
		// the timestamp.
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (m_CollectionName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("COLLECTION_NAME"), m_CollectionName);
		if (m_ContollerCop != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("CONTOLLER_COP"), m_ContollerCop);
		if (m_HostCaption != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("HOST_CAPTION"), m_HostCaption);
		if (m_HostElementName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("HOST_ELEMENT_NAME"), m_HostElementName);
		if (m_HostId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("HOST_ID"), String.valueOf(m_HostId));
		// MASKING_INFO_ID is an ordinary data column here, not part of the key, so update(con) can
		// change it like any other set field.
		if (m_MaskingInfoId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("MASKING_INFO_ID"), String.valueOf(m_MaskingInfoId));
		if (m_SettingDataId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SETTING_DATA_ID"), String.valueOf(m_SettingDataId));
		// The timestamp goes in as the object itself; the ints become decimal strings, so m_HostId
		// = 9 gives "9".
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_DeletionSsId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DELETION_SS_ID"), String.valueOf(m_DeletionSsId));
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Reset because the inherited map still holds the previous call's columns.
		htColsAndValues.clear();
		if (m_CollectionId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COLLECTION_ID not found");
		htColsAndValues.put(getColumnInfo("COLLECTION_ID"), String.valueOf(m_CollectionId));
		// COLLECTION_ID is already in the map when SNAPSHOT_ID is checked, so a missing
		// SNAPSHOT_ID throws with the map half built; the next call's clear discards it.
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htColsAndValues.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		// With COLLECTION_ID 5, SNAPSHOT_ID 42 and only HOST_ID set, the insert receives "5", "42"
		// and HOST_ID.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_MASKING_INFO_SNAPSHOT", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// Both key lookups use getColumnInfo results as map keys, so htinput must be built with
		// them; the other entries pass on unchecked.
		if (htinput.get(getColumnInfo("COLLECTION_ID")) == null)
			throw new SQLException("ERROR: key COLLECTION_ID not found");
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		return DBQueryAssistant.performInsert("T_RES_MASKING_INFO_SNAPSHOT", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		// The two key columns go only into the where clause, so the update matches one
		// COLLECTION_ID and SNAPSHOT_ID pair and writes only the set non-key columns.
		if (m_CollectionId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COLLECTION_ID not found");
		htWhereClause.put(getColumnInfo("COLLECTION_ID"), String.valueOf(m_CollectionId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_MASKING_INFO_SNAPSHOT", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("COLLECTION_ID")) == null)
			throw new SQLException("ERROR: key COLLECTION_ID not found");
		// Key values are copied as given, and they also stay in htinput, which is passed whole as
		// the columns to write.
		htWhereClause.put(getColumnInfo("COLLECTION_ID"), htinput.get(getColumnInfo("COLLECTION_ID")));
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_MASKING_INFO_SNAPSHOT", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		// Only the where clause is reset; a delete passes no column values.
		htWhereClause.clear();
		if (m_CollectionId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COLLECTION_ID not found");
		htWhereClause.put(getColumnInfo("COLLECTION_ID"), String.valueOf(m_CollectionId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_MASKING_INFO_SNAPSHOT", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("COLLECTION_ID")) == null)
			throw new SQLException("ERROR: key COLLECTION_ID not found");
		htWhereClause.put(getColumnInfo("COLLECTION_ID"), htinput.get(getColumnInfo("COLLECTION_ID")));
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_MASKING_INFO_SNAPSHOT", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		// Both key columns are required, so retrieval never runs with only part of the key.
		htWhereClause.clear();
		if (m_CollectionId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COLLECTION_ID not found");
		htWhereClause.put(getColumnInfo("COLLECTION_ID"), String.valueOf(m_CollectionId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_MASKING_INFO_SNAPSHOT", con, htWhereClause, null);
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
	 * needs no key: a map holding only COLLECTION_ID is passed on with no SNAPSHOT_ID condition.
	 */
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performDelete("T_RES_MASKING_INFO_SNAPSHOT", con, htWhereClause);
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// Overwrites every field from the row, both key columns included, using getTimestamp only
		// for UPDATE_TIMESTAMP.
		setCollectionId(DBrs.getInt("COLLECTION_ID"));
		setSnapshotId(DBrs.getInt("SNAPSHOT_ID"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setCollectionName(DBrs.getString("COLLECTION_NAME"));
		setContollerCop(DBrs.getString("CONTOLLER_COP"));
		setHostCaption(DBrs.getString("HOST_CAPTION"));
		setHostElementName(DBrs.getString("HOST_ELEMENT_NAME"));
		setHostId(DBrs.getInt("HOST_ID"));
		setMaskingInfoId(DBrs.getInt("MASKING_INFO_ID"));
		setSettingDataId(DBrs.getInt("SETTING_DATA_ID"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setDeletionSsId(DBrs.getInt("DELETION_SS_ID"));
	}
}
