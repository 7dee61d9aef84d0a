/*
 * Carries one media changer snapshot row as six protected fields with plain getters and setters. A
 * static map from column name to ColumnInfo is built once by the static block. DEVICE_ID and
 * SNAPSHOT_ID are both flagged as primary key, so a row is keyed by the pair. clear() returns all
 * fields to unset markers, toString() lists them one per line, and getColumnInfo and getColumns
 * expose the shared metadata.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_TAPE_MEDIA_CHANGER_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResTapeMediaChangerSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_TAPE_MEDIA_CHANGER_SNAPSHOT";

    /**
     * A private static map, so this class keeps its own column list apart from the other table
     * classes. Only the static block fills it.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected String m_DeviceId;
    protected int m_SnapshotId;
    protected int m_DeletionSsId;
    protected int m_LocationId;
    protected int m_TapeLibraryId;
    protected int m_TapeMediaChangerId;

    // Column names
    public static final String DEVICE_ID = "DEVICE_ID";
    /**
     * Serves as the m_colList key and the ColumnInfo name. toString uses its own literal labels
     * instead.
     */
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String LOCATION_ID = "LOCATION_ID";
    public static final String TAPE_LIBRARY_ID = "TAPE_LIBRARY_ID";
    public static final String TAPE_MEDIA_CHANGER_ID = "TAPE_MEDIA_CHANGER_ID";

    // Data accessor methods
    public String getDeviceId() {
        return m_DeviceId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public int getLocationId() {
        return m_LocationId;
    }

    public int getTapeLibraryId() {
        return m_TapeLibraryId;
    }

    public int getTapeMediaChangerId() {
        return m_TapeMediaChangerId;
    }

    // Data modifier methods
    public void setDeviceId(String DeviceId) {
        m_DeviceId = DeviceId;
    }

    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setLocationId(int LocationId) {
        m_LocationId = LocationId;
    }

    public void setTapeLibraryId(int TapeLibraryId) {
        m_TapeLibraryId = TapeLibraryId;
    }

    public void setTapeMediaChangerId(int TapeMediaChangerId) {
        m_TapeMediaChangerId = TapeMediaChangerId;
    }

    // DBTable implementations
    public String toString() {
        // One line per field, in declaration order. For example, if setDeviceId(null) was called
        // and the ints were cleared, the first two lines read "DEVICE_ID:", two tabs, null, and
        // then "SNAPSHOT_ID:", two tabs, -2147483648.
        StringBuffer output = new StringBuffer();
        output.append("DEVICE_ID:\t\t");
        output.append(getDeviceId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("LOCATION_ID:\t\t");
        output.append(getLocationId());
        output.append("\n");
        output.append("TAPE_LIBRARY_ID:\t\t");
        output.append(getTapeLibraryId());
        output.append("\n");
        output.append("TAPE_MEDIA_CHANGER_ID:\t\t");
        output.append(getTapeMediaChangerId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // The String field gets the DBConstants marker rather than null. Code that tests for unset
        // must compare against that constant, not against null.
        m_DeviceId = DBConstants.INVALID_STRING_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_LocationId = Integer.MIN_VALUE;
        m_TapeLibraryId = Integer.MIN_VALUE;
        m_TapeMediaChangerId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Returns the shared ColumnInfo object rather than a copy. A null name throws
        // NullPointerException from Hashtable.get.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow copy: the map itself is new, but the ColumnInfo values are the same objects held
        // in m_colList.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs after m_colList is initialized, because static initializers follow textual order.
        // Every column gets its own ColumnInfo instance.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DEVICE_ID);
        colInfo.setDataType(Types.VARCHAR);
        // First half of the composite key.
        colInfo.setIsPrimaryKey();
        m_colList.put(DEVICE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // Second half of the key. The flag is set on each ColumnInfo separately, so both entries
        // must carry it.
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LOCATION_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(LOCATION_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TAPE_LIBRARY_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(TAPE_LIBRARY_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TAPE_MEDIA_CHANGER_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(TAPE_MEDIA_CHANGER_ID, colInfo);
    }
}
