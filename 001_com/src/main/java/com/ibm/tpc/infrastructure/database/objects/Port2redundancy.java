/*
 * Maps one T_RES_PORT2REDUNDANCY row onto inherited fields and saves, changes, removes or reloads
 * it through DBQueryAssistant. The row is identified by the pair PORT_ID and REDUNDANCY_ID, and
 * SUBSYSTEM_ID is its only other column. Every keyed method needs both key columns. The
 * object-based methods test each key field against Integer.MIN_VALUE, and the map-based ones test
 * each getColumnInfo entry for null. The first key missing stops the call with an SQLException
 * naming it. The inherited maps are cleared at the start of each method before they are filled.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResPort2redundancyTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_PORT2REDUNDANCY; key columns: PORT_ID, REDUNDANCY_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class Port2redundancy extends TResPort2redundancyTable {

	/**
	 * Starts from clear(), so only fields set afterwards reach insert and update.
	 */
	public Port2redundancy() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// SUBSYSTEM_ID is sent as decimal text unless it holds Integer.MIN_VALUE, its unset
		// marker.
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
	}

	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		// Keys are checked in the order PORT_ID, then REDUNDANCY_ID. If only REDUNDANCY_ID is
		// missing, PORT_ID is already in the map when the exception is thrown, and the next call's
		// clear() discards it.
		if (m_PortId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key PORT_ID not found");
		htColsAndValues.put(getColumnInfo("PORT_ID"), String.valueOf(m_PortId));
		if (m_RedundancyId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key REDUNDANCY_ID not found");
		htColsAndValues.put(getColumnInfo("REDUNDANCY_ID"), String.valueOf(m_RedundancyId));
		setNonKeyValues(htColsAndValues);
		// Example: PORT_ID 4, REDUNDANCY_ID 9 and SUBSYSTEM_ID 2 insert the three columns "4", "9"
		// and "2"; with SUBSYSTEM_ID unset, only the two keys are sent.
		return DBQueryAssistant.performInsert("T_RES_PORT2REDUNDANCY", con, htColsAndValues);
	}

	/**
	 * The caller's map is inserted whole once both key entries are present; its other values are
	 * not checked.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("PORT_ID")) == null)
			throw new SQLException("ERROR: key PORT_ID not found");
		if (htinput.get(getColumnInfo("REDUNDANCY_ID")) == null)
			throw new SQLException("ERROR: key REDUNDANCY_ID not found");
		return DBQueryAssistant.performInsert("T_RES_PORT2REDUNDANCY", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_PortId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key PORT_ID not found");
		htWhereClause.put(getColumnInfo("PORT_ID"), String.valueOf(m_PortId));
		if (m_RedundancyId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key REDUNDANCY_ID not found");
		// Both keys go only into the where map, so one exact pair is targeted and neither key is
		// changed.
		htWhereClause.put(getColumnInfo("REDUNDANCY_ID"), String.valueOf(m_RedundancyId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// SUBSYSTEM_ID is the only column that can change here, so when it is unset the column map
		// passed on is empty.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_PORT2REDUNDANCY", con, htColsAndValues, htWhereClause);
	}

	/**
	 * htinput, including both key entries, is used as the column map; the where map gets just the
	 * two key values.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("PORT_ID")) == null)
			throw new SQLException("ERROR: key PORT_ID not found");
		htWhereClause.put(getColumnInfo("PORT_ID"), htinput.get(getColumnInfo("PORT_ID")));
		if (htinput.get(getColumnInfo("REDUNDANCY_ID")) == null)
			throw new SQLException("ERROR: key REDUNDANCY_ID not found");
		htWhereClause.put(getColumnInfo("REDUNDANCY_ID"), htinput.get(getColumnInfo("REDUNDANCY_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_PORT2REDUNDANCY", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_PortId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key PORT_ID not found");
		htWhereClause.put(getColumnInfo("PORT_ID"), String.valueOf(m_PortId));
		if (m_RedundancyId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key REDUNDANCY_ID not found");
		htWhereClause.put(getColumnInfo("REDUNDANCY_ID"), String.valueOf(m_RedundancyId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_PORT2REDUNDANCY", con, htWhereClause);
	}

	/**
	 * Only the PORT_ID and REDUNDANCY_ID entries of htinput pick the row; every other entry is
	 * ignored.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("PORT_ID")) == null)
			throw new SQLException("ERROR: key PORT_ID not found");
		htWhereClause.put(getColumnInfo("PORT_ID"), htinput.get(getColumnInfo("PORT_ID")));
		if (htinput.get(getColumnInfo("REDUNDANCY_ID")) == null)
			throw new SQLException("ERROR: key REDUNDANCY_ID not found");
		htWhereClause.put(getColumnInfo("REDUNDANCY_ID"), htinput.get(getColumnInfo("REDUNDANCY_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_PORT2REDUNDANCY", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_PortId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key PORT_ID not found");
		htWhereClause.put(getColumnInfo("PORT_ID"), String.valueOf(m_PortId));
		if (m_RedundancyId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key REDUNDANCY_ID not found");
		htWhereClause.put(getColumnInfo("REDUNDANCY_ID"), String.valueOf(m_RedundancyId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// Only the first row is read; with both key columns fixed, one row at most is expected.
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_PORT2REDUNDANCY", con, htWhereClause, null);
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
	 * Used by retrieve to copy all three columns of the found row into the fields.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setPortId(DBrs.getInt("PORT_ID"));
		setRedundancyId(DBrs.getInt("REDUNDANCY_ID"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
	}
}
