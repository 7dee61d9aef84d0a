package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResAutodiscoveredDevicesTable;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Row object for T_RES_AUTODISCOVERED_DEVICES. The key is the pair RESOURCE_TYPE and IP_ADDRESS,
 * and both must be set for any keyed operation. Integer.MIN_VALUE, -32768 and the DBConstants
 * invalid values mark a field as unset.
 */
public class AutodiscoveredDevices extends TResAutodiscoveredDevicesTable  {
	
	// Begin AutodiscoveredDevices Cursor definition
	public static class AutodiscoveredDevicesCursor extends DBCursor {

		/**
		 * Reused for every row by getAttributes, so each call overwrites the object returned by
		 * the call before.
		 */
		private AutodiscoveredDevices element = new AutodiscoveredDevices();
		private DBConnection con ;

		public AutodiscoveredDevicesCursor(DBConnection con, Hashtable htWhereClause,  Vector columns) throws SQLException {
			super("T_RES_AUTODISCOVERED_DEVICES", con, htWhereClause, columns);
			this.con = con ;
		}

	
		/**
		 * Builds a fresh object for the current row that stays valid after the cursor moves.
		 * Returns null when there is no result set.
		 */
		public AutodiscoveredDevices getObject() throws SQLException {

			AutodiscoveredDevices el = null;

			if (DBrs != null) {
				el = new AutodiscoveredDevices();
				el.setFields(con, DBrs);
			}

			return el;
		}

		
		/**
		 * Returns the shared element refilled from the current row. Copy the values before
		 * advancing if they are needed later.
		 */
		public AutodiscoveredDevices getAttributes() throws SQLException {

			if (DBrs != null) {
				element.setFields(con, DBrs);
				return element;
			}

			return null;

		}
	}

	public static AutodiscoveredDevicesCursor getCursor(DBConnection con, Hashtable htWhereClause,  Vector columns) throws SQLException {
		return new AutodiscoveredDevicesCursor(con, htWhereClause, columns);
	}

	// End AutodiscoveredDevices Cursor definition

	// -------------------------------------------------------------------
	// Constructor with no input objects
	// -------------------------------------------------------------------
	public AutodiscoveredDevices() {
		clear();

	}

	// -------------------------------------------------------------------
	// Constructor with all values
	// -------------------------------------------------------------------
	public AutodiscoveredDevices(int ResourceType, Timestamp DiscoveredTime, String IpAddress, String Type, short OsType, String Description, String Name, int AutodiscoverId) {
		// Clears first so any field this constructor does not assign still holds its unset marker.
		clear();
		m_ResourceType = ResourceType;
		m_DiscoveredTime = DiscoveredTime;
		m_IpAddress = IpAddress;
		m_Type = Type;
		m_OsType = OsType;
		m_Description = Description;
		m_Name = Name;
		m_AutodiscoverId = AutodiscoverId;

	}

	// -------------------------------------------------------------------
	// This method sets the values of the non-key columns to the
	// Hashtable passed in. Fields whose values are invalid,
	// are not set into the Hashtable
	// -------------------------------------------------------------------
	private void setNonKeyValues( Hashtable htColsAndValues ) {


		// Timestamps and strings are compared by reference against the DBConstants markers, so
		// only those exact objects count as unset.
		if ( m_DiscoveredTime != DBConstants.INVALID_TIMESTAMP_VALUE ) 
			htColsAndValues.put( getColumnInfo( "DISCOVERED_TIME" ), m_DiscoveredTime );

		if ( m_Type != DBConstants.INVALID_STRING_VALUE ) 
			htColsAndValues.put( getColumnInfo( "TYPE" ), m_Type );

		// -32768 is Short.MIN_VALUE and serves as the unset marker for OS_TYPE.
		if ( m_OsType != Short.MIN_VALUE ) 
			htColsAndValues.put( getColumnInfo( "OS_TYPE" ), String.valueOf(m_OsType ) );

		if ( m_Description != DBConstants.INVALID_STRING_VALUE ) 
			htColsAndValues.put( getColumnInfo( "DESCRIPTION" ), m_Description );

		if ( m_Name != DBConstants.INVALID_STRING_VALUE ) 
			htColsAndValues.put( getColumnInfo( "NAME" ), m_Name );

		// AUTODISCOVER_ID is not part of the key; it is written only when it is not
		// Integer.MIN_VALUE.
		if ( m_AutodiscoverId != Integer.MIN_VALUE ) 
			htColsAndValues.put( getColumnInfo( "AUTODISCOVER_ID" ), String.valueOf( m_AutodiscoverId) );


	}

