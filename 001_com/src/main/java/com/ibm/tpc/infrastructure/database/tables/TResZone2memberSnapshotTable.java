/*
 * Maps one row of T_RES_ZONE2MEMBER_SNAPSHOT onto four int fields with getters and setters. Column
 * metadata lives in a private static Hashtable that the static initializer fills once when the
 * class is initialized. Callers get it through the static methods with no instance, while clear()
 * and toString() touch only the instance fields.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_ZONE2MEMBER_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResZone2memberSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_ZONE2MEMBER_SNAPSHOT";

    /**
     * Each table class has its own private map; only the static initializer adds to it, so its
     * contents are fixed after class initialization.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_SnapshotId;
    protected int m_Zone2memberId;
    protected int m_DeletionSsId;
    protected int m_ZoneId;

    // Column names
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String ZONE2MEMBER_ID = "ZONE2MEMBER_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String ZONE_ID = "ZONE_ID";

    // Data accessor methods
    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getZone2memberId() {
        return m_Zone2memberId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public int getZoneId() {
        return m_ZoneId;
    }

    // Data modifier methods
    public void setSnapshotId(int SnapshotId) {
        // No range check: a value of Integer.MIN_VALUE is accepted but afterwards looks like an
        // unset field.
        m_SnapshotId = SnapshotId;
    }

    public void setZone2memberId(int Zone2memberId) {
        m_Zone2memberId = Zone2memberId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setZoneId(int ZoneId) {
        m_ZoneId = ZoneId;
    }

    // DBTable implementations
    public String toString() {
        // Output goes through the getters, so subclass overrides show; each column gives one line
        // of label, two tabs, value and newline, for example SNAPSHOT_ID followed by -2147483648
        // after clear().
        StringBuffer output = new StringBuffer();
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("ZONE2MEMBER_ID:\t\t");
        output.append(getZone2memberId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("ZONE_ID:\t\t");
        output.append(getZoneId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // With only int columns, every field gets Integer.MIN_VALUE; any real id equal to it
        // becomes indistinguishable from unset.
        m_SnapshotId = Integer.MIN_VALUE;
        m_Zone2memberId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_ZoneId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Lookup is exact and case-sensitive; null colName throws NullPointerException from
        // Hashtable.get instead of returning null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The copy is shallow, so removing entries from it is harmless, but altering a ColumnInfo
        // inside alters the shared metadata for every caller.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // Together with ZONE2MEMBER_ID below, this forms the two-column primary key.
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ZONE2MEMBER_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(ZONE2MEMBER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);

        // ZONE_ID carries no key flag; iterating the Hashtable does not follow the order in which
        // columns are put here.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ZONE_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(ZONE_ID, colInfo);
    }
}
