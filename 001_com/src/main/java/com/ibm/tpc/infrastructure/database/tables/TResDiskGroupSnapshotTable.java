/*
 * Maps one row of T_RES_DISK_GROUP_SNAPSHOT onto fourteen protected fields, and registers a
 * ColumnInfo for each of the same fourteen columns in a private static map when the class loads.
 * It carries the disk-group columns of T_RES_DISK_GROUP plus SNAPSHOT_ID and DELETION_SS_ID.
 * Values enter through the setters and leave through the getters. clear() resets them to per-type
 * markers, and toString() dumps them. Column metadata is reached through the static methods, which
 * need no instance.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_DISK_GROUP_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResDiskGroupSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_DISK_GROUP_SNAPSHOT";

    /**
     * Keyed by the column name constants and filled by the static block below. It has to be
     * created above that block, because static initializers run in text order and the block would
     * otherwise write into a null reference. Every subclass of this class shares this one map.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected short m_CreationClassNameId;
    /**
     * SNAPSHOT_ID and DELETION_SS_ID are the two columns this class has beyond those of
     * TResDiskGroupTable. Together with CREATION_CLASS_NAME_ID, SNAPSHOT_ID is flagged as primary
     * key in the static block.
     */
    protected int m_SnapshotId;
    protected int m_DeletionSsId;
    /**
     * String fields match the VARCHAR columns registered below. RAID_LEVEL and WIDTH are VARCHAR
     * too, so they are held as text, not as numbers. clear() gives the Strings
     * INVALID_STRING_VALUE and the timestamp INVALID_TIMESTAMP_VALUE.
     */
    protected String m_Array;
    protected String m_Description;
    protected int m_DiskGroupId;
    protected int m_DiskGroupNumber;
    protected String m_Name;
    protected String m_RaidLevel;
    protected int m_StorageExtentId;
    protected int m_SubsystemId;
    protected String m_Tag;
    protected Timestamp m_UpdateTimestamp;
    protected String m_Width;

    // Column names
    public static final String CREATION_CLASS_NAME_ID = "CREATION_CLASS_NAME_ID";
    /**
     * Each constant is both the Hashtable key and the name stored in its ColumnInfo, so a
     * getColumnInfo lookup must use these exact strings. A different case such as "snapshot_id"
     * finds nothing and returns null.
     */
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String ARRAY = "ARRAY";
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String DISK_GROUP_ID = "DISK_GROUP_ID";
    public static final String DISK_GROUP_NUMBER = "DISK_GROUP_NUMBER";
    public static final String NAME = "NAME";
    public static final String RAID_LEVEL = "RAID_LEVEL";
    public static final String STORAGE_EXTENT_ID = "STORAGE_EXTENT_ID";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String TAG = "TAG";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String WIDTH = "WIDTH";

    // Data accessor methods
    public short getCreationClassNameId() {
        return m_CreationClassNameId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public String getArray() {
        return m_Array;
    }

    public String getDescription() {
        return m_Description;
    }

    public int getDiskGroupId() {
        return m_DiskGroupId;
    }

    public int getDiskGroupNumber() {
        return m_DiskGroupNumber;
    }

    public String getName() {
        return m_Name;
    }

    public String getRaidLevel() {
        return m_RaidLevel;
    }

    public int getStorageExtentId() {
        return m_StorageExtentId;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public String getTag() {
        return m_Tag;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    public String getWidth() {
        return m_Width;
    }

    // Data modifier methods
    public void setCreationClassNameId(short CreationClassNameId) {
        m_CreationClassNameId = CreationClassNameId;
    }

    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setArray(String Array) {
        m_Array = Array;
    }

    public void setDescription(String Description) {
        m_Description = Description;
    }

    public void setDiskGroupId(int DiskGroupId) {
        m_DiskGroupId = DiskGroupId;
    }

    public void setDiskGroupNumber(int DiskGroupNumber) {
        m_DiskGroupNumber = DiskGroupNumber;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setRaidLevel(String RaidLevel) {
        m_RaidLevel = RaidLevel;
    }

    public void setStorageExtentId(int StorageExtentId) {
        m_StorageExtentId = StorageExtentId;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setTag(String Tag) {
        m_Tag = Tag;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setWidth(String Width) {
        m_Width = Width;
    }

    // DBTable implementations
    public String toString() {
        // Writes fourteen lines in declaration order, each made of the label, a colon, two tabs,
        // the value and a newline. For example, a SNAPSHOT_ID of 42 gives "SNAPSHOT_ID:\t\t42\n".
        // A null String or Timestamp is appended as the text "null".
        StringBuffer output = new StringBuffer();
        output.append("CREATION_CLASS_NAME_ID:\t\t");
        output.append(getCreationClassNameId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("ARRAY:\t\t");
        output.append(getArray());
        output.append("\n");
        output.append("DESCRIPTION:\t\t");
        output.append(getDescription());
        output.append("\n");
        output.append("DISK_GROUP_ID:\t\t");
        output.append(getDiskGroupId());
        output.append("\n");
        output.append("DISK_GROUP_NUMBER:\t\t");
        output.append(getDiskGroupNumber());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("RAID_LEVEL:\t\t");
        output.append(getRaidLevel());
        output.append("\n");
        output.append("STORAGE_EXTENT_ID:\t\t");
        output.append(getStorageExtentId());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("TAG:\t\t");
        output.append(getTag());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("WIDTH:\t\t");
        output.append(getWidth());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Each type gets its own marker. Shorts get Short.MIN_VALUE (-32768), ints get
        // Integer.MIN_VALUE (-2147483648), and the Strings and the timestamp get the DBConstants
        // values. A field added to the class needs a line here too, or clear() leaves its old
        // value in place.
        m_CreationClassNameId = Short.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_Array = DBConstants.INVALID_STRING_VALUE;
        m_Description = DBConstants.INVALID_STRING_VALUE;
        m_DiskGroupId = Integer.MIN_VALUE;
        m_DiskGroupNumber = Integer.MIN_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_RaidLevel = DBConstants.INVALID_STRING_VALUE;
        m_StorageExtentId = Integer.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_Tag = DBConstants.INVALID_STRING_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_Width = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable.get throws NullPointerException on a null name. A name that is not one of the
        // fourteen constants, such as "SIZE", returns null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The clone is shallow. Adding or removing entries in the copy leaves the shared map
        // alone, but the ColumnInfo objects are the same instances, so a change to one is seen by
        // every caller.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once, when the class is initialized. Each column gets a fresh ColumnInfo, because
        // reusing one object would leave every key pointing at the same, last-written entry.
        ColumnInfo colInfo;

        // CREATION_CLASS_NAME_ID and SNAPSHOT_ID are the two columns flagged as primary key.
        // DELETION_SS_ID and the rest are registered as plain columns.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CREATION_CLASS_NAME_ID);
        colInfo.setDataType(Types.SMALLINT);
        colInfo.setIsPrimaryKey();
        m_colList.put(CREATION_CLASS_NAME_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ARRAY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(ARRAY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DESCRIPTION);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DESCRIPTION, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISK_GROUP_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DISK_GROUP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISK_GROUP_NUMBER);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DISK_GROUP_NUMBER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RAID_LEVEL);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(RAID_LEVEL, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(STORAGE_EXTENT_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(STORAGE_EXTENT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TAG);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(TAG, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(WIDTH);
        colInfo.setDataType(Types.VARCHAR);
        // Hashtable.put replaces any entry already under the same key, so a repeated name constant
        // would silently drop a column. The fourteen names here are all distinct, so the map ends
        // with fourteen entries.
        m_colList.put(WIDTH, colInfo);
    }
}
