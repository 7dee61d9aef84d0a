/*
 * Maps one T_STORM_SETTINGS row onto the typed fields inherited from TStormSettingsTable and moves
 * it to and from the database through DBQueryAssistant. Writes go through setNonKeyValues, which
 * turns every field not holding its MIN_VALUE marker into a column-to-string entry in the
 * inherited htColsAndValues map. Reads go the other way through setFields, which copies each named
 * column of a DBResultSet into the matching setter. StormSettingsCursor wraps a DBCursor over the
 * same table and returns either a fresh object or one reused object per row. The constructor calls
 * clear(), so a new object starts with every field at its unset marker.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TStormSettingsTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Row object for T_STORM_SETTINGS; key column: . Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class StormSettings extends TStormSettingsTable {

	/**
	 * Query cursor over T_STORM_SETTINGS: the superclass runs the select built from the where map
	 * and column vector, and getObject or getAttributes then read the inherited DBrs result set
	 * one row at a time.
	 */
	public static class StormSettingsCursor extends DBCursor {

		/** Reused for every row by getAttributes. */
		private StormSettings element = new StormSettings();
		/**
		 * Kept because setFields takes the connection as a parameter and is called once per row.
		 */
		private DBConnection con;

		public StormSettingsCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
			// The table name is fixed here, so the where map and column vector can only narrow the
			// rows and columns of T_STORM_SETTINGS.
			super("T_STORM_SETTINGS", con, htWhereClause, columns);
			this.con = con;
		}

		/** A new StormSettings for the current row, or null when there is no result set. */
		public StormSettings getObject() throws SQLException {
			StormSettings el = null;
			if (DBrs != null) {
				el = new StormSettings();
				// Each call builds a separate object, so a returned row stays valid after the
				// cursor advances, unlike the one returned by getAttributes.
				el.setFields(con, DBrs);
			}
			return el;
		}

		/** Fills and returns the one shared element; copy the values before the cursor moves. */
		public StormSettings getAttributes() throws SQLException {
			if (DBrs != null) {
				// Overwrites every field of the shared element, so any reference returned by an
				// earlier call now shows this row.
				element.setFields(con, DBrs);
				return element;
			}
			return null;
		}
	}

	/**
	 * Static factory with the same effect as calling the StormSettingsCursor constructor; the
	 * where map and column vector are passed through unchanged.
	 */
	public static StormSettingsCursor getCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
		return new StormSettingsCursor(con, htWhereClause, columns);
	}

	public StormSettings() {
		// Sets each field to its unset marker, which setNonKeyValues reads as "leave this column
		// out".
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Short columns use Short.MIN_VALUE as unset, so that exact value can never be written
		// through this path; for example m_FsDailyHist at 30 is put as the string "30", while a
		// cleared field adds no entry.
		if (m_FsDailyHist != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("FS_DAILY_HIST"), String.valueOf(m_FsDailyHist));
		if (m_FsMonthlyHist != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("FS_MONTHLY_HIST"), String.valueOf(m_FsMonthlyHist));
		if (m_FsWeeklyHist != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("FS_WEEKLY_HIST"), String.valueOf(m_FsWeeklyHist));
		// The KEEP_REMOVED_* fields are ints and are checked against Integer.MIN_VALUE instead of
		// the Short marker.
		if (m_KeepRemovedDev != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("KEEP_REMOVED_DEV"), String.valueOf(m_KeepRemovedDev));
		if (m_KeepRemovedFabric != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("KEEP_REMOVED_FABRIC"), String.valueOf(m_KeepRemovedFabric));
		if (m_KeepRemovedFilers != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("KEEP_REMOVED_FILERS"), String.valueOf(m_KeepRemovedFilers));
		if (m_KeepRemovedFs != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("KEEP_REMOVED_FS"), String.valueOf(m_KeepRemovedFs));
		if (m_KeepRemovedHv != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("KEEP_REMOVED_HV"), String.valueOf(m_KeepRemovedHv));
		if (m_KeepRemovedSubsystems != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("KEEP_REMOVED_SUBSYSTEMS"), String.valueOf(m_KeepRemovedSubsystems));
		if (m_KeepRemovedTape != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("KEEP_REMOVED_TAPE"), String.valueOf(m_KeepRemovedTape));
		if (m_KeepRemovedVm != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("KEEP_REMOVED_VM"), String.valueOf(m_KeepRemovedVm));
		// The PM_* history fields are shorts again, matching the getShort reads in setFields.
		if (m_PmDailyHist != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PM_DAILY_HIST"), String.valueOf(m_PmDailyHist));
		if (m_PmHourlyHist != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PM_HOURLY_HIST"), String.valueOf(m_PmHourlyHist));
		if (m_PmTaskHist != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PM_TASK_HIST"), String.valueOf(m_PmTaskHist));
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Cleared first because htColsAndValues is an inherited field shared by every call;
		// without this, columns left from an earlier insert or update would be written again.
		htColsAndValues.clear();
		// No key column is added, so the insert carries only the non-key values that are set; an
		// object fresh from the constructor inserts with an empty column map.
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_STORM_SETTINGS", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		// Rejects a null connection or map before the database is touched; the map itself goes to
		// performInsert as given, with no marker filtering.
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performInsert("T_STORM_SETTINGS", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_STORM_SETTINGS", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_STORM_SETTINGS", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_STORM_SETTINGS", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_STORM_SETTINGS", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_STORM_SETTINGS", con, htWhereClause, null);
		try {
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Closing the statement in finally releases it whether a row is found, none is found,
			// or setFields throws.
			DBrs.getStatement().close();
		}
	}

	/**
	 * Reads each column by name from the current row, so the result set must be positioned on a
	 * row and must carry every one of these columns.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// getShort feeds the FS_* and PM_* fields and getInt the KEEP_REMOVED_* fields, mirroring
		// the marker types checked in setNonKeyValues.
		setFsDailyHist(DBrs.getShort("FS_DAILY_HIST"));
		setFsMonthlyHist(DBrs.getShort("FS_MONTHLY_HIST"));
		setFsWeeklyHist(DBrs.getShort("FS_WEEKLY_HIST"));
		setKeepRemovedDev(DBrs.getInt("KEEP_REMOVED_DEV"));
		setKeepRemovedFabric(DBrs.getInt("KEEP_REMOVED_FABRIC"));
		setKeepRemovedFilers(DBrs.getInt("KEEP_REMOVED_FILERS"));
		setKeepRemovedFs(DBrs.getInt("KEEP_REMOVED_FS"));
		setKeepRemovedHv(DBrs.getInt("KEEP_REMOVED_HV"));
		setKeepRemovedSubsystems(DBrs.getInt("KEEP_REMOVED_SUBSYSTEMS"));
		setKeepRemovedTape(DBrs.getInt("KEEP_REMOVED_TAPE"));
		setKeepRemovedVm(DBrs.getInt("KEEP_REMOVED_VM"));
		setPmDailyHist(DBrs.getShort("PM_DAILY_HIST"));
		setPmHourlyHist(DBrs.getShort("PM_HOURLY_HIST"));
		setPmTaskHist(DBrs.getShort("PM_TASK_HIST"));
	}
}
