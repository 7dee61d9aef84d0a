/*
 * Maps one T_RES_NODE row, keyed by NODE_ID, between the database and the fields inherited from
 * TResNodeTable, with DETECTABLE, DOCUMENT_NODE, ELEMENT_NODE, NAME and SYSTEM_ID besides the key.
 * The one-argument methods build their maps from those fields, leave out any field still at its
 * unset marker, and refuse to run without NODE_ID. The Hashtable overloads forward the caller's
 * map after checking for NODE_ID, and the static deletes takes a where map with no key requirement
 * at all. retrieve loads the matching row back through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResNodeTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_NODE; key column: NODE_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class Node extends TResNodeTable {

	/**
	 * Every field starts at its unset marker through the inherited clear(), so the key checks fail
	 * until setNodeId is called.
	 */
	public Node() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		// String columns go into the map as the string objects themselves, the short and int ones
		// as decimal strings.
		if (m_DocumentNode != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DOCUMENT_NODE"), m_DocumentNode);
		if (m_ElementNode != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("ELEMENT_NODE"), m_ElementNode);
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_SystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SYSTEM_ID"), String.valueOf(m_SystemId));
	}

	/**
	 * Example: NODE_ID 5 and NAME "n1" set, the rest unset, inserts NODE_ID="5" and NAME="n1"
	 * only.
	 */
	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		if (m_NodeId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key NODE_ID not found");
		htColsAndValues.put(getColumnInfo("NODE_ID"), String.valueOf(m_NodeId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_NODE", con, htColsAndValues);
	}

	/**
	 * The caller's map is inserted unchanged and the object's fields are not read; only NODE_ID
	 * must be present.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("NODE_ID")) == null)
			throw new SQLException("ERROR: key NODE_ID not found");
		return DBQueryAssistant.performInsert("T_RES_NODE", con, htinput);
	}

	/**
	 * NODE_ID goes only into the where clause, so the key itself is never rewritten; unset non-key
	 * fields keep their stored values.
	 */
	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_NodeId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key NODE_ID not found");
		htWhereClause.put(getColumnInfo("NODE_ID"), String.valueOf(m_NodeId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_NODE", con, htColsAndValues, htWhereClause);
	}

	/**
	 * htinput is both the column map and the source of the NODE_ID condition, so NODE_ID is set to
	 * the value it is matched on.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("NODE_ID")) == null)
			throw new SQLException("ERROR: key NODE_ID not found");
		htWhereClause.put(getColumnInfo("NODE_ID"), htinput.get(getColumnInfo("NODE_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_NODE", con, htinput, htWhereClause);
	}

	/**
	 * An unset NODE_ID throws before performDelete, so this form cannot be used for a delete
	 * without a key.
	 */
	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_NodeId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key NODE_ID not found");
		htWhereClause.put(getColumnInfo("NODE_ID"), String.valueOf(m_NodeId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_NODE", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("NODE_ID")) == null)
			throw new SQLException("ERROR: key NODE_ID not found");
		htWhereClause.put(getColumnInfo("NODE_ID"), htinput.get(getColumnInfo("NODE_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_NODE", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_NodeId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key NODE_ID not found");
		htWhereClause.put(getColumnInfo("NODE_ID"), String.valueOf(m_NodeId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// Built from the single NODE_ID condition; the first row found, if any, is copied into the
		// fields.
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_NODE", con, htWhereClause, null);
		try {
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Closes the statement in finally, so it is released whether or not a row was found or
			// setFields failed.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Static and independent of any instance: the caller's map is the entire where clause, so a
	 * map holding only SYSTEM_ID removes every node row with that system id.
	 */
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performDelete("T_RES_NODE", con, htWhereClause);
	}

	/**
	 * Overwrites all six fields, key included, from the current row through their setters.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setNodeId(DBrs.getInt("NODE_ID"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setDocumentNode(DBrs.getString("DOCUMENT_NODE"));
		setElementNode(DBrs.getString("ELEMENT_NODE"));
		setName(DBrs.getString("NAME"));
		setSystemId(DBrs.getInt("SYSTEM_ID"));
	}
}
