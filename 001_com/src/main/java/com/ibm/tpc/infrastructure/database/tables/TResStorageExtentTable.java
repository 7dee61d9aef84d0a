/*
 * Keeps one T_RES_STORAGE_EXTENT row in protected fields that subclasses fill through the setters
 * and read through the getters, with a public column-name constant for each field. A static block
 * runs once when the class is initialised and fills a private map from those constants to
 * ColumnInfo entries, which getColumnInfo and getColumns read. STORAGE_EXTENT_ID is the single
 * column flagged as primary key. clear sets every field to a MIN_VALUE or DBConstants marker, and
 * toString prints one name-and-value line per column in declaration order.
 * TResStorageExtentSnapshotTable holds the same columns plus SNAPSHOT_ID and DELETION_SS_ID.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_STORAGE_EXTENT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResStorageExtentTable extends DBTable {

    /**
     * Table name returned by getTablename and stamped on every ColumnInfo in the static block, so
     * a change here renames the table in all column metadata.
     */
    protected static final String TABLE_NM = "T_RES_STORAGE_EXTENT";

    /**
     * Private static map, so it is separate from the snapshot holder's map even where column names
     * match. It is initialised above the static block, and static initializers run in textual
     * order, so the map exists before the block fills it.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected short m_CreationClassNameId;
    /**
     * The long fields (block size, block count, total capacity) carry BIGINT metadata; the int and
     * short fields carry INTEGER and SMALLINT.
     */
    protected long m_BlockSize;
    protected String m_DeviceId;
    protected String m_DisplayName;
    protected String m_ElementName;
    protected int m_EncryptionGroupId;
    protected short m_ExtentType;
    /**
     * A short column with SMALLINT metadata; after clear it reads -32768, not 0, so an unset value
     * differs from a stored 0.
     */
    protected short m_IsVirtual;
    protected String m_Name;
    protected long m_NumOfBlocks;
    protected int m_OperationalStatus;
    protected int m_PoolId;
    protected int m_RankId;
    protected String m_Redundancy;
    protected String m_SerialNumber;
    /**
     * The row's only key column, as the static block marks it primary key.
     */
    protected int m_StorageExtentId;
    protected int m_SubsystemId;
    /**
     * An int with INTEGER metadata, whereas m_CreationClassNameId is a short with SMALLINT, so the
     * two class-name id setters take different types.
     */
    protected int m_SystemCreationClassNameId;
    protected int m_SystemNamesId;
    protected long m_TotalCapacity;
    /**
     * clear resets it to the DBConstants timestamp marker.
     */
    protected Timestamp m_UpdateTimestamp;

    // Column names
    public static final String CREATION_CLASS_NAME_ID = "CREATION_CLASS_NAME_ID";
    /**
     * Each constant is both the column name and the key in m_colList; lookup is case-sensitive, so
     * getColumnInfo("block_size") returns null.
     */
    public static final String BLOCK_SIZE = "BLOCK_SIZE";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final String ELEMENT_NAME = "ELEMENT_NAME";
    public static final String ENCRYPTION_GROUP_ID = "ENCRYPTION_GROUP_ID";
    public static final String EXTENT_TYPE = "EXTENT_TYPE";
    public static final String IS_VIRTUAL = "IS_VIRTUAL";
    public static final String NAME = "NAME";
    public static final String NUM_OF_BLOCKS = "NUM_OF_BLOCKS";
    public static final String OPERATIONAL_STATUS = "OPERATIONAL_STATUS";
    public static final String POOL_ID = "POOL_ID";
    public static final String RANK_ID = "RANK_ID";
    public static final String REDUNDANCY = "REDUNDANCY";
    public static final String SERIAL_NUMBER = "SERIAL_NUMBER";
    public static final String STORAGE_EXTENT_ID = "STORAGE_EXTENT_ID";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String SYSTEM_CREATION_CLASS_NAME_ID = "SYSTEM_CREATION_CLASS_NAME_ID";
    public static final String SYSTEM_NAMES_ID = "SYSTEM_NAMES_ID";
    public static final String TOTAL_CAPACITY = "TOTAL_CAPACITY";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";

    // Data accessor methods
    public short getCreationClassNameId() {
        return m_CreationClassNameId;
    }

    /**
     * Returns the field as stored: after clear this is Long.MIN_VALUE, so an unset size needs a
     * comparison against that value to be told apart.
     */
    public long getBlockSize() {
        return m_BlockSize;
    }

    public String getDeviceId() {
        return m_DeviceId;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    public String getElementName() {
        return m_ElementName;
    }

    public int getEncryptionGroupId() {
        return m_EncryptionGroupId;
    }

    public short getExtentType() {
        return m_ExtentType;
    }

    public short getIsVirtual() {
        return m_IsVirtual;
    }

    /**
     * Returns the NAME column of the row, not the table name, which getTablename gives.
     */
    public String getName() {
        return m_Name;
    }

    public long getNumOfBlocks() {
        return m_NumOfBlocks;
    }

    public int getOperationalStatus() {
        return m_OperationalStatus;
    }

    public int getPoolId() {
        return m_PoolId;
    }

    public int getRankId() {
        return m_RankId;
    }

    public String getRedundancy() {
        return m_Redundancy;
    }

    public String getSerialNumber() {
        return m_SerialNumber;
    }

    public int getStorageExtentId() {
        return m_StorageExtentId;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public int getSystemCreationClassNameId() {
        return m_SystemCreationClassNameId;
    }

    public int getSystemNamesId() {
        return m_SystemNamesId;
    }

    public long getTotalCapacity() {
        return m_TotalCapacity;
    }

    /**
     * Returns the field's own mutable Timestamp object, so changing it changes this row.
     */
    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    // Data modifier methods
    public void setCreationClassNameId(short CreationClassNameId) {
        m_CreationClassNameId = CreationClassNameId;
    }

    /**
     * Setters store the value without checks; a value equal to the clear marker cannot then be
     * told apart from an unset field.
     */
    public void setBlockSize(long BlockSize) {
        m_BlockSize = BlockSize;
    }

    /**
     * Accepts null; toString then prints null for this column, as StringBuffer.append writes a
     * null String as "null".
     */
    public void setDeviceId(String DeviceId) {
        m_DeviceId = DeviceId;
    }

    public void setDisplayName(String DisplayName) {
        m_DisplayName = DisplayName;
    }

    public void setElementName(String ElementName) {
        m_ElementName = ElementName;
    }

    public void setEncryptionGroupId(int EncryptionGroupId) {
        m_EncryptionGroupId = EncryptionGroupId;
    }

    public void setExtentType(short ExtentType) {
        m_ExtentType = ExtentType;
    }

    public void setIsVirtual(short IsVirtual) {
        m_IsVirtual = IsVirtual;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setNumOfBlocks(long NumOfBlocks) {
        m_NumOfBlocks = NumOfBlocks;
    }

    public void setOperationalStatus(int OperationalStatus) {
        m_OperationalStatus = OperationalStatus;
    }

    public void setPoolId(int PoolId) {
        m_PoolId = PoolId;
    }

    public void setRankId(int RankId) {
        m_RankId = RankId;
    }

    public void setRedundancy(String Redundancy) {
        m_Redundancy = Redundancy;
    }

    public void setSerialNumber(String SerialNumber) {
        m_SerialNumber = SerialNumber;
    }

    public void setStorageExtentId(int StorageExtentId) {
        m_StorageExtentId = StorageExtentId;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setSystemCreationClassNameId(int SystemCreationClassNameId) {
        m_SystemCreationClassNameId = SystemCreationClassNameId;
    }

    public void setSystemNamesId(int SystemNamesId) {
        m_SystemNamesId = SystemNamesId;
    }

    public void setTotalCapacity(long TotalCapacity) {
        m_TotalCapacity = TotalCapacity;
    }

    /**
     * Keeps the caller's Timestamp object itself, so the caller's later changes to it show up
     * here.
     */
    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    // DBTable implementations
    public String toString() {
        // One line per column as name, two tabs, value and newline, in field declaration order; a
        // cleared row shows -2147483648 on the POOL_ID line.
        StringBuffer output = new StringBuffer();
        output.append("CREATION_CLASS_NAME_ID:\t\t");
        output.append(getCreationClassNameId());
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
        output.append("ELEMENT_NAME:\t\t");
        output.append(getElementName());
        output.append("\n");
        output.append("ENCRYPTION_GROUP_ID:\t\t");
        output.append(getEncryptionGroupId());
        output.append("\n");
        output.append("EXTENT_TYPE:\t\t");
        output.append(getExtentType());
        output.append("\n");
        output.append("IS_VIRTUAL:\t\t");
        output.append(getIsVirtual());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("NUM_OF_BLOCKS:\t\t");
        output.append(getNumOfBlocks());
        output.append("\n");
        output.append("OPERATIONAL_STATUS:\t\t");
        output.append(getOperationalStatus());
        output.append("\n");
        output.append("POOL_ID:\t\t");
        output.append(getPoolId());
        output.append("\n");
        output.append("RANK_ID:\t\t");
        output.append(getRankId());
        output.append("\n");
        output.append("REDUNDANCY:\t\t");
        output.append(getRedundancy());
        output.append("\n");
        output.append("SERIAL_NUMBER:\t\t");
        output.append(getSerialNumber());
        output.append("\n");
        output.append("STORAGE_EXTENT_ID:\t\t");
        output.append(getStorageExtentId());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("SYSTEM_CREATION_CLASS_NAME_ID:\t\t");
        output.append(getSystemCreationClassNameId());
        output.append("\n");
        output.append("SYSTEM_NAMES_ID:\t\t");
        output.append(getSystemNamesId());
        output.append("\n");
        output.append("TOTAL_CAPACITY:\t\t");
        output.append(getTotalCapacity());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form; a null field prints as
        // null.
        output.append(getUpdateTimestamp());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Each numeric field takes the minimum of its own type: -32768 for short, -2147483648 for
        // int and -9223372036854775808 for long fields.
        m_CreationClassNameId = Short.MIN_VALUE;
        m_BlockSize = Long.MIN_VALUE;
        // All string fields share one DBConstants marker, so unset DEVICE_ID and NAME hold the
        // same value.
        m_DeviceId = DBConstants.INVALID_STRING_VALUE;
        m_DisplayName = DBConstants.INVALID_STRING_VALUE;
        m_ElementName = DBConstants.INVALID_STRING_VALUE;
        m_EncryptionGroupId = Integer.MIN_VALUE;
        m_ExtentType = Short.MIN_VALUE;
        m_IsVirtual = Short.MIN_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_NumOfBlocks = Long.MIN_VALUE;
        m_OperationalStatus = Integer.MIN_VALUE;
        m_PoolId = Integer.MIN_VALUE;
        m_RankId = Integer.MIN_VALUE;
        m_Redundancy = DBConstants.INVALID_STRING_VALUE;
        m_SerialNumber = DBConstants.INVALID_STRING_VALUE;
        m_StorageExtentId = Integer.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_SystemCreationClassNameId = Integer.MIN_VALUE;
        m_SystemNamesId = Integer.MIN_VALUE;
        m_TotalCapacity = Long.MIN_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
    }

    /**
     * Static, so it is bound to the class named in the call; through a subclass it still returns
     * this constant unless the subclass declares its own.
     */
    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Returns the shared ColumnInfo object itself, so changes to it persist for every later
        // caller.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone copies only the table: key changes in the result leave m_colList intact,
        // but its ColumnInfo values are the same objects.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once at class initialisation; each group builds a fresh ColumnInfo, sets table,
        // name and java.sql.Types code, and stores it under that constant. A new column needs an
        // entry here as well as its field, constant, accessors, toString lines and clear line.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CREATION_CLASS_NAME_ID);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(CREATION_CLASS_NAME_ID, colInfo);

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
        colInfo.setName(ELEMENT_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(ELEMENT_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ENCRYPTION_GROUP_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(ENCRYPTION_GROUP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(EXTENT_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(EXTENT_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_VIRTUAL);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(IS_VIRTUAL, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NUM_OF_BLOCKS);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(NUM_OF_BLOCKS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OPERATIONAL_STATUS);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(OPERATIONAL_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(POOL_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(POOL_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RANK_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(RANK_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(REDUNDANCY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(REDUNDANCY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SERIAL_NUMBER);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SERIAL_NUMBER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(STORAGE_EXTENT_ID);
        colInfo.setDataType(Types.INTEGER);
        // The only primary-key flag in this table, whereas the snapshot holder also flags
        // SNAPSHOT_ID.
        colInfo.setIsPrimaryKey();
        m_colList.put(STORAGE_EXTENT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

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
        colInfo.setName(TOTAL_CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(TOTAL_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        // Last entry: m_colList now holds 21 columns, one per field, the timestamp typed
        // Types.TIMESTAMP to match its field.
        m_colList.put(UPDATE_TIMESTAMP, colInfo);
    }
}
