/*
 * Maps one T_RES_TAPE_LIBRARY row, keyed by TAPE_LIBRARY_ID, to and from the fields inherited from
 * TResTapeLibraryTable. Every method clears the inherited htColsAndValues or htWhereClause map it
 * uses, because both live on the object across calls, then fills it and passes it with the table
 * name to DBQueryAssistant. An update therefore leaves the stored values of columns whose fields
 * were never set untouched. Only retrieve can find a row without the id, by NAME and NAME_FORMAT,
 * and setFields then copies every column, the id included, back into the object.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResTapeLibraryTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_TAPE_LIBRARY; key column: TAPE_LIBRARY_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class TapeLibrary extends TResTapeLibraryTable {

	public TapeLibrary() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// A column is added only when its field differs from its marker (Integer.MIN_VALUE,
		// Short.MIN_VALUE or a DBConstants invalid value); numbers go in as strings via
		// String.valueOf and the timestamp as the object itself. E.g. m_ModelId 7 adds MODEL_ID
		// "7", while Integer.MIN_VALUE leaves MODEL_ID out entirely.
		if (m_ModelId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("MODEL_ID"), String.valueOf(m_ModelId));
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		if (m_FirmwareVersion != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("FIRMWARE_VERSION"), m_FirmwareVersion);
		if (m_Name != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NAME"), m_Name);
		if (m_NameFormat != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("NAME_FORMAT"), String.valueOf(m_NameFormat));
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_VendorId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VENDOR_ID"), String.valueOf(m_VendorId));
	}

	/**
	 * The key is required: an unset id throws before anything reaches performInsert, and the id is
	 * added ahead of the optional columns.
	 */
	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		if (m_TapeLibraryId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key TAPE_LIBRARY_ID not found");
		htColsAndValues.put(getColumnInfo("TAPE_LIBRARY_ID"), String.valueOf(m_TapeLibraryId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_TAPE_LIBRARY", con, htColsAndValues);
	}

	/**
	 * Only checks that the caller's map holds a TAPE_LIBRARY_ID entry; the map is then inserted
	 * unchanged.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("TAPE_LIBRARY_ID")) == null)
			throw new SQLException("ERROR: key TAPE_LIBRARY_ID not found");
		return DBQueryAssistant.performInsert("T_RES_TAPE_LIBRARY", con, htinput);
	}

	/**
	 * Builds the match on TAPE_LIBRARY_ID and the new values from the set fields. E.g. id 12 with
	 * only m_Name "LIB_A" set gives SET NAME 'LIB_A' WHERE TAPE_LIBRARY_ID "12"; returns the count
	 * from performUpdate.
	 */
	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_TapeLibraryId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key TAPE_LIBRARY_ID not found");
		htWhereClause.put(getColumnInfo("TAPE_LIBRARY_ID"), String.valueOf(m_TapeLibraryId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_TAPE_LIBRARY", con, htColsAndValues, htWhereClause);
	}

	/**
	 * The key value from htinput is copied into the where clause, while htinput, key included, is
	 * passed whole as the columns to set.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("TAPE_LIBRARY_ID")) == null)
			throw new SQLException("ERROR: key TAPE_LIBRARY_ID not found");
		htWhereClause.put(getColumnInfo("TAPE_LIBRARY_ID"), htinput.get(getColumnInfo("TAPE_LIBRARY_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_TAPE_LIBRARY", con, htinput, htWhereClause);
	}

	/**
	 * Deletes by the object's own id only; its other fields do not narrow the match.
	 */
	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_TapeLibraryId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key TAPE_LIBRARY_ID not found");
		htWhereClause.put(getColumnInfo("TAPE_LIBRARY_ID"), String.valueOf(m_TapeLibraryId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_TAPE_LIBRARY", con, htWhereClause);
	}

	/**
	 * Only the TAPE_LIBRARY_ID entry of htinput is used, as the where clause; its other entries
	 * are ignored.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("TAPE_LIBRARY_ID")) == null)
			throw new SQLException("ERROR: key TAPE_LIBRARY_ID not found");
		htWhereClause.put(getColumnInfo("TAPE_LIBRARY_ID"), htinput.get(getColumnInfo("TAPE_LIBRARY_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_TAPE_LIBRARY", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		// An id takes priority; otherwise both name and format must be set. E.g. id unset, name
		// "L1", format 2 gives where NAME 'L1' and NAME_FORMAT "2". With neither, the map stays
		// empty and the next check throws.
		if (m_TapeLibraryId != Integer.MIN_VALUE)
			htWhereClause.put(getColumnInfo("TAPE_LIBRARY_ID"), String.valueOf(m_TapeLibraryId));
		else if (m_Name != DBConstants.INVALID_STRING_VALUE && m_NameFormat != Short.MIN_VALUE) { // the tape CLI names a library by name+format
			htWhereClause.put(getColumnInfo("NAME"), m_Name);
			htWhereClause.put(getColumnInfo("NAME_FORMAT"), String.valueOf(m_NameFormat));
		}
		if (htWhereClause.size() == 0)
			throw new SQLException("ERROR: key TAPE_LIBRARY_ID not found");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_TAPE_LIBRARY", con, htWhereClause, null);
		try {
			// Only the first matching row is read, which matters for a name lookup that could
			// match more than one row.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// The statement is closed in finally so it is released on every exit path, including a
			// throw from setFields.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Overwrites every field, the key included, from the current row, so after a name lookup
	 * m_TapeLibraryId holds the found row's id.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setModelId(DBrs.getInt("MODEL_ID"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setFirmwareVersion(DBrs.getString("FIRMWARE_VERSION"));
		setName(DBrs.getString("NAME"));
		setNameFormat(DBrs.getShort("NAME_FORMAT"));
		setTapeLibraryId(DBrs.getInt("TAPE_LIBRARY_ID"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setVendorId(DBrs.getInt("VENDOR_ID"));
	}
}
