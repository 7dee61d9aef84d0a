/*
 * Maps one row of T_RES_EXPORT_PROTOCOL onto the inherited fields and writes, removes or reads it
 * through DBQueryAssistant. Rows are addressed only by EXPORT_ID. EXPORT_PROTOCOL_ID is treated as
 * an ordinary column. The field-based methods rebuild the inherited htColsAndValues and
 * htWhereClause maps on each call. The Hashtable overloads pass the caller's map through after
 * checking it holds the key. retrieve fills the fields from the matching row via setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResExportProtocolTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_EXPORT_PROTOCOL; key column: EXPORT_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class ExportProtocol extends TResExportProtocolTable {

	/**
	 * Starting from clear() leaves the key unset, so insert, update, delete and retrieve throw
	 * until EXPORT_ID has a value.
	 */
	public ExportProtocol() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// EXPORT_PROTOCOL_ID is handled like any other column here: it is written only when set,
		// and it never takes part in the where clause. Short and int values become decimal
		// strings, e.g. m_ProtocolType = 3 becomes "3". The timestamp is stored as the object
		// itself.
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_ExportProtocolId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("EXPORT_PROTOCOL_ID"), String.valueOf(m_ExportProtocolId));
		if (m_ProtocolType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PROTOCOL_TYPE"), String.valueOf(m_ProtocolType));
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
	}

	public boolean insert(DBConnection con) throws SQLException {
		// The map is shared with update, so it is emptied before the key and the set columns are
		// added. The key check comes first, so an unset key adds nothing.
		htColsAndValues.clear();
		if (m_ExportId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key EXPORT_ID not found");
		htColsAndValues.put(getColumnInfo("EXPORT_ID"), String.valueOf(m_ExportId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_EXPORT_PROTOCOL", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// Nothing in htinput besides the key is checked, and the map goes to performInsert as
		// given.
		if (htinput.get(getColumnInfo("EXPORT_ID")) == null)
			throw new SQLException("ERROR: key EXPORT_ID not found");
		return DBQueryAssistant.performInsert("T_RES_EXPORT_PROTOCOL", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		// The key is matched, never set. Example: m_ExportId = 9 with only m_SubsystemId = 4 set
		// updates the row with EXPORT_ID 9 to SUBSYSTEM_ID 4.
		htWhereClause.clear();
		if (m_ExportId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key EXPORT_ID not found");
		htWhereClause.put(getColumnInfo("EXPORT_ID"), String.valueOf(m_ExportId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_EXPORT_PROTOCOL", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("EXPORT_ID")) == null)
			throw new SQLException("ERROR: key EXPORT_ID not found");
		// The where value is the object found in htinput, unconverted. htinput is also the values
		// map, so the key column is rewritten with that same value.
		htWhereClause.put(getColumnInfo("EXPORT_ID"), htinput.get(getColumnInfo("EXPORT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_EXPORT_PROTOCOL", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		// Only htWhereClause is touched, and it is rebuilt from the key field alone.
		htWhereClause.clear();
		if (m_ExportId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key EXPORT_ID not found");
		htWhereClause.put(getColumnInfo("EXPORT_ID"), String.valueOf(m_ExportId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_EXPORT_PROTOCOL", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("EXPORT_ID")) == null)
			throw new SQLException("ERROR: key EXPORT_ID not found");
		htWhereClause.put(getColumnInfo("EXPORT_ID"), htinput.get(getColumnInfo("EXPORT_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_EXPORT_PROTOCOL", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_ExportId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key EXPORT_ID not found");
		htWhereClause.put(getColumnInfo("EXPORT_ID"), String.valueOf(m_ExportId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_EXPORT_PROTOCOL", con, htWhereClause, null);
		try {
			// setFields runs only when a row exists. Otherwise the fields keep their earlier
			// values and false is returned. The statement is closed in every case by the finally
			// block.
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
	 * The setters are applied in column order, key first, and overwrite every field from the
	 * current row.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setExportId(DBrs.getInt("EXPORT_ID"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setExportProtocolId(DBrs.getInt("EXPORT_PROTOCOL_ID"));
		setProtocolType(DBrs.getShort("PROTOCOL_TYPE"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
	}
}
