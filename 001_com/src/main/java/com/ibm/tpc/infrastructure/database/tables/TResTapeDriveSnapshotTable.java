/*
 * Carries one row of the tape drive snapshot table, six columns in all, in instance fields and
 * keeps their metadata in a static map that is built once, when the class initializes. Only
 * SNAPSHOT_ID and TAPE_DRIVE_ID are flagged as primary key. DELETION_SS_ID, DEVICE_ID, LOCATION_ID
 * and TAPE_LIBRARY_ID are plain columns, unlike the cartridge and frame snapshot tables, where
 * TAPE_LIBRARY_ID is part of the key. Setters store values without checking them, clear writes the
 * unset markers, and toString prints every field. None of them reads or changes the static
 * metadata.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_TAPE_DRIVE_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResTapeDriveSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_TAPE_DRIVE_SNAPSHOT";

    /**
     * Each column constant below maps to one ColumnInfo, six entries in all, put in place by the
     * static block at the end of the class.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_SnapshotId;
    protected int m_TapeDriveId;
    protected int m_DeletionSsId;
    /**
     * DEVICE_ID is the only String field here and the only column recorded as VARCHAR, so it is
     * the one field that can hold null.
     */
    protected String m_DeviceId;
    protected int m_LocationId;
    protected int m_TapeLibraryId;

    // Column names
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String TAPE_DRIVE_ID = "TAPE_DRIVE_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String LOCATION_ID = "LOCATION_ID";
    public static final String TAPE_LIBRARY_ID = "TAPE_LIBRARY_ID";

    // Data accessor methods
    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getTapeDriveId() {
        return m_TapeDriveId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public String getDeviceId() {
        return m_DeviceId;
    }

    public int getLocationId() {
        return m_LocationId;
    }

    public int getTapeLibraryId() {
        return m_TapeLibraryId;
    }

    // Data modifier methods
    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setTapeDriveId(int TapeDriveId) {
        m_TapeDriveId = TapeDriveId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setDeviceId(String DeviceId) {
        m_DeviceId = DeviceId;
    }

    public void setLocationId(int LocationId) {
        m_LocationId = LocationId;
    }

    public void setTapeLibraryId(int TapeLibraryId) {
        m_TapeLibraryId = TapeLibraryId;
    }

    // DBTable implementations
    public String toString() {
        // Prints six lines in field order, each made of a label, two tabs, the value and a
        // newline; a null device id prints as "null".
        StringBuffer output = new StringBuffer();
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("TAPE_DRIVE_ID:\t\t");
        output.append(getTapeDriveId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("DEVICE_ID:\t\t");
        output.append(getDeviceId());
        output.append("\n");
        output.append("LOCATION_ID:\t\t");
        output.append(getLocationId());
        output.append("\n");
        output.append("TAPE_LIBRARY_ID:\t\t");
        output.append(getTapeLibraryId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Each int field becomes Integer.MIN_VALUE, which toString shows as -2147483648, and the
        // device id takes the invalid-string marker.
        m_SnapshotId = Integer.MIN_VALUE;
        m_TapeDriveId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_DeviceId = DBConstants.INVALID_STRING_VALUE;
        m_LocationId = Integer.MIN_VALUE;
        m_TapeLibraryId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // A null colName throws NullPointerException from Hashtable.get, and any other name
        // outside the six constants yields null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow clone: removing a key from the returned table leaves this class's metadata
        // intact, but the ColumnInfo objects are shared.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Placed after the m_colList initializer because static initializers run in text order, so
        // the map already exists when the first put runs.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // This flag and the one on TAPE_DRIVE_ID give a two-column key of snapshot and drive.
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TAPE_DRIVE_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(TAPE_DRIVE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        // The columns from DELETION_SS_ID onward carry no key flag.
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DEVICE_ID);
        colInfo.setDataType(Types.VARCHAR);
        // VARCHAR matches the String type of m_DeviceId, while every other column here is INTEGER.
        m_colList.put(DEVICE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LOCATION_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(LOCATION_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TAPE_LIBRARY_ID);
        colInfo.setDataType(Types.INTEGER);
        // TAPE_LIBRARY_ID is recorded here without a key flag, unlike the other tape snapshot
        // tables.
        m_colList.put(TAPE_LIBRARY_ID, colInfo);
    }
}
