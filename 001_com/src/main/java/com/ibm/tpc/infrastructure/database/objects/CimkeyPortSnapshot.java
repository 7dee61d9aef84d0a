/*
 * Maps a T_RES_CIMKEY_PORT_SNAPSHOT row onto this object's fields and turns those fields into
 * column maps that DBQueryAssistant runs as insert, update, delete and select calls. Each instance
 * method rebuilds the inherited htColsAndValues and htWhereClause maps before use, so the maps
 * hold only the last call's columns, and one object must not serve two calls at once. Field-based
 * methods need PORT_ID and SNAPSHOT_ID set and skip non-key fields left at their unset marker. The
 * Hashtable overloads take keys and values from the caller's map instead. retrieve copies a found
 * row back into the fields through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResCimkeyPortSnapshotTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_CIMKEY_PORT_SNAPSHOT; key columns: PORT_ID, SNAPSHOT_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class CimkeyPortSnapshot extends TResCimkeyPortSnapshotTable {

	/**
	 * Calls clear() so a new object starts with its fields at the unset markers; until both key
	 * setters are called, every field-based method throws SQLException.
	 */
	public CimkeyPortSnapshot() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		if (m_Active != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("ACTIVE"), m_Active);
		// Numeric columns go in as strings made by String.valueOf, so a CIMKEY_PORT_ID of 42 is
		// stored as "42"; ACTIVE, DEVICE_ID and UPDATE_TIMESTAMP go in as the field objects
		// themselves.
		if (m_CimkeyPortId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CIMKEY_PORT_ID"), String.valueOf(m_CimkeyPortId));
		if (m_CimNamespaceId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CIM_NAMESPACE_ID"), String.valueOf(m_CimNamespaceId));
		// This column is a short, so its unset marker is Short.MIN_VALUE rather than
		// Integer.MIN_VALUE.
		if (m_CreationClassNameId != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(m_CreationClassNameId));
		if (m_DeviceId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DEVICE_ID"), m_DeviceId);
		if (m_SystemCreationClassNameId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SYSTEM_CREATION_CLASS_NAME_ID"), String.valueOf(m_SystemCreationClassNameId));
		if (m_SystemNamesId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SYSTEM_NAMES_ID"), String.valueOf(m_SystemNamesId));
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_DeletionSsId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DELETION_SS_ID"), String.valueOf(m_DeletionSsId));
	}

	public boolean insert(DBConnection con) throws SQLException {
		// The map is an inherited field shared by every call on this object; without clearing it,
		// columns left by an earlier insert or update would be written again.
		htColsAndValues.clear();
		// PORT_ID is checked before SNAPSHOT_ID, so with both unset the exception names PORT_ID
		// and nothing is sent.
		if (m_PortId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key PORT_ID not found");
		htColsAndValues.put(getColumnInfo("PORT_ID"), String.valueOf(m_PortId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htColsAndValues.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_CIMKEY_PORT_SNAPSHOT", con, htColsAndValues);
	}

	/**
	 * Sends htinput as given. Only the presence of both keys is checked, other entries pass on
	 * untouched, and neither the fields nor htColsAndValues take part.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// htinput must be keyed by the objects getColumnInfo returns, since those are what these
		// lookups use.
		if (htinput.get(getColumnInfo("PORT_ID")) == null)
			throw new SQLException("ERROR: key PORT_ID not found");
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		return DBQueryAssistant.performInsert("T_RES_CIMKEY_PORT_SNAPSHOT", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		// The where map gets only the two keys and the set map only non-key columns, so this
		// update never changes a key; if no non-key field is set, the set map reaches
		// performUpdate empty.
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_PortId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key PORT_ID not found");
		htWhereClause.put(getColumnInfo("PORT_ID"), String.valueOf(m_PortId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_CIMKEY_PORT_SNAPSHOT", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("PORT_ID")) == null)
			throw new SQLException("ERROR: key PORT_ID not found");
		// Key values are copied from htinput as they are, without String.valueOf, and htinput
		// itself is passed as the set map, so the key columns are also among the values written.
		htWhereClause.put(getColumnInfo("PORT_ID"), htinput.get(getColumnInfo("PORT_ID")));
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_CIMKEY_PORT_SNAPSHOT", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		// Only the two key fields decide which row is deleted; non-key fields play no part.
		if (m_PortId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key PORT_ID not found");
		htWhereClause.put(getColumnInfo("PORT_ID"), String.valueOf(m_PortId));
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_CIMKEY_PORT_SNAPSHOT", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("PORT_ID")) == null)
			throw new SQLException("ERROR: key PORT_ID not found");
		// Only the keys from htinput go into the where clause; any other entries in it are
		// ignored.
		htWhereClause.put(getColumnInfo("PORT_ID"), htinput.get(getColumnInfo("PORT_ID")));
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_CIMKEY_PORT_SNAPSHOT", con, htWhereClause);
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
		// null is passed for the fourth argument, and only the first row returned is read.
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_CIMKEY_PORT_SNAPSHOT", con, htWhereClause, null);
		try {
			if (DBrs.next()) {
				// setFields overwrites every field, the keys included, with the row's values.
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Runs on the found, not-found and exception paths alike, so the statement is closed
			// in each case.
			DBrs.getStatement().close();
		}
	}

	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		// Static, so it works on the caller's map rather than the instance maps; only null is
		// rejected, and the entries are passed on unchecked.
		return DBQueryAssistant.performDelete("T_RES_CIMKEY_PORT_SNAPSHOT", con, htWhereClause);
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// Columns are read by name with the getter that matches each field's type, the short
		// column with getShort.
		setPortId(DBrs.getInt("PORT_ID"));
		setSnapshotId(DBrs.getInt("SNAPSHOT_ID"));
		setActive(DBrs.getString("ACTIVE"));
		setCimkeyPortId(DBrs.getInt("CIMKEY_PORT_ID"));
		setCimNamespaceId(DBrs.getInt("CIM_NAMESPACE_ID"));
		setCreationClassNameId(DBrs.getShort("CREATION_CLASS_NAME_ID"));
		setDeviceId(DBrs.getString("DEVICE_ID"));
		setSystemCreationClassNameId(DBrs.getInt("SYSTEM_CREATION_CLASS_NAME_ID"));
		setSystemNamesId(DBrs.getInt("SYSTEM_NAMES_ID"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setDeletionSsId(DBrs.getInt("DELETION_SS_ID"));
	}
}
