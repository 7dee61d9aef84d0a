/*
 * Maps one T_RES_PORT_SNAPSHOT row onto the fields inherited from TResPortSnapshotTable and moves
 * it to and from the database through DBQueryAssistant. The row is keyed by the pair PORT_ID and
 * SNAPSHOT_ID. Besides the keys it carries DELETION_SS_ID and the same port columns that
 * T_RES_PORT holds. Object-based methods build their maps from the fields and skip any field still
 * at its unset marker. Map-based methods take a caller's map keyed by getColumnInfo results. Each
 * instance method clears the inherited htColsAndValues or htWhereClause before filling it, so
 * state from one call does not reach the next.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResPortSnapshotTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_PORT_SNAPSHOT; key columns: PORT_ID, SNAPSHOT_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class PortSnapshot extends TResPortSnapshotTable {

	/**
	 * Runs clear() so that, per the class comment, fields not set afterwards are skipped by
	 * insert(con) and update(con).
	 */
	public PortSnapshot() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// A column is added only when its field is not its type's marker: Short.MIN_VALUE for
		// short fields, Integer.MIN_VALUE for int fields, DBConstants.INVALID_STRING_VALUE for
		// strings and DBConstants.INVALID_TIMESTAMP_VALUE for the timestamp. Numbers are sent as
		// decimal text, so m_NodeId 5 becomes "5", while strings and the timestamp go in as they
		// are. A column whose real value equals a marker cannot be written through these methods.
		if (m_DeletionSsId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DELETION_SS_ID"), String.valueOf(m_DeletionSsId));
		if (m_ConsolidatedStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CONSOLIDATED_STATUS"), String.valueOf(m_ConsolidatedStatus));
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_DeviceId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DEVICE_ID"), m_DeviceId);
		if (m_DisplayIconType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DISPLAY_ICON_TYPE"), String.valueOf(m_DisplayIconType));
		if (m_DisplayName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DISPLAY_NAME"), m_DisplayName);
		if (m_EnabledState != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("ENABLED_STATE"), String.valueOf(m_EnabledState));
		if (m_FcPortId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("FC_PORT_ID"), String.valueOf(m_FcPortId));
		if (m_HostUrlBySubsystem != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("HOST_URL_BY_SUBSYSTEM"), m_HostUrlBySubsystem);
		if (m_Index != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("INDEX"), m_Index);
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_NameFormat != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("NAME_FORMAT"), String.valueOf(m_NameFormat));
		if (m_NetworkAddresses != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NETWORK_ADDRESSES"), m_NetworkAddresses);
		if (m_NodeId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("NODE_ID"), String.valueOf(m_NodeId));
		if (m_OperationalStatus != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("OPERATIONAL_STATUS"), String.valueOf(m_OperationalStatus));
		if (m_PortNumber != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PORT_NUMBER"), String.valueOf(m_PortNumber));
		if (m_PortSpeed != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PORT_SPEED"), m_PortSpeed);
		if (m_RioLoopId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("RIO_LOOP_ID"), String.valueOf(m_RioLoopId));
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (m_Type != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("TYPE"), m_Type);
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_UsageRestriction != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("USAGE_RESTRICTION"), m_UsageRestriction);
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Cleared first so columns from an earlier insert or update on this object are not sent
		// again.
		htColsAndValues.clear();
		// PORT_ID is checked before SNAPSHOT_ID, and the exception names the first one missing. A
		// PORT_ID entry left behind by a failed SNAPSHOT_ID check is discarded by the next call's
		// clear().
		if (m_PortId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key PORT_ID not found");
		htColsAndValues.put(getColumnInfo("PORT_ID"), String.valueOf(m_PortId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htColsAndValues.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		setNonKeyValues(htColsAndValues);
		// Example: PORT_ID 7, SNAPSHOT_ID 30 and only m_Name "p1" set insert exactly PORT_ID "7",
		// SNAPSHOT_ID "30" and NAME "p1".
		return DBQueryAssistant.performInsert("T_RES_PORT_SNAPSHOT", con, htColsAndValues);
	}

	/**
	 * The caller's map is inserted as it stands once both key entries are found. Its keys must
	 * match what getColumnInfo returns, and its values are not compared against the unset markers.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("PORT_ID")) == null)
			throw new SQLException("ERROR: key PORT_ID not found");
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		return DBQueryAssistant.performInsert("T_RES_PORT_SNAPSHOT", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_PortId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key PORT_ID not found");
		htWhereClause.put(getColumnInfo("PORT_ID"), String.valueOf(m_PortId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		// Both keys go only into the where map, so one port in one snapshot is targeted and
		// neither key is rewritten.
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// Only set non-key fields are written, and unset columns keep their stored values.
		// Example: PORT_ID 7, SNAPSHOT_ID 30 and just m_DeletionSsId 31 change only DELETION_SS_ID
		// to "31" in that row.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_PORT_SNAPSHOT", con, htColsAndValues, htWhereClause);
	}

	/**
	 * htinput, including both key entries, becomes the column map; the where map takes only the
	 * PORT_ID and SNAPSHOT_ID values from it.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("PORT_ID")) == null)
			throw new SQLException("ERROR: key PORT_ID not found");
		htWhereClause.put(getColumnInfo("PORT_ID"), htinput.get(getColumnInfo("PORT_ID")));
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_PORT_SNAPSHOT", con, htinput, htWhereClause);
	}

	/**
	 * Removes the single row matching both key fields; every other field is ignored.
	 */
	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_PortId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key PORT_ID not found");
		htWhereClause.put(getColumnInfo("PORT_ID"), String.valueOf(m_PortId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_PORT_SNAPSHOT", con, htWhereClause);
	}

	/**
	 * Only the two key entries of htinput pick the row; every other entry is ignored.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("PORT_ID")) == null)
			throw new SQLException("ERROR: key PORT_ID not found");
		htWhereClause.put(getColumnInfo("PORT_ID"), htinput.get(getColumnInfo("PORT_ID")));
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_PORT_SNAPSHOT", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_PortId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key PORT_ID not found");
		htWhereClause.put(getColumnInfo("PORT_ID"), String.valueOf(m_PortId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// Only the first row is read; with both key columns fixed, one row at most is expected.
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_PORT_SNAPSHOT", con, htWhereClause, null);
		try {
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Closes the statement on every exit, whether a row was found or not, or setFields
			// threw.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Static delete over a caller-built where map. No key column is required, so a map holding
	 * only SNAPSHOT_ID removes every port row in that snapshot.
	 */
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performDelete("T_RES_PORT_SNAPSHOT", con, htWhereClause);
	}

	/**
	 * Used by retrieve to copy each column of the found row into the fields through the setters. A
	 * column added to the table needs a line here to be loaded.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setPortId(DBrs.getInt("PORT_ID"));
		setSnapshotId(DBrs.getInt("SNAPSHOT_ID"));
		setDeletionSsId(DBrs.getInt("DELETION_SS_ID"));
		setConsolidatedStatus(DBrs.getShort("CONSOLIDATED_STATUS"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setDeviceId(DBrs.getString("DEVICE_ID"));
		setDisplayIconType(DBrs.getShort("DISPLAY_ICON_TYPE"));
		setDisplayName(DBrs.getString("DISPLAY_NAME"));
		setEnabledState(DBrs.getShort("ENABLED_STATE"));
		setFcPortId(DBrs.getInt("FC_PORT_ID"));
		setHostUrlBySubsystem(DBrs.getString("HOST_URL_BY_SUBSYSTEM"));
		setIndex(DBrs.getString("INDEX"));
		setName(DBrs.getString("NAME"));
		setNameFormat(DBrs.getShort("NAME_FORMAT"));
		setNetworkAddresses(DBrs.getString("NETWORK_ADDRESSES"));
		setNodeId(DBrs.getInt("NODE_ID"));
		setOperationalStatus(DBrs.getInt("OPERATIONAL_STATUS"));
		setPortNumber(DBrs.getInt("PORT_NUMBER"));
		setPortSpeed(DBrs.getString("PORT_SPEED"));
		setRioLoopId(DBrs.getInt("RIO_LOOP_ID"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setType(DBrs.getString("TYPE"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setUsageRestriction(DBrs.getString("USAGE_RESTRICTION"));
	}
}
