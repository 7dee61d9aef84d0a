/*
 * Maps one row of T_GROUP2RES, keyed by the pair GROUP_ID and RESOURCE_ID, onto the inherited
 * fields of TGroup2resTable and moves it to and from the database through DBQueryAssistant. The
 * write methods check both keys first. All but insert(con, htinput) then fill the inherited maps
 * htColsAndValues and htWhereClause, which are cleared at the start of each use and kept between
 * calls, so two concurrent calls on one object would overwrite each other's entries. The
 * field-based variants build their column list through setNonKeyValues. retrieve and setFields
 * carry data the other way, from a result row into the fields.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TGroup2resTable;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Row object for T_GROUP2RES; key columns: GROUP_ID, RESOURCE_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class Group2res extends TGroup2resTable {

	/**
	 * Starting from clear() leaves every field at its unset marker, so only the setters called
	 * afterwards decide which non-key columns insert and update send.
	 */
	public Group2res() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Compared with !=, so a string counts as unset only when it is the very
		// INVALID_STRING_VALUE object; a string with other identity is written even if its text is
		// equal.
		if (m_Ancestors != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("ANCESTORS"), m_Ancestors);
		// Integer.MIN_VALUE marks an unset int, so PARENT_ID is skipped then, and that value
		// itself can never be written this way; a set value such as 7 is sent as the text "7".
		if (m_ParentId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PARENT_ID"), String.valueOf(m_ParentId));
		if (m_ResIndicator != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("RES_INDICATOR"), String.valueOf(m_ResIndicator));
		if (m_ResType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("RES_TYPE"), String.valueOf(m_ResType));
	}

	public boolean insert(DBConnection con) throws SQLException {
		// The map outlives each call, so entries left by an earlier insert or update must go
		// before this call adds its own.
		htColsAndValues.clear();
		if (m_GroupId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key GROUP_ID not found");
		htColsAndValues.put(getColumnInfo("GROUP_ID"), String.valueOf(m_GroupId));
		// GROUP_ID is already in the map when this check fails, so a missing RESOURCE_ID leaves a
		// half-filled map until the next call clears it.
		if (m_ResourceId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key RESOURCE_ID not found");
		htColsAndValues.put(getColumnInfo("RESOURCE_ID"), String.valueOf(m_ResourceId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_GROUP2RES", con, htColsAndValues);
	}

	/**
	 * The caller's map is the column list as is: only the two keys are checked, looked up with the
	 * getColumnInfo objects the caller must also use as keys, and no unset markers are filtered
	 * out.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("GROUP_ID")) == null)
			throw new SQLException("ERROR: key GROUP_ID not found");
		if (htinput.get(getColumnInfo("RESOURCE_ID")) == null)
			throw new SQLException("ERROR: key RESOURCE_ID not found");
		return DBQueryAssistant.performInsert("T_GROUP2RES", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_GroupId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key GROUP_ID not found");
		htWhereClause.put(getColumnInfo("GROUP_ID"), String.valueOf(m_GroupId));
		if (m_ResourceId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key RESOURCE_ID not found");
		htWhereClause.put(getColumnInfo("RESOURCE_ID"), String.valueOf(m_ResourceId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		// Runs after both keys are in the where clause; when no non-key field is set, the column
		// map handed to performUpdate is empty.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_GROUP2RES", con, htColsAndValues, htWhereClause);
	}

	/**
	 * All of htinput becomes the SET list, key columns included, so GROUP_ID and RESOURCE_ID are
	 * also assigned their own values; the where clause copies those same two values.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("GROUP_ID")) == null)
			throw new SQLException("ERROR: key GROUP_ID not found");
		htWhereClause.put(getColumnInfo("GROUP_ID"), htinput.get(getColumnInfo("GROUP_ID")));
		if (htinput.get(getColumnInfo("RESOURCE_ID")) == null)
			throw new SQLException("ERROR: key RESOURCE_ID not found");
		htWhereClause.put(getColumnInfo("RESOURCE_ID"), htinput.get(getColumnInfo("RESOURCE_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_GROUP2RES", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_GroupId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key GROUP_ID not found");
		htWhereClause.put(getColumnInfo("GROUP_ID"), String.valueOf(m_GroupId));
		if (m_ResourceId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key RESOURCE_ID not found");
		htWhereClause.put(getColumnInfo("RESOURCE_ID"), String.valueOf(m_ResourceId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_GROUP2RES", con, htWhereClause);
	}

	/**
	 * Only the two key entries of htinput reach the where clause; any other entries are ignored.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("GROUP_ID")) == null)
			throw new SQLException("ERROR: key GROUP_ID not found");
		htWhereClause.put(getColumnInfo("GROUP_ID"), htinput.get(getColumnInfo("GROUP_ID")));
		if (htinput.get(getColumnInfo("RESOURCE_ID")) == null)
			throw new SQLException("ERROR: key RESOURCE_ID not found");
		htWhereClause.put(getColumnInfo("RESOURCE_ID"), htinput.get(getColumnInfo("RESOURCE_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_GROUP2RES", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_GroupId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key GROUP_ID not found");
		htWhereClause.put(getColumnInfo("GROUP_ID"), String.valueOf(m_GroupId));
		if (m_ResourceId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key RESOURCE_ID not found");
		htWhereClause.put(getColumnInfo("RESOURCE_ID"), String.valueOf(m_ResourceId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_GROUP2RES", con, htWhereClause, null);
		// Closing the statement in finally releases it whether a row is found, none is, or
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
	 * Copies each column of the current row into its field through the setters, keys included;
	 * DBrs must already point at a row, as retrieve ensures with next().
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setGroupId(DBrs.getInt("GROUP_ID"));
		setResourceId(DBrs.getInt("RESOURCE_ID"));
		setAncestors(DBrs.getString("ANCESTORS"));
		setParentId(DBrs.getInt("PARENT_ID"));
		setResIndicator(DBrs.getShort("RES_INDICATOR"));
		setResType(DBrs.getShort("RES_TYPE"));
	}
}
