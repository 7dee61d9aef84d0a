/*
 * Maps one row of T_RES_HYPERVISOR, keyed by HYPERVISOR_ID, onto the inherited fields of
 * TResHypervisorTable and moves it to and from the database through DBQueryAssistant. Each write
 * method checks HYPERVISOR_ID first. The field-based methods then fill the inherited maps
 * htColsAndValues and htWhereClause, cleared at each use and shared across calls, with
 * setNonKeyValues adding only set non-key fields. The Hashtable variants take caller-built
 * column/value pairs keyed by getColumnInfo results. retrieve reads one row back into the fields
 * through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResHypervisorTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_HYPERVISOR; key column: HYPERVISOR_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class Hypervisor extends TResHypervisorTable {

	/**
	 * clear() starts every field at its unset marker, so only later setters decide which non-key
	 * columns are written.
	 */
	public Hypervisor() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Short.MIN_VALUE marks DETECTABLE unset; a set value such as 0 is sent as "0".
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		// KERNEL_MEMORY and SC_MEMORY are held as strings, so they are skipped only when they are
		// the INVALID_STRING_VALUE object itself.
		if (m_KernelMemory != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("KERNEL_MEMORY"), m_KernelMemory);
		// Integer.MIN_VALUE marks an unset id here and for VMWARE_DATA_SOURCE_ID; a set id such as
		// 12 is sent as "12".
		if (m_LastVmwDataSourceId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("LAST_VMW_DATA_SOURCE_ID"), String.valueOf(m_LastVmwDataSourceId));
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_ScMemory != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SC_MEMORY"), m_ScMemory);
		if (m_SoftwareApiVersion != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SOFTWARE_API_VERSION"), m_SoftwareApiVersion);
		if (m_SoftwareFullName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SOFTWARE_FULL_NAME"), m_SoftwareFullName);
		// Put as a timestamp object rather than text; skipped only when it is the
		// INVALID_TIMESTAMP_VALUE object.
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_Uuid != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("UUID"), m_Uuid);
		if (m_VmwareDataSourceId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VMWARE_DATA_SOURCE_ID"), String.valueOf(m_VmwareDataSourceId));
	}

	/**
	 * Cleared first because the map keeps entries from earlier calls; a missing HYPERVISOR_ID
	 * throws before any column is added.
	 */
	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		if (m_HypervisorId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key HYPERVISOR_ID not found");
		htColsAndValues.put(getColumnInfo("HYPERVISOR_ID"), String.valueOf(m_HypervisorId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_HYPERVISOR", con, htColsAndValues);
	}

	/**
	 * The caller's map is inserted as is; only HYPERVISOR_ID is checked, and unset markers are not
	 * filtered.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("HYPERVISOR_ID")) == null)
			throw new SQLException("ERROR: key HYPERVISOR_ID not found");
		return DBQueryAssistant.performInsert("T_RES_HYPERVISOR", con, htinput);
	}

	/**
	 * The where clause is built before the SET list; with only HYPERVISOR_ID set, the SET list
	 * handed to performUpdate is empty.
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
		return DBQueryAssistant.performUpdate("T_RES_HYPERVISOR", con, htColsAndValues, htWhereClause);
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
		return DBQueryAssistant.performUpdate("T_RES_HYPERVISOR", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_HypervisorId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key HYPERVISOR_ID not found");
		htWhereClause.put(getColumnInfo("HYPERVISOR_ID"), String.valueOf(m_HypervisorId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_HYPERVISOR", con, htWhereClause);
	}

	/**
	 * Only HYPERVISOR_ID is taken from htinput; other entries are ignored.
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
		return DBQueryAssistant.performDelete("T_RES_HYPERVISOR", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_HypervisorId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key HYPERVISOR_ID not found");
		htWhereClause.put(getColumnInfo("HYPERVISOR_ID"), String.valueOf(m_HypervisorId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_HYPERVISOR", con, htWhereClause, null);
		// The finally block closes the statement whether or not a row is found and even if
		// setFields throws.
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
	 * Copies all eleven columns of the current row into the fields, key included; retrieve calls
	 * it only after next() has found a row.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setHypervisorId(DBrs.getInt("HYPERVISOR_ID"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setKernelMemory(DBrs.getString("KERNEL_MEMORY"));
		setLastVmwDataSourceId(DBrs.getInt("LAST_VMW_DATA_SOURCE_ID"));
		setName(DBrs.getString("NAME"));
		setScMemory(DBrs.getString("SC_MEMORY"));
		setSoftwareApiVersion(DBrs.getString("SOFTWARE_API_VERSION"));
		setSoftwareFullName(DBrs.getString("SOFTWARE_FULL_NAME"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setUuid(DBrs.getString("UUID"));
		setVmwareDataSourceId(DBrs.getInt("VMWARE_DATA_SOURCE_ID"));
	}
}