	// -------------------------------------------------------------------
	// Insert method. It inserts the record into the database table
	// -------------------------------------------------------------------
	@Override
	public boolean insert(DBConnection con) throws SQLException {

		// Must be emptied because the table is kept between calls on this object.
		htColsAndValues.clear();

		// Both key columns are checked in turn, and the first one missing stops the insert before
		// anything is sent.
		if ( m_ResourceType == Integer.MIN_VALUE ) 
			throw new SQLException( "ERROR: key RESOURCE_TYPE not found" );

		htColsAndValues.put( getColumnInfo( "RESOURCE_TYPE" ), String.valueOf( m_ResourceType) );

		if ( m_IpAddress == DBConstants.INVALID_STRING_VALUE ) 
			throw new SQLException( "ERROR: key IP_ADDRESS not found" );

		htColsAndValues.put( getColumnInfo( "IP_ADDRESS" ), m_IpAddress );

		setNonKeyValues( htColsAndValues );

		return DBQueryAssistant.performInsert("T_RES_AUTODISCOVERED_DEVICES", con, htColsAndValues);

	}

	// -------------------------------------------------------------------
	// Insert method. It inserts the columns and values from the
	// Hashtable passed in, which must contain the key columns
	// -------------------------------------------------------------------
	@Override
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {

		if (con == null || htinput == null) {
			throw new SQLException("ERROR invalid input");
		}

		// Only the presence of the key entries is checked. All entries of htinput are inserted,
		// including any others it contains.
		if (htinput.get(getColumnInfo("RESOURCE_TYPE") ) == null) {
			throw new SQLException(" ERROR: key RESOURCE_TYPE not found");
		}
		if (htinput.get(getColumnInfo("IP_ADDRESS") ) == null) {
			throw new SQLException(" ERROR: key IP_ADDRESS not found");
		}

		return DBQueryAssistant.performInsert("T_RES_AUTODISCOVERED_DEVICES", con, htinput);

	} // end of insert

	// -------------------------------------------------------------------
	// Update method
	// -------------------------------------------------------------------
	@Override
	public int update(DBConnection con) throws SQLException {

		htColsAndValues.clear();
		// Clears both shared tables so entries from a previous call on this object are not reused.
		htWhereClause.clear();

		if ( m_ResourceType == Integer.MIN_VALUE ) 
			throw new SQLException( "ERROR: key RESOURCE_TYPE not found" );

		// check the existence of valid values in primary keys and modify the
		// whereclause
		htWhereClause.put( getColumnInfo( "RESOURCE_TYPE" ), String.valueOf( m_ResourceType) );

		// The where clause already holds RESOURCE_TYPE at this point. Throwing here leaves it half
		// built, but the next call clears it first.
		if ( m_IpAddress == DBConstants.INVALID_STRING_VALUE ) 
			throw new SQLException( "ERROR: key IP_ADDRESS not found" );
		htWhereClause.put( getColumnInfo( "IP_ADDRESS" ), m_IpAddress );

		// Unset non-key fields are left out, so their stored values remain unchanged.
		setNonKeyValues( htColsAndValues );


		// This cannot fail once both keys are added; it covers tables with no key columns.
		if ( htWhereClause.size( ) == 0 )
			throw new SQLException(
					"Method does not work as no primary keys are specified for this table" );

		return DBQueryAssistant.performUpdate("T_RES_AUTODISCOVERED_DEVICES", con, htColsAndValues,
				htWhereClause);

	} // end of Update

