/*
 * Maps one row of T_RES_DEVICE_PERSONALITY onto seven protected fields, and builds a static map of
 * ColumnInfo for the same seven columns once, when the class loads. Setters and getters move
 * values in and out of the fields. clear() puts each field back to a marker for its type, and
 * toString() prints the fields one per line. The static methods give the table name and column
 * metadata without an instance, so a caller can look up a column by its name constant and then
 * read or write the matching field.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_DEVICE_PERSONALITY as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResDevicePersonalityTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_DEVICE_PERSONALITY";

    /**
     * Keyed by the column name constants. The static block below writes into this map, and static
     * initializers run in text order, so the map must be created above that block. Because it is
     * private and static, each table class keeps its own map, and every subclass of this one
     * shares it.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_ComputerId;
    /**
     * Each field's Java type follows the SQL type given for its column in the static block: short
     * for SMALLINT, int for INTEGER, Timestamp for TIMESTAMP. Changing one means changing the
     * other and the marker in clear().
     */
    protected short m_Detectable;
    protected int m_DevicePersonalityId;
    protected short m_IsBlockStorage;
    protected short m_IsNasFiler;
    protected int m_SubsystemId;
    protected Timestamp m_UpdateTimestamp;

    // Column names
    public static final String COMPUTER_ID = "COMPUTER_ID";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String DEVICE_PERSONALITY_ID = "DEVICE_PERSONALITY_ID";
    public static final String IS_BLOCK_STORAGE = "IS_BLOCK_STORAGE";
    public static final String IS_NAS_FILER = "IS_NAS_FILER";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";

    // Data accessor methods
    public int getComputerId() {
        return m_ComputerId;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public int getDevicePersonalityId() {
        return m_DevicePersonalityId;
    }

    public short getIsBlockStorage() {
        return m_IsBlockStorage;
    }

    public short getIsNasFiler() {
        return m_IsNasFiler;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    // Data modifier methods
    public void setComputerId(int ComputerId) {
        m_ComputerId = ComputerId;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setDevicePersonalityId(int DevicePersonalityId) {
        m_DevicePersonalityId = DevicePersonalityId;
    }

    public void setIsBlockStorage(short IsBlockStorage) {
        m_IsBlockStorage = IsBlockStorage;
    }

    public void setIsNasFiler(short IsNasFiler) {
        m_IsNasFiler = IsNasFiler;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    // DBTable implementations
    public String toString() {
        // Each field becomes one line in declaration order: the label, a colon, two tabs, the
        // value and a newline. A null timestamp prints as "null". After clear(), an int prints as
        // -2147483648 and a short as -32768.
        StringBuffer output = new StringBuffer();
        output.append("COMPUTER_ID:\t\t");
        output.append(getComputerId());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("DEVICE_PERSONALITY_ID:\t\t");
        output.append(getDevicePersonalityId());
        output.append("\n");
        output.append("IS_BLOCK_STORAGE:\t\t");
        output.append(getIsBlockStorage());
        output.append("\n");
        output.append("IS_NAS_FILER:\t\t");
        output.append(getIsNasFiler());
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
        m_ComputerId = Integer.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_DevicePersonalityId = Integer.MIN_VALUE;
        m_IsBlockStorage = Short.MIN_VALUE;
        m_IsNasFiler = Short.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable.get throws NullPointerException for a null name, so the argument must not be
        // null. Names are matched exactly, so a lower-case "computer_id" also returns null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The clone is shallow. Callers may add or remove entries without touching the shared map,
        // but the ColumnInfo objects inside are the ones every caller sees, so changing one
        // changes it for all.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        // Only COMPUTER_ID is flagged as primary key in this table. DEVICE_PERSONALITY_ID is
        // registered as a plain INTEGER column.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COMPUTER_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(COMPUTER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DETECTABLE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DEVICE_PERSONALITY_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DEVICE_PERSONALITY_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_BLOCK_STORAGE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(IS_BLOCK_STORAGE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_NAS_FILER);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(IS_NAS_FILER, colInfo);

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
