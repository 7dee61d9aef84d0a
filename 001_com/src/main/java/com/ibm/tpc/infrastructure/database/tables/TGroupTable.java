package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.util.Hashtable;

/**
 * Holds one row of T_GROUP as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TGroupTable extends DBTable {

    protected static final String TABLE_NM = "T_GROUP";

    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_GroupId;
    protected short m_GroupType;

    // Column names
    public static final String GROUP_ID = "GROUP_ID";
    public static final String GROUP_TYPE = "GROUP_TYPE";

    // Data accessor methods
    public int getGroupId() {
        return m_GroupId;
    }

    public short getGroupType() {
        return m_GroupType;
    }

    // Data modifier methods
    public void setGroupId(int GroupId) {
        m_GroupId = GroupId;
    }

    public void setGroupType(short GroupType) {
        m_GroupType = GroupType;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("GROUP_ID:\t\t");
        output.append(getGroupId());
        output.append("\n");
        output.append("GROUP_TYPE:\t\t");
        output.append(getGroupType());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_GroupId = Integer.MIN_VALUE;
        m_GroupType = (short) -32768;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(GROUP_ID);
        colInfo.setDataType(4);
        colInfo.setIsPrimaryKey();
        m_colList.put(GROUP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(GROUP_TYPE);
        colInfo.setDataType(5);
        m_colList.put(GROUP_TYPE, colInfo);
    }
}
