/*
 * Represents one T_RES_CIMKEY_VOLUME row as five mutable fields with matching column-name
 * constants, getters and setters. A private static map built when the class loads holds one
 * ColumnInfo per column, and all instances share it. Callers read single entries through
 * getColumnInfo or take a shallow copy through getColumns. clear resets every field to its unset
 * marker, and toString lists the columns one per line.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CIMKEY_VOLUME as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResCimkeyVolumeTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_CIMKEY_VOLUME";

    /**
     * Only the static initializer below writes to this map. It is declared first so that it exists
     * when that block runs.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_VolumeId;
    protected int m_CimNamespaceId;
    protected String m_DeviceId;
    protected int m_SystemNamesId;
    protected Timestamp m_UpdateTimestamp;

    // Column names
    public static final String VOLUME_ID = "VOLUME_ID";
    /**
     * These strings serve both as SQL column names and as keys into m_colList.
     */
    public static final String CIM_NAMESPACE_ID = "CIM_NAMESPACE_ID";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String SYSTEM_NAMES_ID = "SYSTEM_NAMES_ID";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";

    // Data accessor methods
    public int getVolumeId() {
        return m_VolumeId;
    }

    public int getCimNamespaceId() {
        return m_CimNamespaceId;
    }

    public String getDeviceId() {
        return m_DeviceId;
    }

    public int getSystemNamesId() {
        return m_SystemNamesId;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    // Data modifier methods
    public void setVolumeId(int VolumeId) {
        m_VolumeId = VolumeId;
    }

    public void setCimNamespaceId(int CimNamespaceId) {
        m_CimNamespaceId = CimNamespaceId;
    }

    public void setDeviceId(String DeviceId) {
        m_DeviceId = DeviceId;
    }

    public void setSystemNamesId(int SystemNamesId) {
        m_SystemNamesId = SystemNamesId;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    // DBTable implementations
    public String toString() {
        // For a cleared row the first line reads "VOLUME_ID:\t\t-2147483648", since the int marker
        // is printed as a plain number.
        StringBuffer output = new StringBuffer();
        output.append("VOLUME_ID:\t\t");
        output.append(getVolumeId());
        output.append("\n");
        output.append("CIM_NAMESPACE_ID:\t\t");
        output.append(getCimNamespaceId());
        output.append("\n");
        output.append("DEVICE_ID:\t\t");
        // A null device id appears as null in the output instead of throwing.
        output.append(getDeviceId());
        output.append("\n");
        output.append("SYSTEM_NAMES_ID:\t\t");
        output.append(getSystemNamesId());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Any int column holding Integer.MIN_VALUE is treated as unset, so that value cannot also
        // serve as a real id.
        m_VolumeId = Integer.MIN_VALUE;
        m_CimNamespaceId = Integer.MIN_VALUE;
        m_DeviceId = DBConstants.INVALID_STRING_VALUE;
        m_SystemNamesId = Integer.MIN_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Keys are case-sensitive, so "volume_id" is not found. Passing null throws
        // NullPointerException from Hashtable.get.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The clone is shallow. Removing a key from it leaves the shared map intact, but the
        // ColumnInfo objects are the same ones stored here.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // VOLUME_ID is the only column flagged as primary key. The remaining four get a table, a
        // name and a java.sql.Types code.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VOLUME_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(VOLUME_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CIM_NAMESPACE_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(CIM_NAMESPACE_ID, colInfo);

        // The String field maps to VARCHAR, while every int field maps to INTEGER.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DEVICE_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DEVICE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SYSTEM_NAMES_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SYSTEM_NAMES_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);
    }
}
