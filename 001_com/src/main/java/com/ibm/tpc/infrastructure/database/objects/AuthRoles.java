package com.ibm.tpc.infrastructure.database.objects;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBCursor;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.tables.TResAuthRolesTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Row object for T_RES_AUTH_ROLES; ROLE_ID is the only key column. Integer.MIN_VALUE, -32768 and
 * DBConstants.INVALID_STRING_VALUE mark a field as unset, so such fields are left out of inserts
 * and updates.
 */
public class AuthRoles extends TResAuthRolesTable  {
	
	// Begin AuthRoles Cursor definition
	public static class AuthRolesCursor extends DBCursor {

		/**
		 * Reused for every row by getAttributes, so each call overwrites the object handed out by
		 * the call before.
		 */
		private AuthRoles element = new AuthRoles();
		private DBConnection con ;

		public AuthRolesCursor(DBConnection con, Hashtable htWhereClause,  Vector columns) throws SQLException {
			super("T_RES_AUTH_ROLES", con, htWhereClause, columns);
			this.con = con ;
		}

	
		/**
		 * Returns a new AuthRoles for the current row, so the caller may keep it after the cursor
		 * moves. Returns null when there is no result set.
		 */
		public AuthRoles getObject() throws SQLException {

			AuthRoles el = null;

			if (DBrs != null) {
				el = new AuthRoles();
				el.setFields(con, DBrs);
			}

			return el;
		}

		
		/**
		 * Fills and returns the one shared element instead of allocating. A caller that needs to
		 * keep the values must copy them before the cursor moves.
		 */
		public AuthRoles getAttributes() throws SQLException {

			if (DBrs != null) {
				element.setFields(con, DBrs);
				return element;
			}

			return null;

		}
	}

	public static AuthRolesCursor getCursor(DBConnection con, Hashtable htWhereClause,  Vector columns) throws SQLException {
		return new AuthRolesCursor(con, htWhereClause, columns);
	}

	// End AuthRoles Cursor definition

	// -------------------------------------------------------------------
	// Constructor with no input objects
	// -------------------------------------------------------------------
	public AuthRoles() {
		// Sets every field to its unset marker, so any field not assigned later is skipped by
		// setNonKeyValues.
		clear();

	}

	// -------------------------------------------------------------------
	// Constructor with all values
	// -------------------------------------------------------------------
	public AuthRoles(int RoleId, String RoleName, String GroupName, short GroupType) {
		// Clears first so any field this constructor does not assign still holds its unset marker.
		clear();
		m_RoleId = RoleId;
		m_RoleName = RoleName;
		m_GroupName = GroupName;
		m_GroupType = GroupType;

	}

	// -------------------------------------------------------------------
	// This method sets the values of the non-key columns to the
	// Hashtable passed in. Fields whose values are invalid,
	// are not set into the Hashtable
	// -------------------------------------------------------------------
	private void setNonKeyValues( Hashtable htColsAndValues ) {


		// This compares references, not contents. Only the marker object itself counts as unset;
		// an equal string built elsewhere is still written.
		if ( m_RoleName != DBConstants.INVALID_STRING_VALUE ) 
			htColsAndValues.put( getColumnInfo( "ROLE_NAME" ), m_RoleName );

		if ( m_GroupName != DBConstants.INVALID_STRING_VALUE ) 
			htColsAndValues.put( getColumnInfo( "GROUP_NAME" ), m_GroupName );

		// -32768 is Short.MIN_VALUE, the unset marker for short columns, so GROUP_TYPE cannot be
		// stored with that value.
		if ( m_GroupType != Short.MIN_VALUE ) 
			htColsAndValues.put( getColumnInfo( "GROUP_TYPE" ), String.valueOf(m_GroupType ) );


	}

	// -------------------------------------------------------------------
	// Insert method. It inserts the record into the database table
	// -------------------------------------------------------------------
	@Override
	public boolean insert(DBConnection con) throws SQLException {

		// htColsAndValues is an instance field shared by calls on this object, so it must be
		// emptied or columns from an earlier call would be written again.
		htColsAndValues.clear();

		// The key must be set before a row can be written; a row built by the no-argument
		// constructor fails here.
		if ( m_RoleId == Integer.MIN_VALUE ) 
			throw new SQLException( "ERROR: key ROLE_ID not found" );

		htColsAndValues.put( getColumnInfo( "ROLE_ID" ), String.valueOf( m_RoleId) );

		// Only non-key columns that hold a value are added, so the insert names only ROLE_ID plus
		// those columns.
		setNonKeyValues( htColsAndValues );

		return DBQueryAssistant.performInsert("T_RES_AUTH_ROLES", con, htColsAndValues);

	}

