/*
 * Models one row of T_RES_CIMKEY_PORT: nine columns held in mutable fields, with a static
 * name-to-ColumnInfo map filled once at class initialization. PORT_ID is the only key column.
 * Callers fill a row through the setters, or reset it with clear() before reuse, read it through
 * the getters, and use the static lookups to learn each column's table, name and java.sql.Types
 * code. The snapshot variant of this table repeats these columns and adds SNAPSHOT_ID and
 * DELETION_SS_ID.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CIMKEY_PORT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResCimkeyPortTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_CIMKEY_PORT";

    /**
     * One map per table class, since the field is private static here. It holds nine ColumnInfo
     * entries keyed by the constants below and is written only by the static block.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_PortId;
    protected String m_Active;
    protected int m_CimkeyPortId;
    protected int m_CimNamespaceId;
    /**
     * Kept as a short to match the SMALLINT type registered for this column, which is also why
     * clear() sets it to Short.MIN_VALUE.
     */
    protected short m_CreationClassNameId;
    protected String m_DeviceId;
    protected int m_SystemCreationClassNameId;
    protected int m_SystemNamesId;
    protected Timestamp m_UpdateTimestamp;

    // Column names
    public static final String PORT_ID = "PORT_ID";
    public static final String ACTIVE = "ACTIVE";
    public static final String CIMKEY_PORT_ID = "CIMKEY_PORT_ID";
    public static final String CIM_NAMESPACE_ID = "CIM_NAMESPACE_ID";
    public static final String CREATION_CLASS_NAME_ID = "CREATION_CLASS_NAME_ID";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String SYSTEM_CREATION_CLASS_NAME_ID = "SYSTEM_CREATION_CLASS_NAME_ID";
    public static final String SYSTEM_NAMES_ID = "SYSTEM_NAMES_ID";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";

    // Data accessor methods
    public int getPortId() {
        // No getter converts or checks its value: an unset marker or null comes back unchanged, so
        // the caller must check for it.
        return m_PortId;
    }

    public String getActive() {
        return m_Active;
    }

    public int getCimkeyPortId() {
        return m_CimkeyPortId;
    }

    public int getCimNamespaceId() {
        return m_CimNamespaceId;
    }

    public short getCreationClassNameId() {
        return m_CreationClassNameId;
    }

    public String getDeviceId() {
        return m_DeviceId;
    }

    public int getSystemCreationClassNameId() {
        return m_SystemCreationClassNameId;
    }

    public int getSystemNamesId() {
        return m_SystemNamesId;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    // Data modifier methods
    public void setPortId(int PortId) {
        // Setters overwrite without validation, and a String setter accepts null as readily as any
        // text.
        m_PortId = PortId;
    }

    public void setActive(String Active) {
        m_Active = Active;
    }

    public void setCimkeyPortId(int CimkeyPortId) {
        m_CimkeyPortId = CimkeyPortId;
    }

    public void setCimNamespaceId(int CimNamespaceId) {
        m_CimNamespaceId = CimNamespaceId;
    }

    public void setCreationClassNameId(short CreationClassNameId) {
        m_CreationClassNameId = CreationClassNameId;
    }

    public void setDeviceId(String DeviceId) {
        m_DeviceId = DeviceId;
    }

    public void setSystemCreationClassNameId(int SystemCreationClassNameId) {
        m_SystemCreationClassNameId = SystemCreationClassNameId;
    }

    public void setSystemNamesId(int SystemNamesId) {
        m_SystemNamesId = SystemNamesId;
    }

    /**
     * Keeps the given Timestamp object rather than a copy, so later changes made through the
     * caller's reference show up here.
     */
    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    // DBTable implementations
    public String toString() {
        // Output is one line per column in field order. After clear(), int columns print as
        // -2147483648 and CREATION_CLASS_NAME_ID prints as -32768.
        StringBuffer output = new StringBuffer();
        output.append("PORT_ID:\t\t");
        output.append(getPortId());
        output.append("\n");
        output.append("ACTIVE:\t\t");
        output.append(getActive());
        output.append("\n");
        output.append("CIMKEY_PORT_ID:\t\t");
        output.append(getCimkeyPortId());
        output.append("\n");
        output.append("CIM_NAMESPACE_ID:\t\t");
        output.append(getCimNamespaceId());
        output.append("\n");
        output.append("CREATION_CLASS_NAME_ID:\t\t");
        output.append(getCreationClassNameId());
        output.append("\n");
        output.append("DEVICE_ID:\t\t");
        output.append(getDeviceId());
        output.append("\n");
        output.append("SYSTEM_CREATION_CLASS_NAME_ID:\t\t");
        output.append(getSystemCreationClassNameId());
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
        // Marks every column, key included, as unset. Code that later reads the row should treat
        // these markers, not 0 or null, as the signal that nothing was loaded.
        m_PortId = Integer.MIN_VALUE;
        m_Active = DBConstants.INVALID_STRING_VALUE;
        m_CimkeyPortId = Integer.MIN_VALUE;
        m_CimNamespaceId = Integer.MIN_VALUE;
        m_CreationClassNameId = Short.MIN_VALUE;
        m_DeviceId = DBConstants.INVALID_STRING_VALUE;
        m_SystemCreationClassNameId = Integer.MIN_VALUE;
        m_SystemNamesId = Integer.MIN_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hands out the map's own ColumnInfo instance, so changing it alters the metadata for
        // every user of this class.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The clone is shallow: the caller gets its own table of keys but the same ColumnInfo
        // objects, listed in hash order.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // m_colList is created by its field initializer before this block runs. Each column gets a
        // fresh ColumnInfo carrying the table name, column name and Types code, and is stored
        // under its own name constant.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PORT_ID);
        colInfo.setDataType(Types.INTEGER);
        // PORT_ID is the only column flagged as primary key; the other eight are plain columns.
        colInfo.setIsPrimaryKey();
        m_colList.put(PORT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ACTIVE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(ACTIVE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CIMKEY_PORT_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(CIMKEY_PORT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CIM_NAMESPACE_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(CIM_NAMESPACE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CREATION_CLASS_NAME_ID);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(CREATION_CLASS_NAME_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DEVICE_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DEVICE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SYSTEM_CREATION_CLASS_NAME_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SYSTEM_CREATION_CLASS_NAME_ID, colInfo);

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
