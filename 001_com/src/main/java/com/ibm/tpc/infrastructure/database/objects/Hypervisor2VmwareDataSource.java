/*
 * Maps one row of T_RES_HYPERVISOR2_VMWARE_DATA_SOURCE onto the inherited fields of
 * TResHypervisor2VmwareDataSourceTable, with HYPERVISOR_ID as its only key. Update and delete
 * therefore affect every row with that HYPERVISOR_ID, and retrieve reads just the first row
 * returned. Write methods check the key, then fill the inherited maps htColsAndValues and
 * htWhereClause, cleared at each use and shared across calls. setNonKeyValues adds the three other
 * columns only when set.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResHypervisor2VmwareDataSourceTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_HYPERVISOR2_VMWARE_DATA_SOURCE; key column: HYPERVISOR_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class Hypervisor2VmwareDataSource extends TResHypervisor2VmwareDataSourceTable {

	/**
	 * clear() starts every field at its unset marker, so only later setters decide which non-key
	 * columns are written.
	 */
	public Hypervisor2VmwareDataSource() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// HYPERVISOR2_VMW_DATA_SOURCE_ID is written like any non-key column: skipped at
		// Integer.MIN_VALUE, else sent as text, so an update can change it.
		if (m_Hypervisor2VmwDataSourceId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("HYPERVISOR2_VMW_DATA_SOURCE_ID"), String.valueOf(m_Hypervisor2VmwDataSourceId));
		// Put as a timestamp object rather than text; skipped only when it is the
		// INVALID_TIMESTAMP_VALUE object.
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_VmwareDataSourceId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VMWARE_DATA_SOURCE_ID"), String.valueOf(m_VmwareDataSourceId));
	}

	/**
	 * Cleared first because the map keeps entries from earlier calls; a missing HYPERVISOR_ID
	 * throws before anything is added.
	 */
	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		if (m_HypervisorId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key HYPERVISOR_ID not found");
		htColsAndValues.put(getColumnInfo("HYPERVISOR_ID"), String.valueOf(m_HypervisorId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_HYPERVISOR2_VMWARE_DATA_SOURCE", con, htColsAndValues);
	}

	/**
	 * The caller's map is inserted unchanged; only HYPERVISOR_ID is checked and no unset markers
	 * are filtered.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("HYPERVISOR_ID")) == null)
			throw new SQLException("ERROR: key HYPERVISOR_ID not found");
		return DBQueryAssistant.performInsert("T_RES_HYPERVISOR2_VMWARE_DATA_SOURCE", con, htinput);
	}

	/**
	 * The where clause holds only HYPERVISOR_ID, so every row with that id receives the same SET
	 * values; with no non-key field set, the SET list is empty.
	 */
	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_HypervisorId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key HYPERVISOR_ID not found");
		htWhereClause.put(getColumnInfo("HYPERVISOR_ID"), String.valueOf(m_HypervisorId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_HYPERVISOR2_VMWARE_DATA_SOURCE", con, htColsAndValues, htWhereClause);
	}

	/**
	 * All of htinput becomes the SET list, HYPERVISOR_ID included, and its key value alone forms
	 * the where clause.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("HYPERVISOR_ID")) == null)
			throw new SQLException("ERROR: key HYPERVISOR_ID not found");
		htWhereClause.put(getColumnInfo("HYPERVISOR_ID"), htinput.get(getColumnInfo("HYPERVISOR_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_HYPERVISOR2_VMWARE_DATA_SOURCE", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_HypervisorId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key HYPERVISOR_ID not found");
		htWhereClause.put(getColumnInfo("HYPERVISOR_ID"), String.valueOf(m_HypervisorId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_HYPERVISOR2_VMWARE_DATA_SOURCE", con, htWhereClause);
	}

	/**
	 * Only HYPERVISOR_ID is taken from htinput, so every row with that id is deleted; other
	 * entries are ignored.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("HYPERVISOR_ID")) == null)
			throw new SQLException("ERROR: key HYPERVISOR_ID not found");
		htWhereClause.put(getColumnInfo("HYPERVISOR_ID"), htinput.get(getColumnInfo("HYPERVISOR_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_HYPERVISOR2_VMWARE_DATA_SOURCE", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_HypervisorId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key HYPERVISOR_ID not found");
		htWhereClause.put(getColumnInfo("HYPERVISOR_ID"), String.valueOf(m_HypervisorId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_HYPERVISOR2_VMWARE_DATA_SOURCE", con, htWhereClause, null);
		// Only the first row is read even if several share the id; finally closes the statement on
		// every outcome.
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
	 * Copies the four columns of the current row into the fields, key included; retrieve calls it
	 * only after next() has found a row.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setHypervisorId(DBrs.getInt("HYPERVISOR_ID"));
		setHypervisor2VmwDataSourceId(DBrs.getInt("HYPERVISOR2_VMW_DATA_SOURCE_ID"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setVmwareDataSourceId(DBrs.getInt("VMWARE_DATA_SOURCE_ID"));
	}
}
