/*
 * Maps one T_RES_SNAPSHOT_METADATA row to fields and writes, changes, removes or reads that row
 * through DBQueryAssistant. It also offers a cursor for many rows and a static delete by any
 * condition. The field-based methods key the row by SNAPSHOT_ID and throw before any SQL while it
 * holds Integer.MIN_VALUE, and setNonKeyValues adds only the other columns that hold a value. The
 * Hashtable forms pass the caller's map on after checking it has a SNAPSHOT_ID entry, while
 * deletes checks only for null arguments. setFields fills every field from a result row for
 * retrieve and the cursor alike.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResSnapshotMetadataTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Row object for T_RES_SNAPSHOT_METADATA; key column: SNAPSHOT_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class SnapshotMetadata extends TResSnapshotMetadataTable {

	/**
	 * Walks the rows DBCursor selects from T_RES_SNAPSHOT_METADATA, and keeps the connection
	 * because setFields takes it as an argument.
	 */
	public static class SnapshotMetadataCursor extends DBCursor {

		/** Reused for every row by getAttributes. */
		private SnapshotMetadata element = new SnapshotMetadata();
		private DBConnection con;

		public SnapshotMetadataCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
			super("T_RES_SNAPSHOT_METADATA", con, htWhereClause, columns);
			this.con = con;
		}

		/** A new SnapshotMetadata for the current row, or null when there is no result set. */
		public SnapshotMetadata getObject() throws SQLException {
			// Builds a new object on each call, so returned rows can be kept after the cursor
			// moves, unlike the shared element from getAttributes.
			SnapshotMetadata el = null;
			if (DBrs != null) {
				el = new SnapshotMetadata();
				el.setFields(con, DBrs);
			}
			return el;
		}

		/** Fills and returns the one shared element; copy the values before the cursor moves. */
		public SnapshotMetadata getAttributes() throws SQLException {
			if (DBrs != null) {
				element.setFields(con, DBrs);
				return element;
			}
			return null;
		}
	}

	/**
	 * Static entry point. The where map and column vector go unchanged to the DBCursor
	 * constructor.
	 */
	public static SnapshotMetadataCursor getCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
		return new SnapshotMetadataCursor(con, htWhereClause, columns);
	}

	public SnapshotMetadata() {
		// Starts from the cleared state, so fields that are never set stay out of inserts and
		// updates.
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Example: NAME "daily", SNAPSHOT_TYPE 1 and SNAPSHOT_TIME set, with the rest unset, give
		// three entries. The short and int columns go in as decimal strings and the two timestamps
		// as their objects.
		if (m_Description != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DESCRIPTION"), m_Description);
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_SnapshotConsistent != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SNAPSHOT_CONSISTENT"), String.valueOf(m_SnapshotConsistent));
		if (m_SnapshotEndTime != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("SNAPSHOT_END_TIME"), m_SnapshotEndTime);
		if (m_SnapshotTime != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("SNAPSHOT_TIME"), m_SnapshotTime);
		if (m_SnapshotType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SNAPSHOT_TYPE"), String.valueOf(m_SnapshotType));
		if (m_SystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SYSTEM_ID"), String.valueOf(m_SystemId));
		if (m_SystemType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SYSTEM_TYPE"), String.valueOf(m_SystemType));
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Clears values left by an earlier call on this object, so they are not inserted again.
		htColsAndValues.clear();
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htColsAndValues.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_SNAPSHOT_METADATA", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		return DBQueryAssistant.performInsert("T_RES_SNAPSHOT_METADATA", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		// Both shared maps are cleared. The key goes only into the where map, so this update never
		// changes SNAPSHOT_ID.
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_SNAPSHOT_METADATA", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		// The caller's key entry becomes the condition, while the full input map, key included, is
		// passed as the values.
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_SNAPSHOT_METADATA", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		// The where map holds only SNAPSHOT_ID, so the other fields play no part in choosing the
		// row.
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_SNAPSHOT_METADATA", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_SNAPSHOT_METADATA", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_SNAPSHOT_METADATA", con, htWhereClause, null);
		try {
			// Only the first returned row is read into the fields.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Closes the statement on every path, including a throw from setFields.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Static, so it needs no object. The caller's where map goes to performDelete unchanged with
	 * no key check, so the condition may name any columns, not only SNAPSHOT_ID, and an empty map
	 * is not rejected here.
	 */
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performDelete("T_RES_SNAPSHOT_METADATA", con, htWhereClause);
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// Overwrites every field, the key included, with the row's values. getAttributes relies on
		// this to reuse its one object with no value left over from the previous row.
		setSnapshotId(DBrs.getInt("SNAPSHOT_ID"));
		setDescription(DBrs.getString("DESCRIPTION"));
		setName(DBrs.getString("NAME"));
		setSnapshotConsistent(DBrs.getShort("SNAPSHOT_CONSISTENT"));
		setSnapshotEndTime(DBrs.getTimestamp("SNAPSHOT_END_TIME"));
		setSnapshotTime(DBrs.getTimestamp("SNAPSHOT_TIME"));
		setSnapshotType(DBrs.getShort("SNAPSHOT_TYPE"));
		setSystemId(DBrs.getInt("SYSTEM_ID"));
		setSystemType(DBrs.getShort("SYSTEM_TYPE"));
	}
}
