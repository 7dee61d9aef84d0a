/*
 * Maps one row of T_RES_ELEMENT_PROBE_STATUS, keyed by SCANNER_ID, ELEMENT_ID and ELEMENT_TYPE, to
 * inherited fields; those three keys are the only columns handled here. Instance writes and
 * retrieve check the three key fields in that order, fill the inherited htColsAndValues and
 * htWhereClause maps, and pass them with the table name to DBQueryAssistant. The Hashtable
 * overloads check that all three key columns are in the caller's map before using it. The static
 * deletes removes rows by any caller-built condition. retrieve loads the first matching row
 * through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResElementProbeStatusTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_ELEMENT_PROBE_STATUS; key columns: SCANNER_ID, ELEMENT_ID, ELEMENT_TYPE. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class ElementProbeStatus extends TResElementProbeStatusTable {

	/**
	 * All fields start unset, so all three keys must be set before a write or retrieve passes its
	 * checks.
	 */
	public ElementProbeStatus() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
	}

	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		// SCANNER_ID is a string, so it is tested against DBConstants.INVALID_STRING_VALUE and put
		// in as is, while the two int keys are sent as decimal strings. Example: scanner "s1",
		// element 12 and type 3 give SCANNER_ID "s1", ELEMENT_ID "12" and ELEMENT_TYPE "3".
		if (m_ScannerId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key SCANNER_ID not found");
		htColsAndValues.put(getColumnInfo("SCANNER_ID"), m_ScannerId);
		if (m_ElementId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key ELEMENT_ID not found");
		htColsAndValues.put(getColumnInfo("ELEMENT_ID"), String.valueOf(m_ElementId));
		if (m_ElementType == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key ELEMENT_TYPE not found");
		htColsAndValues.put(getColumnInfo("ELEMENT_TYPE"), String.valueOf(m_ElementType));
		// setNonKeyValues adds nothing here, since every column this object carries is a key and
		// is already in the map.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_ELEMENT_PROBE_STATUS", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// All three key columns must be present before the caller's map is sent; its other entries
		// are not checked.
		if (htinput.get(getColumnInfo("SCANNER_ID")) == null)
			throw new SQLException("ERROR: key SCANNER_ID not found");
		if (htinput.get(getColumnInfo("ELEMENT_ID")) == null)
			throw new SQLException("ERROR: key ELEMENT_ID not found");
		if (htinput.get(getColumnInfo("ELEMENT_TYPE")) == null)
			throw new SQLException("ERROR: key ELEMENT_TYPE not found");
		return DBQueryAssistant.performInsert("T_RES_ELEMENT_PROBE_STATUS", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		// Each key is checked and added in turn, so the exception names the first missing one.
		if (m_ScannerId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key SCANNER_ID not found");
		htWhereClause.put(getColumnInfo("SCANNER_ID"), m_ScannerId);
		if (m_ElementId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key ELEMENT_ID not found");
		htWhereClause.put(getColumnInfo("ELEMENT_ID"), String.valueOf(m_ElementId));
		if (m_ElementType == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key ELEMENT_TYPE not found");
		htWhereClause.put(getColumnInfo("ELEMENT_TYPE"), String.valueOf(m_ElementType));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_ELEMENT_PROBE_STATUS", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		// All three keys are checked up front, so no WHERE entry is added unless the whole key is
		// present.
		if (htinput.get(getColumnInfo("SCANNER_ID")) == null)
			throw new SQLException("ERROR: key SCANNER_ID not found");
		if (htinput.get(getColumnInfo("ELEMENT_ID")) == null)
			throw new SQLException("ERROR: key ELEMENT_ID not found");
		if (htinput.get(getColumnInfo("ELEMENT_TYPE")) == null)
			throw new SQLException("ERROR: key ELEMENT_TYPE not found");
		// Key values are copied from the caller's map, and the whole map, keys included, is passed
		// as the column values.
		htWhereClause.put(getColumnInfo("SCANNER_ID"), htinput.get(getColumnInfo("SCANNER_ID")));
		if (htinput.get(getColumnInfo("ELEMENT_ID")) == null)
			throw new SQLException("ERROR: key ELEMENT_ID not found");
		htWhereClause.put(getColumnInfo("ELEMENT_ID"), htinput.get(getColumnInfo("ELEMENT_ID")));
		if (htinput.get(getColumnInfo("ELEMENT_TYPE")) == null)
			throw new SQLException("ERROR: key ELEMENT_TYPE not found");
		htWhereClause.put(getColumnInfo("ELEMENT_TYPE"), htinput.get(getColumnInfo("ELEMENT_TYPE")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_ELEMENT_PROBE_STATUS", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_ScannerId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key SCANNER_ID not found");
		// Matching all three keys limits the delete to rows with this exact combination; the count
		// comes from performDelete.
		htWhereClause.put(getColumnInfo("SCANNER_ID"), m_ScannerId);
		if (m_ElementId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key ELEMENT_ID not found");
		htWhereClause.put(getColumnInfo("ELEMENT_ID"), String.valueOf(m_ElementId));
		if (m_ElementType == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key ELEMENT_TYPE not found");
		htWhereClause.put(getColumnInfo("ELEMENT_TYPE"), String.valueOf(m_ElementType));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_ELEMENT_PROBE_STATUS", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("SCANNER_ID")) == null)
			throw new SQLException("ERROR: key SCANNER_ID not found");
		if (htinput.get(getColumnInfo("ELEMENT_ID")) == null)
			throw new SQLException("ERROR: key ELEMENT_ID not found");
		if (htinput.get(getColumnInfo("ELEMENT_TYPE")) == null)
			throw new SQLException("ERROR: key ELEMENT_TYPE not found");
		// The WHERE map is built only from the three key columns, so other entries in the caller's
		// map play no part in the delete.
		htWhereClause.put(getColumnInfo("SCANNER_ID"), htinput.get(getColumnInfo("SCANNER_ID")));
		if (htinput.get(getColumnInfo("ELEMENT_ID")) == null)
			throw new SQLException("ERROR: key ELEMENT_ID not found");
		htWhereClause.put(getColumnInfo("ELEMENT_ID"), htinput.get(getColumnInfo("ELEMENT_ID")));
		if (htinput.get(getColumnInfo("ELEMENT_TYPE")) == null)
			throw new SQLException("ERROR: key ELEMENT_TYPE not found");
		htWhereClause.put(getColumnInfo("ELEMENT_TYPE"), htinput.get(getColumnInfo("ELEMENT_TYPE")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_ELEMENT_PROBE_STATUS", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_ScannerId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key SCANNER_ID not found");
		htWhereClause.put(getColumnInfo("SCANNER_ID"), m_ScannerId);
		if (m_ElementId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key ELEMENT_ID not found");
		htWhereClause.put(getColumnInfo("ELEMENT_ID"), String.valueOf(m_ElementId));
		if (m_ElementType == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key ELEMENT_TYPE not found");
		htWhereClause.put(getColumnInfo("ELEMENT_TYPE"), String.valueOf(m_ElementType));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_ELEMENT_PROBE_STATUS", con, htWhereClause, null);
		try {
			// Only the first row of the result is read into the fields.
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
	 * This checks no key columns: the caller's map is the whole condition and may match many rows.
	 * The parameter shares its name with the inherited htWhereClause but is the caller's own map,
	 * so this static method needs no object.
	 */
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performDelete("T_RES_ELEMENT_PROBE_STATUS", con, htWhereClause);
	}

	/**
	 * Overwrites the three key fields from the current row.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setScannerId(DBrs.getString("SCANNER_ID"));
		setElementId(DBrs.getInt("ELEMENT_ID"));
		setElementType(DBrs.getInt("ELEMENT_TYPE"));
	}
}
