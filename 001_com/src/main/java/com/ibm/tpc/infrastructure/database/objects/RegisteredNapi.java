/*
 * Maps one T_RES_REGISTERED_NAPI row to fields and offers insert, update, delete and retrieve
 * through DBQueryAssistant, plus a cursor for walking many rows. The field-based update, delete
 * and retrieve pick the row by NAPI_ID when it holds a value and otherwise by IP_ADDRESS, throwing
 * only when both are unset. Insert has no such fallback and still needs NAPI_ID. The Hashtable
 * forms pass the caller's map on and require a NAPI_ID entry, with no address fallback.
 * setNonKeyValues turns set fields into column values, and setFields fills every field back from a
 * result row for both retrieve and the cursor.
 */
package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResRegisteredNapiTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Row object for T_RES_REGISTERED_NAPI; key column: NAPI_ID. Fields holding their unset marker (see clear())
 * are left out of inserts and updates.
 */
public class RegisteredNapi extends TResRegisteredNapiTable {

	/**
	 * Walks the rows DBCursor selects from T_RES_REGISTERED_NAPI and turns the current row into
	 * RegisteredNapi objects.
	 */
	public static class RegisteredNapiCursor extends DBCursor {

		/** Reused for every row by getAttributes. */
		private RegisteredNapi element = new RegisteredNapi();
		private DBConnection con;

		public RegisteredNapiCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
			super("T_RES_REGISTERED_NAPI", con, htWhereClause, columns);
			// Kept because setFields, called by both getObject and getAttributes, takes the
			// connection as an argument.
			this.con = con;
		}

		/** A new RegisteredNapi for the current row, or null when there is no result set. */
		public RegisteredNapi getObject() throws SQLException {
			// Builds a fresh object on each call, so returned rows can be kept in a list after the
			// cursor moves, unlike those from getAttributes.
			RegisteredNapi el = null;
			if (DBrs != null) {
				el = new RegisteredNapi();
				el.setFields(con, DBrs);
			}
			return el;
		}

