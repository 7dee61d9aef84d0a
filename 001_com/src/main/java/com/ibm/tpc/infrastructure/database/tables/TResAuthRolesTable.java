/*
 * Models one row of T_RES_AUTH_ROLES with a field per column, backed by a static
 * name-to-ColumnInfo Hashtable built once at class load. Instances carry values through getters
 * and setters, clear stamps sentinels into all four fields, and the static accessors expose the
 * shared metadata by name or as a copy.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.util.Hashtable;

public abstract class TResAuthRolesTable extends DBTable
{
	protected final static String TABLE_NM = "T_RES_AUTH_ROLES";
	private static Hashtable m_colList = new Hashtable();
	protected int m_RoleId;
	protected String m_RoleName;
	protected String m_GroupName;
	protected short m_GroupType;

	public static final String ROLE_ID = "ROLE_ID";
	public static final String ROLE_NAME = "ROLE_NAME";
	public static final String GROUP_NAME = "GROUP_NAME";
	public static final String GROUP_TYPE = "GROUP_TYPE";
	
	/**
	 * Registers the four columns under their name constants; both name columns map to VARCHAR,
	 * which matches the String fields.
	 */
	static
	{
		ColumnInfo colInfo;

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(ROLE_ID);
		colInfo.setDataType(java.sql.Types.INTEGER);
		m_colList.put(ROLE_ID, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(ROLE_NAME);
		colInfo.setDataType(java.sql.Types.VARCHAR);
		m_colList.put(ROLE_NAME, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(GROUP_NAME);
		colInfo.setDataType(java.sql.Types.VARCHAR);
		m_colList.put(GROUP_NAME, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(GROUP_TYPE);
		colInfo.setDataType(java.sql.Types.SMALLINT);
		m_colList.put(GROUP_TYPE, colInfo);
	}
	public int getRoleId()
	{
		return m_RoleId;
	}
	public String getRoleName()
	{
		return m_RoleName;
	}
	public String getGroupName()
	{
		return m_GroupName;
	}
	public short getGroupType()
	{
		return m_GroupType;
	}
	public void setRoleId(int RoleId)
	{
		m_RoleId = RoleId;
	}
	public void setRoleName(String RoleName)
	{
		m_RoleName = RoleName;
	}
	public void setGroupName(String GroupName)
	{
		m_GroupName = GroupName;
	}
	public void setGroupType(short GroupType)
	{
		m_GroupType = GroupType;
	}
	/**
	 * A role or group name that is null appears as "null", since StringBuffer.append prints null
	 * that way.
	 */
	public String toString()
	{
		StringBuffer output = new StringBuffer();
		
		output.append("ROLE_ID:\t\t"); 
		output.append(getRoleId());
		output.append("\n");
		output.append("ROLE_NAME:\t\t");
		output.append(getRoleName());
		output.append("\n");
		output.append("GROUP_NAME:\t\t");
		output.append(getGroupName());
		output.append("\n");
		output.append("GROUP_TYPE:\t\t");
		output.append(getGroupType());
		output.append("\n");

		return output.toString();
	}
	/**
	 * With the role id and group type at their minimum values and both names at the DBConstants
	 * invalid-string value, a cleared row reads ROLE_ID -2147483648 and GROUP_TYPE -32768.
	 */
	public void clear()
	{
		m_RoleId = Integer.MIN_VALUE;
		m_RoleName = com.ibm.tpc.infrastructure.database.DBConstants.INVALID_STRING_VALUE;
		m_GroupName = com.ibm.tpc.infrastructure.database.DBConstants.INVALID_STRING_VALUE;
		m_GroupType = Short.MIN_VALUE;
	}
	public static String getTablename()
	{
		return TABLE_NM;
	}
	/**
	 * Yields null for unknown column names; a null argument makes Hashtable throw
	 * NullPointerException.
	 */
	public static ColumnInfo getColumnInfo(String colName)
	{
		return (ColumnInfo)m_colList.get(colName);
	}
	public static Hashtable getColumns()
	{
		return (Hashtable)m_colList.clone();
	}
}
