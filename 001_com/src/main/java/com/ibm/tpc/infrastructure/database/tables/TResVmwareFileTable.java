/*
 * Keeps one row of the VMware file table in six fields, five numeric and one String path, with
 * getters and setters. It also holds a static map from name to ColumnInfo, built once at class
 * load. Only FILESYSTEM_ID is flagged as primary key, and the other five columns carry their
 * java.sql.Types codes, including BIGINT for the file size. clear() resets the numeric fields to
 * their MIN_VALUE markers and the path to DBConstants.INVALID_STRING_VALUE, and toString() prints
 * all six fields in declaration order.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_VMWARE_FILE as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResVmwareFileTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_VMWARE_FILE";

    /**
     * Private to this class and filled only by the static block, so this table keeps its own map
     * even where its column names match those of other tables.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_FilesystemId;
    protected int m_HypervisorId;
    protected int m_VmwareFileId;
    protected int m_FileId;
    /**
     * A long to match the BIGINT column, so sizes above Integer.MAX_VALUE (2147483647) fit;
     * clear() sets it to Long.MIN_VALUE.
     */
    protected long m_FileSize;
    /**
     * The setter keeps the given reference, null included, and toString() prints a null path as
     * "null".
     */
    protected String m_Path;

    // Column names
    public static final String FILESYSTEM_ID = "FILESYSTEM_ID";
    public static final String HYPERVISOR_ID = "HYPERVISOR_ID";
    public static final String VMWARE_FILE_ID = "VMWARE_FILE_ID";
    public static final String FILE_ID = "FILE_ID";
    public static final String FILE_SIZE = "FILE_SIZE";
    public static final String PATH = "PATH";

    // Data accessor methods
    public int getFilesystemId() {
        return m_FilesystemId;
    }

    public int getHypervisorId() {
        return m_HypervisorId;
    }

    public int getVmwareFileId() {
        return m_VmwareFileId;
    }

    public int getFileId() {
        return m_FileId;
    }

    public long getFileSize() {
        return m_FileSize;
    }

    public String getPath() {
        return m_Path;
    }

    // Data modifier methods
    public void setFilesystemId(int FilesystemId) {
        m_FilesystemId = FilesystemId;
    }

    public void setHypervisorId(int HypervisorId) {
        m_HypervisorId = HypervisorId;
    }

    public void setVmwareFileId(int VmwareFileId) {
        m_VmwareFileId = VmwareFileId;
    }

    public void setFileId(int FileId) {
        m_FileId = FileId;
    }

    /**
     * Accepts any long, negative values and Long.MIN_VALUE included; no size check is made.
     */
    public void setFileSize(long FileSize) {
        m_FileSize = FileSize;
    }

    public void setPath(String Path) {
        m_Path = Path;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("FILESYSTEM_ID:\t\t");
        output.append(getFilesystemId());
        output.append("\n");
        output.append("HYPERVISOR_ID:\t\t");
        output.append(getHypervisorId());
        output.append("\n");
        output.append("VMWARE_FILE_ID:\t\t");
        output.append(getVmwareFileId());
        output.append("\n");
        output.append("FILE_ID:\t\t");
        output.append(getFileId());
        output.append("\n");
        output.append("FILE_SIZE:\t\t");
        // append(long) prints the full value, so a size of 5368709120 bytes prints as that number
        // without being cut to int range.
        output.append(getFileSize());
        output.append("\n");
        output.append("PATH:\t\t");
        output.append(getPath());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_FilesystemId = Integer.MIN_VALUE;
        m_HypervisorId = Integer.MIN_VALUE;
        m_VmwareFileId = Integer.MIN_VALUE;
        m_FileId = Integer.MIN_VALUE;
        // Long.MIN_VALUE rather than Integer.MIN_VALUE, because this is the only long field; the
        // path then takes the string marker from DBConstants.
        m_FileSize = Long.MIN_VALUE;
        m_Path = DBConstants.INVALID_STRING_VALUE;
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
        // Returns a shallow copy: callers can edit the returned map, but its ColumnInfo values are
        // the shared objects.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FILESYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        // FILESYSTEM_ID is the only column in this table that calls setIsPrimaryKey.
        colInfo.setIsPrimaryKey();
        m_colList.put(FILESYSTEM_ID, colInfo);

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

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FILE_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(FILE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FILE_SIZE);
        // BIGINT pairs with the long field, while the other numeric columns use INTEGER with int
        // fields.
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(FILE_SIZE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PATH);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PATH, colInfo);
    }
}
