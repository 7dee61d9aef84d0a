/*
 * Represents one row of the T_GROUP2RES_SNAPSHOT table as typed fields, with a static catalogue of
 * that table's columns. Callers fill a row through the setters or reset it with clear, read it
 * through the getters, and toString prints it one column per line. A static initializer runs once
 * at class load and maps each column-name constant to a ColumnInfo holding the table name and a
 * java.sql.Types code. getColumnInfo and getColumns read that shared map.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

public abstract class TGroup2resSnapshotTable extends DBTable {

    /**
     * Written into every ColumnInfo built below and returned by getTablename; it is protected so
     * subclasses can reach it.
     */
    protected static final String TABLE_NM = "T_GROUP2RES_SNAPSHOT";

    /**
     * Shared by every instance and keyed by the column-name constants. It must stay declared above
     * the static block, because static initializers run in textual order and the block would
     * otherwise put into a null map.
     */
    private static Hashtable m_colList = new Hashtable();

    // Default constructor
    public TGroup2resSnapshotTable() {}

    // Attributes
    protected int m_SnapshotId;
    /**
     * Each field mirrors one column. Until clear or a setter runs, the fields hold Java defaults
     * (0 or null), not the markers that clear assigns.
     */
    protected int m_DeletionSsId;
    protected int m_ResourceId;
    protected int m_GroupId;
    protected int m_ParentId;
    protected short m_ResType;
    protected short m_ResIndicator;
    protected String m_Ancestors;

    // Column names
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    /**
     * These constants are the exact keys of m_colList. Hashtable matches keys with String.equals,
     * so a lookup with any other spelling or case finds nothing.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String GROUP_ID = "GROUP_ID";
    public static final String PARENT_ID = "PARENT_ID";
    public static final String RES_TYPE = "RES_TYPE";
    public static final String RES_INDICATOR = "RES_INDICATOR";
    public static final String ANCESTORS = "ANCESTORS";

    // Data accessor methods
    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public int getResourceId() {
        return m_ResourceId;
    }

    public int getGroupId() {
        return m_GroupId;
    }

    public int getParentId() {
        return m_ParentId;
    }

    public short getResType() {
        return m_ResType;
    }

    public short getResIndicator() {
        return m_ResIndicator;
    }

    public String getAncestors() {
        return m_Ancestors;
    }

    // Data modifier methods
    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setResourceId(int ResourceId) {
        m_ResourceId = ResourceId;
    }

    public void setGroupId(int GroupId) {
        m_GroupId = GroupId;
    }

    public void setParentId(int ParentId) {
        m_ParentId = ParentId;
    }

    public void setResType(short ResType) {
        m_ResType = ResType;
    }

    public void setResIndicator(short ResIndicator) {
        m_ResIndicator = ResIndicator;
    }

    public void setAncestors(String Ancestors) {
        m_Ancestors = Ancestors;
    }

    // DBTable implementations
    public String toString() {

        // Reads through the getters, so a subclass that overrides one also changes this output. A
        // null m_Ancestors prints as the text null, and a snapshot id of 5 gives SNAPSHOT_ID, two
        // tabs, 5 and a newline.
        StringBuffer output = new StringBuffer();

        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("RESOURCE_ID:\t\t");
        output.append(getResourceId());
        output.append("\n");
        output.append("GROUP_ID:\t\t");
        output.append(getGroupId());
        output.append("\n");
        output.append("PARENT_ID:\t\t");
        output.append(getParentId());
        output.append("\n");
        output.append("RES_TYPE:\t\t");
        output.append(getResType());
        output.append("\n");
        output.append("RES_INDICATOR:\t\t");
        output.append(getResIndicator());
        output.append("\n");
        output.append("ANCESTORS:\t\t");
        output.append(getAncestors());
        output.append("\n");

        return output.toString();

    }

    public void clear() {

        // Resets each field to a marker: Integer.MIN_VALUE (-2147483648) for ints, Short.MIN_VALUE
        // (-32768) for shorts and DBConstants.INVALID_STRING_VALUE for the string.
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_ResourceId = Integer.MIN_VALUE;
        m_GroupId = Integer.MIN_VALUE;
        m_ParentId = Integer.MIN_VALUE;
        m_ResType = Short.MIN_VALUE;
        m_ResIndicator = Short.MIN_VALUE;
        m_Ancestors = DBConstants.INVALID_STRING_VALUE;

    }

    public static String getTablename() {
        return TABLE_NM;
    }

    public static ColumnInfo getColumnInfo(String colName) {
        // Returns null for a name that is not one of the eight constants; a null colName makes
        // Hashtable.get throw NullPointerException.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow copy: callers may add or remove entries without touching the shared map, but the
        // ColumnInfo values are the same objects, so changing one changes it for every caller.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {

        // Builds eight entries, one per column, each with a fresh ColumnInfo. The Types codes
        // follow the field types: INTEGER for int, SMALLINT for short and VARCHAR for the string.
        ColumnInfo colInfo;

        // Build SNAPSHOT_ID column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SNAPSHOT_ID, colInfo);

        // Build DELETION_SS_ID column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);

        // Build RESOURCE_ID column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RESOURCE_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(RESOURCE_ID, colInfo);

        // Build GROUP_ID column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(GROUP_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(GROUP_ID, colInfo);

        // Build PARENT_ID column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PARENT_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(PARENT_ID, colInfo);

        // Build RES_TYPE column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RES_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(RES_TYPE, colInfo);

        // Build RES_INDICATOR column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RES_INDICATOR);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(RES_INDICATOR, colInfo);

        // Build ANCESTORS column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ANCESTORS);
        colInfo.setDataType(Types.VARCHAR);
        // Adding a column needs a field, a name constant, a getter and setter, lines in toString
        // and clear, and an entry here, all kept in step.
        m_colList.put(ANCESTORS, colInfo);

    }
}