		/** Fills and returns the one shared element; copy the values before the cursor moves. */
		public RegisteredNapi getAttributes() throws SQLException {
			if (DBrs != null) {
				element.setFields(con, DBrs);
				return element;
			}
			return null;
		}
	}

	/**
	 * Static entry point. The where map and column vector go unchanged to the DBCursor
	 * constructor.
	 */
	public static RegisteredNapiCursor getCursor(DBConnection con, Hashtable htWhereClause, Vector columns) throws SQLException {
		return new RegisteredNapiCursor(con, htWhereClause, columns);
	}

	public RegisteredNapi() {
		// Starts from the cleared state, so fields that are never set stay out of inserts and
		// updates.
		clear();
	}

	// Puts the non-key columns that hold a value into htColsAndValues.
	private void setNonKeyValues(Hashtable htColsAndValues) {
		// Each column is added only if its field holds a value. Numbers go in as decimal strings
		// and the timestamp as its object. Example: STATUS 2 gives "2", while PROBING_AGENT_ID at
		// Integer.MIN_VALUE is left out.
		if (m_AuthenticationMechanism != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("AUTHENTICATION_MECHANISM"), m_AuthenticationMechanism);
		if (m_Description != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DESCRIPTION"), m_Description);
		if (m_DeviceType != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DEVICE_TYPE"), m_DeviceType);
		if (m_DisplayName != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("DISPLAY_NAME"), m_DisplayName);
		if (m_IpAddress != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("IP_ADDRESS"), m_IpAddress);
		// PASSWORD and TRUST_STORE_PASSPHRASE go into the map exactly as the fields hold them.
		if (m_Password != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("PASSWORD"), m_Password);
		if (m_ProbingAgentId != Integer.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("PROBING_AGENT_ID"), String.valueOf(m_ProbingAgentId));
		if (m_SecondIpAddress != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SECOND_IP_ADDRESS"), m_SecondIpAddress);
		if (m_SoftwareLevel != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("SOFTWARE_LEVEL"), m_SoftwareLevel);
		if (m_Status != Short.MIN_VALUE)
			htColsAndValues.put(getColumnInfo("STATUS"), String.valueOf(m_Status));
		if (m_StatusTimestamp != DBConstants.INVALID_TIMESTAMP_VALUE)
			htColsAndValues.put(getColumnInfo("STATUS_TIMESTAMP"), m_StatusTimestamp);
		if (m_ThirdIpAddress != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("THIRD_IP_ADDRESS"), m_ThirdIpAddress);
		if (m_TrustStoreLocation != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("TRUST_STORE_LOCATION"), m_TrustStoreLocation);
		if (m_TrustStorePassphrase != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("TRUST_STORE_PASSPHRASE"), m_TrustStorePassphrase);
		if (m_UserId != DBConstants.INVALID_STRING_VALUE)
			htColsAndValues.put(getColumnInfo("USER_ID"), m_UserId);
	}

	public boolean insert(DBConnection con) throws SQLException {
		// Clears the shared value map, so no column from an earlier call on this object is written
		// again.
		htColsAndValues.clear();
		// Unlike update, delete and retrieve, insert has no IP_ADDRESS fallback and throws while
		// NAPI_ID is unset.
		if (m_NapiId == Integer.MIN_VALUE)
			throw new SQLException("ERROR: key NAPI_ID not found");
		htColsAndValues.put(getColumnInfo("NAPI_ID"), String.valueOf(m_NapiId));
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performInsert("T_RES_REGISTERED_NAPI", con, htColsAndValues);
	}

	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		if (htinput.get(getColumnInfo("NAPI_ID")) == null)
			throw new SQLException("ERROR: key NAPI_ID not found");
		return DBQueryAssistant.performInsert("T_RES_REGISTERED_NAPI", con, htinput);
	}

	public int update(DBConnection con) throws SQLException {
		htColsAndValues.clear();
		htWhereClause.clear();
		if (m_NapiId != Integer.MIN_VALUE)
			htWhereClause.put(getColumnInfo("NAPI_ID"), String.valueOf(m_NapiId));
		else if (m_IpAddress != DBConstants.INVALID_STRING_VALUE) // the NAPI manager finds a NAPI by its address
			htWhereClause.put(getColumnInfo("IP_ADDRESS"), m_IpAddress);
		// The map is empty here only when neither NAPI_ID nor IP_ADDRESS holds a value.
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		setNonKeyValues(htColsAndValues);
		return DBQueryAssistant.performUpdate("T_RES_REGISTERED_NAPI", con, htColsAndValues, htWhereClause);
	}

	public int update(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("NAPI_ID")) == null)
			throw new SQLException("ERROR: key NAPI_ID not found");
		// Only NAPI_ID becomes the condition, even when the input also carries an IP_ADDRESS.
		htWhereClause.put(getColumnInfo("NAPI_ID"), htinput.get(getColumnInfo("NAPI_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performUpdate("T_RES_REGISTERED_NAPI", con, htinput, htWhereClause);
	}

	public int delete(DBConnection con) throws SQLException {
		htWhereClause.clear();
		// Same choice as update: with NAPI_ID unset, the where map holds IP_ADDRESS alone.
		if (m_NapiId != Integer.MIN_VALUE)
			htWhereClause.put(getColumnInfo("NAPI_ID"), String.valueOf(m_NapiId));
		else if (m_IpAddress != DBConstants.INVALID_STRING_VALUE) // the NAPI manager finds a NAPI by its address
			htWhereClause.put(getColumnInfo("IP_ADDRESS"), m_IpAddress);
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_REGISTERED_NAPI", con, htWhereClause);
	}

	public int delete(DBConnection con, Hashtable htinput) throws SQLException {
		if (con == null || htinput == null)
			throw new SQLException("ERROR invalid input");
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("NAPI_ID")) == null)
			throw new SQLException("ERROR: key NAPI_ID not found");
		// The caller's NAPI_ID entry is copied as it is into the condition. No other entry of the
		// input is used here.
		htWhereClause.put(getColumnInfo("NAPI_ID"), htinput.get(getColumnInfo("NAPI_ID")));
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		return DBQueryAssistant.performDelete("T_RES_REGISTERED_NAPI", con, htWhereClause);
	}

	/** Reads the row with this object's key into its fields; false when there is none. */
	public boolean retrieve(DBConnection con) throws SQLException {
		htWhereClause.clear();
		// An object with only IP_ADDRESS set can be looked up. setFields then fills NAPI_ID from
		// the row, so later update or delete calls on the same object key by id.
		if (m_NapiId != Integer.MIN_VALUE)
			htWhereClause.put(getColumnInfo("NAPI_ID"), String.valueOf(m_NapiId));
		else if (m_IpAddress != DBConstants.INVALID_STRING_VALUE) // the NAPI manager finds a NAPI by its address
			htWhereClause.put(getColumnInfo("IP_ADDRESS"), m_IpAddress);
		if (htWhereClause.size() == 0)
			throw new SQLException("Method does not work as no primary keys are specified for this table");
		DBResultSet DBrs = DBQueryAssistant.performRetrieve("T_RES_REGISTERED_NAPI", con, htWhereClause, null);
		try {
			// Only the first returned row is read, which matters for a lookup by address.
			if (DBrs.next()) {
				setFields(con, DBrs);
				return true;
			}
			return false;
		} finally {
			// Runs even when setFields throws, so the statement is closed on every path.
			DBrs.getStatement().close();
		}
	}

	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {
		// Every field, the key included, is overwritten from the row. This lets getAttributes
		// reuse one object with no value left over from the previous row.
		setNapiId(DBrs.getInt("NAPI_ID"));
		setAuthenticationMechanism(DBrs.getString("AUTHENTICATION_MECHANISM"));
		setDescription(DBrs.getString("DESCRIPTION"));
		setDeviceType(DBrs.getString("DEVICE_TYPE"));
		setDisplayName(DBrs.getString("DISPLAY_NAME"));
		setIpAddress(DBrs.getString("IP_ADDRESS"));
		setPassword(DBrs.getString("PASSWORD"));
		setProbingAgentId(DBrs.getInt("PROBING_AGENT_ID"));
		setSecondIpAddress(DBrs.getString("SECOND_IP_ADDRESS"));
		setSoftwareLevel(DBrs.getString("SOFTWARE_LEVEL"));
		setStatus(DBrs.getShort("STATUS"));
		setStatusTimestamp(DBrs.getTimestamp("STATUS_TIMESTAMP"));
		setThirdIpAddress(DBrs.getString("THIRD_IP_ADDRESS"));
		setTrustStoreLocation(DBrs.getString("TRUST_STORE_LOCATION"));
		setTrustStorePassphrase(DBrs.getString("TRUST_STORE_PASSPHRASE"));
		setUserId(DBrs.getString("USER_ID"));
	}
}
