/*
 * Keeps one T_GROUP2RES row in six typed fields and describes the same six columns in a static
 * name-to-ColumnInfo table built once when the class loads. GROUP_ID and RESOURCE_ID are flagged
 * as primary key, so a row is named by its group and resource together. ANCESTORS, PARENT_ID,
 * RES_INDICATOR and RES_TYPE are plain columns. Values move only through the getters and setters.
 * clear puts each field at its unset marker: the type's minimum for numbers and
 * DBConstants.INVALID_STRING_VALUE for the one string.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_GROUP2RES as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TGroup2resTable extends DBTable {

    protected static final String TABLE_NM = "T_GROUP2RES";

    /**
     * Keyed by column name and written only by the static block below in this class, so every
     * instance sees the same fixed metadata.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_GroupId;
    protected int m_ResourceId;
    protected String m_Ancestors;
    protected int m_ParentId;
    /**
     * The short field backs a SMALLINT column; Short.MIN_VALUE (-32768) marks it unset.
     */
    protected short m_ResIndicator;
    protected short m_ResType;

    // Column names
    public static final String GROUP_ID = "GROUP_ID";
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String ANCESTORS = "ANCESTORS";
    public static final String PARENT_ID = "PARENT_ID";
    public static final String RES_INDICATOR = "RES_INDICATOR";
    public static final String RES_TYPE = "RES_TYPE";

    // Data accessor methods
    public int getGroupId() {
        return m_GroupId;
    }

    public int getResourceId() {
        return m_ResourceId;
    }

    public String getAncestors() {
        return m_Ancestors;
    }

    public int getParentId() {
        return m_ParentId;
    }

    public short getResIndicator() {
        return m_ResIndicator;
    }

    public short getResType() {
        return m_ResType;
    }

    // Data modifier methods
    public void setGroupId(int GroupId) {
        m_GroupId = GroupId;
    }

    public void setResourceId(int ResourceId) {
        m_ResourceId = ResourceId;
    }

    /**
     * Stores the reference as given; a null is kept and later prints as "null" in toString.
     */
    public void setAncestors(String Ancestors) {
        m_Ancestors = Ancestors;
    }

    public void setParentId(int ParentId) {
        m_ParentId = ParentId;
    }

    public void setResIndicator(short ResIndicator) {
        m_ResIndicator = ResIndicator;
    }

    public void setResType(short ResType) {
        m_ResType = ResType;
    }

    // DBTable implementations
    public String toString() {
        // Writes six lines in declaration order, each the column name, a colon, two tabs and the
        // value; an unset RES_TYPE prints -32768.
        StringBuffer output = new StringBuffer();
        output.append("GROUP_ID:\t\t");
        output.append(getGroupId());
        output.append("\n");
        output.append("RESOURCE_ID:\t\t");
        output.append(getResourceId());
        output.append("\n");
        output.append("ANCESTORS:\t\t");
        output.append(getAncestors());
        output.append("\n");
        output.append("PARENT_ID:\t\t");
        output.append(getParentId());
        output.append("\n");
        output.append("RES_INDICATOR:\t\t");
        output.append(getResIndicator());
        output.append("\n");
        output.append("RES_TYPE:\t\t");
        output.append(getResType());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_GroupId = Integer.MIN_VALUE;
        m_ResourceId = Integer.MIN_VALUE;
        // Unlike the numeric fields, the marker here is DBConstants.INVALID_STRING_VALUE, not a
        // MIN_VALUE constant.
        m_Ancestors = DBConstants.INVALID_STRING_VALUE;
        m_ParentId = Integer.MIN_VALUE;
        m_ResIndicator = Short.MIN_VALUE;
        m_ResType = Short.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Exact, case-sensitive match on the name; a null name makes Hashtable.get throw
        // NullPointerException.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow clone: the returned table can be changed freely, but it holds the same
        // ColumnInfo objects as m_colList.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(GROUP_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(GROUP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RESOURCE_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        // Second key column; with GROUP_ID it forms the composite key.
        m_colList.put(RESOURCE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ANCESTORS);
        // VARCHAR pairs with the String field m_Ancestors; the SMALLINT entries below pair with
        // the two short fields.
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(ANCESTORS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PARENT_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(PARENT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RES_INDICATOR);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(RES_INDICATOR, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RES_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(RES_TYPE, colInfo);
    }
}
