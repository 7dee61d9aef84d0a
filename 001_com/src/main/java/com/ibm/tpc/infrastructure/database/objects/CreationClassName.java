/*
 * Maps one row of T_RES_CREATION_CLASS_NAME onto this object. The key is a short ID column and the
 * one other column is NAME. The object runs insert, update, delete and single-row retrieve for
 * that row through DBQueryAssistant. Each method clears the inherited htColsAndValues and/or
 * htWhereClause before refilling them. The field-based variants read m_Id and m_Name, and the
 * Hashtable variants take a caller-built map keyed by getColumnInfo objects and only check that ID
 * is present.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResCreationClassNameTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_CREATION_CLASS_NAME; key column: ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class CreationClassName extends TResCreationClassNameTable {

	public CreationClassName() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// NAME is written only when it differs from the string unset marker, so an object with
		// only an ID inserts just that column.
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
	}

	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		// The key is a short, so its unset marker is Short.MIN_VALUE (-32768), and an ID with that
		// value counts as unset and is refused.
		if (m_Id == Short.MIN_VALUE)
			throw new SQLException("ERROR: key ID not found");
		// The short is sent as a string, for example 5 becomes "5".
		htColsAndValues.put(getColumnInfo("ID"), String.valueOf(m_Id));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_CREATION_CLASS_NAME", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// Only ID is checked, and the rest of htinput is passed on unchanged.
		if (htinput.get(getColumnInfo("ID")) == null)
			throw new SQLException("ERROR: key ID not found");
		return DBQueryAssistant.performInsert("T_RES_CREATION_CLASS_NAME", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_Id == Short.MIN_VALUE)
			throw new SQLException("ERROR: key ID not found");
		htWhereClause.put(getColumnInfo("ID"), String.valueOf(m_Id));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// Only NAME can change; ID serves as the filter and is not among the columns set.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_CREATION_CLASS_NAME", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("ID")) == null)
			throw new SQLException("ERROR: key ID not found");
		// The key value is copied from htinput, which is also passed whole as the new column
		// values.
		htWhereClause.put(getColumnInfo("ID"), htinput.get(getColumnInfo("ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_CREATION_CLASS_NAME", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_Id == Short.MIN_VALUE)
			throw new SQLException("ERROR: key ID not found");
		// The delete filters on ID alone, so it is limited to the row with this key.
		htWhereClause.put(getColumnInfo("ID"), String.valueOf(m_Id));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_CREATION_CLASS_NAME", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("ID")) == null)
			throw new SQLException("ERROR: key ID not found");
		// The key value is taken from htinput as given, without conversion.
		htWhereClause.put(getColumnInfo("ID"), htinput.get(getColumnInfo("ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_CREATION_CLASS_NAME", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_Id == Short.MIN_VALUE)
			throw new SQLException("ERROR: key ID not found");
		htWhereClause.put(getColumnInfo("ID"), String.valueOf(m_Id));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_CREATION_CLASS_NAME", con, htWhereClause, null);
		try {
			// Only the first row is read, since ID identifies at most one.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// The statement is closed on every exit, including a false result or an exception from
			// setFields.
			DBrs.getStatement().close();
		}
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// ID is read with getShort to match the short field, and the key is overwritten along with
		// NAME.
		setId(DBrs.getShort("ID"));
		setName(DBrs.getString("NAME"));
	}
}
