/*
 * Maps one row of T_RES_NAPI2DEVICE onto four mutable fields with column-name constants and
 * accessors. A static block builds per-column SQL type and key metadata once, when the class
 * loads. The static lookup methods read that shared m_colList.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_NAPI2DEVICE as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResNapi2deviceTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_NAPI2DEVICE";

    /**
     * Filled only by the static block below, which must stay after this declaration so the map is
     * already created when it runs.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_DeviceId;
    protected int m_CapabilityId;
    protected int m_NapiId;
    protected Timestamp m_UpdateTimestamp;

    // Column names
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String CAPABILITY_ID = "CAPABILITY_ID";
    public static final String NAPI_ID = "NAPI_ID";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";

    // Data accessor methods
    public int getDeviceId() {
        return m_DeviceId;
    }

    public int getCapabilityId() {
        return m_CapabilityId;
    }

    public int getNapiId() {
        return m_NapiId;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    // Data modifier methods
    public void setDeviceId(int DeviceId) {
        m_DeviceId = DeviceId;
    }

    public void setCapabilityId(int CapabilityId) {
        m_CapabilityId = CapabilityId;
    }

    public void setNapiId(int NapiId) {
        m_NapiId = NapiId;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    // DBTable implementations
    public String toString() {
        // One line per column, as name, colon, two tabs, value. For example, device id 12 gives
        // "DEVICE_ID:\t\t12\n". A cleared int prints as -2147483648 and a null timestamp prints as
        // "null".
        StringBuffer output = new StringBuffer();
        output.append("DEVICE_ID:\t\t");
        output.append(getDeviceId());
        output.append("\n");
        output.append("CAPABILITY_ID:\t\t");
        output.append(getCapabilityId());
        output.append("\n");
        output.append("NAPI_ID:\t\t");
        output.append(getNapiId());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Integer.MIN_VALUE marks an unset int, so storing that value through a setter reads the
        // same as a cleared field.
        m_DeviceId = Integer.MIN_VALUE;
        m_CapabilityId = Integer.MIN_VALUE;
        m_NapiId = Integer.MIN_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // A null colName throws NullPointerException from Hashtable.get. Any other unknown name
        // returns null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow copy: the map is the caller's own, but its ColumnInfo values are shared with
        // m_colList.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DEVICE_ID);
        colInfo.setDataType(Types.INTEGER);
        // DEVICE_ID is the only column given the primary-key flag.
        colInfo.setIsPrimaryKey();
        m_colList.put(DEVICE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CAPABILITY_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(CAPABILITY_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAPI_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(NAPI_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);
    }
}
