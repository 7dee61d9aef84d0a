/*
 * Holds the twelve columns of an I/O group snapshot row: the ten columns that TResIoGroupTable
 * also has, plus SNAPSHOT_ID and DELETION_SS_ID. Each column is a field with a getter and setter
 * that do no checking. Column metadata lives in a static name-to-ColumnInfo map, filled once at
 * class initialization, read through getColumnInfo and copied through getColumns. Both GROUP_ID
 * and SNAPSHOT_ID carry the primary-key flag, so the key described by this metadata spans two
 * columns. This class extends DBTable directly, not TResIoGroupTable, so a change to the shared
 * columns in one class does not reach the other.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_IO_GROUP_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResIoGroupSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_IO_GROUP_SNAPSHOT";

    /**
     * Private to this class and separate from the map in TResIoGroupTable. Looking up GROUP_ID
     * here therefore returns a ColumnInfo whose table name is T_RES_IO_GROUP_SNAPSHOT. The map
     * must stay declared above the static block, because static initializers run in textual order.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_GroupId;
    /**
     * The second key field. Together with m_GroupId it forms the pair flagged as primary key in
     * the static block.
     */
    protected int m_SnapshotId;
    /**
     * The memory columns are kept as text and registered as VARCHAR, so no numeric conversion
     * happens in this class.
     */
    protected String m_FlashCopyFreeMemory;
    protected String m_FlashCopyTotalMemory;
    protected int m_IoGroupId;
    protected String m_MirroringFreeMemory;
    protected String m_MirroringTotalMemory;
    protected String m_Name;
    protected String m_RemoteCopyFreeMemory;
    protected String m_RemoteCopyTotalMemory;
    protected int m_SubsystemId;
    /**
     * Present only in the snapshot table. clear() resets it to Integer.MIN_VALUE like the other
     * int fields.
     */
    protected int m_DeletionSsId;

    // Column names
    public static final String GROUP_ID = "GROUP_ID";
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String FLASH_COPY_FREE_MEMORY = "FLASH_COPY_FREE_MEMORY";
    public static final String FLASH_COPY_TOTAL_MEMORY = "FLASH_COPY_TOTAL_MEMORY";
    public static final String IO_GROUP_ID = "IO_GROUP_ID";
    public static final String MIRRORING_FREE_MEMORY = "MIRRORING_FREE_MEMORY";
    public static final String MIRRORING_TOTAL_MEMORY = "MIRRORING_TOTAL_MEMORY";
    /**
     * Has the same text as NAME in the other table classes. Only the table name stored in each
     * ColumnInfo tells their metadata apart.
     */
    public static final String NAME = "NAME";
    public static final String REMOTE_COPY_FREE_MEMORY = "REMOTE_COPY_FREE_MEMORY";
    public static final String REMOTE_COPY_TOTAL_MEMORY = "REMOTE_COPY_TOTAL_MEMORY";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";

    // Data accessor methods
    public int getGroupId() {
        return m_GroupId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public String getFlashCopyFreeMemory() {
        return m_FlashCopyFreeMemory;
    }

    public String getFlashCopyTotalMemory() {
        return m_FlashCopyTotalMemory;
    }

    public int getIoGroupId() {
        return m_IoGroupId;
    }

    public String getMirroringFreeMemory() {
        return m_MirroringFreeMemory;
    }

    public String getMirroringTotalMemory() {
        return m_MirroringTotalMemory;
    }

    public String getName() {
        return m_Name;
    }

    public String getRemoteCopyFreeMemory() {
        return m_RemoteCopyFreeMemory;
    }

    public String getRemoteCopyTotalMemory() {
        return m_RemoteCopyTotalMemory;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    // Data modifier methods
    public void setGroupId(int GroupId) {
        m_GroupId = GroupId;
    }

    public void setSnapshotId(int SnapshotId) {
        // Setters store any value unchanged, including null for the String fields and
        // Integer.MIN_VALUE, which clear() also uses to mean unset.
        m_SnapshotId = SnapshotId;
    }

    public void setFlashCopyFreeMemory(String FlashCopyFreeMemory) {
        m_FlashCopyFreeMemory = FlashCopyFreeMemory;
    }

    public void setFlashCopyTotalMemory(String FlashCopyTotalMemory) {
        m_FlashCopyTotalMemory = FlashCopyTotalMemory;
    }

    public void setIoGroupId(int IoGroupId) {
        m_IoGroupId = IoGroupId;
    }

    public void setMirroringFreeMemory(String MirroringFreeMemory) {
        m_MirroringFreeMemory = MirroringFreeMemory;
    }

    public void setMirroringTotalMemory(String MirroringTotalMemory) {
        m_MirroringTotalMemory = MirroringTotalMemory;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setRemoteCopyFreeMemory(String RemoteCopyFreeMemory) {
        m_RemoteCopyFreeMemory = RemoteCopyFreeMemory;
    }

    public void setRemoteCopyTotalMemory(String RemoteCopyTotalMemory) {
        m_RemoteCopyTotalMemory = RemoteCopyTotalMemory;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    // DBTable implementations
    public String toString() {
        // Writes one line per column as name, two tabs, value and newline. For a cleared object
        // the first two lines are GROUP_ID:\t\t-2147483648 and SNAPSHOT_ID:\t\t-2147483648, and a
        // null String prints as null.
        StringBuffer output = new StringBuffer();
        output.append("GROUP_ID:\t\t");
        output.append(getGroupId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("FLASH_COPY_FREE_MEMORY:\t\t");
        output.append(getFlashCopyFreeMemory());
        output.append("\n");
        output.append("FLASH_COPY_TOTAL_MEMORY:\t\t");
        output.append(getFlashCopyTotalMemory());
        output.append("\n");
        output.append("IO_GROUP_ID:\t\t");
        output.append(getIoGroupId());
        output.append("\n");
        output.append("MIRRORING_FREE_MEMORY:\t\t");
        output.append(getMirroringFreeMemory());
        output.append("\n");
        output.append("MIRRORING_TOTAL_MEMORY:\t\t");
        output.append(getMirroringTotalMemory());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("REMOTE_COPY_FREE_MEMORY:\t\t");
        output.append(getRemoteCopyFreeMemory());
        output.append("\n");
        output.append("REMOTE_COPY_TOTAL_MEMORY:\t\t");
        output.append(getRemoteCopyTotalMemory());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Integer.MIN_VALUE (-2147483648) is the unset marker for every int field, including both
        // key fields. Callers that test for an unset field must compare against it, not zero.
        m_GroupId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        // String fields take the DBConstants marker rather than null, so a cleared String field
        // does not print as null in toString.
        m_FlashCopyFreeMemory = DBConstants.INVALID_STRING_VALUE;
        m_FlashCopyTotalMemory = DBConstants.INVALID_STRING_VALUE;
        m_IoGroupId = Integer.MIN_VALUE;
        m_MirroringFreeMemory = DBConstants.INVALID_STRING_VALUE;
        m_MirroringTotalMemory = DBConstants.INVALID_STRING_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_RemoteCopyFreeMemory = DBConstants.INVALID_STRING_VALUE;
        m_RemoteCopyTotalMemory = DBConstants.INVALID_STRING_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
    }

    /**
     * Static methods are hidden, not overridden, so a subclass that needs another table name must
     * declare its own getTablename.
     */
    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // The cast holds because the static block puts only ColumnInfo values in the map. A null
        // colName makes Hashtable.get throw NullPointerException.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The shallow clone lets callers add or remove entries freely, but it shares the
        // ColumnInfo instances, so changes to those objects reach every caller.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once when the class is initialized and registers twelve entries. put overwrites an
        // existing key, so a duplicated constant text would reduce the count.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(GROUP_ID);
        colInfo.setDataType(Types.INTEGER);
        // First of the two primary-key columns. The other is SNAPSHOT_ID, registered next.
        colInfo.setIsPrimaryKey();
        m_colList.put(GROUP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // Second primary-key flag. Metadata consumers see a two-column key, unlike
        // TResIoGroupTable, where only GROUP_ID is flagged.
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FLASH_COPY_FREE_MEMORY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(FLASH_COPY_FREE_MEMORY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FLASH_COPY_TOTAL_MEMORY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(FLASH_COPY_TOTAL_MEMORY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IO_GROUP_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(IO_GROUP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MIRRORING_FREE_MEMORY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(MIRRORING_FREE_MEMORY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MIRRORING_TOTAL_MEMORY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(MIRRORING_TOTAL_MEMORY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(REMOTE_COPY_FREE_MEMORY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(REMOTE_COPY_FREE_MEMORY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(REMOTE_COPY_TOTAL_MEMORY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(REMOTE_COPY_TOTAL_MEMORY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        // The last entry. A new column needs a constant, a field, its accessors, lines in toString
        // and clear, and an entry here, or the map and the fields fall out of step.
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);
    }
}
