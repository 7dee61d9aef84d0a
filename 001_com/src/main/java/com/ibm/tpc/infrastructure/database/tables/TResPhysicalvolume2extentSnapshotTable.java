/*
 * Stores the values of one snapshot row linking a physical volume to a storage extent in five
 * typed fields. A static initializer fills per-column metadata once, when the class initializes,
 * and two static lookups read it. Callers fill an instance through the setters or reset it with
 * clear, then read it back through the getters or the tab-separated text from toString. The column
 * map is private and static, so it is built once and shared by all instances and subclasses.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_PHYSICALVOLUME2EXTENT_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResPhysicalvolume2extentSnapshotTable extends DBTable {

    /**
     * Protected so subclasses can use it; every ColumnInfo in the static block gets this same name
     * through setTableName.
     */
    protected static final String TABLE_NM = "T_RES_PHYSICALVOLUME2EXTENT_SNAPSHOT";

    /**
     * Keyed by the column-name constants below. The field initializer sits above the static block,
     * so the map exists before the block fills it.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected String m_PhysicalVolumeId;
    /**
     * Together with m_PhysicalVolumeId, this is one of the two columns the static block flags with
     * setIsPrimaryKey.
     */
    protected int m_SnapshotId;
    protected int m_DeletionSsId;
    protected int m_StorageExtentId;
    protected Timestamp m_UpdateTimestamp;

    // Column names
    public static final String PHYSICAL_VOLUME_ID = "PHYSICAL_VOLUME_ID";
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String STORAGE_EXTENT_ID = "STORAGE_EXTENT_ID";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";

    // Data accessor methods
    public String getPhysicalVolumeId() {
        return m_PhysicalVolumeId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public int getStorageExtentId() {
        return m_StorageExtentId;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    // Data modifier methods
    public void setPhysicalVolumeId(String PhysicalVolumeId) {
        m_PhysicalVolumeId = PhysicalVolumeId;
    }

    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setStorageExtentId(int StorageExtentId) {
        m_StorageExtentId = StorageExtentId;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    // DBTable implementations
    public String toString() {
        // Each field becomes one line: the name, two tabs, the value and a newline. After clear
        // the int fields print as -2147483648, and a null string or timestamp prints as the text
        // null.
        StringBuffer output = new StringBuffer();
        output.append("PHYSICAL_VOLUME_ID:\t\t");
        output.append(getPhysicalVolumeId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("STORAGE_EXTENT_ID:\t\t");
        output.append(getStorageExtentId());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_PhysicalVolumeId = DBConstants.INVALID_STRING_VALUE;
        // Integer.MIN_VALUE is the unset marker for int fields, so a real id with that value
        // cannot be told apart from a cleared one.
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_StorageExtentId = Integer.MIN_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // The Hashtable lookup is exact and case-sensitive: "snapshot_id" returns null, and a null
        // colName throws NullPointerException.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The clone is shallow. Callers can add or remove entries without touching the shared map,
        // but the ColumnInfo objects are the same instances, so changing one changes it for every
        // caller. Hashtable iteration also does not keep the order of registration.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PHYSICAL_VOLUME_ID);
        colInfo.setDataType(Types.VARCHAR);
        // Marks one of the two key columns; SNAPSHOT_ID below is the other, while DELETION_SS_ID
        // and the remaining columns are registered without the flag.
        colInfo.setIsPrimaryKey();
        m_colList.put(PHYSICAL_VOLUME_ID, colInfo);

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
        colInfo.setName(STORAGE_EXTENT_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(STORAGE_EXTENT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);
    }
}
