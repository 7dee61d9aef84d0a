/*
 * Models one row of T_RES_ATTRIBUTE as an abstract holder with one typed field per column, plus a
 * static catalogue of column metadata. The static block fills a class-wide Hashtable keyed by
 * column name once, at class load, and getColumnInfo and getColumns read from it, so every
 * instance shares one catalogue. Values move through paired getters and setters; clear resets each
 * field to a sentinel and toString prints them in column order.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.util.Hashtable;

public abstract class TResAttributeTable extends DBTable
{
	protected final static String TABLE_NM = "T_RES_ATTRIBUTE";
	/**
	 * Keyed by the column-name constants below, filled only by the static block, and read only
	 * through getColumnInfo and getColumns.
	 */
	private static Hashtable m_colList = new Hashtable();
	protected int m_ResourceId;
	protected short m_ResourceType;
	protected int m_AttributeId;
	protected short m_AttributeType;
	protected String m_Exclude;
	protected short m_Snapshotted;
	protected int m_TpcServerId;

	public static final String RESOURCE_ID = "RESOURCE_ID";
	public static final String RESOURCE_TYPE = "RESOURCE_TYPE";
	public static final String ATTRIBUTE_ID = "ATTRIBUTE_ID";
	public static final String ATTRIBUTE_TYPE = "ATTRIBUTE_TYPE";
	public static final String EXCLUDE = "EXCLUDE";
	public static final String SNAPSHOTTED = "SNAPSHOTTED";
	public static final String TPC_SERVER_ID = "TPC_SERVER_ID";
	
	/**
	 * Each column takes the same steps: table name, column name and java.sql.Types code, then a
	 * put under its constant. A new column also needs a field, an accessor pair, a toString line
	 * and a clear reset to stay consistent.
	 */
	static
	{
		ColumnInfo colInfo;

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(RESOURCE_ID);
		colInfo.setDataType(java.sql.Types.INTEGER);
		m_colList.put(RESOURCE_ID, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(RESOURCE_TYPE);
		colInfo.setDataType(java.sql.Types.SMALLINT);
		m_colList.put(RESOURCE_TYPE, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(ATTRIBUTE_ID);
		colInfo.setDataType(java.sql.Types.INTEGER);
		m_colList.put(ATTRIBUTE_ID, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(ATTRIBUTE_TYPE);
		colInfo.setDataType(java.sql.Types.SMALLINT);
		m_colList.put(ATTRIBUTE_TYPE, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(EXCLUDE);
		colInfo.setDataType(java.sql.Types.CHAR);
		m_colList.put(EXCLUDE, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(SNAPSHOTTED);
		colInfo.setDataType(java.sql.Types.SMALLINT);
		m_colList.put(SNAPSHOTTED, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
		colInfo.setName(TPC_SERVER_ID);
		colInfo.setDataType(java.sql.Types.INTEGER);
		m_colList.put(TPC_SERVER_ID, colInfo);

		colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
	}
	public int getResourceId()
	{
		return m_ResourceId;
	}
	public short getResourceType()
	{
		return m_ResourceType;
	}
	public int getAttributeId()
	{
		return m_AttributeId;
	}
	public short getAttributeType()
	{
		return m_AttributeType;
	}
	public String getExclude()
	{
		return m_Exclude;
	}
	public short getSnapshotted()
	{
		return m_Snapshotted;
	}
	public int getTpcServerId()
	{
		return m_TpcServerId;
	}
	public void setResourceId(int ResourceId)
	{
		m_ResourceId = ResourceId;
	}
	public void setResourceType(short ResourceType)
	{
		m_ResourceType = ResourceType;
	}
	public void setAttributeId(int AttributeId)
	{
		m_AttributeId = AttributeId;
	}
	public void setAttributeType(short AttributeType)
	{
		m_AttributeType = AttributeType;
	}
	public void setExclude(String Exclude)
	{
		m_Exclude = Exclude;
	}
	public void setSnapshotted(short Snapshotted)
	{
		m_Snapshotted = Snapshotted;
	}
	public void setTpcServerId(int TpcServerId)
	{
		m_TpcServerId = TpcServerId;
	}
	/**
	 * Writes one line per column as name, two tabs, value and newline; a null m_Exclude prints as
	 * "null", and after setResourceId(42) the text begins "RESOURCE_ID:\t\t42\n".
	 */
	public String toString()
	{
		StringBuffer output = new StringBuffer();
		
		output.append("RESOURCE_ID:\t\t"); 
		output.append(getResourceId());
		output.append("\n");
		output.append("RESOURCE_TYPE:\t\t");
		output.append(getResourceType());
		output.append("\n");
		output.append("ATTRIBUTE_ID:\t\t");
		output.append(getAttributeId());
		output.append("\n");
		output.append("ATTRIBUTE_TYPE:\t\t");
		output.append(getAttributeType());
		output.append("\n");
		output.append("EXCLUDE:\t\t");
		output.append(getExclude());
		output.append("\n");
		output.append("SNAPSHOTTED:\t\t");
		output.append(getSnapshotted());
		output.append("\n");
		output.append("TPC_SERVER_ID:\t\t");
		output.append(getTpcServerId());
		output.append("\n");

		return output.toString();
	}
	/**
	 * Uses type-specific sentinels instead of 0 or null, so a real zero stays distinct: afterwards
	 * getResourceId returns -2147483648 and getSnapshotted returns -32768.
	 */
	public void clear()
	{
		m_ResourceId = Integer.MIN_VALUE;
		m_ResourceType = Short.MIN_VALUE;
		m_AttributeId = Integer.MIN_VALUE;
		m_AttributeType = Short.MIN_VALUE;
		m_Exclude = com.ibm.tpc.infrastructure.database.DBConstants.INVALID_STRING_VALUE;
		m_Snapshotted = Short.MIN_VALUE;
		m_TpcServerId = Integer.MIN_VALUE;
	}
	public static String getTablename()
	{
		return TABLE_NM;
	}
	/**
	 * Returns null for a name absent from the map, and Hashtable throws NullPointerException for a
	 * null colName; keys are case-sensitive, so pass the constants.
	 */
	public static ColumnInfo getColumnInfo(String colName)
	{
		return (ColumnInfo)m_colList.get(colName);
	}
	/**
	 * The clone is shallow: callers can add or remove keys without touching the catalogue, but the
	 * ColumnInfo objects inside are shared.
	 */
	public static Hashtable getColumns()
	{
		return (Hashtable)m_colList.clone();
	}
}
