/*
 * Keeps one row of the VMware file snapshot table in five int fields with getters and setters. It
 * also holds a static map from name to ColumnInfo, built once at class load. The map records every
 * column as INTEGER and flags FILESYSTEM_ID and SNAPSHOT_ID together as the primary key. clear()
 * resets all five fields to Integer.MIN_VALUE, and toString() prints them one per line in
 * declaration order.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_VMWARE_FILE_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResVmwareFileSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_VMWARE_FILE_SNAPSHOT";

    /**
     * Each table class has its own private map, so SNAPSHOT_ID here yields a ColumnInfo naming
     * this table, a different object from the entry under the same name in other table classes.
     * Only the static block below fills it.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_FilesystemId;
    /**
     * With m_FilesystemId this is the row's primary key; the hypervisor and VMware file ids are
     * plain columns here.
     */
    protected int m_SnapshotId;
    protected int m_DeletionSsId;
    protected int m_HypervisorId;
    protected int m_VmwareFileId;

    // Column names
    public static final String FILESYSTEM_ID = "FILESYSTEM_ID";
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String HYPERVISOR_ID = "HYPERVISOR_ID";
    public static final String VMWARE_FILE_ID = "VMWARE_FILE_ID";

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

    public int getHypervisorId() {
        return m_HypervisorId;
    }

    public int getVmwareFileId() {
        return m_VmwareFileId;
    }

    // Data modifier methods
    public void setFilesystemId(int FilesystemId) {
        m_FilesystemId = FilesystemId;
    }

    /**
     * No check is made: any int is stored, and a stored Integer.MIN_VALUE reads afterwards exactly
     * like a field reset by clear().
     */
    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setHypervisorId(int HypervisorId) {
        m_HypervisorId = HypervisorId;
    }

    public void setVmwareFileId(int VmwareFileId) {
        m_VmwareFileId = VmwareFileId;
    }

    // DBTable implementations
    public String toString() {
        // Each field becomes "LABEL:\t\tvalue\n"; a freshly cleared row prints -2147483648 on all
        // five lines.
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
        output.append("HYPERVISOR_ID:\t\t");
        output.append(getHypervisorId());
        output.append("\n");
        output.append("VMWARE_FILE_ID:\t\t");
        output.append(getVmwareFileId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_FilesystemId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_HypervisorId = Integer.MIN_VALUE;
        m_VmwareFileId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Keys are compared case-sensitively, and a null name throws NullPointerException from
        // Hashtable.get.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Returns a shallow copy: its entries can be added or removed freely, but the ColumnInfo
        // objects inside are shared with the class map.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Every column entry is built the same way, and putting a second entry under an existing
        // constant would overwrite the first.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FILESYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        // FILESYSTEM_ID and SNAPSHOT_ID are the only two columns flagged here, giving a composite
        // key.
        colInfo.setIsPrimaryKey();
        m_colList.put(FILESYSTEM_ID, colInfo);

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
        colInfo.setName(HYPERVISOR_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(HYPERVISOR_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VMWARE_FILE_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(VMWARE_FILE_ID, colInfo);
    }
}
