/*
 * Maps one T_RES_EXPORT_PROTOCOL row onto six typed fields, and keeps a per-class Hashtable of
 * ColumnInfo entries keyed by the column-name constants. The static initializer fills that map
 * once, when the class is initialized, and no shown code changes it afterwards; getColumnInfo and
 * getColumns only read it. Row data goes in through the setters and out through the getters, which
 * toString also uses. clear() overwrites every field with a sentinel. EXPORT_ID is the only column
 * marked as primary key.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_EXPORT_PROTOCOL as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResExportProtocolTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_EXPORT_PROTOCOL";

    /**
     * Keyed by the exact column-name string, so lookups are case-sensitive: "export_id" finds
     * nothing while EXPORT_ID finds its ColumnInfo. The map is private, so each table class keeps
     * its own, even where column names such as DETECTABLE repeat across classes.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_ExportId;
    /**
     * Java widths follow the registered JDBC types: short fields hold SMALLINT columns and int
     * fields hold INTEGER columns.
     */
    protected short m_Detectable;
    protected int m_ExportProtocolId;
    protected short m_ProtocolType;
    protected int m_SubsystemId;
    protected Timestamp m_UpdateTimestamp;

    // Column names
    public static final String EXPORT_ID = "EXPORT_ID";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String EXPORT_PROTOCOL_ID = "EXPORT_PROTOCOL_ID";
    public static final String PROTOCOL_TYPE = "PROTOCOL_TYPE";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";

    // Data accessor methods
    public int getExportId() {
        return m_ExportId;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public int getExportProtocolId() {
        return m_ExportProtocolId;
    }

    public short getProtocolType() {
        return m_ProtocolType;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    // Data modifier methods
    public void setExportId(int ExportId) {
        m_ExportId = ExportId;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setExportProtocolId(int ExportProtocolId) {
        m_ExportProtocolId = ExportProtocolId;
    }

    public void setProtocolType(short ProtocolType) {
        m_ProtocolType = ProtocolType;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    // DBTable implementations
    public String toString() {
        // Each column is written as its name, two tabs, its value and a newline, in declaration
        // order. A cleared row prints "DETECTABLE:\t\t-32768", because a short is appended as its
        // decimal value. A null timestamp prints as "null".
        StringBuffer output = new StringBuffer();
        output.append("EXPORT_ID:\t\t");
        output.append(getExportId());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("EXPORT_PROTOCOL_ID:\t\t");
        output.append(getExportProtocolId());
        output.append("\n");
        output.append("PROTOCOL_TYPE:\t\t");
        output.append(getProtocolType());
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
        // Integer.MIN_VALUE and Short.MIN_VALUE mark numeric fields as unset, so a stored value
        // equal to either cannot be told apart from a cleared field.
        m_ExportId = Integer.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_ExportProtocolId = Integer.MIN_VALUE;
        m_ProtocolType = Short.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
    }

    /**
     * Static, so the table name comes from the class named in the call, not from an instance's
     * runtime type.
     */
    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable.get returns null for an unknown name and throws NullPointerException for a
        // null name.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The clone is shallow. Callers may add or remove entries without touching this class's
        // map, but the ColumnInfo objects are the same instances, so changing one changes the
        // shared metadata.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once, at class initialization. It relies on m_colList already existing; Java
        // creates it first because its declaration comes earlier in the text.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(EXPORT_ID);
        colInfo.setDataType(Types.INTEGER);
        // Only EXPORT_ID gets setIsPrimaryKey; the other five columns are registered as plain data
        // columns.
        colInfo.setIsPrimaryKey();
        m_colList.put(EXPORT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DETECTABLE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(EXPORT_PROTOCOL_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(EXPORT_PROTOCOL_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PROTOCOL_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(PROTOCOL_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);
    }
}
