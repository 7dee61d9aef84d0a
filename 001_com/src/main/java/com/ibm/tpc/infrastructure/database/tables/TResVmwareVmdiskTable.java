/*
 * Keeps one VM disk row in five typed fields, and mirrors those columns in a static
 * name-to-ColumnInfo map that the class builds once at load time. Row objects carry data through
 * getters and setters, and clear() resets them to unset markers. The static methods report the
 * table name and each column's SQL type and key flag.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_VMWARE_VMDISK as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResVmwareVmdiskTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_VMWARE_VMDISK";

    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_VmdiskId;
    /**
     * Held as a long to match the BIGINT column type, so capacities above 2147483647 fit without
     * overflow.
     */
    protected long m_Capacity;
    protected String m_DiskKey;
    protected String m_FileName;
    /**
     * Uses the same column name as the key of T_RES_VMWARE_VM, but no metadata in this class marks
     * it as a key or links the two tables.
     */
    protected int m_VmId;

    // Column names
    public static final String VMDISK_ID = "VMDISK_ID";
    public static final String CAPACITY = "CAPACITY";
    public static final String DISK_KEY = "DISK_KEY";
    public static final String FILE_NAME = "FILE_NAME";
    public static final String VM_ID = "VM_ID";

    // Data accessor methods
    public int getVmdiskId() {
        return m_VmdiskId;
    }

    public long getCapacity() {
        return m_Capacity;
    }

    public String getDiskKey() {
        return m_DiskKey;
    }

    public String getFileName() {
        return m_FileName;
    }

    public int getVmId() {
        return m_VmId;
    }

    // Data modifier methods
    public void setVmdiskId(int VmdiskId) {
        m_VmdiskId = VmdiskId;
    }

    public void setCapacity(long Capacity) {
        m_Capacity = Capacity;
    }

    public void setDiskKey(String DiskKey) {
        m_DiskKey = DiskKey;
    }

    public void setFileName(String FileName) {
        m_FileName = FileName;
    }

    public void setVmId(int VmId) {
        m_VmId = VmId;
    }

    // DBTable implementations
    public String toString() {
        // One line per field in declaration order; a cleared row prints CAPACITY as
        // -9223372036854775808.
        StringBuffer output = new StringBuffer();
        output.append("VMDISK_ID:\t\t");
        output.append(getVmdiskId());
        output.append("\n");
        output.append("CAPACITY:\t\t");
        output.append(getCapacity());
        output.append("\n");
        output.append("DISK_KEY:\t\t");
        output.append(getDiskKey());
        output.append("\n");
        output.append("FILE_NAME:\t\t");
        output.append(getFileName());
        output.append("\n");
        output.append("VM_ID:\t\t");
        output.append(getVmId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_VmdiskId = Integer.MIN_VALUE;
        // Long.MIN_VALUE marks an unset capacity; the int ids use Integer.MIN_VALUE and the two
        // strings take the DBConstants marker.
        m_Capacity = Long.MIN_VALUE;
        m_DiskKey = DBConstants.INVALID_STRING_VALUE;
        m_FileName = DBConstants.INVALID_STRING_VALUE;
        m_VmId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // An exact, case-sensitive key match; a null name throws NullPointerException from
        // Hashtable.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Returns a shallow copy, so callers can add or drop entries without touching the shared
        // map, while the ColumnInfo values stay shared.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VMDISK_ID);
        colInfo.setDataType(Types.INTEGER);
        // VMDISK_ID is the single primary-key column; VM_ID, added last, is a plain INTEGER
        // attribute.
        colInfo.setIsPrimaryKey();
        m_colList.put(VMDISK_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISK_KEY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DISK_KEY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FILE_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(FILE_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(VM_ID, colInfo);
    }
}
