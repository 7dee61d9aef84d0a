/*
 * Maps one T_RES_REDUNDANCY row, keyed by the int REDUNDANCY_ID, to and from typed fields. Writes
 * go through setNonKeyValues, which turns each field that doesn't hold its unset marker into a
 * column entry in the inherited htColsAndValues map. The key goes into htColsAndValues for insert
 * and into htWhereClause for update, delete and retrieve. Both shared maps are cleared at the
 * start of each call that uses them. The Hashtable overloads skip the fields and send a
 * caller-built map keyed by getColumnInfo results, and retrieve reads a row back through
 * setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResRedundancyTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_REDUNDANCY; key column: REDUNDANCY_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class Redundancy extends TResRedundancyTable {

	public Redundancy() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Each column is added only if its field differs from the marker for its type:
		// DBConstants.INVALID_STRING_VALUE for strings, Short.MIN_VALUE or Integer.MIN_VALUE for
		// numbers, and DBConstants.INVALID_TIMESTAMP_VALUE for the timestamp. An update therefore
		// lists only the columns whose fields were set. A null string field passes this test, and
		// Hashtable.put then throws NullPointerException.
		if (m_ComponentId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("COMPONENT_ID"), m_ComponentId);
		if (m_ConfigNode != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("CONFIG_NODE"), m_ConfigNode);
		// Numeric fields are stored as decimal strings. For example, a CONSOLIDATED_STATUS of 3
		// goes in as "3", while -32768 (Short.MIN_VALUE) is read as unset and is never written.
		if (m_ConsolidatedStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CONSOLIDATED_STATUS"), String.valueOf(m_ConsolidatedStatus));
		if (m_CreationClassNameId != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CREATION_CLASS_NAME_ID"), String.valueOf(m_CreationClassNameId));
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_DisplayName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DISPLAY_NAME"), m_DisplayName);
		if (m_Hardware != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("HARDWARE"), m_Hardware);
		// Integer columns follow the same rule with Integer.MIN_VALUE as the unset value.
		if (m_IoGroupId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IO_GROUP_ID"), String.valueOf(m_IoGroupId));
		if (m_IpAddress != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("IP_ADDRESS"), m_IpAddress);
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_NameFormat != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("NAME_FORMAT"), String.valueOf(m_NameFormat));
		if (m_OperationalStatus != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("OPERATIONAL_STATUS"), String.valueOf(m_OperationalStatus));
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		// The timestamp is put as the object itself, not turned into a string like the numeric
		// fields.
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_Wwn != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("WWN"), m_Wwn);
		if (m_ComputerId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		if (m_InterfaceNode != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("INTERFACE_NODE"), m_InterfaceNode);
		if (m_NodeId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("NODE_ID"), String.valueOf(m_NodeId));
		if (m_PropagatedStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PROPAGATED_STATUS"), String.valueOf(m_PropagatedStatus));
		if (m_Status != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("STATUS"), m_Status);
		if (m_StorageNode != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("STORAGE_NODE"), m_StorageNode);
		if (m_Version != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("VERSION"), m_Version);
	}

	/**
	 * Throws if the key is unset; otherwise the row is written with REDUNDANCY_ID and every
	 * non-key column that is set.
	 */
	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		if (m_RedundancyId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key REDUNDANCY_ID not found");
		htColsAndValues.put(getColumnInfo("REDUNDANCY_ID"), String.valueOf(m_RedundancyId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_REDUNDANCY", con, htColsAndValues);
	}

	/**
	 * Only the REDUNDANCY_ID entry is required; all other entries go to performInsert unchecked.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("REDUNDANCY_ID")) == null)
			throw new SQLException("ERROR: key REDUNDANCY_ID not found");
		return DBQueryAssistant.performInsert("T_RES_REDUNDANCY", con, htinput);
	}

	/**
	 * The key goes only into htWhereClause, so this form never changes REDUNDANCY_ID; the non-key
	 * columns come from setNonKeyValues.
	 */
	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_RedundancyId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key REDUNDANCY_ID not found");
		htWhereClause.put(getColumnInfo("REDUNDANCY_ID"), String.valueOf(m_RedundancyId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_REDUNDANCY", con, htColsAndValues, htWhereClause);
	}

	/**
	 * htinput is the whole SET map, key included, and its REDUNDANCY_ID value is also copied into
	 * htWhereClause, so the matched row keeps the same key.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("REDUNDANCY_ID")) == null)
			throw new SQLException("ERROR: key REDUNDANCY_ID not found");
		htWhereClause.put(getColumnInfo("REDUNDANCY_ID"), htinput.get(getColumnInfo("REDUNDANCY_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_REDUNDANCY", con, htinput, htWhereClause);
	}

	/**
	 * Only REDUNDANCY_ID is used; the non-key fields play no part in a delete.
	 */
	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_RedundancyId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key REDUNDANCY_ID not found");
		htWhereClause.put(getColumnInfo("REDUNDANCY_ID"), String.valueOf(m_RedundancyId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_REDUNDANCY", con, htWhereClause);
	}

	/**
	 * Entries in htinput other than REDUNDANCY_ID are ignored; only the key reaches the WHERE map.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("REDUNDANCY_ID")) == null)
			throw new SQLException("ERROR: key REDUNDANCY_ID not found");
		htWhereClause.put(getColumnInfo("REDUNDANCY_ID"), htinput.get(getColumnInfo("REDUNDANCY_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_REDUNDANCY", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_RedundancyId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key REDUNDANCY_ID not found");
		htWhereClause.put(getColumnInfo("REDUNDANCY_ID"), String.valueOf(m_RedundancyId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// The WHERE map holds the single key, so the query selects by REDUNDANCY_ID alone.
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_REDUNDANCY", con, htWhereClause, null);
		try {
			// Only the first row is used; with no row the method returns false and leaves the
			// fields unchanged.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Sits in finally so the statement closes on every path, including a throw from
			// setFields.
			DBrs.getStatement().close();
		}
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// All 23 columns, key first, are copied through their setters, each with the getter whose
		// type matches its field: int, short, String or timestamp.
		setRedundancyId(DBrs.getInt("REDUNDANCY_ID"));
		setComponentId(DBrs.getString("COMPONENT_ID"));
		setConfigNode(DBrs.getString("CONFIG_NODE"));
		setConsolidatedStatus(DBrs.getShort("CONSOLIDATED_STATUS"));
		setCreationClassNameId(DBrs.getShort("CREATION_CLASS_NAME_ID"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setDisplayName(DBrs.getString("DISPLAY_NAME"));
		setHardware(DBrs.getString("HARDWARE"));
		setIoGroupId(DBrs.getInt("IO_GROUP_ID"));
		setIpAddress(DBrs.getString("IP_ADDRESS"));
		setName(DBrs.getString("NAME"));
		setNameFormat(DBrs.getShort("NAME_FORMAT"));
		setOperationalStatus(DBrs.getInt("OPERATIONAL_STATUS"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setWwn(DBrs.getString("WWN"));
		setComputerId(DBrs.getInt("COMPUTER_ID"));
		setInterfaceNode(DBrs.getString("INTERFACE_NODE"));
		setNodeId(DBrs.getInt("NODE_ID"));
		setPropagatedStatus(DBrs.getShort("PROPAGATED_STATUS"));
		setStatus(DBrs.getString("STATUS"));
		setStorageNode(DBrs.getString("STORAGE_NODE"));
		setVersion(DBrs.getString("VERSION"));
	}
}
