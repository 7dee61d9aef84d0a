/*
 * Keeps one volume row's eleven values in typed fields, and describes those eleven columns in a
 * static name-to-ColumnInfo map built once when the class loads. A row object is filled through
 * the setters, read through the getters and reset with clear(). getTablename, getColumnInfo and
 * getColumns answer metadata questions without an instance. The fields, the column constants,
 * clear(), toString() and the static block list the columns in the same order, and must be kept in
 * step by hand when a column is added or retyped.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_VMWARE_VOLUME as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResVmwareVolumeTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_VMWARE_VOLUME";

    /**
     * Private to this class and shared by every instance and subclass; entries are added only by
     * the static block below.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_HypervisorId;
    /**
     * Both sizes are longs to match their BIGINT columns, so values beyond 2147483647 are held
     * exactly.
     */
    protected long m_BlockSize;
    protected long m_FreeSpace;
    protected int m_LogicalDiskId;
    protected String m_Name;
    /**
     * The two NAS fields are independent VARCHAR columns; nothing here requires them to be set
     * together or only for a given TYPE.
     */
    protected String m_NasRemoteHost;
    protected String m_NasRemotePath;
    protected String m_Type;
    protected Timestamp m_UpdateTimestamp;
    protected String m_Uuid;
    /**
     * Stored as free text like the other string columns; the setter checks no format.
     */
    protected String m_VmfsVersion;

    // Column names
    public static final String HYPERVISOR_ID = "HYPERVISOR_ID";
    public static final String BLOCK_SIZE = "BLOCK_SIZE";
    public static final String FREE_SPACE = "FREE_SPACE";
    public static final String LOGICAL_DISK_ID = "LOGICAL_DISK_ID";
    public static final String NAME = "NAME";
    public static final String NAS_REMOTE_HOST = "NAS_REMOTE_HOST";
    public static final String NAS_REMOTE_PATH = "NAS_REMOTE_PATH";
    public static final String TYPE = "TYPE";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String UUID = "UUID";
    public static final String VMFS_VERSION = "VMFS_VERSION";

    // Data accessor methods
    public int getHypervisorId() {
        return m_HypervisorId;
    }

    public long getBlockSize() {
        return m_BlockSize;
    }

    public long getFreeSpace() {
        return m_FreeSpace;
    }

    public int getLogicalDiskId() {
        return m_LogicalDiskId;
    }

    public String getName() {
        return m_Name;
    }

    public String getNasRemoteHost() {
        return m_NasRemoteHost;
    }

    public String getNasRemotePath() {
        return m_NasRemotePath;
    }

    public String getType() {
        return m_Type;
    }

    /**
     * Returns the held Timestamp object, not a copy, so a caller that changes it alters this row.
     */
    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    public String getUuid() {
        return m_Uuid;
    }

    public String getVmfsVersion() {
        return m_VmfsVersion;
    }

    // Data modifier methods
    public void setHypervisorId(int HypervisorId) {
        m_HypervisorId = HypervisorId;
    }

    public void setBlockSize(long BlockSize) {
        m_BlockSize = BlockSize;
    }

    public void setFreeSpace(long FreeSpace) {
        m_FreeSpace = FreeSpace;
    }

    public void setLogicalDiskId(int LogicalDiskId) {
        m_LogicalDiskId = LogicalDiskId;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setNasRemoteHost(String NasRemoteHost) {
        m_NasRemoteHost = NasRemoteHost;
    }

    public void setNasRemotePath(String NasRemotePath) {
        m_NasRemotePath = NasRemotePath;
    }

    public void setType(String Type) {
        m_Type = Type;
    }

    /**
     * Keeps the caller's Timestamp reference, so later changes the caller makes to that object
     * show up in this row.
     */
    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setUuid(String Uuid) {
        m_Uuid = Uuid;
    }

    public void setVmfsVersion(String VmfsVersion) {
        m_VmfsVersion = VmfsVersion;
    }

    // DBTable implementations
    public String toString() {
        // Emits all eleven fields in declaration order as label, two tabs, value, newline. A
        // cleared row shows -2147483648 for HYPERVISOR_ID and -9223372036854775808 for BLOCK_SIZE
        // and FREE_SPACE.
        StringBuffer output = new StringBuffer();
        output.append("HYPERVISOR_ID:\t\t");
        output.append(getHypervisorId());
        output.append("\n");
        output.append("BLOCK_SIZE:\t\t");
        output.append(getBlockSize());
        output.append("\n");
        output.append("FREE_SPACE:\t\t");
        output.append(getFreeSpace());
        output.append("\n");
        output.append("LOGICAL_DISK_ID:\t\t");
        output.append(getLogicalDiskId());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("NAS_REMOTE_HOST:\t\t");
        output.append(getNasRemoteHost());
        output.append("\n");
        output.append("NAS_REMOTE_PATH:\t\t");
        output.append(getNasRemotePath());
        output.append("\n");
        output.append("TYPE:\t\t");
        output.append(getType());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("UUID:\t\t");
        output.append(getUuid());
        output.append("\n");
        output.append("VMFS_VERSION:\t\t");
        output.append(getVmfsVersion());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_HypervisorId = Integer.MIN_VALUE;
        // Long.MIN_VALUE stands for unset because a primitive long cannot be null, so a real size
        // of that value would read as unset.
        m_BlockSize = Long.MIN_VALUE;
        m_FreeSpace = Long.MIN_VALUE;
        m_LogicalDiskId = Integer.MIN_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_NasRemoteHost = DBConstants.INVALID_STRING_VALUE;
        m_NasRemotePath = DBConstants.INVALID_STRING_VALUE;
        m_Type = DBConstants.INVALID_STRING_VALUE;
        // All cleared rows get the same Timestamp reference from DBConstants, so mutating it
        // through one row would change what every cleared row holds.
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_Uuid = DBConstants.INVALID_STRING_VALUE;
        m_VmfsVersion = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Matches only the exact column constants: a different case returns null, and a null name
        // throws NullPointerException from Hashtable.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // A shallow clone: the returned table can be edited without affecting the shared one, but
        // its ColumnInfo values are the shared objects. Its iteration order is set by hashing, not
        // by the static block.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once at class load; m_colList already exists by then because static initializers
        // run in textual order.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(HYPERVISOR_ID);
        colInfo.setDataType(Types.INTEGER);
        // HYPERVISOR_ID is the only column this metadata flags as primary key; UUID and NAME carry
        // no key flag.
        colInfo.setIsPrimaryKey();
        m_colList.put(HYPERVISOR_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(BLOCK_SIZE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(BLOCK_SIZE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FREE_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(FREE_SPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LOGICAL_DISK_ID);
        // LOGICAL_DISK_ID is a plain INTEGER attribute here, with no key flag.
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(LOGICAL_DISK_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAS_REMOTE_HOST);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAS_REMOTE_HOST, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAS_REMOTE_PATH);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAS_REMOTE_PATH, colInfo);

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

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UUID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(UUID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VMFS_VERSION);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(VMFS_VERSION, colInfo);
    }
}
