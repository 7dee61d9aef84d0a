/*
 * Maps a T_RES_CIMKEY_VOLUME_SNAPSHOT row onto fields and sends its columns to DBQueryAssistant,
 * with every statement's key handling routed through setKeys. setKeys fills the inherited
 * htWhereClause with SNAPSHOT_ID and VOLUME_ID, from the fields or from a caller's map, and throws
 * if either is missing. insert then copies those keys into htColsAndValues, while update and
 * delete use them as the where clause. The table name comes from the inherited TABLE_NM, and
 * retrieve loads a found row back into the fields through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResCimkeyVolumeSnapshotTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_CIMKEY_VOLUME_SNAPSHOT; key columns: SNAPSHOT_ID, VOLUME_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class CimkeyVolumeSnapshot extends TResCimkeyVolumeSnapshotTable {

	public CimkeyVolumeSnapshot() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		if (m_CimNamespaceId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CIM_NAMESPACE_ID"), String.valueOf(m_CimNamespaceId));
		if (m_DeviceId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DEVICE_ID"), m_DeviceId);
		if (m_SystemNamesId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SYSTEM_NAMES_ID"), String.valueOf(m_SystemNamesId));
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_DeletionSsId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DELETION_SS_ID"), String.valueOf(m_DeletionSsId));
	}

	// Puts the key columns into htWhereClause, from this object's fields or (htinput != null) from htinput.
	private void setKeys(Hashtable htinput) throws SQLException {
		htWhereClause.clear();
		String[] keys = { "SNAPSHOT_ID", "VOLUME_ID" };
		int[] values = { m_SnapshotId, m_VolumeId };
		for (int i = 0; i < keys.length; i++) {
			// With htinput given, the fields are ignored; without it, a field at Integer.MIN_VALUE
			// counts as missing. Example: SNAPSHOT_ID 7 with VOLUME_ID unset puts "7" under
			// SNAPSHOT_ID, then throws "ERROR: key VOLUME_ID not found", leaving htWhereClause
			// half filled.
			Object v = htinput != null ? htinput.get(getColumnInfo(keys[i])) : values[i] == Integer.MIN_VALUE ? null : String.valueOf(values[i]);
			if (v == null)
				throw new SQLException("ERROR: key " + keys[i] + " not found");
			htWhereClause.put(getColumnInfo(keys[i]), v);
		}
	}

	public boolean insert(DBConnection con) throws SQLException {
		setKeys(null);
		htColsAndValues.clear();
		// Keys are copied from htWhereClause so that insert shares one key check with the
		// where-based methods; setKeys has already thrown if either key is unset.
		htColsAndValues.putAll(htWhereClause);
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert(TABLE_NM, con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		// Here setKeys only checks the keys and fills htWhereClause as a side effect;
		// performInsert receives htinput unchanged.
		setKeys(htinput);
		return DBQueryAssistant.performInsert(TABLE_NM, con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		setKeys(null);
		// The set map holds only non-key columns, while the keys stay in htWhereClause from
		// setKeys.
		htColsAndValues.clear();
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate(TABLE_NM, con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		setKeys(htinput);
		// htinput serves as the set map, so its key entries are also written, with the same values
		// the where clause matches.
		return DBQueryAssistant.performUpdate(TABLE_NM, con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		setKeys(null);
		return DBQueryAssistant.performDelete(TABLE_NM, con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		setKeys(htinput);
		return DBQueryAssistant.performDelete(TABLE_NM, con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		setKeys(null);
		// Only the first row returned is read, and the statement is closed in finally on every
		// exit.
		DBResultSet DBrs = DBQueryAssistant.performRetrieve(TABLE_NM, con, htWhereClause, null);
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

	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		// Static, so neither instance map is touched; any non-null map is passed on as the where
		// clause.
		return DBQueryAssistant.performDelete(TABLE_NM, con, htWhereClause);
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setSnapshotId(DBrs.getInt("SNAPSHOT_ID"));
		setVolumeId(DBrs.getInt("VOLUME_ID"));
		setCimNamespaceId(DBrs.getInt("CIM_NAMESPACE_ID"));
		setDeviceId(DBrs.getString("DEVICE_ID"));
		setSystemNamesId(DBrs.getInt("SYSTEM_NAMES_ID"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setDeletionSsId(DBrs.getInt("DELETION_SS_ID"));
	}
}
