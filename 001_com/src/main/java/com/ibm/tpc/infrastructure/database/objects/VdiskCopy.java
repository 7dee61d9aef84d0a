/*
 * Maps one T_RES_VDISK_COPY row, keyed by the short column COPY_ID, to and from fields inherited
 * from TResVdiskCopyTable. Every method clears the inherited htColsAndValues or htWhereClause map
 * it uses, as both persist on the object between calls, fills it from the fields or a caller's
 * map, and passes it with the table name to DBQueryAssistant. A COPY_ID equal to Short.MIN_VALUE
 * counts as unset and makes insert, update, delete and retrieve throw SQLException before any
 * database call. Updates change only the columns whose fields were set.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResVdiskCopyTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_VDISK_COPY; key column: COPY_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class VdiskCopy extends TResVdiskCopyTable {

	public VdiskCopy() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Each set field is added as a string via String.valueOf, except VOLUME_ID, already a
		// string, and the timestamp, passed as the object. E.g. m_GrainSize 256 adds GRAIN_SIZE
		// "256"; m_IsPrimary left at Short.MIN_VALUE omits IS_PRIMARY.
		if (m_DeletionSsId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DELETION_SS_ID"), String.valueOf(m_DeletionSsId));
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_GrainSize != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("GRAIN_SIZE"), String.valueOf(m_GrainSize));
		if (m_IsAutoexpand != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_AUTOEXPAND"), String.valueOf(m_IsAutoexpand));
		if (m_IsPrimary != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_PRIMARY"), String.valueOf(m_IsPrimary));
		if (m_IsSeVolume != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("IS_SE_VOLUME"), String.valueOf(m_IsSeVolume));
		if (m_PoolId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("POOL_ID"), String.valueOf(m_PoolId));
		if (m_SubsystemId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SUBSYSTEM_ID"), String.valueOf(m_SubsystemId));
		if (m_Svid != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("SVID"), String.valueOf(m_Svid));
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		// VDISK_COPY_ID is a data column, separate from the key COPY_ID, so an update can change
		// it.
		if (m_VdiskCopyId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VDISK_COPY_ID"), String.valueOf(m_VdiskCopyId));
		if (m_VdiskType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VDISK_TYPE"), String.valueOf(m_VdiskType));
		if (m_VolumeId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("VOLUME_ID"), m_VolumeId);
		if (m_WarningLevel != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("WARNING_LEVEL"), String.valueOf(m_WarningLevel));
	}

	/**
	 * The short key is checked against Short.MIN_VALUE and added before the optional columns.
	 */
	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		if (m_CopyId == Short.MIN_VALUE)
			throw new SQLException("ERROR: key COPY_ID not found");
		htColsAndValues.put(getColumnInfo("COPY_ID"), String.valueOf(m_CopyId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_VDISK_COPY", con, htColsAndValues);
	}

	/**
	 * Only checks that a COPY_ID entry exists in the caller's map, then inserts the map unchanged.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("COPY_ID")) == null)
			throw new SQLException("ERROR: key COPY_ID not found");
		return DBQueryAssistant.performInsert("T_RES_VDISK_COPY", con, htinput);
	}

	/**
	 * E.g. m_CopyId 0 with only m_PoolId 9 set gives SET POOL_ID "9" WHERE COPY_ID "0"; 0 is a
	 * usable key because only Short.MIN_VALUE means unset. Returns performUpdate's count.
	 */
	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_CopyId == Short.MIN_VALUE)
			throw new SQLException("ERROR: key COPY_ID not found");
		htWhereClause.put(getColumnInfo("COPY_ID"), String.valueOf(m_CopyId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_VDISK_COPY", con, htColsAndValues, htWhereClause);
	}

	/**
	 * htinput is both the source of the match value and the full set of columns written, COPY_ID
	 * included.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("COPY_ID")) == null)
			throw new SQLException("ERROR: key COPY_ID not found");
		htWhereClause.put(getColumnInfo("COPY_ID"), htinput.get(getColumnInfo("COPY_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_VDISK_COPY", con, htinput, htWhereClause);
	}

	/**
	 * Only COPY_ID narrows the delete; the object's other fields are not used.
	 */
	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_CopyId == Short.MIN_VALUE)
			throw new SQLException("ERROR: key COPY_ID not found");
		htWhereClause.put(getColumnInfo("COPY_ID"), String.valueOf(m_CopyId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_VDISK_COPY", con, htWhereClause);
	}

	/**
	 * Only the COPY_ID entry of htinput is used, as the where clause.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("COPY_ID")) == null)
			throw new SQLException("ERROR: key COPY_ID not found");
		htWhereClause.put(getColumnInfo("COPY_ID"), htinput.get(getColumnInfo("COPY_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_VDISK_COPY", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_CopyId == Short.MIN_VALUE)
			throw new SQLException("ERROR: key COPY_ID not found");
		htWhereClause.put(getColumnInfo("COPY_ID"), String.valueOf(m_CopyId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_VDISK_COPY", con, htWhereClause, null);
		try {
			// Only the first matching row is read into the fields.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Closing in finally releases the statement whether a row was found or not, or
			// setFields threw.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Overwrites every field, the key included, from the current row.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setCopyId(DBrs.getShort("COPY_ID"));
		setDeletionSsId(DBrs.getInt("DELETION_SS_ID"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setGrainSize(DBrs.getInt("GRAIN_SIZE"));
		setIsAutoexpand(DBrs.getShort("IS_AUTOEXPAND"));
		setIsPrimary(DBrs.getShort("IS_PRIMARY"));
		setIsSeVolume(DBrs.getShort("IS_SE_VOLUME"));
		setPoolId(DBrs.getInt("POOL_ID"));
		setSubsystemId(DBrs.getInt("SUBSYSTEM_ID"));
		setSvid(DBrs.getInt("SVID"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setVdiskCopyId(DBrs.getInt("VDISK_COPY_ID"));
		setVdiskType(DBrs.getShort("VDISK_TYPE"));
		setVolumeId(DBrs.getString("VOLUME_ID"));
		setWarningLevel(DBrs.getShort("WARNING_LEVEL"));
	}
}
