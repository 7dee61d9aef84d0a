/*
 * Maps one T_RES_FILESYSTEM_SNAPSHOT row onto twenty-nine typed fields, and keeps a per-class
 * Hashtable that records each column's JDBC type. The static initializer fills that map once, at
 * class initialization; afterwards getColumnInfo and getColumns only read it. The key is
 * composite, FILESYSTEM_ID plus SNAPSHOT_ID. Row values pass through plain setters and getters
 * with no validation, toString prints them all in declaration order, and clear() resets each field
 * to a sentinel chosen by its Java type.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_FILESYSTEM_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResFilesystemSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_FILESYSTEM_SNAPSHOT";

    /**
     * Ends up holding twenty-nine ColumnInfo entries, one per column constant, keyed by the exact
     * upper-case name.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_FilesystemId;
    protected int m_SnapshotId;
    protected int m_DeletionSsId;
    /**
     * The four long fields (capacity, free space, physical size, used space) pair with BIGINT
     * columns. An int would overflow above 2147483647, so these sizes must stay long end to end.
     */
    protected long m_Capacity;
    protected int m_ComputerId;
    protected short m_Detectable;
    protected int m_DirectoryCount;
    protected Timestamp m_DiscoveredTime;
    protected String m_ExportName;
    protected short m_FilesystemType;
    protected int m_FileCount;
    /**
     * FREE_INODES, MAXFILES and USED_INODES are held as Strings and registered as VARCHAR, so any
     * arithmetic on them needs an explicit parse by the caller.
     */
    protected String m_FreeInodes;
    protected long m_FreeSpace;
    protected int m_GroupId;
    protected Timestamp m_LastScanTime;
    /**
     * LOGICAL_DISK_ID and LOG_DISK_ID are separate INTEGER columns with separate fields; each
     * setter writes only its own field.
     */
    protected int m_LogicalDiskId;
    protected int m_LogDiskId;
    protected String m_Maxfiles;
    protected String m_MountPoint;
    protected String m_Name;
    protected long m_PhysicalSize;
    protected int m_RemoteFilesystemId;
    protected String m_RemoteMount;
    protected int m_ScanningCompId;
    /**
     * Holds the TYPES column as a String; it is unrelated to the java.sql.Types class used in the
     * static block.
     */
    protected String m_Types;
    protected Timestamp m_UpdateTimestamp;
    protected String m_UsedInodes;
    protected long m_UsedSpace;
    protected int m_UseCount;

    // Column names
    public static final String FILESYSTEM_ID = "FILESYSTEM_ID";
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String CAPACITY = "CAPACITY";
    public static final String COMPUTER_ID = "COMPUTER_ID";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String DIRECTORY_COUNT = "DIRECTORY_COUNT";
    public static final String DISCOVERED_TIME = "DISCOVERED_TIME";
    public static final String EXPORT_NAME = "EXPORT_NAME";
    public static final String FILESYSTEM_TYPE = "FILESYSTEM_TYPE";
    public static final String FILE_COUNT = "FILE_COUNT";
    public static final String FREE_INODES = "FREE_INODES";
    public static final String FREE_SPACE = "FREE_SPACE";
    public static final String GROUP_ID = "GROUP_ID";
    public static final String LAST_SCAN_TIME = "LAST_SCAN_TIME";
    public static final String LOGICAL_DISK_ID = "LOGICAL_DISK_ID";
    public static final String LOG_DISK_ID = "LOG_DISK_ID";
    public static final String MAXFILES = "MAXFILES";
    public static final String MOUNT_POINT = "MOUNT_POINT";
    public static final String NAME = "NAME";
    public static final String PHYSICAL_SIZE = "PHYSICAL_SIZE";
    public static final String REMOTE_FILESYSTEM_ID = "REMOTE_FILESYSTEM_ID";
    public static final String REMOTE_MOUNT = "REMOTE_MOUNT";
    public static final String SCANNING_COMP_ID = "SCANNING_COMP_ID";
    /**
     * Differs from java.sql.Types only in case; this constant is the column-name key "TYPES".
     */
    public static final String TYPES = "TYPES";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String USED_INODES = "USED_INODES";
    public static final String USED_SPACE = "USED_SPACE";
    public static final String USE_COUNT = "USE_COUNT";

    // Data accessor methods
    public int getFilesystemId() {
        return m_FilesystemId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public long getCapacity() {
        return m_Capacity;
    }

    public int getComputerId() {
        return m_ComputerId;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public int getDirectoryCount() {
        return m_DirectoryCount;
    }

    public Timestamp getDiscoveredTime() {
        return m_DiscoveredTime;
    }

    public String getExportName() {
        return m_ExportName;
    }

    public short getFilesystemType() {
        return m_FilesystemType;
    }

    public int getFileCount() {
        return m_FileCount;
    }

    public String getFreeInodes() {
        return m_FreeInodes;
    }

    public long getFreeSpace() {
        return m_FreeSpace;
    }

    public int getGroupId() {
        return m_GroupId;
    }

    public Timestamp getLastScanTime() {
        return m_LastScanTime;
    }

    public int getLogicalDiskId() {
        return m_LogicalDiskId;
    }

    public int getLogDiskId() {
        return m_LogDiskId;
    }

    public String getMaxfiles() {
        return m_Maxfiles;
    }

    public String getMountPoint() {
        return m_MountPoint;
    }

    public String getName() {
        return m_Name;
    }

    public long getPhysicalSize() {
        return m_PhysicalSize;
    }

    public int getRemoteFilesystemId() {
        return m_RemoteFilesystemId;
    }

    public String getRemoteMount() {
        return m_RemoteMount;
    }

    public int getScanningCompId() {
        return m_ScanningCompId;
    }

    public String getTypes() {
        return m_Types;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    public String getUsedInodes() {
        return m_UsedInodes;
    }

    public long getUsedSpace() {
        return m_UsedSpace;
    }

    public int getUseCount() {
        return m_UseCount;
    }

    // Data modifier methods
    public void setFilesystemId(int FilesystemId) {
        m_FilesystemId = FilesystemId;
    }

    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setCapacity(long Capacity) {
        m_Capacity = Capacity;
    }

    public void setComputerId(int ComputerId) {
        m_ComputerId = ComputerId;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setDirectoryCount(int DirectoryCount) {
        m_DirectoryCount = DirectoryCount;
    }

    public void setDiscoveredTime(Timestamp DiscoveredTime) {
        m_DiscoveredTime = DiscoveredTime;
    }

    public void setExportName(String ExportName) {
        m_ExportName = ExportName;
    }

    public void setFilesystemType(short FilesystemType) {
        m_FilesystemType = FilesystemType;
    }

    public void setFileCount(int FileCount) {
        m_FileCount = FileCount;
    }

    /**
     * Takes a String, matching the VARCHAR column; no numeric parsing or range check happens here.
     */
    public void setFreeInodes(String FreeInodes) {
        m_FreeInodes = FreeInodes;
    }

    public void setFreeSpace(long FreeSpace) {
        m_FreeSpace = FreeSpace;
    }

    public void setGroupId(int GroupId) {
        m_GroupId = GroupId;
    }

    public void setLastScanTime(Timestamp LastScanTime) {
        m_LastScanTime = LastScanTime;
    }

    public void setLogicalDiskId(int LogicalDiskId) {
        m_LogicalDiskId = LogicalDiskId;
    }

    public void setLogDiskId(int LogDiskId) {
        m_LogDiskId = LogDiskId;
    }

    public void setMaxfiles(String Maxfiles) {
        m_Maxfiles = Maxfiles;
    }

    public void setMountPoint(String MountPoint) {
        m_MountPoint = MountPoint;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    /**
     * A long, so values beyond the int range, such as 5000000000, are stored exactly.
     */
    public void setPhysicalSize(long PhysicalSize) {
        m_PhysicalSize = PhysicalSize;
    }

    public void setRemoteFilesystemId(int RemoteFilesystemId) {
        m_RemoteFilesystemId = RemoteFilesystemId;
    }

    public void setRemoteMount(String RemoteMount) {
        m_RemoteMount = RemoteMount;
    }

    public void setScanningCompId(int ScanningCompId) {
        m_ScanningCompId = ScanningCompId;
    }

    /**
     * Inside this method the parameter named Types hides the imported java.sql.Types, so any code
     * added here that needs a java.sql.Types code must write the fully qualified name.
     */
    public void setTypes(String Types) {
        m_Types = Types;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setUsedInodes(String UsedInodes) {
        m_UsedInodes = UsedInodes;
    }

    public void setUsedSpace(long UsedSpace) {
        m_UsedSpace = UsedSpace;
    }

    public void setUseCount(int UseCount) {
        m_UseCount = UseCount;
    }

    // DBTable implementations
    public String toString() {
        // Writes twenty-nine name-value lines in field-declaration order. For example, capacity
        // 5000000000 prints as "CAPACITY:\t\t5000000000". Null strings and timestamps print as
        // "null".
        StringBuffer output = new StringBuffer();
        output.append("FILESYSTEM_ID:\t\t");
        output.append(getFilesystemId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("CAPACITY:\t\t");
        output.append(getCapacity());
        output.append("\n");
        output.append("COMPUTER_ID:\t\t");
        output.append(getComputerId());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("DIRECTORY_COUNT:\t\t");
        output.append(getDirectoryCount());
        output.append("\n");
        output.append("DISCOVERED_TIME:\t\t");
        output.append(getDiscoveredTime());
        output.append("\n");
        output.append("EXPORT_NAME:\t\t");
        output.append(getExportName());
        output.append("\n");
        output.append("FILESYSTEM_TYPE:\t\t");
        output.append(getFilesystemType());
        output.append("\n");
        output.append("FILE_COUNT:\t\t");
        output.append(getFileCount());
        output.append("\n");
        output.append("FREE_INODES:\t\t");
        output.append(getFreeInodes());
        output.append("\n");
        output.append("FREE_SPACE:\t\t");
        output.append(getFreeSpace());
        output.append("\n");
        output.append("GROUP_ID:\t\t");
        output.append(getGroupId());
        output.append("\n");
        output.append("LAST_SCAN_TIME:\t\t");
        output.append(getLastScanTime());
        output.append("\n");
        output.append("LOGICAL_DISK_ID:\t\t");
        output.append(getLogicalDiskId());
        output.append("\n");
        output.append("LOG_DISK_ID:\t\t");
        output.append(getLogDiskId());
        output.append("\n");
        output.append("MAXFILES:\t\t");
        output.append(getMaxfiles());
        output.append("\n");
        output.append("MOUNT_POINT:\t\t");
        output.append(getMountPoint());
        output.append("\n");
        // The label here is "NAME:", the column name, not the method name getName.
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("PHYSICAL_SIZE:\t\t");
        output.append(getPhysicalSize());
        output.append("\n");
        output.append("REMOTE_FILESYSTEM_ID:\t\t");
        output.append(getRemoteFilesystemId());
        output.append("\n");
        output.append("REMOTE_MOUNT:\t\t");
        output.append(getRemoteMount());
        output.append("\n");
        output.append("SCANNING_COMP_ID:\t\t");
        output.append(getScanningCompId());
        output.append("\n");
        output.append("TYPES:\t\t");
        output.append(getTypes());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("USED_INODES:\t\t");
        output.append(getUsedInodes());
        output.append("\n");
        output.append("USED_SPACE:\t\t");
        output.append(getUsedSpace());
        output.append("\n");
        output.append("USE_COUNT:\t\t");
        output.append(getUseCount());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Each numeric field takes its type's MIN_VALUE, and each string or timestamp takes the
        // matching DBConstants marker. Adding a column means adding a line here too, or the new
        // field keeps its last value across clear().
        m_FilesystemId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        // The long fields take Long.MIN_VALUE, which toString prints as -9223372036854775808.
        m_Capacity = Long.MIN_VALUE;
        m_ComputerId = Integer.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_DirectoryCount = Integer.MIN_VALUE;
        m_DiscoveredTime = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_ExportName = DBConstants.INVALID_STRING_VALUE;
        m_FilesystemType = Short.MIN_VALUE;
        m_FileCount = Integer.MIN_VALUE;
        m_FreeInodes = DBConstants.INVALID_STRING_VALUE;
        m_FreeSpace = Long.MIN_VALUE;
        m_GroupId = Integer.MIN_VALUE;
        m_LastScanTime = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_LogicalDiskId = Integer.MIN_VALUE;
        m_LogDiskId = Integer.MIN_VALUE;
        m_Maxfiles = DBConstants.INVALID_STRING_VALUE;
        m_MountPoint = DBConstants.INVALID_STRING_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_PhysicalSize = Long.MIN_VALUE;
        m_RemoteFilesystemId = Integer.MIN_VALUE;
        m_RemoteMount = DBConstants.INVALID_STRING_VALUE;
        m_ScanningCompId = Integer.MIN_VALUE;
        m_Types = DBConstants.INVALID_STRING_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_UsedInodes = DBConstants.INVALID_STRING_VALUE;
        m_UsedSpace = Long.MIN_VALUE;
        m_UseCount = Integer.MIN_VALUE;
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
        // Shallow copy: callers can change the set of entries freely, but the ColumnInfo objects
        // are the same shared instances.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once, at class initialization, after m_colList has been created by its earlier
        // declaration. Each block builds a fresh ColumnInfo, so no two entries share an object.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FILESYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(FILESYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        // The second key flag makes the key composite; a row is identified only by FILESYSTEM_ID
        // and SNAPSHOT_ID together.
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CAPACITY);
        // BIGINT here matches the long field m_Capacity. The same pairing holds for FREE_SPACE,
        // PHYSICAL_SIZE and USED_SPACE.
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COMPUTER_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(COMPUTER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DETECTABLE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DIRECTORY_COUNT);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DIRECTORY_COUNT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISCOVERED_TIME);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(DISCOVERED_TIME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(EXPORT_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(EXPORT_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FILESYSTEM_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(FILESYSTEM_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FILE_COUNT);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(FILE_COUNT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FREE_INODES);
        // Registered as VARCHAR, consistent with the String field, even though the values are
        // inode counts.
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(FREE_INODES, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FREE_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(FREE_SPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(GROUP_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(GROUP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LAST_SCAN_TIME);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(LAST_SCAN_TIME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LOGICAL_DISK_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(LOGICAL_DISK_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LOG_DISK_ID);
        // A distinct INTEGER column from LOGICAL_DISK_ID, with its own map entry.
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(LOG_DISK_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MAXFILES);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(MAXFILES, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MOUNT_POINT);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(MOUNT_POINT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PHYSICAL_SIZE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(PHYSICAL_SIZE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(REMOTE_FILESYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(REMOTE_FILESYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(REMOTE_MOUNT);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(REMOTE_MOUNT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SCANNING_COMP_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SCANNING_COMP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TYPES);
        colInfo.setDataType(Types.VARCHAR);
        // Types.VARCHAR here resolves to java.sql.Types, because nothing in the static block hides
        // that name.
        m_colList.put(TYPES, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USED_INODES);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(USED_INODES, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USED_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(USED_SPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USE_COUNT);
        colInfo.setDataType(Types.INTEGER);
        // USE_COUNT is the last of the twenty-nine entries. Adding a column means adding a field,
        // a constant, accessors, a toString line, a clear() line and an entry here.
        m_colList.put(USE_COUNT, colInfo);
    }
}