	// -------------------------------------------------------------------
	// Insert method. It inserts the columns and values from the
	// Hashtable passed in, which must contain the key column
	// -------------------------------------------------------------------
	@Override
	public boolean insert(DBConnection con, Hashtable htinput) throws SQLException {

		if (con == null || htinput == null) {
			throw new SQLException("ERROR invalid input");
		}

		// Only the key's presence is checked. Every entry in htinput is inserted as given, with no
		// filtering of unset values.
		if (htinput.get(getColumnInfo("ROLE_ID") ) == null) {
			throw new SQLException(" ERROR: key ROLE_ID not found");
		}

		return DBQueryAssistant.performInsert("T_RES_AUTH_ROLES", con, htinput);

	} // end of insert

	// -------------------------------------------------------------------
	// Update method
	// -------------------------------------------------------------------
	@Override
	public int update(DBConnection con) throws SQLException {

		htColsAndValues.clear();
		// Both shared tables are cleared so that nothing from an earlier call on this object
		// reaches this statement.
		htWhereClause.clear();

		if ( m_RoleId == Integer.MIN_VALUE ) 
			throw new SQLException( "ERROR: key ROLE_ID not found" );

		// check the existence of valid values in primary keys and modify the
		// whereclause
		htWhereClause.put( getColumnInfo( "ROLE_ID" ), String.valueOf( m_RoleId) );

		// Unset fields are left out, so they keep their current database values rather than being
		// set to null.
		setNonKeyValues( htColsAndValues );


		// This cannot fail here because the key was just added; it guards the case where a table
		// has no key columns.
		if ( htWhereClause.size( ) == 0 )
			throw new SQLException(
					"Method does not work as no primary keys are specified for this table" );

		return DBQueryAssistant.performUpdate("T_RES_AUTH_ROLES", con, htColsAndValues,
				htWhereClause);

	} // end of Update

