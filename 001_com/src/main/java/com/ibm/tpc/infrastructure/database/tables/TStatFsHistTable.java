/*
 * Keeps the values of one T_STAT_FS_HIST row in typed fields behind getters and setters, and
 * describes the table's nine columns through a static map from column name to ColumnInfo that is
 * built once when the class loads. Callers read or write a row through the accessors and reset it
 * with clear(), which puts an out-of-range marker in every field. Column names, SQL types and the
 * key flag come from the static getters. Each field type is paired with the Types code in the
 * static block (int with INTEGER, long with BIGINT, short with SMALLINT, Timestamp with
 * TIMESTAMP), so a change to one needs the matching change to the other.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_STAT_FS_HIST as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TStatFsHistTable extends DBTable {

    protected static final String TABLE_NM = "T_STAT_FS_HIST";

    /**
     * Keyed by the column-name constants below and private, so subclasses reach it only through
     * getColumnInfo and getColumns. It must be initialized before the static block runs: static
     * initializers run in textual order, so moving that block above this line would make its first
     * put throw a NullPointerException.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_FilesystemId;
    /**
     * The fields start at the Java defaults (0 and null), and in this class only clear() assigns
     * the MIN_VALUE markers, so a new instance and a cleared one hold different values until
     * clear() runs.
     */
    protected int m_AccumCount;
    protected long m_Capacity;
    protected int m_FileCount;
    protected long m_FreeSpace;
    protected int m_ProductId;
    /**
     * Stays null until it is set or cleared; getStatisticTime and toString pass it on unchanged,
     * so a null value prints as the text null.
     */
    protected Timestamp m_StatisticTime;
    protected short m_StatisticType;
    protected long m_UsedSpace;

    // Column names
    public static final String FILESYSTEM_ID = "FILESYSTEM_ID";
    public static final String ACCUM_COUNT = "ACCUM_COUNT";
    public static final String CAPACITY = "CAPACITY";
    public static final String FILE_COUNT = "FILE_COUNT";
    public static final String FREE_SPACE = "FREE_SPACE";
    public static final String PRODUCT_ID = "PRODUCT_ID";
    public static final String STATISTIC_TIME = "STATISTIC_TIME";
    public static final String STATISTIC_TYPE = "STATISTIC_TYPE";
    public static final String USED_SPACE = "USED_SPACE";

    // Data accessor methods
    public int getFilesystemId() {
        return m_FilesystemId;
    }

    public int getAccumCount() {
        return m_AccumCount;
    }

    public long getCapacity() {
        return m_Capacity;
    }

    public int getFileCount() {
        return m_FileCount;
    }

    public long getFreeSpace() {
        return m_FreeSpace;
    }

    public int getProductId() {
        return m_ProductId;
    }

    public Timestamp getStatisticTime() {
        return m_StatisticTime;
    }

    public short getStatisticType() {
        return m_StatisticType;
    }

    public long getUsedSpace() {
        return m_UsedSpace;
    }

    // Data modifier methods
    public void setFilesystemId(int FilesystemId) {
        // The setters store values without checks. Passing the type's minimum, such as
        // setCapacity(Long.MIN_VALUE), makes the field look unset under the marker convention
        // clear() uses.
        m_FilesystemId = FilesystemId;
    }

    public void setAccumCount(int AccumCount) {
        m_AccumCount = AccumCount;
    }

    public void setCapacity(long Capacity) {
        m_Capacity = Capacity;
    }

    public void setFileCount(int FileCount) {
        m_FileCount = FileCount;
    }

    public void setFreeSpace(long FreeSpace) {
        m_FreeSpace = FreeSpace;
    }

    public void setProductId(int ProductId) {
        m_ProductId = ProductId;
    }

    public void setStatisticTime(Timestamp StatisticTime) {
        m_StatisticTime = StatisticTime;
    }

    public void setStatisticType(short StatisticType) {
        m_StatisticType = StatisticType;
    }

    public void setUsedSpace(long UsedSpace) {
        m_UsedSpace = UsedSpace;
    }

    // DBTable implementations
    public String toString() {
        // Writes one NAME:, two tabs, value line per column in field order, each ended by a
        // newline. Primitives print in decimal, so a cleared int field shows -2147483648.
        StringBuffer output = new StringBuffer();
        output.append("FILESYSTEM_ID:\t\t");
        output.append(getFilesystemId());
        output.append("\n");
        output.append("ACCUM_COUNT:\t\t");
        output.append(getAccumCount());
        output.append("\n");
        output.append("CAPACITY:\t\t");
        output.append(getCapacity());
        output.append("\n");
        output.append("FILE_COUNT:\t\t");
        output.append(getFileCount());
        output.append("\n");
        output.append("FREE_SPACE:\t\t");
        output.append(getFreeSpace());
        output.append("\n");
        output.append("PRODUCT_ID:\t\t");
        output.append(getProductId());
        output.append("\n");
        output.append("STATISTIC_TIME:\t\t");
        output.append(getStatisticTime());
        output.append("\n");
        output.append("STATISTIC_TYPE:\t\t");
        output.append(getStatisticType());
        output.append("\n");
        output.append("USED_SPACE:\t\t");
        output.append(getUsedSpace());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Each marker is the minimum of the field's own width; the timestamp uses the shared
        // DBConstants value instead.
        m_FilesystemId = Integer.MIN_VALUE;
        m_AccumCount = Integer.MIN_VALUE;
        m_Capacity = Long.MIN_VALUE;
        m_FileCount = Integer.MIN_VALUE;
        m_FreeSpace = Long.MIN_VALUE;
        m_ProductId = Integer.MIN_VALUE;
        m_StatisticTime = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_StatisticType = Short.MIN_VALUE;
        m_UsedSpace = Long.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // The lookup is exact and case-sensitive, so "capacity" yields null. A hit returns the
        // shared ColumnInfo itself, and any change to it is seen by every later caller.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone is shallow. Adding or removing entries in the copy leaves m_colList
        // intact, but the ColumnInfo values are the same objects.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        // Every column needs a new ColumnInfo. Reusing one object would leave all map entries
        // pointing at the last column's settings.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FILESYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        // FILESYSTEM_ID is the only column flagged as a primary key.
        colInfo.setIsPrimaryKey();
        m_colList.put(FILESYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ACCUM_COUNT);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(ACCUM_COUNT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FILE_COUNT);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(FILE_COUNT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FREE_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(FREE_SPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PRODUCT_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(PRODUCT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(STATISTIC_TIME);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(STATISTIC_TIME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(STATISTIC_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(STATISTIC_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USED_SPACE);
        colInfo.setDataType(Types.BIGINT);
        // After this put the map holds nine entries, one per field, and no method of this class
        // changes it afterwards.
        m_colList.put(USED_SPACE, colInfo);
    }
}
