/*
 * Maps one row of T_RES_FABRIC onto the inherited fields and issues insert, update, delete and
 * retrieve for it through DBQueryAssistant, matching on FABRIC_ID. The field-based methods refill
 * the inherited htColsAndValues and htWhereClause maps on every call. The Hashtable overloads use
 * the caller's map once the key is found in it. The static deletes removes rows by any
 * caller-given conditions, without using an instance. retrieve copies the matching row back via
 * setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResFabricTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_FABRIC; key column: FABRIC_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class Fabric extends TResFabricTable {

	/**
	 * clear() leaves FABRIC_ID unset, so each key-based method throws until it is set.
	 */
	public Fabric() {
		clear();
	}

	/**
	 * clear() runs before the WWN is stored, so FABRIC_WWN is the only field with a value.
	 * FABRIC_ID stays unset, and key-based calls still throw until it is given one.
	 */
	public Fabric(String FabricWwn) {
		clear();
		m_FabricWwn = FabricWwn;
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// A string field is written only when it is not the very marker object from DBConstants,
		// since != compares references. DETECTABLE is written as a decimal string, e.g. 1 becomes
		// "1".
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_DisplayName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DISPLAY_NAME"), m_DisplayName);
		if (m_FabricWwn != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("FABRIC_WWN"), m_FabricWwn);
		if (m_SanWwn != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SAN_WWN"), m_SanWwn);
	}

	public boolean insert(DBConnection con) throws SQLException {
		// The shared map is emptied first so an earlier update's columns cannot leak into this
		// insert. The key is validated before any entry is added.
		htColsAndValues.clear();
		if (m_FabricId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key FABRIC_ID not found");
		htColsAndValues.put(getColumnInfo("FABRIC_ID"), String.valueOf(m_FabricId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_FABRIC", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// Only the key lookup is checked, under the getColumnInfo form of the column name. The
		// rest of htinput is sent unchanged.
		if (htinput.get(getColumnInfo("FABRIC_ID")) == null)
			throw new SQLException("ERROR: key FABRIC_ID not found");
		return DBQueryAssistant.performInsert("T_RES_FABRIC", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		// FABRIC_ID goes only into the where map. With m_FabricId = 2 and only m_DisplayName set,
		// just DISPLAY_NAME of row 2 is changed.
		htWhereClause.clear();
		if (m_FabricId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key FABRIC_ID not found");
		htWhereClause.put(getColumnInfo("FABRIC_ID"), String.valueOf(m_FabricId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_FABRIC", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("FABRIC_ID")) == null)
			throw new SQLException("ERROR: key FABRIC_ID not found");
		// htinput doubles as the SET values, so FABRIC_ID is also written back, with the value it
		// is matched on.
		htWhereClause.put(getColumnInfo("FABRIC_ID"), htinput.get(getColumnInfo("FABRIC_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_FABRIC", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_FabricId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key FABRIC_ID not found");
		htWhereClause.put(getColumnInfo("FABRIC_ID"), String.valueOf(m_FabricId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_FABRIC", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("FABRIC_ID")) == null)
			throw new SQLException("ERROR: key FABRIC_ID not found");
		htWhereClause.put(getColumnInfo("FABRIC_ID"), htinput.get(getColumnInfo("FABRIC_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_FABRIC", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_FabricId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key FABRIC_ID not found");
		htWhereClause.put(getColumnInfo("FABRIC_ID"), String.valueOf(m_FabricId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_FABRIC", con, htWhereClause, null);
		try {
			// On a hit setFields overwrites the fields. The finally block closes the statement on
			// a hit, a miss, or an exception.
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
	 * Static, so it uses its own htWhereClause parameter rather than an object's maps. No key
	 * column is required, so the given conditions may match many rows.
	 */
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performDelete("T_RES_FABRIC", con, htWhereClause);
	}

	/**
	 * Reads the row's columns by name into the setters, key first.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setFabricId(DBrs.getInt("FABRIC_ID"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setDisplayName(DBrs.getString("DISPLAY_NAME"));
		setFabricWwn(DBrs.getString("FABRIC_WWN"));
		setSanWwn(DBrs.getString("SAN_WWN"));
	}
}
