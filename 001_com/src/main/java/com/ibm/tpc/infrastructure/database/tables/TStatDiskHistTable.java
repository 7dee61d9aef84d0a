/*
 * Mirrors five columns of T_STAT_DISK_HIST (disk id, capacity, free space, statistic time and
 * type). It uses the same per-column pattern of fields, getters, setters, toString, clear() and a
 * static name-to-ColumnInfo map built at class load. Unlike the snapshot table it has no snapshot
 * ids, and DISK_ID alone carries the primary-key flag.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_STAT_DISK_HIST as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TStatDiskHistTable extends DBTable {

    protected static final String TABLE_NM = "T_STAT_DISK_HIST";

    /**
     * Filled only by the static block below, so it must be declared first; getColumns hands out
     * copies, never this map itself.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_DiskId;
    /**
     * Capacity and free space are long to match BIGINT; after clear() each reads
     * -9223372036854775808.
     */
    protected long m_Capacity;
    protected long m_FreeSpace;
    protected Timestamp m_StatisticTime;
    protected short m_StatisticType;

    // Column names
    public static final String DISK_ID = "DISK_ID";
    public static final String CAPACITY = "CAPACITY";
    public static final String FREE_SPACE = "FREE_SPACE";
    public static final String STATISTIC_TIME = "STATISTIC_TIME";
    public static final String STATISTIC_TYPE = "STATISTIC_TYPE";

    // Data accessor methods
    public int getDiskId() {
        return m_DiskId;
    }

    public long getCapacity() {
        return m_Capacity;
    }

    public long getFreeSpace() {
        return m_FreeSpace;
    }

    /**
     * Returns the stored Timestamp reference, so a caller changing it changes this row.
     */
    public Timestamp getStatisticTime() {
        return m_StatisticTime;
    }

    public short getStatisticType() {
        return m_StatisticType;
    }

    // Data modifier methods
    public void setDiskId(int DiskId) {
        m_DiskId = DiskId;
    }

    public void setCapacity(long Capacity) {
        m_Capacity = Capacity;
    }

    public void setFreeSpace(long FreeSpace) {
        m_FreeSpace = FreeSpace;
    }

    public void setStatisticTime(Timestamp StatisticTime) {
        m_StatisticTime = StatisticTime;
    }

    public void setStatisticType(short StatisticType) {
        m_StatisticType = StatisticType;
    }

    // DBTable implementations
    public String toString() {
        // Builds five tab-labelled lines in column order; numbers print in decimal, a null time as
        // null.
        StringBuffer output = new StringBuffer();
        output.append("DISK_ID:\t\t");
        output.append(getDiskId());
        output.append("\n");
        output.append("CAPACITY:\t\t");
        output.append(getCapacity());
        output.append("\n");
        output.append("FREE_SPACE:\t\t");
        output.append(getFreeSpace());
        output.append("\n");
        output.append("STATISTIC_TIME:\t\t");
        output.append(getStatisticTime());
        output.append("\n");
        output.append("STATISTIC_TYPE:\t\t");
        output.append(getStatisticType());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Resets all five fields, so an object reused for another row carries nothing over from
        // the previous one.
        m_DiskId = Integer.MIN_VALUE;
        m_Capacity = Long.MIN_VALUE;
        m_FreeSpace = Long.MIN_VALUE;
        m_StatisticTime = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_StatisticType = Short.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // A null name makes Hashtable.get throw NullPointerException; any other unknown name gives
        // null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISK_ID);
        colInfo.setDataType(Types.INTEGER);
        // Only DISK_ID carries the primary-key flag in this map.
        colInfo.setIsPrimaryKey();
        m_colList.put(DISK_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FREE_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(FREE_SPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(STATISTIC_TIME);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(STATISTIC_TIME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(STATISTIC_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        // Last of five entries; STATISTIC_TYPE uses SMALLINT to match its short field.
        m_colList.put(STATISTIC_TYPE, colInfo);
    }
}
