package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_DATA_PATH as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResDataPathTable extends DBTable {

    /**
     * The static block stamps this name into all twelve ColumnInfo entries, and getTablename()
     * returns it.
     */
    protected static final String TABLE_NM = "T_RES_DATA_PATH";

    /**
     * Holds one ColumnInfo per column constant and is written only by the static block. Callers
     * reach it through getColumnInfo, or through getColumns, which hands out a clone instead of
     * this map.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_DataPathId;
    protected int m_DeviceLunId;
    protected int m_InitiatorPortId;
    protected int m_MaskingInfoId;
    protected int m_SubsystemId;
    protected int m_TargetPortId;
    protected String m_UnknownHostName;
    protected Timestamp m_UpdateTimestamp;
    protected String m_VolumeId;
    /**
     * m_HostLunId is an int and resets to Integer.MIN_VALUE. m_Offline and m_Vpath are shorts,
     * which matches their SMALLINT entries, and reset to Short.MIN_VALUE (-32768) instead.
     */
    protected int m_HostLunId;
    protected short m_Offline;
    protected short m_Vpath;

    // Column names
    public static final String DATA_PATH_ID = "DATA_PATH_ID";
    /**
     * Each constant is both the lookup key for getColumnInfo and the name stored in its
     * ColumnInfo. A new column needs a constant, field, getter, setter, toString line, clear line
     * and static-block entry kept in step.
     */
    public static final String DEVICE_LUN_ID = "DEVICE_LUN_ID";
    public static final String INITIATOR_PORT_ID = "INITIATOR_PORT_ID";
    public static final String MASKING_INFO_ID = "MASKING_INFO_ID";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String TARGET_PORT_ID = "TARGET_PORT_ID";
    public static final String UNKNOWN_HOST_NAME = "UNKNOWN_HOST_NAME";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String VOLUME_ID = "VOLUME_ID";
    public static final String HOST_LUN_ID = "HOST_LUN_ID";
    public static final String OFFLINE = "OFFLINE";
    public static final String VPATH = "VPATH";

    // Data accessor methods
    public int getDataPathId() {
        return m_DataPathId;
    }

    public int getDeviceLunId() {
        return m_DeviceLunId;
    }

    public int getInitiatorPortId() {
        return m_InitiatorPortId;
    }

    public int getMaskingInfoId() {
        return m_MaskingInfoId;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public int getTargetPortId() {
        return m_TargetPortId;
    }

    public String getUnknownHostName() {
        return m_UnknownHostName;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    public String getVolumeId() {
        return m_VolumeId;
    }

    public int getHostLunId() {
        return m_HostLunId;
    }

    public short getOffline() {
        return m_Offline;
    }

    public short getVpath() {
        return m_Vpath;
    }

    // Data modifier methods
    public void setDataPathId(int DataPathId) {
        m_DataPathId = DataPathId;
    }

    public void setDeviceLunId(int DeviceLunId) {
        m_DeviceLunId = DeviceLunId;
    }

    public void setInitiatorPortId(int InitiatorPortId) {
        m_InitiatorPortId = InitiatorPortId;
    }

    public void setMaskingInfoId(int MaskingInfoId) {
        m_MaskingInfoId = MaskingInfoId;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setTargetPortId(int TargetPortId) {
        m_TargetPortId = TargetPortId;
    }

    public void setUnknownHostName(String UnknownHostName) {
        m_UnknownHostName = UnknownHostName;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setVolumeId(String VolumeId) {
        m_VolumeId = VolumeId;
    }

    public void setHostLunId(int HostLunId) {
        m_HostLunId = HostLunId;
    }

    public void setOffline(short Offline) {
        m_Offline = Offline;
    }

    public void setVpath(short Vpath) {
        m_Vpath = Vpath;
    }

    // DBTable implementations
    public String toString() {
        // Labels repeat the column constants in declaration order. Unset ints print as -2147483648
        // and unset shorts as -32768, and a null String or Timestamp prints as null, since
        // StringBuffer.append writes it that way.
        StringBuffer output = new StringBuffer();
        output.append("DATA_PATH_ID:\t\t");
        output.append(getDataPathId());
        output.append("\n");
        output.append("DEVICE_LUN_ID:\t\t");
        output.append(getDeviceLunId());
        output.append("\n");
        output.append("INITIATOR_PORT_ID:\t\t");
        output.append(getInitiatorPortId());
        output.append("\n");
        output.append("MASKING_INFO_ID:\t\t");
        output.append(getMaskingInfoId());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("TARGET_PORT_ID:\t\t");
        output.append(getTargetPortId());
        output.append("\n");
        output.append("UNKNOWN_HOST_NAME:\t\t");
        output.append(getUnknownHostName());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("VOLUME_ID:\t\t");
        output.append(getVolumeId());
        output.append("\n");
        output.append("HOST_LUN_ID:\t\t");
        output.append(getHostLunId());
        output.append("\n");
        output.append("OFFLINE:\t\t");
        output.append(getOffline());
        output.append("\n");
        output.append("VPATH:\t\t");
        output.append(getVpath());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Each marker is chosen by field type: Integer.MIN_VALUE for int, Short.MIN_VALUE for
        // short, and the DBConstants values for String and Timestamp. A real value equal to the
        // marker cannot be told apart from unset.
        m_DataPathId = Integer.MIN_VALUE;
        m_DeviceLunId = Integer.MIN_VALUE;
        m_InitiatorPortId = Integer.MIN_VALUE;
        m_MaskingInfoId = Integer.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_TargetPortId = Integer.MIN_VALUE;
        m_UnknownHostName = DBConstants.INVALID_STRING_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_VolumeId = DBConstants.INVALID_STRING_VALUE;
        m_HostLunId = Integer.MIN_VALUE;
        m_Offline = Short.MIN_VALUE;
        m_Vpath = Short.MIN_VALUE;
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
        // The result is a shallow copy, so removing keys from it leaves the class map intact, but
        // the ColumnInfo values are shared with every other caller. Hashtable iteration order is
        // not declaration order.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once at class initialisation, building a fresh ColumnInfo for each column before
        // putting it, so no two keys share an object.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DATA_PATH_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        colInfo.setAutoGenerated();
        m_colList.put(DATA_PATH_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DEVICE_LUN_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DEVICE_LUN_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(INITIATOR_PORT_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(INITIATOR_PORT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MASKING_INFO_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(MASKING_INFO_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TARGET_PORT_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(TARGET_PORT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UNKNOWN_HOST_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(UNKNOWN_HOST_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VOLUME_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(VOLUME_ID, colInfo);

        // HOST_LUN_ID, OFFLINE and VPATH have no entries in the snapshot table's map. OFFLINE and
        // VPATH are SMALLINT to match their short fields.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(HOST_LUN_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(HOST_LUN_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OFFLINE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(OFFLINE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VPATH);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(VPATH, colInfo);
    }
}
