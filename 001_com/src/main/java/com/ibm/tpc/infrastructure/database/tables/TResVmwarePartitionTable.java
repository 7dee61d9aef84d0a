/*
 * Keeps one partition row's ten values in typed fields, and describes the same ten columns in a
 * static map from column name to ColumnInfo that is built once when the class loads. Callers fill
 * a row through the setters or reset it with clear(), and read it back through the getters.
 * getColumnInfo and getColumns report each column's SQL type and key flag. Nothing ties the
 * instance fields to the map at run time, so the fields, the column constants and the Types codes
 * in the static block must be kept in step by hand.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_VMWARE_PARTITION as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResVmwarePartitionTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_VMWARE_PARTITION";

    /**
     * One map per declaring class, keyed by the column-name constants. It is private, so
     * subclasses reach it only through getColumnInfo and getColumns, and every row object sees the
     * same entries.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_CollectionId;
    protected long m_BlockSize;
    protected String m_DeviceId;
    protected String m_DisplayName;
    protected String m_EndSector;
    protected int m_HypervisorId;
    protected long m_NumberOfBlocks;
    /**
     * Both sector bounds are kept as text and declared VARCHAR below, so ordering them needs
     * parsing first: compared as strings, "9" sorts after "10".
     */
    protected String m_StartSector;
    protected String m_Type;
    protected Timestamp m_UpdateTimestamp;

    // Column names
    public static final String COLLECTION_ID = "COLLECTION_ID";
    public static final String BLOCK_SIZE = "BLOCK_SIZE";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final String END_SECTOR = "END_SECTOR";
    public static final String HYPERVISOR_ID = "HYPERVISOR_ID";
    public static final String NUMBER_OF_BLOCKS = "NUMBER_OF_BLOCKS";
    public static final String START_SECTOR = "START_SECTOR";
    public static final String TYPE = "TYPE";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";

    // Data accessor methods
    public int getCollectionId() {
        return m_CollectionId;
    }

    public long getBlockSize() {
        return m_BlockSize;
    }

    public String getDeviceId() {
        return m_DeviceId;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    public String getEndSector() {
        return m_EndSector;
    }

    public int getHypervisorId() {
        return m_HypervisorId;
    }

    public long getNumberOfBlocks() {
        return m_NumberOfBlocks;
    }

    public String getStartSector() {
        return m_StartSector;
    }

    public String getType() {
        return m_Type;
    }

    /**
     * Returns the held Timestamp object itself rather than a copy, so changing it through the
     * returned reference changes this row's value too.
     */
    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    // Data modifier methods
    public void setCollectionId(int CollectionId) {
        m_CollectionId = CollectionId;
    }

    public void setBlockSize(long BlockSize) {
        m_BlockSize = BlockSize;
    }

    public void setDeviceId(String DeviceId) {
        m_DeviceId = DeviceId;
    }

    public void setDisplayName(String DisplayName) {
        m_DisplayName = DisplayName;
    }

    public void setEndSector(String EndSector) {
        m_EndSector = EndSector;
    }

    public void setHypervisorId(int HypervisorId) {
        m_HypervisorId = HypervisorId;
    }

    public void setNumberOfBlocks(long NumberOfBlocks) {
        m_NumberOfBlocks = NumberOfBlocks;
    }

    public void setStartSector(String StartSector) {
        m_StartSector = StartSector;
    }

    public void setType(String Type) {
        m_Type = Type;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    // DBTable implementations
    public String toString() {
        // Lists every field in declaration order, one per line, as label, two tabs, value. After
        // clear() a numeric field shows its marker, e.g. "COLLECTION_ID:\t\t-2147483648", and a
        // null String or Timestamp prints as null.
        StringBuffer output = new StringBuffer();
        output.append("COLLECTION_ID:\t\t");
        output.append(getCollectionId());
        output.append("\n");
        output.append("BLOCK_SIZE:\t\t");
        output.append(getBlockSize());
        output.append("\n");
        output.append("DEVICE_ID:\t\t");
        output.append(getDeviceId());
        output.append("\n");
        output.append("DISPLAY_NAME:\t\t");
        output.append(getDisplayName());
        output.append("\n");
        output.append("END_SECTOR:\t\t");
        output.append(getEndSector());
        output.append("\n");
        output.append("HYPERVISOR_ID:\t\t");
        output.append(getHypervisorId());
        output.append("\n");
        output.append("NUMBER_OF_BLOCKS:\t\t");
        output.append(getNumberOfBlocks());
        output.append("\n");
        output.append("START_SECTOR:\t\t");
        output.append(getStartSector());
        output.append("\n");
        output.append("TYPE:\t\t");
        output.append(getType());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Primitive columns cannot hold null, so each type's minimum value stands for unset:
        // -2147483648 for the int ids and -9223372036854775808 for the long sizes. A real value
        // equal to one of these would read as unset.
        m_CollectionId = Integer.MIN_VALUE;
        m_BlockSize = Long.MIN_VALUE;
        m_DeviceId = DBConstants.INVALID_STRING_VALUE;
        m_DisplayName = DBConstants.INVALID_STRING_VALUE;
        m_EndSector = DBConstants.INVALID_STRING_VALUE;
        m_HypervisorId = Integer.MIN_VALUE;
        m_NumberOfBlocks = Long.MIN_VALUE;
        m_StartSector = DBConstants.INVALID_STRING_VALUE;
        m_Type = DBConstants.INVALID_STRING_VALUE;
        // Every cleared row receives the same Timestamp reference held by DBConstants, so mutating
        // it through one row's getter would change what every cleared row holds.
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // The lookup is an exact, case-sensitive key match, so "collection_id" gives null, and a
        // null colName makes Hashtable throw NullPointerException.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hands out a shallow copy. Adding or removing entries in it leaves the shared map intact,
        // but the ColumnInfo values are the same objects, so changing one changes it for every
        // caller. Iteration order follows hashing, not the order of the static block.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once at class load, after m_colList's initializer, because static initializers run
        // in textual order; the map is complete before any static method reads it.
        ColumnInfo colInfo;

        // Each column gets its own new ColumnInfo; reusing one object for several puts would leave
        // every key pointing at the last column's settings.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COLLECTION_ID);
        colInfo.setDataType(Types.INTEGER);
        // COLLECTION_ID is the only column this metadata flags as primary key; the other nine,
        // HYPERVISOR_ID included, are plain attributes.
        colInfo.setIsPrimaryKey();
        m_colList.put(COLLECTION_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(BLOCK_SIZE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(BLOCK_SIZE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DEVICE_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DEVICE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISPLAY_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DISPLAY_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(END_SECTOR);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(END_SECTOR, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(HYPERVISOR_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(HYPERVISOR_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NUMBER_OF_BLOCKS);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(NUMBER_OF_BLOCKS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(START_SECTOR);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(START_SECTOR, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TYPE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);
    }
}
