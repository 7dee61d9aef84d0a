/*
 * Maps one T_RES_SWITCH_BLADE_SNAPSHOT row, keyed by SNAPSHOT_ID plus SWITCH_BLADE_ID, onto the
 * fields inherited from TResSwitchBladeSnapshotTable, and moves it to and from the database
 * through DBQueryAssistant. The instance methods build column and where-clause tables from those
 * fields, reject a key still at Integer.MIN_VALUE, and hand the tables to performInsert,
 * performUpdate, performDelete or performRetrieve. The Hashtable overloads take tables built by
 * the caller instead. htColsAndValues and htWhereClause are inherited instance state reused across
 * calls, so a method clears each one it fills before using it. retrieve copies a found row back
 * into the fields through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchBladeSnapshotTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_SWITCH_BLADE_SNAPSHOT; key columns: SNAPSHOT_ID, SWITCH_BLADE_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class SwitchBladeSnapshot extends TResSwitchBladeSnapshotTable {

	public SwitchBladeSnapshot() {
		// Starts from clear() so that any field not set afterwards keeps the unset marker, which
		// setNonKeyValues skips and the key checks reject.
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// A column goes in only when its field differs from its unset marker, so unset columns are
		// left out of the statement. An int field holding Integer.MIN_VALUE, or a short holding
		// Short.MIN_VALUE, can therefore never be written. Numbers go in as strings.
		if (m_DeletionSsId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DELETION_SS_ID"), String.valueOf(m_DeletionSsId));
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		// SWITCH_WWN is put in as the String itself, with no conversion.
		if (m_SwitchWwn != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SWITCH_WWN"), m_SwitchWwn);
	}

	public boolean insert(DBConnection con) throws SQLException {
		// The table is reused, so it is cleared first; without this, columns left over from an
		// earlier insert or update would be sent again.
		htColsAndValues.clear();
		// Keys are checked and added before the non-key columns. Example: SNAPSHOT_ID 42,
		// SWITCH_BLADE_ID 7 and DETECTABLE 1, with the rest unset, insert three columns as "42",
		// "7" and "1".
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htColsAndValues.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (m_SwitchBladeId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SWITCH_BLADE_ID not found");
		htColsAndValues.put(getColumnInfo("SWITCH_BLADE_ID"), String.valueOf(m_SwitchBladeId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_SWITCH_BLADE_SNAPSHOT", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		// The caller's table is used as it is. Only the two key entries are checked for presence,
		// and neither the object's fields nor its reused tables are touched.
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		if (htinput.get(getColumnInfo("SWITCH_BLADE_ID")) == null)
			throw new SQLException("ERROR: key SWITCH_BLADE_ID not found");
		return DBQueryAssistant.performInsert("T_RES_SWITCH_BLADE_SNAPSHOT", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		// The keys go only into the where-clause and the non-key columns only into the set list,
		// so this overload never changes a key. If every non-key field is unset, the set list
		// handed to performUpdate is empty.
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (m_SwitchBladeId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SWITCH_BLADE_ID not found");
		htWhereClause.put(getColumnInfo("SWITCH_BLADE_ID"), String.valueOf(m_SwitchBladeId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_SWITCH_BLADE_SNAPSHOT", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		// htinput is passed whole as the set values, key entries included. Its two key values are
		// also copied into the reused where-clause; htColsAndValues is not used.
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htinput.get(getColumnInfo("SWITCH_BLADE_ID")) == null)
			throw new SQLException("ERROR: key SWITCH_BLADE_ID not found");
		htWhereClause.put(getColumnInfo("SWITCH_BLADE_ID"), htinput.get(getColumnInfo("SWITCH_BLADE_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_SWITCH_BLADE_SNAPSHOT", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		// Only the where-clause is built, so the non-key fields play no part; the count from
		// performDelete is returned.
		htWhereClause.clear();
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (m_SwitchBladeId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SWITCH_BLADE_ID not found");
		htWhereClause.put(getColumnInfo("SWITCH_BLADE_ID"), String.valueOf(m_SwitchBladeId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_SWITCH_BLADE_SNAPSHOT", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		// Apart from the two key values copied into the where-clause, the entries in htinput are
		// ignored.
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("SNAPSHOT_ID")) == null)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), htinput.get(getColumnInfo("SNAPSHOT_ID")));
		if (htinput.get(getColumnInfo("SWITCH_BLADE_ID")) == null)
			throw new SQLException("ERROR: key SWITCH_BLADE_ID not found");
		htWhereClause.put(getColumnInfo("SWITCH_BLADE_ID"), htinput.get(getColumnInfo("SWITCH_BLADE_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_SWITCH_BLADE_SNAPSHOT", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_SnapshotId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SNAPSHOT_ID not found");
		htWhereClause.put(getColumnInfo("SNAPSHOT_ID"), String.valueOf(m_SnapshotId));
		if (m_SwitchBladeId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key SWITCH_BLADE_ID not found");
		htWhereClause.put(getColumnInfo("SWITCH_BLADE_ID"), String.valueOf(m_SwitchBladeId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_SWITCH_BLADE_SNAPSHOT", con, htWhereClause, null);
		try {
			// Only the first row is read; setFields then overwrites every field it sets, keys
			// included, with that row's values.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Closed in finally so that the statement is released whether a row was found, none
			// was found, or setFields threw.
			DBrs.getStatement().close();
		}
	}

	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		// Static, so no object state is used. The caller's where-clause goes through without the
		// key checks that delete applies.
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performDelete("T_RES_SWITCH_BLADE_SNAPSHOT", con, htWhereClause);
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// Each column is read by name into its setter. retrieve calls this only after next() has
		// moved onto a row.
		setSnapshotId(DBrs.getInt("SNAPSHOT_ID"));
		setSwitchBladeId(DBrs.getInt("SWITCH_BLADE_ID"));
		setDeletionSsId(DBrs.getInt("DELETION_SS_ID"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setSwitchWwn(DBrs.getString("SWITCH_WWN"));
	}
}
