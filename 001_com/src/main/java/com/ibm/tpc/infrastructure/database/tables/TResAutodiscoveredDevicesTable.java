/*
 * Models one row of T_RES_AUTODISCOVERED_DEVICES, holding a timestamp, several strings and numeric
 * ids in typed fields. A static Hashtable built once at class load maps each column name to its
 * ColumnInfo, and the static getColumnInfo and getColumns serve that shared metadata to all
 * instances. Row values go in and out through setters and getters, clear marks every field with a
 * sentinel, and toString lists the current values in column order.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.util.Hashtable;

public abstract class TResAutodiscoveredDevicesTable extends DBTable
{
	protected final static String TABLE_NM = "T_RES_AUTODISCOVERED_DEVICES";
	private static Hashtable m_colList = new Hashtable();
	/**
	 * Held as int and registered as INTEGER here, so setResourceType takes the full int range.
	 */
	protected int m_ResourceType;
	/**
	 * Stored by reference; setDiscoveredTime keeps the caller's Timestamp object, so later changes
	 * to that object show up here.
	 */
	protected java.sql.Timestamp m_DiscoveredTime;
	protected String m_IpAddress;
	protected String m_Type;
	protected short m_OsType;
	protected String m_Description;
	protected String m_Name;
	protected int m_AutodiscoverId;

	public static final String RESOURCE_TYPE = "RESOURCE_TYPE";
	public static final String DISCOVERED_TIME = "DISCOVERED_TIME";
	public static final String IP_ADDRESS = "IP_ADDRESS";
	public static final String TYPE = "TYPE";
	public static final String OS_TYPE = "OS_TYPE";
	public static final String DESCRIPTION = "DESCRIPTION";
	public static final String NAME = "NAME";
	public static final String AUTODISCOVER_ID = "AUTODISCOVER_ID";
	
	/**
	 * Registers all eight columns under their name constants with matching java.sql.Types codes:
	 * TIMESTAMP for the time, SMALLINT for the OS type, INTEGER for the ids and VARCHAR for the
	 * text columns.
	 */
	static
	{
		ColumnInfo colInfo;

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(RESOURCE_TYPE);
		colInfo.setDataType(java.sql.Types.INTEGER);
		m_colList.put(RESOURCE_TYPE, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(DISCOVERED_TIME);
		colInfo.setDataType(java.sql.Types.TIMESTAMP);
		m_colList.put(DISCOVERED_TIME, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(IP_ADDRESS);
		colInfo.setDataType(java.sql.Types.VARCHAR);
		m_colList.put(IP_ADDRESS, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(TYPE);
		colInfo.setDataType(java.sql.Types.VARCHAR);
		m_colList.put(TYPE, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(OS_TYPE);
		colInfo.setDataType(java.sql.Types.SMALLINT);
		m_colList.put(OS_TYPE, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(DESCRIPTION);
		colInfo.setDataType(java.sql.Types.VARCHAR);
		m_colList.put(DESCRIPTION, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(NAME);
		colInfo.setDataType(java.sql.Types.VARCHAR);
		m_colList.put(NAME, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(AUTODISCOVER_ID);
		colInfo.setDataType(java.sql.Types.INTEGER);
		m_colList.put(AUTODISCOVER_ID, colInfo);
	}
	public int getResourceType()
	{
		return m_ResourceType;
	}
	public java.sql.Timestamp getDiscoveredTime()
	{
		return m_DiscoveredTime;
	}
	public String getIpAddress()
	{
		return m_IpAddress;
	}
	public String getType()
	{
		return m_Type;
	}
	public short getOsType()
	{
		return m_OsType;
	}
	public String getDescription()
	{
		return m_Description;
	}
	public String getName()
	{
		return m_Name;
	}
	public int getAutodiscoverId()
	{
		return m_AutodiscoverId;
	}
	public void setResourceType(int ResourceType)
	{
		m_ResourceType = ResourceType;
	}
	public void setDiscoveredTime(java.sql.Timestamp DiscoveredTime)
	{
		m_DiscoveredTime = DiscoveredTime;
	}
	public void setIpAddress(String IpAddress)
	{
		m_IpAddress = IpAddress;
	}
	public void setType(String Type)
	{
		m_Type = Type;
	}
	public void setOsType(short OsType)
	{
		m_OsType = OsType;
	}
	public void setDescription(String Description)
	{
		m_Description = Description;
	}
	public void setName(String Name)
	{
		m_Name = Name;
	}
	public void setAutodiscoverId(int AutodiscoverId)
	{
		m_AutodiscoverId = AutodiscoverId;
	}
	/**
	 * Each column becomes name, two tabs, value and newline; the Timestamp goes through
	 * append(Object), so its own toString is used and a null prints as "null". For example, OS
	 * type 3 yields "OS_TYPE:\t\t3\n".
	 */
	public String toString()
	{
		StringBuffer output = new StringBuffer();
		
		output.append("RESOURCE_TYPE:\t\t"); 
		output.append(getResourceType());
		output.append("\n");
		output.append("DISCOVERED_TIME:\t\t");
		output.append(getDiscoveredTime());
		output.append("\n");
		output.append("IP_ADDRESS:\t\t");
		output.append(getIpAddress());
		output.append("\n");
		output.append("TYPE:\t\t");
		output.append(getType());
		output.append("\n");
		output.append("OS_TYPE:\t\t");
		output.append(getOsType());
		output.append("\n");
		output.append("DESCRIPTION:\t\t");
		output.append(getDescription());
		output.append("\n");
		output.append("NAME:\t\t");
		output.append(getName());
		output.append("\n");
		output.append("AUTODISCOVER_ID:\t\t");
		output.append(getAutodiscoverId());
		output.append("\n");

		return output.toString();
	}
	/**
	 * The timestamp takes the DBConstants invalid-timestamp value and the four text fields the
	 * invalid-string value, while the numeric fields drop to their minimums: RESOURCE_TYPE and
	 * AUTODISCOVER_ID become -2147483648 and OS_TYPE -32768.
	 */
	public void clear()
	{
		m_ResourceType = Integer.MIN_VALUE;
		m_DiscoveredTime = com.ibm.tpc.infrastructure.database.DBConstants.INVALID_TIMESTAMP_VALUE;
		m_IpAddress = com.ibm.tpc.infrastructure.database.DBConstants.INVALID_STRING_VALUE;
		m_Type = com.ibm.tpc.infrastructure.database.DBConstants.INVALID_STRING_VALUE;
		m_OsType = Short.MIN_VALUE;
		m_Description = com.ibm.tpc.infrastructure.database.DBConstants.INVALID_STRING_VALUE;
		m_Name = com.ibm.tpc.infrastructure.database.DBConstants.INVALID_STRING_VALUE;
		m_AutodiscoverId = Integer.MIN_VALUE;
	}
	public static String getTablename()
	{
		return TABLE_NM;
	}
	/**
	 * Returns null when colName is not one of the eight registered names, and throws
	 * NullPointerException for a null name.
	 */
	public static ColumnInfo getColumnInfo(String colName)
	{
		return (ColumnInfo)m_colList.get(colName);
	}
	/**
	 * The returned copy holds all eight entries; removing or adding keys in it leaves the class
	 * catalogue intact, though each ColumnInfo value is the same shared object.
	 */
	public static Hashtable getColumns()
	{
		return (Hashtable)m_colList.clone();
	}
}
