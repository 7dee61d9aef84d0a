/*
 * Maps one row of T_RES_HOST, keyed by COMPUTER_ID, onto the inherited fields of TResHostTable,
 * and adds HostCursor for reading many rows. The single-row methods check COMPUTER_ID, then fill
 * the inherited maps htColsAndValues and htWhereClause, cleared at the start of each use and
 * reused across calls. setNonKeyValues adds only the non-key fields that differ from their unset
 * marker. Reading goes through setFields, which retrieve and both cursor getters call on the
 * current result row. getCursor builds a cursor, and the static deletes removes rows by any where
 * clause.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResHostTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Row object for T_RES_HOST; key column: COMPUTER_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class Host extends TResHostTable {

	/**
	 * Walks the rows of T_RES_HOST matching a where clause; DBCursor holds the result set DBrs,
	 * and the two getters turn its current row into a Host.
	 */
	public static class HostCursor extends DBCursor {

		/** Reused for every row by getAttributes. */
		private Host element = new Host();
		/**
		 * Kept only so setFields, which takes a connection, can be called for each row.
		 */
		private DBConnection con;

		/**
		 * The table name is fixed here; the where clause and column list pass unchanged to
		 * DBCursor.
		 */
		public HostCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
			super("T_RES_HOST", con, htWhereClause, columns);
			this.con = con;
		}

		/** A new Host for the current row, or null when there is no result set. */
		public Host getObject() throws SQLException {
			// A fresh Host on each call, so results stay valid after the cursor moves, at the cost
			// of one object per row.
			Host el = null;
			if (DBrs != null) {
				el = new Host();
				el.setFields(con, DBrs);
			}
			return el;
		}

		/** Fills and returns the one shared element; copy the values before the cursor moves. */
		public Host getAttributes() throws SQLException {
			// Returns null rather than throwing when DBCursor has no result set.
			if (DBrs != null) {
				element.setFields(con, DBrs);
				return element;
			}
			return null;
		}
	}

	/**
	 * Same as calling the HostCursor constructor directly.
	 */
	public static HostCursor getCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
		return new HostCursor(con, htWhereClause, columns);
	}

	/**
	 * clear() puts every field at its unset marker, so a new Host writes only the key and the
	 * fields set afterwards.
	 */
	public Host() {
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Each non-key field is tested against the marker for its type: Short.MIN_VALUE,
		// Integer.MIN_VALUE, INVALID_STRING_VALUE or INVALID_TIMESTAMP_VALUE; an OS_TYPE of 5,
		// say, is sent as "5".
		if (m_ConsolidatedStatus != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("CONSOLIDATED_STATUS"), String.valueOf(m_ConsolidatedStatus));
		if (m_CpuArchitecture != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("CPU_ARCHITECTURE"), m_CpuArchitecture);
		if (m_Detectable != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("DETECTABLE"), String.valueOf(m_Detectable));
		// Timestamps go into the map as objects, not text as the numbers do; the marker test is by
		// reference, as it is for strings.
		if (m_DiscoveredTime != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("DISCOVERED_TIME"), m_DiscoveredTime);
		if (m_Guid != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("GUID"), m_Guid);
		if (m_HostName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("HOST_NAME"), m_HostName);
		if (m_HostUrl != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("HOST_URL"), m_HostUrl);
		if (m_IpAddress != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("IP_ADDRESS"), m_IpAddress);
		if (m_NetworkName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("NETWORK_NAME"), m_NetworkName);
		if (m_OperationalStatus != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("OPERATIONAL_STATUS"), String.valueOf(m_OperationalStatus));
		if (m_OriginalAlias != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("ORIGINAL_ALIAS"), m_OriginalAlias);
		if (m_OsType != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("OS_TYPE"), String.valueOf(m_OsType));
		if (m_OsVersion != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("OS_VERSION"), m_OsVersion);
		if (m_ProductStates != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PRODUCT_STATES"), m_ProductStates);
		if (m_UpdateTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("UPDATE_TIMESTAMP"), m_UpdateTimestamp);
		if (m_VendorId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("VENDOR_ID"), String.valueOf(m_VendorId));
	}

	/**
	 * The map is reused across calls, so it is cleared first; a missing COMPUTER_ID throws before
	 * any column is added.
	 */
	public boolean insert(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		if (m_ComputerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		htColsAndValues.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_HOST", con, htColsAndValues);
	}

	/**
	 * The caller's map is inserted unchanged; only COMPUTER_ID is checked, and no unset markers
	 * are filtered.
	 */
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("COMPUTER_ID")) == null)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		return DBQueryAssistant.performInsert("T_RES_HOST", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_ComputerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		htWhereClause.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_HOST", con, htColsAndValues, htWhereClause);
	}

	/**
	 * All of htinput becomes the SET list, COMPUTER_ID included, while the where clause holds only
	 * the COMPUTER_ID value from the same map.
	 */
	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("COMPUTER_ID")) == null)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		htWhereClause.put(getColumnInfo("COMPUTER_ID"), htinput.get(getColumnInfo("COMPUTER_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_HOST", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_ComputerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		htWhereClause.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_HOST", con, htWhereClause);
	}

	/**
	 * Only COMPUTER_ID is taken from htinput; other entries are ignored.
	 */
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("COMPUTER_ID")) == null)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		htWhereClause.put(getColumnInfo("COMPUTER_ID"), htinput.get(getColumnInfo("COMPUTER_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_HOST", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		if (m_ComputerId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key COMPUTER_ID not found");
		htWhereClause.put(getColumnInfo("COMPUTER_ID"), String.valueOf(m_ComputerId));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_HOST", con, htWhereClause, null);
		// The finally block closes the statement whether the row exists, is absent or setFields
		// throws.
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
	 * Removes every row matching the caller's where clause, with no key check; unlike delete it
	 * uses no instance state and may remove many rows.
	 */
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {
		if (con == null || htWhereClause == null)
			throw new SQLException("ERROR invalid input");
		return DBQueryAssistant.performDelete("T_RES_HOST", con, htWhereClause);
	}

	/**
	 * Copies all seventeen columns into their fields through the setters, key included, from the
	 * row DBrs currently points at; retrieve and both HostCursor getters rely on it.
	 */
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		setComputerId(DBrs.getInt("COMPUTER_ID"));
		setConsolidatedStatus(DBrs.getShort("CONSOLIDATED_STATUS"));
		setCpuArchitecture(DBrs.getString("CPU_ARCHITECTURE"));
		setDetectable(DBrs.getShort("DETECTABLE"));
		setDiscoveredTime(DBrs.getTimestamp("DISCOVERED_TIME"));
		setGuid(DBrs.getString("GUID"));
		setHostName(DBrs.getString("HOST_NAME"));
		setHostUrl(DBrs.getString("HOST_URL"));
		setIpAddress(DBrs.getString("IP_ADDRESS"));
		setNetworkName(DBrs.getString("NETWORK_NAME"));
		setOperationalStatus(DBrs.getInt("OPERATIONAL_STATUS"));
		setOriginalAlias(DBrs.getString("ORIGINAL_ALIAS"));
		setOsType(DBrs.getShort("OS_TYPE"));
		setOsVersion(DBrs.getString("OS_VERSION"));
		setProductStates(DBrs.getString("PRODUCT_STATES"));
		setUpdateTimestamp(DBrs.getTimestamp("UPDATE_TIMESTAMP"));
		setVendorId(DBrs.getInt("VENDOR_ID"));
	}
}
