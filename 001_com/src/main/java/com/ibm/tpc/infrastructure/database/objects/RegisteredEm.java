/*
 * Maps one T_RES_REGISTERED_EM row to fields and writes, changes, removes or reads that row
 * through DBQueryAssistant. The no-argument forms build their maps from the fields. Each of them
 * throws before any SQL runs while EM_ID holds Integer.MIN_VALUE, and setNonKeyValues adds only
 * the other columns that hold a value. The Hashtable forms ignore the fields and pass the caller's
 * map on, checking only that it has an EM_ID entry. The inherited htColsAndValues and
 * htWhereClause maps are reused by every call, so each method first clears the ones it fills.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResRegisteredEmTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_REGISTERED_EM; key column: EM_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class RegisteredEm extends TResRegisteredEmTable {

	public RegisteredEm() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Example: EM_TYPE 3, REG_CIMOM_ID unset and URL set give two entries, EM_TYPE as "3" and
		// the URL. Numbers go in as their decimal strings, and an unset REG_CIMOM_ID leaves that
		// column untouched by an update.
		if (m_EmType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("EM_TYPE"), String.valueOf(m_EmType));
		if (m_RegCimomId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("REG_CIMOM_ID"), String.valueOf(m_RegCimomId));
		if (m_Url != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("URL"), m_Url);
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Clears the values left by an earlier insert or update on this object, so no stale column
		// is written again.
		htColsAndValues.clear();
		if (m_EmId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key EM_ID not found");
		// The key goes in first, and setNonKeyValues then adds the rest to the same map, which
		// serves as both column list and values of the insert.
		htColsAndValues.put(getColumnInfo("EM_ID"), String.valueOf(m_EmId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_REGISTERED_EM", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// Entries are looked up by the column object that getColumnInfo returns, so a map keyed by
		// plain column names fails this check.
		if (htinput.get(getColumnInfo("EM_ID")) == null)
			throw new SQLException("ERROR: key EM_ID not found");
		return DBQueryAssistant.performInsert("T_RES_REGISTERED_EM", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		// Both shared maps are cleared. The key goes only into the where map and setNonKeyValues
		// fills only the value map, so this update never changes EM_ID itself.
		htWhereClause.clear();
		if (m_EmId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key EM_ID not found");
		htWhereClause.put(getColumnInfo("EM_ID"), String.valueOf(m_EmId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_REGISTERED_EM", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("EM_ID")) == null)
			throw new SQLException("ERROR: key EM_ID not found");
		// The caller's key value becomes the condition as it is. The whole input map, key
		// included, is then passed as the values to set.
		htWhereClause.put(getColumnInfo("EM_ID"), htinput.get(getColumnInfo("EM_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_REGISTERED_EM", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_EmId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key EM_ID not found");
		htWhereClause.put(getColumnInfo("EM_ID"), String.valueOf(m_EmId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_REGISTERED_EM", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("EM_ID")) == null)
			throw new SQLException("ERROR: key EM_ID not found");
		htWhereClause.put(getColumnInfo("EM_ID"), htinput.get(getColumnInfo("EM_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_REGISTERED_EM", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_EmId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key EM_ID not found");
		htWhereClause.put(getColumnInfo("EM_ID"), String.valueOf(m_EmId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_REGISTERED_EM", con, htWhereClause, null);
		try {
			// Only the first returned row is read into the fields.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Runs on every path, including a throw from setFields, so the statement is closed
			// whether or not a row was found.
			DBrs.getStatement().close();
		}
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// Overwrites every field, the key included, with the row's values, so after retrieve the
		// object mirrors the stored row.
		setEmId(DBrs.getInt("EM_ID"));
		setEmType(DBrs.getShort("EM_TYPE"));
		setRegCimomId(DBrs.getInt("REG_CIMOM_ID"));
		setUrl(DBrs.getString("URL"));
	}
}
