/*
 * Maps one T_RES_TAPE_MEDIA_CHANGER row, keyed by the string column DEVICE_ID, to and from fields
 * inherited from TResTapeMediaChangerTable. Each method clears the inherited htColsAndValues or
 * htWhereClause map it uses, since both are kept on the object between calls, fills it from the
 * fields or from a caller's map, and passes it with the table name to DBQueryAssistant. A missing
 * DEVICE_ID throws SQLException in each single-row method before any database call. The static
 * deletes bypasses the object and deletes by whatever column map the caller supplies.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResTapeMediaChangerTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_RES_TAPE_MEDIA_CHANGER; key column: DEVICE_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class TapeMediaChanger extends TResTapeMediaChangerTable {

	public TapeMediaChanger() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Integer fields equal to Integer.MIN_VALUE are treated as unset and omitted; set ones are
		// sent as strings, e.g. m_LocationId 5 becomes LOCATION_ID "5". TAPE_LIBRARY_ID and
		// TAPE_MEDIA_CHANGER_ID are ordinary data columns here, so an update can change them.
		if (m_LocationId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("LOCATION_ID"), String.valueOf(m_LocationId));
		if (m_TapeLibraryId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("TAPE_LIBRARY_ID"), String.valueOf(m_TapeLibraryId));
		if (m_TapeMediaChangerId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("TAPE_MEDIA_CHANGER_ID"), String.valueOf(m_TapeMediaChangerId));
	}

	/**
	 * DEVICE_ID must differ from DBConstants.INVALID_STRING_VALUE; it goes into the map as the
	 * string itself, followed by whichever other columns are set.
	 */
	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		if (m_DeviceId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key DEVICE_ID not found");
		htColsAndValues.put(getColumnInfo("DEVICE_ID"), m_DeviceId);
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_TAPE_MEDIA_CHANGER", con, htColsAndValues);
	}

	/**
	 * Requires a DEVICE_ID entry in the caller's map and inserts that map unchanged.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("DEVICE_ID")) == null)
			throw new SQLException("ERROR: key DEVICE_ID not found");
		return DBQueryAssistant.performInsert("T_RES_TAPE_MEDIA_CHANGER", con, htinput);
	}

	/**
	 * Matches on DEVICE_ID and writes only the columns whose fields are set, so fields left at
	 * their markers keep their stored values; returns performUpdate's count.
	 */
	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_DeviceId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key DEVICE_ID not found");
		htWhereClause.put(getColumnInfo("DEVICE_ID"), m_DeviceId);
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_TAPE_MEDIA_CHANGER", con, htColsAndValues, htWhereClause);
	}

	/**
	 * htinput supplies both the match value, copied into the where clause, and the whole set of
	 * columns to write, DEVICE_ID included.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("DEVICE_ID")) == null)
			throw new SQLException("ERROR: key DEVICE_ID not found");
		htWhereClause.put(getColumnInfo("DEVICE_ID"), htinput.get(getColumnInfo("DEVICE_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_TAPE_MEDIA_CHANGER", con, htinput, htWhereClause);
	}

	/**
	 * Only DEVICE_ID narrows the delete; the object's other fields are not used.
	 */
	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_DeviceId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key DEVICE_ID not found");
		htWhereClause.put(getColumnInfo("DEVICE_ID"), m_DeviceId);
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_TAPE_MEDIA_CHANGER", con, htWhereClause);
	}

	/**
	 * Only the DEVICE_ID entry of htinput is used, as the where clause.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("DEVICE_ID")) == null)
			throw new SQLException("ERROR: key DEVICE_ID not found");
		htWhereClause.put(getColumnInfo("DEVICE_ID"), htinput.get(getColumnInfo("DEVICE_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_TAPE_MEDIA_CHANGER", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_DeviceId == DBConstants.INVALID_STRING_VALUE)
			throw new SQLException("ERROR: key DEVICE_ID not found");
		htWhereClause.put(getColumnInfo("DEVICE_ID"), m_DeviceId);
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_TAPE_MEDIA_CHANGER", con, htWhereClause, null);
		try {
			// Only the first row of the result is read into the fields.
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
	 * A null connection or map throws; any other map, even an empty one, goes to performDelete as
	 * given.
	 */
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performDelete("T_RES_TAPE_MEDIA_CHANGER", con, htWhereClause);
	}

	/**
	 * Copies every column, DEVICE_ID included, from the current row into the fields.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setDeviceId(DBrs.getString("DEVICE_ID"));
		setLocationId(DBrs.getInt("LOCATION_ID"));
		setTapeLibraryId(DBrs.getInt("TAPE_LIBRARY_ID"));
		setTapeMediaChangerId(DBrs.getInt("TAPE_MEDIA_CHANGER_ID"));
	}
}
