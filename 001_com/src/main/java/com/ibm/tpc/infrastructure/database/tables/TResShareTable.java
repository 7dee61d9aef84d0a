/*
 * Represents one T_RES_SHARE row as five mutable fields, four ints and one string, read and
 * written through plain getters and setters. A private static Hashtable, filled once by the static
 * block, maps each column-name constant to a ColumnInfo. Each ColumnInfo holds the table name, the
 * column name and a java.sql.Types code, and COMPUTER_ID is marked as primary key. clear() resets
 * the fields to unset markers, and toString() lists them one per line.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_SHARE as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResShareTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_SHARE";

    /**
     * Must stay declared above the static block that fills it, since static initializers run in
     * source order.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_ComputerId;
    protected int m_ResourceId;
    protected int m_ResourceType;
    protected String m_ResourcePath;
    /**
     * SHARE_ID is an ordinary INTEGER column here; the static block gives the primary-key flag
     * only to COMPUTER_ID.
     */
    protected int m_ShareId;

    // Column names
    public static final String COMPUTER_ID = "COMPUTER_ID";
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String RESOURCE_TYPE = "RESOURCE_TYPE";
    public static final String RESOURCE_PATH = "RESOURCE_PATH";
    public static final String SHARE_ID = "SHARE_ID";

    // Data accessor methods
    public int getComputerId() {
        return m_ComputerId;
    }

    public int getResourceId() {
        return m_ResourceId;
    }

    public int getResourceType() {
        return m_ResourceType;
    }

    public String getResourcePath() {
        return m_ResourcePath;
    }

    public int getShareId() {
        return m_ShareId;
    }

    // Data modifier methods
    public void setComputerId(int ComputerId) {
        // No checking is done, so any int is stored, including Integer.MIN_VALUE, the value
        // clear() uses to mark it unset.
        m_ComputerId = ComputerId;
    }

    public void setResourceId(int ResourceId) {
        m_ResourceId = ResourceId;
    }

    public void setResourceType(int ResourceType) {
        m_ResourceType = ResourceType;
    }

    public void setResourcePath(String ResourcePath) {
        m_ResourcePath = ResourcePath;
    }

    public void setShareId(int ShareId) {
        m_ShareId = ShareId;
    }

    // DBTable implementations
    public String toString() {
        // No column in this table is masked. A null RESOURCE_PATH prints as the text null.
        StringBuffer output = new StringBuffer();
        output.append("COMPUTER_ID:\t\t");
        output.append(getComputerId());
        output.append("\n");
        output.append("RESOURCE_ID:\t\t");
        output.append(getResourceId());
        output.append("\n");
        output.append("RESOURCE_TYPE:\t\t");
        output.append(getResourceType());
        output.append("\n");
        output.append("RESOURCE_PATH:\t\t");
        output.append(getResourcePath());
        output.append("\n");
        output.append("SHARE_ID:\t\t");
        output.append(getShareId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Every int field resets to Integer.MIN_VALUE, so a real id of -2147483648 would read as
        // unset.
        m_ComputerId = Integer.MIN_VALUE;
        m_ResourceId = Integer.MIN_VALUE;
        m_ResourceType = Integer.MIN_VALUE;
        m_ResourcePath = DBConstants.INVALID_STRING_VALUE;
        m_ShareId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable.get throws NullPointerException for a null colName.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The clone is shallow: callers get their own map, but the ColumnInfo objects inside are
        // shared with this class.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COMPUTER_ID);
        colInfo.setDataType(Types.INTEGER);
        // COMPUTER_ID is the only column in this table given the primary-key flag.
        colInfo.setIsPrimaryKey();
        m_colList.put(COMPUTER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RESOURCE_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(RESOURCE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RESOURCE_TYPE);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(RESOURCE_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RESOURCE_PATH);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(RESOURCE_PATH, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SHARE_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SHARE_ID, colInfo);
    }
}