	// -------------------------------------------------------------------
	// Update method. The key value is taken from the Hashtable passed
	// in for the where clause; all its entries are set as new values
	// -------------------------------------------------------------------
	@Override
	public int update(DBConnection con, Hashtable htinput) throws SQLException {

		if (con == null || htinput == null) {
			throw new SQLException("ERROR invalid input");
		}

		// Uses this object's shared where-clause table, so calls on the same instance must not
		// overlap.
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("ROLE_ID") ) == null) {
			throw new SQLException(" ERROR: key ROLE_ID not found");
		}

		htWhereClause.put( 
				getColumnInfo("ROLE_ID"), 
				htinput.get( getColumnInfo("ROLE_ID"))
		);

		if ( htWhereClause.size( ) == 0 )
			throw new SQLException(
					"Method does not work as no primary keys are specified for this table" );

		// htinput is passed whole as the SET list, so the key column is also written back with the
		// value it is matched on.
		return DBQueryAssistant.performUpdate("T_RES_AUTH_ROLES", con, htinput,
				htWhereClause);

	} // end of Update
	// -------------------------------------------------------------------
	// Delete method
	// -------------------------------------------------------------------
	@Override
	public int delete(DBConnection con) throws SQLException {

		// Only the where clause is needed for a delete; htColsAndValues is left as it is.
		htWhereClause.clear();

		if ( m_RoleId == Integer.MIN_VALUE ) 
			throw new SQLException( "ERROR: key ROLE_ID not found" );

		// check the existence of valid values in primary keys and modify the
		// whereclause
		htWhereClause.put( getColumnInfo( "ROLE_ID" ), String.valueOf( m_RoleId) );

		if ( htWhereClause.size( ) == 0 )
			throw new SQLException(
					"Method does not work as no primary keys are specified for this table" );

		return DBQueryAssistant.performDelete("T_RES_AUTH_ROLES", con, htWhereClause);

	}

	// -------------------------------------------------------------------
	// Delete method. Deletes the record whose key value is in the
	// Hashtable passed in
	// -------------------------------------------------------------------
	@Override
	public int delete(DBConnection con, Hashtable htinput) throws SQLException {

		if (con == null || htinput == null) {
			throw new SQLException("ERROR invalid input");
		}

		// The shared where clause is cleared before the key is read so that no earlier condition
		// widens or narrows the delete.
		htWhereClause.clear();
		if (htinput.get(getColumnInfo("ROLE_ID") ) == null) {
			throw new SQLException(" ERROR: key ROLE_ID not found");
		}

		htWhereClause.put( 
				getColumnInfo("ROLE_ID"), 
				htinput.get( getColumnInfo("ROLE_ID")) 
		);

		if ( htWhereClause.size( ) == 0 )
			throw new SQLException(
					"Method does not work as no primary keys are specified for this table" );

		return DBQueryAssistant.performDelete("T_RES_AUTH_ROLES", con, htWhereClause);

	}

	// -------------------------------------------------------------------
	// Retrieve method. It fetches the record from the database with the
	// primary key values associated with the VO, populates this object
	// and returns true if successful.
	// -------------------------------------------------------------------
	@Override
	public boolean retrieve(DBConnection con) throws SQLException {

		// On success this overwrites every field of this object with the stored row; when no row
		// matches, the fields stay unchanged.
		htWhereClause.clear();

		if ( m_RoleId == Integer.MIN_VALUE ) 
			throw new SQLException( "ERROR: key ROLE_ID not found" );

		// check the existence of valid values in primary keys and modify the
		// whereclause
		htWhereClause.put( getColumnInfo( "ROLE_ID" ), String.valueOf( m_RoleId) );

		if ( htWhereClause.size( ) == 0 )
			throw new SQLException(
					"Method does not work as no primary keys are specified for this table" );

		DBResultSet DBrs = null;
		boolean res = false;

		try {
			// The final argument is passed as null, so the column list is left to performRetrieve.
			DBrs = DBQueryAssistant.performRetrieve("T_RES_AUTH_ROLES", con, htWhereClause, null);

			// Only the first row is read. ROLE_ID is the key, so at most one row should match.
			if (DBrs.next()) {
				setFields(con, DBrs);
				res = true;
			}
		} finally {
			if (DBrs != null) {
				// Closing the statement also releases the result set. The finally block makes this
				// happen even when setFields throws.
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
	public static AuthRoles retrieve(DBConnection con, Hashtable htinput) throws SQLException {

		if (con == null || htinput == null) {
			throw new SQLException("ERROR invalid input");
		}

		Hashtable htWhereClause = new Hashtable();
		AuthRoles el = null;

		if (htinput.get(getColumnInfo("ROLE_ID") ) == null) {
			throw new SQLException(" ERROR: key ROLE_ID not found");
		}

		htWhereClause.put( 
				getColumnInfo("ROLE_ID"), 
				htinput.get( getColumnInfo("ROLE_ID")) 
		);

		if ( htWhereClause.size( ) == 0 )
			throw new SQLException(
					"Method does not work as no primary keys are specified for this table" );

		DBResultSet DBrs = null;
		try {
			DBrs = DBQueryAssistant.performRetrieve("T_RES_AUTH_ROLES", con, htWhereClause, null);

			if (DBrs.next()) {
				el = new AuthRoles();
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

		// The where clause is not checked for key columns. An empty table reaches performUpdate
		// unchanged, and how that is handled depends on performUpdate.
		if (con == null || htinput == null || htWhereClause == null) {
			throw new SQLException( "ERROR invalid input" );
		}

		return DBQueryAssistant.performUpdate("T_RES_AUTH_ROLES", con, htinput, htWhereClause);

	} // end of Static Update

	// -------------------------------------------------------------------
	// Delete method. Uses customized Sets
	// -------------------------------------------------------------------
	public static int deletes(DBConnection con, Hashtable htWhereClause) throws SQLException {

		if (con == null || htWhereClause == null) {
			throw new SQLException("ERROR invalid input");
		}

		return DBQueryAssistant.performDelete("T_RES_AUTH_ROLES", con, htWhereClause);

	} // end of Delete

	// -------------------------------------------------------------------
	// For internal function use
	// This method populates the data from the Database into
	// the object fields after a retrieve.
	// -------------------------------------------------------------------
	@Override
	protected void setFields(DBConnection con, DBResultSet DBrs) throws SQLException {

		// Column values are read by name, so the order of these calls does not depend on the
		// select list.
		setRoleId(DBrs.getInt("ROLE_ID"));
		setRoleName(DBrs.getString("ROLE_NAME"));
		setGroupName(DBrs.getString("GROUP_NAME"));
		setGroupType(DBrs.getShort("GROUP_TYPE"));

	}

	// End of class
}
