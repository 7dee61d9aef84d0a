/*
 * Maps one T_RES_SCANNER row, keyed by the string SCANNER_ID, to fields and writes, changes,
 * removes or reads that row through DBQueryAssistant. Only AGENT_NAME and ENABLED are carried
 * beside the key. setNonKeyValues adds whichever of them holds a value, and setFields reads all
 * three columns back. The field-based methods throw before any SQL while SCANNER_ID holds
 * DBConstants.INVALID_STRING_VALUE. The Hashtable forms pass the caller's map on after checking it
 * has a SCANNER_ID entry, and the shared htColsAndValues and htWhereClause maps are cleared before
 * each use.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResScannerTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_SCANNER; key column: SCANNER_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class Scanner extends TResScannerTable {

	public Scanner() {
		clear();
	}

	/** A row with its values; only the key, agent name and enabled flag are columns of this row class, the rest are not kept. */
	public Scanner(String scannerId, String type, String agentName, int value4, int value5, String value6,
			short enabled, int inactiveProcessed) {
		// clear() runs before the setters. Calling it after them would wipe the three values just
		// set.
		clear();
		setScannerId(scannerId);
		setAgentName(agentName);
		setEnabled(enabled);
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Example: AGENT_NAME "agent1" and ENABLED 1 give two entries, "agent1" and "1". With
		// ENABLED at Short.MIN_VALUE only AGENT_NAME goes in, so an update changes just that
		// column.
		if (m_AgentName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("AGENT_NAME"), m_AgentName);
		if (m_Enabled != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("ENABLED"), String.valueOf(m_Enabled));
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Clears values left by an earlier call on this object, so they are not inserted again.
		htColsAndValues.clear();
		if (m_ScannerId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key SCANNER_ID not found");
		// The key is a string and goes into the map as it is, with no String.valueOf as the
		// numeric keys need.
		htColsAndValues.put(getColumnInfo("SCANNER_ID"), m_ScannerId);
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_SCANNER", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("SCANNER_ID")) == null)
			throw new SQLException("ERROR: key SCANNER_ID not found");
		return DBQueryAssistant.performInsert("T_RES_SCANNER", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		// Both shared maps are cleared. The key goes only into the where map, so this update never
		// changes SCANNER_ID.
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_ScannerId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key SCANNER_ID not found");
		htWhereClause.put(getColumnInfo("SCANNER_ID"), m_ScannerId);
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_SCANNER", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("SCANNER_ID")) == null)
			throw new SQLException("ERROR: key SCANNER_ID not found");
		// The caller's key entry becomes the condition, while the full input map, key included, is
		// passed as the values.
		htWhereClause.put(getColumnInfo("SCANNER_ID"), htinput.get(getColumnInfo("SCANNER_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_SCANNER", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_ScannerId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key SCANNER_ID not found");
		// The where map holds only the key, so at most the rows with this SCANNER_ID are targeted.
		htWhereClause.put(getColumnInfo("SCANNER_ID"), m_ScannerId);
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_SCANNER", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("SCANNER_ID")) == null)
			throw new SQLException("ERROR: key SCANNER_ID not found");
		htWhereClause.put(getColumnInfo("SCANNER_ID"), htinput.get(getColumnInfo("SCANNER_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_SCANNER", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_ScannerId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key SCANNER_ID not found");
		htWhereClause.put(getColumnInfo("SCANNER_ID"), m_ScannerId);
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_SCANNER", con, htWhereClause, null);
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

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// Overwrites the key and both columns with the row's values, so the object mirrors the
		// stored row.
		setScannerId(DBrs.getString("SCANNER_ID"));
		setAgentName(DBrs.getString("AGENT_NAME"));
		setEnabled(DBrs.getShort("ENABLED"));
	}
}
