/*
 * Maps T_RES_SONAS_NSD rows, but declares no key columns and adds no non-key columns. Both insert
 * forms reach DBQueryAssistant: one sends an empty column map and the other sends the caller's map
 * unchanged. Every keyed operation clears the inherited htWhereClause, finds it empty and throws
 * SQLException before any database call. This covers both update forms, both delete forms and
 * retrieve.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResSonasNsdTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_SONAS_NSD; key column: . Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class SonasNsd extends TResSonasNsdTable {

	/**
	 * Fields start at whatever clear() sets; nothing else here reads them, because setNonKeyValues
	 * and setFields are both empty.
	 */
	public SonasNsd() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
	}

	public boolean insert(DBConnection con) throws SQLException {
		// The inherited map is shared by every call on this object, so it is emptied first; since
		// setNonKeyValues adds nothing, the insert carries no columns.
		htColsAndValues.clear();
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_SONAS_NSD", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		// A null connection or map is rejected here; the map's contents are not checked because
		// the table has no key to require.
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performInsert("T_RES_SONAS_NSD", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		// Clearing leaves the where map empty and nothing refills it, so the size check below
		// always throws.
		htWhereClause.clear();
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_SONAS_NSD", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// htinput is only null-checked; with no key column to copy into the where map, this form
		// throws just like update(con).
		htWhereClause.clear();
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_SONAS_NSD", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_SONAS_NSD", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_SONAS_NSD", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		// The where map is emptied and nothing adds to it, so retrieve throws here and the
		// result-set handling below is never reached.
		htWhereClause.clear();
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_SONAS_NSD", con, htWhereClause, null);
		try {
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			DBrs.getStatement().close();
		}
	}

	/**
	 * Reads no columns, so it would leave every field as clear() set it.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
	}
}
