/*
 * Carries one media changer row as five protected fields with getters and setters. A static
 * ColumnInfo map, filled once by the static block, describes the columns. DEVICE_ID is the only
 * column flagged as primary key. clear() resets the fields to unset markers, toString() dumps them
 * one per line, and the static lookups expose the column metadata.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_TAPE_MEDIA_CHANGER as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResTapeMediaChangerTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_TAPE_MEDIA_CHANGER";

    /**
     * A per-class map from column name to ColumnInfo, filled only during class initialization.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected String m_DeviceId;
    protected int m_LocationId;
    protected int m_TapeLibraryId;
    protected int m_TapeMediaChangerId;
    /**
     * Recorded as VARCHAR in the metadata. clear() sets it to DBConstants.INVALID_STRING_VALUE.
     */
    protected String m_FirmwareVersion;

    // Column names
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String LOCATION_ID = "LOCATION_ID";
    public static final String TAPE_LIBRARY_ID = "TAPE_LIBRARY_ID";
    public static final String TAPE_MEDIA_CHANGER_ID = "TAPE_MEDIA_CHANGER_ID";
    public static final String FIRMWARE_VERSION = "FIRMWARE_VERSION";

    // Data accessor methods
    public String getDeviceId() {
        return m_DeviceId;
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

    public String getFirmwareVersion() {
        return m_FirmwareVersion;
    }

    // Data modifier methods
    public void setDeviceId(String DeviceId) {
        m_DeviceId = DeviceId;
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

    public void setFirmwareVersion(String FirmwareVersion) {
        m_FirmwareVersion = FirmwareVersion;
    }

    // DBTable implementations
    public String toString() {
        // Lines follow field-declaration order, each a literal label, two tabs, and the value.
        // Unset String fields print whatever INVALID_STRING_VALUE holds, and cleared ints print
        // -2147483648.
        StringBuffer output = new StringBuffer();
        output.append("DEVICE_ID:\t\t");
        output.append(getDeviceId());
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
        output.append("FIRMWARE_VERSION:\t\t");
        output.append(getFirmwareVersion());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Both String fields take INVALID_STRING_VALUE, and all three ints take Integer.MIN_VALUE.
        m_DeviceId = DBConstants.INVALID_STRING_VALUE;
        m_LocationId = Integer.MIN_VALUE;
        m_TapeLibraryId = Integer.MIN_VALUE;
        m_TapeMediaChangerId = Integer.MIN_VALUE;
        m_FirmwareVersion = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Returns the shared ColumnInfo instance. A null name throws NullPointerException.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow clone: the entries can be edited freely, but the ColumnInfo objects are shared
        // with m_colList.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once at class initialization, after m_colList is created.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DEVICE_ID);
        colInfo.setDataType(Types.VARCHAR);
        // DEVICE_ID alone is flagged as key here, while the snapshot table also flags SNAPSHOT_ID.
        colInfo.setIsPrimaryKey();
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
        m_colList.put(TAPE_LIBRARY_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TAPE_MEDIA_CHANGER_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(TAPE_MEDIA_CHANGER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FIRMWARE_VERSION);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(FIRMWARE_VERSION, colInfo);
    }
}
