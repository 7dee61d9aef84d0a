/*
 * Maps one T_RES_NAS_FILESET row, keyed by NAS_FILESET_ID, between the database and twelve non-key
 * fields of mixed types inherited from TResNasFilesetTable. Writes built from the fields pass
 * DBQueryAssistant only the columns whose fields differ from their unset markers. The Hashtable
 * overloads instead forward the caller's map after checking for NAS_FILESET_ID. retrieve selects
 * by the key and fills every field from the result through setFields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResNasFilesetTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_NAS_FILESET; key column: NAS_FILESET_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class NasFileset extends TResNasFilesetTable {

	/**
	 * clear() puts every field at its unset marker, so a fresh object contributes only the columns
	 * that are set afterwards.
	 */
	public NasFileset() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Each marker test matches the field's type: Short, Integer and Long MIN_VALUE for the
		// numbers, and != against the DBConstants marker objects for strings and the timestamp, so
		// a string counts as unset only while it is that very marker object.
		if (m_Comment != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("COMMENT"), m_Comment);
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_FilesystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("FILESYSTEM_ID"), String.valueOf(m_FilesystemId));
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_ParentNasFilesetId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PARENT_NAS_FILESET_ID"), String.valueOf(m_ParentNasFilesetId));
		if (m_Path != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PATH"), m_Path);
		if (m_Status != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("STATUS"), m_Status);
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (m_Uid != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("UID"), m_Uid);
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		// USED_INODES is held as a string and put in the map as is, while USED_SPACE is a long
		// that is turned into its decimal string.
		if (m_UsedInodes != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("USED_INODES"), m_UsedInodes);
		if (m_UsedSpace != Long.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("USED_SPACE"), String.valueOf(m_UsedSpace));
	}

	/**
	 * Example: NAS_FILESET_ID 40, NAME "fs1" and USED_SPACE 2048 set, all else unset, sends
	 * NAS_FILESET_ID="40", NAME="fs1" and USED_SPACE="2048" and no other columns.
	 */
	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		if (m_NasFilesetId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key NAS_FILESET_ID not found");
		htColsAndValues.put(getColumnInfo("NAS_FILESET_ID"), String.valueOf(m_NasFilesetId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_NAS_FILESET", con, htColsAndValues);
	}

	/**
	 * Inserts htinput exactly as given; its values are not converted or checked, and the object's
	 * fields are ignored.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("NAS_FILESET_ID")) == null)
			throw new SQLException("ERROR: key NAS_FILESET_ID not found");
		return DBQueryAssistant.performInsert("T_RES_NAS_FILESET", con, htinput);
	}

	/**
	 * Updates by NAS_FILESET_ID alone and writes only the set non-key fields, so an object holding
	 * just the key and one changed field updates just that column.
	 */
	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_NasFilesetId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key NAS_FILESET_ID not found");
		htWhereClause.put(getColumnInfo("NAS_FILESET_ID"), String.valueOf(m_NasFilesetId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_NAS_FILESET", con, htColsAndValues, htWhereClause);
	}

	/**
	 * The where clause reuses the NAS_FILESET_ID value object from htinput, and htinput also goes
	 * in whole as the column map, key included.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("NAS_FILESET_ID")) == null)
			throw new SQLException("ERROR: key NAS_FILESET_ID not found");
		htWhereClause.put(getColumnInfo("NAS_FILESET_ID"), htinput.get(getColumnInfo("NAS_FILESET_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_NAS_FILESET", con, htinput, htWhereClause);
	}

	/**
	 * An unset key throws rather than reaching performDelete, so this never deletes without a key
	 * condition.
	 */
	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_NasFilesetId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key NAS_FILESET_ID not found");
		htWhereClause.put(getColumnInfo("NAS_FILESET_ID"), String.valueOf(m_NasFilesetId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_NAS_FILESET", con, htWhereClause);
	}

	/**
	 * Only NAS_FILESET_ID is taken from htinput for the condition; any other entries in it do not
	 * narrow the delete.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("NAS_FILESET_ID")) == null)
			throw new SQLException("ERROR: key NAS_FILESET_ID not found");
		htWhereClause.put(getColumnInfo("NAS_FILESET_ID"), htinput.get(getColumnInfo("NAS_FILESET_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_NAS_FILESET", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_NasFilesetId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key NAS_FILESET_ID not found");
		htWhereClause.put(getColumnInfo("NAS_FILESET_ID"), String.valueOf(m_NasFilesetId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// Selects by NAS_FILESET_ID only; the null last argument is passed through as given.
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_NAS_FILESET", con, htWhereClause, null);
		try {
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Closing in finally covers the found, not-found and failing cases alike.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Reads all thirteen columns with the getter matching each field's type, so after a successful
	 * retrieve every field, key included, reflects the stored row.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setNasFilesetId(DBrs.getInt("NAS_FILESET_ID"));
		setComment(DBrs.getString("COMMENT"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setFilesystemId(DBrs.getInt("FILESYSTEM_ID"));
		setName(DBrs.getString("NAME"));
		setParentNasFilesetId(DBrs.getInt("PARENT_NAS_FILESET_ID"));
		setPath(DBrs.getString("PATH"));
		setStatus(DBrs.getString("STATUS"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setUid(DBrs.getString("UID"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setUsedInodes(DBrs.getString("USED_INODES"));
		setUsedSpace(DBrs.getLong("USED_SPACE"));
	}
}
