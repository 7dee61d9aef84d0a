/*
 * Carries one row of T_RES_DEV_ACCESS_SNAPSHOT as six typed fields with getters and setters. The
 * table's column metadata comes from a private static Hashtable that is built once when the class
 * is initialised and shared by all instances and subclasses. CONTROLLER_ID and SNAPSHOT_ID are
 * both flagged primary key, and the other four columns are not. clear() resets fields to unset
 * markers, and toString() prints one NAME, tabs, value line per field.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_DEV_ACCESS_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResDevAccessSnapshotTable extends DBTable {

    /**
     * The static block copies this name into all six ColumnInfo entries, and getTablename()
     * returns it.
     */
    protected static final String TABLE_NM = "T_RES_DEV_ACCESS_SNAPSHOT";

    /**
     * Written only by the static block. Readers get either one entry or a shallow clone, never
     * this map.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_ControllerId;
    protected int m_SnapshotId;
    /**
     * Stored as INTEGER like the key columns but not flagged primary key.
     */
    protected int m_DeletionSsId;
    protected String m_DeviceId;
    protected int m_Lun;
    protected String m_Target;

    // Column names
    public static final String CONTROLLER_ID = "CONTROLLER_ID";
    /**
     * Each constant doubles as the Hashtable key and the ColumnInfo name, so renaming one without
     * the other breaks getColumnInfo lookups.
     */
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String LUN = "LUN";
    public static final String TARGET = "TARGET";

    // Data accessor methods
    public int getControllerId() {
        return m_ControllerId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public String getDeviceId() {
        return m_DeviceId;
    }

    public int getLun() {
        return m_Lun;
    }

    public String getTarget() {
        return m_Target;
    }

    // Data modifier methods
    public void setControllerId(int ControllerId) {
        m_ControllerId = ControllerId;
    }

    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setDeviceId(String DeviceId) {
        m_DeviceId = DeviceId;
    }

    public void setLun(int Lun) {
        m_Lun = Lun;
    }

    public void setTarget(String Target) {
        m_Target = Target;
    }

    // DBTable implementations
    public String toString() {
        // An unset int prints as -2147483648, and a null String prints as null through
        // StringBuffer.append.
        StringBuffer output = new StringBuffer();
        output.append("CONTROLLER_ID:\t\t");
        output.append(getControllerId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("DEVICE_ID:\t\t");
        output.append(getDeviceId());
        output.append("\n");
        output.append("LUN:\t\t");
        output.append(getLun());
        output.append("\n");
        output.append("TARGET:\t\t");
        output.append(getTarget());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // m_Lun is an int, so it takes Integer.MIN_VALUE. m_DeviceId and m_Target are strings and
        // take DBConstants.INVALID_STRING_VALUE.
        m_ControllerId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_DeviceId = DBConstants.INVALID_STRING_VALUE;
        m_Lun = Integer.MIN_VALUE;
        m_Target = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // A null colName throws NullPointerException, because Hashtable rejects null keys.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // A shallow copy: its keys can change freely, but the ColumnInfo values are the shared
        // originals.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once at class initialisation. Two of the six entries get setIsPrimaryKey, DEVICE_ID
        // and TARGET are VARCHAR, and the rest are INTEGER.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CONTROLLER_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(CONTROLLER_ID, colInfo);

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
        colInfo.setName(DEVICE_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DEVICE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LUN);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(LUN, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TARGET);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(TARGET, colInfo);
    }
}