	// -------------------------------------------------------------------
	// Update method. The key values are taken from the Hashtable passed
	// in for the where clause; all its entries are set as new values
	// -------------------------------------------------------------------
	@Override
	public int update(DBConnection con, Hashtable htinput) throws SQLException {

		if (con == null || htinput == null) {
			throw new SQLException("ERROR invalid input");
		}

		// Instance-level where clause: concurrent calls on the same object would interfere with
		// each other.
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("RESOURCE_TYPE") ) == null) {
			throw new SQLException(" ERROR: key RESOURCE_TYPE not found");
		}

		htWhereClause.put( 
				getColumnInfo("RESOURCE_TYPE"), 
				htinput.get( getColumnInfo("RESOURCE_TYPE"))
		);
		if (htinput.get(getColumnInfo("IP_ADDRESS") ) == null) {
			throw new SQLException(" ERROR: key IP_ADDRESS not found");
		}

		htWhereClause.put( 
				getColumnInfo("IP_ADDRESS"), 
				htinput.get( getColumnInfo("IP_ADDRESS"))
		);

		if ( htWhereClause.size( ) == 0 )
			throw new SQLException(
					"Method does not work as no primary keys are specified for this table" );

		// The whole htinput becomes the SET list, so the key columns are also written with their
		// matched values.
		return DBQueryAssistant.performUpdate("T_RES_AUTODISCOVERED_DEVICES", con, htinput,
				htWhereClause);

	} // end of Update
	// -------------------------------------------------------------------
	// Delete method
	// -------------------------------------------------------------------
	@Override
	public int delete(DBConnection con) throws SQLException {

		htWhereClause.clear();

		if ( m_ResourceType == Integer.MIN_VALUE ) 
			throw new SQLException( "ERROR: key RESOURCE_TYPE not found" );

		// check the existence of valid values in primary keys and modify the
		// whereclause
		htWhereClause.put( getColumnInfo( "RESOURCE_TYPE" ), String.valueOf( m_ResourceType) );

		// A row is deleted only when both key columns match.
		if ( m_IpAddress == DBConstants.INVALID_STRING_VALUE ) 
			throw new SQLException( "ERROR: key IP_ADDRESS not found" );

		// check the existence of valid values in primary keys and modify the
		// whereclause
		htWhereClause.put( getColumnInfo( "IP_ADDRESS" ),  m_IpAddress  );

		if ( htWhereClause.size( ) == 0 )
			throw new SQLException(
					"Method does not work as no primary keys are specified for this table" );

		return DBQueryAssistant.performDelete("T_RES_AUTODISCOVERED_DEVICES", con, htWhereClause);

	}

	// -------------------------------------------------------------------
	// Delete method. Deletes the record whose key values are in the
	// Hashtable passed in
	// -------------------------------------------------------------------
	@Override
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {

		if (con == null || htinput == null) {
			throw new SQLException("ERROR invalid input");
		}

		// Cleared before use so no earlier key values remain in the delete condition.
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("RESOURCE_TYPE") ) == null) {
			throw new SQLException(" ERROR: key RESOURCE_TYPE not found");
		}

		htWhereClause.put( 
				getColumnInfo("RESOURCE_TYPE"), 
				htinput.get( getColumnInfo("RESOURCE_TYPE")) 
		);
		if (htinput.get(getColumnInfo("IP_ADDRESS") ) == null) {
			throw new SQLException(" ERROR: key IP_ADDRESS not found");
		}

		// check the existence of valid values in primary keys and modify the
		// whereclause
		htWhereClause.put( 
				getColumnInfo("IP_ADDRESS"),
				 htinput.get( getColumnInfo("IP_ADDRESS") ) 
		 );


		if ( htWhereClause.size( ) == 0 )
			throw new SQLException(
					"Method does not work as no primary keys are specified for this table" );

		return DBQueryAssistant.performDelete("T_RES_AUTODISCOVERED_DEVICES", con, htWhereClause);

	}

	// -------------------------------------------------------------------
	// Retrieve method. It fetches the record from the database with the
	// primary key values associated with the VO, populates this object
	// and returns true if successful.
	// -------------------------------------------------------------------
	@Override
	public boolean retrieve(DBConnection con) throws SQLException {

		// On a match this overwrites all fields from the row; when there is no match, the object
		// is left unchanged.
		htWhereClause.clear();

		if ( m_ResourceType == Integer.MIN_VALUE ) 
			throw new SQLException( "ERROR: key RESOURCE_TYPE not found" );

		// check the existence of valid values in primary keys and modify the
		// whereclause
		htWhereClause.put( getColumnInfo( "RESOURCE_TYPE" ), String.valueOf( m_ResourceType) );

		if ( m_IpAddress == DBConstants.INVALID_STRING_VALUE ) 
			throw new SQLException( "ERROR: key IP_ADDRESS not found" );
		htWhereClause.put( getColumnInfo( "IP_ADDRESS" ), m_IpAddress );

		if ( htWhereClause.size( ) == 0 )
			throw new SQLException(
					"Method does not work as no primary keys are specified for this table" );

		DBResultSet DBrs = null;
		boolean res = false;

		try {
			// A null column list leaves the choice of columns to performRetrieve.
			DBrs = DBQueryAssistant.performRetrieve("T_RES_AUTODISCOVERED_DEVICES", con, htWhereClause, null);

			// Only the first matching row is used; the composite key should make it the only one.
			if (DBrs.next()) {
				setFields(con, DBrs);
				res = true;
			}
		} finally {
			if (DBrs != null) {
				// Closing the statement in finally also frees the result set, even if setFields
				// fails.
				DBrs.getStatement().close();
			}
		}

		return res;

	} // end of retrieve

	// -------------------------------------------------------------------
	// This method fetches the record from the database with the
	// primary key values from the Hashtable passed in and returns
	// a populated object, or null if no record is found.
	// -------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	public static AutodiscoveredDevices retrieve(DBConnection con, Hashtable htinput) throws SQLException {

		if (con == null || htinput == null) {
			throw new SQLException("ERROR invalid input");
		}

		Hashtable htWhereClause = new Hashtable();
		AutodiscoveredDevices el = null;

		if (htinput.get(getColumnInfo("RESOURCE_TYPE") ) == null) {
			throw new SQLException(" ERROR: key RESOURCE_TYPE not found");
		}

		htWhereClause.put( 
				getColumnInfo("RESOURCE_TYPE"), 
				htinput.get( getColumnInfo("RESOURCE_TYPE")) 
		);
		if (htinput.get(getColumnInfo("IP_ADDRESS") ) == null) {
			throw new SQLException(" ERROR: key IP_ADDRESS not found");
		}

		// check the existence of valid values in primary keys and modify the
		// whereclause
		htWhereClause.put( 
				getColumnInfo("IP_ADDRESS"), 
				 htinput.get( getColumnInfo("IP_ADDRESS") )
		 );


		// This cannot fail after both keys have been added; it is kept for tables with no key
		// columns.
		if ( htWhereClause.size( ) == 0 )
			throw new SQLException(
					"Method does not work as no primary keys are specified for this table" );

		DBResultSet DBrs = null;
		try {
			DBrs = DBQueryAssistant.performRetrieve("T_RES_AUTODISCOVERED_DEVICES", con, htWhereClause, null);

			if (DBrs.next()) {
				el = new AutodiscoveredDevices();
				el.setFields(con, DBrs);
			}
		} finally {
			if (DBrs != null) {
				DBrs.getStatement().close();
			}
		}

		return el;

	} // end of retrieve

	// -------------------------------------------------------------------
	// Update method. Sets the values from htinput on the records
	// matching the where clause passed in
	// -------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	public static int update(DBConnection con, Hashtable htinput, Hashtable htWhereClause) throws SQLException {

		// The where clause may hold any columns and is not checked for keys, so one call can
		// update many rows.
		if (con == null || htinput == null || htWhereClause == null) {
			throw new SQLException( "ERROR invalid input" );
		}

		return DBQueryAssistant.performUpdate("T_RES_AUTODISCOVERED_DEVICES", con, htinput, htWhereClause);

	} // end of Static Update

	// -------------------------------------------------------------------
	// Delete method. Uses customized Sets
	// -------------------------------------------------------------------
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {

		if (con == null || htWhereClause == null) {
			throw new SQLException("ERROR invalid input");
		}

		return DBQueryAssistant.performDelete("T_RES_AUTODISCOVERED_DEVICES", con, htWhereClause);

	} // end of Delete

	// -------------------------------------------------------------------
	// For internal function use
	// This method populates the data from the Database into
	// the object fields after a retrieve.
	// -------------------------------------------------------------------
	@Override
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {

		// Columns are read by name. An SQL NULL in a numeric column comes back as 0 from getInt or
		// getShort, not as the unset marker.
		setResourceType(DBrs.getInt("RESOURCE_TYPE"));
		setDiscoveredTime(DBrs.getTimestamp("DISCOVERED_TIME"));
		setIpAddress(DBrs.getString("IP_ADDRESS"));
		setType(DBrs.getString("TYPE"));
		setOsType(DBrs.getShort("OS_TYPE"));
		setDescription(DBrs.getString("DESCRIPTION"));
		setName(DBrs.getString("NAME"));
		setAutodiscoverId(DBrs.getInt("AUTODISCOVER_ID"));

	}

	// End of class
}
