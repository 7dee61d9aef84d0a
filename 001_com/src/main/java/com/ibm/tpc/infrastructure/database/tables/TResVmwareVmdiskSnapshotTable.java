package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_VMWARE_VMDISK_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResVmwareVmdiskSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_VMWARE_VMDISK_SNAPSHOT";

    /**
     * One map per table class, shared by all instances and subclasses and filled once by the
     * static block below.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_SnapshotId;
    protected int m_VmdiskId;
    protected int m_DeletionSsId;

    // Column names
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String VMDISK_ID = "VMDISK_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";

    // Data accessor methods
    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getVmdiskId() {
        return m_VmdiskId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    // Data modifier methods
    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setVmdiskId(int VmdiskId) {
        m_VmdiskId = VmdiskId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("VMDISK_ID:\t\t");
        output.append(getVmdiskId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Integer.MIN_VALUE marks each id as unset, so a real id of -2147483648 cannot be told
        // apart from unset.
        m_SnapshotId = Integer.MIN_VALUE;
        m_VmdiskId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow copy: adding or removing entries leaves the shared map alone, but the ColumnInfo
        // objects are the same instances.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        // Each column gets a fresh ColumnInfo because the map stores the reference, not a copy.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // SNAPSHOT_ID and VMDISK_ID together form the primary key, so only the pair has to be
        // unique. DELETION_SS_ID is outside the key.
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VMDISK_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(VMDISK_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);
    }
}
