/*
 * Maps one row of T_RES_MASKING_INFO onto ten mutable fields with matching column-name constants,
 * getters and setters. A static block records each column's SQL type and key flag when the class
 * initializes. It holds the same columns as the snapshot class except SNAPSHOT_ID and
 * DELETION_SS_ID, and only COLLECTION_ID is flagged as key. Callers set or read fields, reset them
 * with clear(), and query metadata through the static methods, which share m_colList.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_MASKING_INFO as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResMaskingInfoTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_MASKING_INFO";

    /**
     * This map is separate from the snapshot class's map even where the column names match. Each
     * ColumnInfo here therefore reports T_RES_MASKING_INFO as its table. It is filled only by the
     * static block further down, which must stay below this declaration or it would see null.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_CollectionId;
    protected String m_CollectionName;
    protected String m_ContollerCop;
    protected String m_HostCaption;
    protected String m_HostElementName;
    protected int m_HostId;
    protected int m_MaskingInfoId;
    protected int m_SettingDataId;
    protected int m_SubsystemId;
    protected Timestamp m_UpdateTimestamp;

    // Column names
    public static final String COLLECTION_ID = "COLLECTION_ID";
    /**
     * These strings are both the keys of m_colList and the names stored in each ColumnInfo.
     */
    public static final String COLLECTION_NAME = "COLLECTION_NAME";
    public static final String CONTOLLER_COP = "CONTOLLER_COP";
    public static final String HOST_CAPTION = "HOST_CAPTION";
    public static final String HOST_ELEMENT_NAME = "HOST_ELEMENT_NAME";
    public static final String HOST_ID = "HOST_ID";
    public static final String MASKING_INFO_ID = "MASKING_INFO_ID";
    public static final String SETTING_DATA_ID = "SETTING_DATA_ID";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";

    // Data accessor methods
    public int getCollectionId() {
        return m_CollectionId;
    }

    public String getCollectionName() {
        return m_CollectionName;
    }

    public String getContollerCop() {
        return m_ContollerCop;
    }

    public String getHostCaption() {
        return m_HostCaption;
    }

    public String getHostElementName() {
        return m_HostElementName;
    }

    public int getHostId() {
        return m_HostId;
    }

    public int getMaskingInfoId() {
        return m_MaskingInfoId;
    }

    public int getSettingDataId() {
        return m_SettingDataId;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    // Data modifier methods
    public void setCollectionId(int CollectionId) {
        m_CollectionId = CollectionId;
    }

    public void setCollectionName(String CollectionName) {
        m_CollectionName = CollectionName;
    }

    public void setContollerCop(String ContollerCop) {
        m_ContollerCop = ContollerCop;
    }

    public void setHostCaption(String HostCaption) {
        m_HostCaption = HostCaption;
    }

    public void setHostElementName(String HostElementName) {
        m_HostElementName = HostElementName;
    }

    public void setHostId(int HostId) {
        m_HostId = HostId;
    }

    public void setMaskingInfoId(int MaskingInfoId) {
        m_MaskingInfoId = MaskingInfoId;
    }

    public void setSettingDataId(int SettingDataId) {
        m_SettingDataId = SettingDataId;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    // DBTable implementations
    public String toString() {
        // Produces one line per column, as name, colon, two tabs, value, newline. For example,
        // subsystem id 3 gives "SUBSYSTEM_ID:\t\t3\n". Cleared ints show as -2147483648, and null
        // Strings or Timestamps show as "null".
        StringBuffer output = new StringBuffer();
        output.append("COLLECTION_ID:\t\t");
        output.append(getCollectionId());
        output.append("\n");
        output.append("COLLECTION_NAME:\t\t");
        output.append(getCollectionName());
        output.append("\n");
        output.append("CONTOLLER_COP:\t\t");
        output.append(getContollerCop());
        output.append("\n");
        output.append("HOST_CAPTION:\t\t");
        output.append(getHostCaption());
        output.append("\n");
        output.append("HOST_ELEMENT_NAME:\t\t");
        output.append(getHostElementName());
        output.append("\n");
        output.append("HOST_ID:\t\t");
        output.append(getHostId());
        output.append("\n");
        output.append("MASKING_INFO_ID:\t\t");
        output.append(getMaskingInfoId());
        output.append("\n");
        output.append("SETTING_DATA_ID:\t\t");
        output.append(getSettingDataId());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Every int column uses Integer.MIN_VALUE as its unset marker. A real value of
        // Integer.MIN_VALUE is therefore indistinguishable from a cleared field.
        m_CollectionId = Integer.MIN_VALUE;
        m_CollectionName = DBConstants.INVALID_STRING_VALUE;
        m_ContollerCop = DBConstants.INVALID_STRING_VALUE;
        m_HostCaption = DBConstants.INVALID_STRING_VALUE;
        m_HostElementName = DBConstants.INVALID_STRING_VALUE;
        m_HostId = Integer.MIN_VALUE;
        m_MaskingInfoId = Integer.MIN_VALUE;
        m_SettingDataId = Integer.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        // The timestamp field takes the marker constant from DBConstants.
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // A null colName makes Hashtable.get throw NullPointerException. Lookup matches the
        // constant text exactly, case included.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The copy is shallow: callers may add or remove entries freely, but they share the
        // ColumnInfo objects with m_colList. Its iteration order is not the order of registration.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Each block sets table, name and java.sql.Types code, then stores the entry under the
        // same name constant it was given.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COLLECTION_ID);
        colInfo.setDataType(Types.INTEGER);
        // COLLECTION_ID is the only column flagged as primary key in this table.
        colInfo.setIsPrimaryKey();
        m_colList.put(COLLECTION_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COLLECTION_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(COLLECTION_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CONTOLLER_COP);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(CONTOLLER_COP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(HOST_CAPTION);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(HOST_CAPTION, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(HOST_ELEMENT_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(HOST_ELEMENT_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(HOST_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(HOST_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MASKING_INFO_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(MASKING_INFO_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SETTING_DATA_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SETTING_DATA_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        // The sole TIMESTAMP column, which pairs with the Timestamp field. Every other column
        // follows its field's type, either INTEGER or VARCHAR.
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);
    }
}
