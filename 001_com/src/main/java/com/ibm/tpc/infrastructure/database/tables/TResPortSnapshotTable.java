/*
 * Stores one snapshot row of a port in twenty-four columns of ints, shorts, strings and a
 * timestamp. A static initializer builds per-column metadata once, and static lookups publish it.
 * Values go in through the setters or are reset by clear, and come out through the getters or the
 * line-per-column text from toString. Each column appears in seven places that must stay aligned:
 * the field, the name constant, its getter and setter, the toString step, the clear step and the
 * static registration. The private static ColumnInfo map is shared by all instances and
 * subclasses.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_PORT_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResPortSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_PORT_SNAPSHOT";

    /**
     * Keyed by the 24 name constants. After the static block it holds one ColumnInfo per constant,
     * and only PORT_ID and SNAPSHOT_ID carry the key flag.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_PortId;
    protected int m_SnapshotId;
    protected int m_DeletionSsId;
    /**
     * The five short fields in this class map to SMALLINT columns in the static block; their
     * cleared value is Short.MIN_VALUE, not Integer.MIN_VALUE.
     */
    protected short m_ConsolidatedStatus;
    protected short m_Detectable;
    protected String m_DeviceId;
    protected short m_DisplayIconType;
    protected String m_DisplayName;
    protected short m_EnabledState;
    protected int m_FcPortId;
    protected String m_HostUrlBySubsystem;
    protected String m_Index;
    protected String m_Name;
    protected short m_NameFormat;
    protected String m_NetworkAddresses;
    protected int m_NodeId;
    /**
     * OPERATIONAL_STATUS is an int field registered as INTEGER, unlike the SMALLINT status
     * columns, so clear sets it to Integer.MIN_VALUE rather than Short.MIN_VALUE.
     */
    protected int m_OperationalStatus;
    protected int m_PortNumber;
    /**
     * Kept as text and registered as VARCHAR; nothing here parses it, so the value passes through
     * exactly as set.
     */
    protected String m_PortSpeed;
    protected int m_RioLoopId;
    protected int m_SubsystemId;
    protected String m_Type;
    /**
     * The only timestamp field. The setter keeps the caller's mutable object rather than a copy,
     * and clear replaces it with DBConstants.INVALID_TIMESTAMP_VALUE.
     */
    protected Timestamp m_UpdateTimestamp;
    protected String m_UsageRestriction;

    // Column names
    public static final String PORT_ID = "PORT_ID";
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String CONSOLIDATED_STATUS = "CONSOLIDATED_STATUS";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String DISPLAY_ICON_TYPE = "DISPLAY_ICON_TYPE";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final String ENABLED_STATE = "ENABLED_STATE";
    public static final String FC_PORT_ID = "FC_PORT_ID";
    public static final String HOST_URL_BY_SUBSYSTEM = "HOST_URL_BY_SUBSYSTEM";
    /**
     * The string "INDEX" serves both as the map key and as the ColumnInfo name, so getColumnInfo
     * needs that exact uppercase text.
     */
    public static final String INDEX = "INDEX";
    public static final String NAME = "NAME";
    public static final String NAME_FORMAT = "NAME_FORMAT";
    public static final String NETWORK_ADDRESSES = "NETWORK_ADDRESSES";
    public static final String NODE_ID = "NODE_ID";
    public static final String OPERATIONAL_STATUS = "OPERATIONAL_STATUS";
    public static final String PORT_NUMBER = "PORT_NUMBER";
    public static final String PORT_SPEED = "PORT_SPEED";
    public static final String RIO_LOOP_ID = "RIO_LOOP_ID";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String TYPE = "TYPE";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String USAGE_RESTRICTION = "USAGE_RESTRICTION";

    // Data accessor methods
    public int getPortId() {
        return m_PortId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public short getConsolidatedStatus() {
        return m_ConsolidatedStatus;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public String getDeviceId() {
        // Returns the stored reference; after clear this is DBConstants.INVALID_STRING_VALUE, the
        // marker to compare against when testing for a cleared string.
        return m_DeviceId;
    }

    public short getDisplayIconType() {
        return m_DisplayIconType;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    public short getEnabledState() {
        return m_EnabledState;
    }

    public int getFcPortId() {
        return m_FcPortId;
    }

    public String getHostUrlBySubsystem() {
        return m_HostUrlBySubsystem;
    }

    public String getIndex() {
        return m_Index;
    }

    public String getName() {
        return m_Name;
    }

    public short getNameFormat() {
        return m_NameFormat;
    }

    public String getNetworkAddresses() {
        return m_NetworkAddresses;
    }

    public int getNodeId() {
        return m_NodeId;
    }

    public int getOperationalStatus() {
        return m_OperationalStatus;
    }

    public int getPortNumber() {
        return m_PortNumber;
    }

    public String getPortSpeed() {
        return m_PortSpeed;
    }

    public int getRioLoopId() {
        return m_RioLoopId;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public String getType() {
        return m_Type;
    }

    public Timestamp getUpdateTimestamp() {
        // Returns the same Timestamp object that is stored, so changing it changes this row.
        return m_UpdateTimestamp;
    }

    public String getUsageRestriction() {
        return m_UsageRestriction;
    }

    // Data modifier methods
    public void setPortId(int PortId) {
        // Setters store values as given, with no range or null checks; a port id of
        // Integer.MIN_VALUE looks the same as a cleared one.
        m_PortId = PortId;
    }

    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setConsolidatedStatus(short ConsolidatedStatus) {
        m_ConsolidatedStatus = ConsolidatedStatus;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setDeviceId(String DeviceId) {
        m_DeviceId = DeviceId;
    }

    public void setDisplayIconType(short DisplayIconType) {
        m_DisplayIconType = DisplayIconType;
    }

    public void setDisplayName(String DisplayName) {
        m_DisplayName = DisplayName;
    }

    public void setEnabledState(short EnabledState) {
        m_EnabledState = EnabledState;
    }

    public void setFcPortId(int FcPortId) {
        m_FcPortId = FcPortId;
    }

    public void setHostUrlBySubsystem(String HostUrlBySubsystem) {
        m_HostUrlBySubsystem = HostUrlBySubsystem;
    }

    public void setIndex(String Index) {
        m_Index = Index;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setNameFormat(short NameFormat) {
        m_NameFormat = NameFormat;
    }

    public void setNetworkAddresses(String NetworkAddresses) {
        m_NetworkAddresses = NetworkAddresses;
    }

    public void setNodeId(int NodeId) {
        m_NodeId = NodeId;
    }

    public void setOperationalStatus(int OperationalStatus) {
        m_OperationalStatus = OperationalStatus;
    }

    public void setPortNumber(int PortNumber) {
        m_PortNumber = PortNumber;
    }

    public void setPortSpeed(String PortSpeed) {
        m_PortSpeed = PortSpeed;
    }

    public void setRioLoopId(int RioLoopId) {
        m_RioLoopId = RioLoopId;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setType(String Type) {
        m_Type = Type;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        // Keeps the caller's Timestamp object; a later change to that object shows up in this row
        // and in toString.
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setUsageRestriction(String UsageRestriction) {
        m_UsageRestriction = UsageRestriction;
    }

    // DBTable implementations
    public String toString() {
        // Each of the 24 columns adds one line of name, two tabs, value and newline, in field
        // declaration order; the buffer grows as needed.
        StringBuffer output = new StringBuffer();
        output.append("PORT_ID:\t\t");
        output.append(getPortId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("CONSOLIDATED_STATUS:\t\t");
        // Short values widen to int and go through append(int), so a cleared CONSOLIDATED_STATUS
        // prints -32768.
        output.append(getConsolidatedStatus());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("DEVICE_ID:\t\t");
        output.append(getDeviceId());
        output.append("\n");
        output.append("DISPLAY_ICON_TYPE:\t\t");
        output.append(getDisplayIconType());
        output.append("\n");
        output.append("DISPLAY_NAME:\t\t");
        output.append(getDisplayName());
        output.append("\n");
        output.append("ENABLED_STATE:\t\t");
        output.append(getEnabledState());
        output.append("\n");
        output.append("FC_PORT_ID:\t\t");
        output.append(getFcPortId());
        output.append("\n");
        output.append("HOST_URL_BY_SUBSYSTEM:\t\t");
        output.append(getHostUrlBySubsystem());
        output.append("\n");
        output.append("INDEX:\t\t");
        output.append(getIndex());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("NAME_FORMAT:\t\t");
        output.append(getNameFormat());
        output.append("\n");
        output.append("NETWORK_ADDRESSES:\t\t");
        output.append(getNetworkAddresses());
        output.append("\n");
        output.append("NODE_ID:\t\t");
        output.append(getNodeId());
        output.append("\n");
        output.append("OPERATIONAL_STATUS:\t\t");
        output.append(getOperationalStatus());
        output.append("\n");
        output.append("PORT_NUMBER:\t\t");
        output.append(getPortNumber());
        output.append("\n");
        output.append("PORT_SPEED:\t\t");
        output.append(getPortSpeed());
        output.append("\n");
        output.append("RIO_LOOP_ID:\t\t");
        output.append(getRioLoopId());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("TYPE:\t\t");
        output.append(getType());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        // append(Object) uses Timestamp.toString, and a null reference prints as the text null.
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("USAGE_RESTRICTION:\t\t");
        output.append(getUsageRestriction());
        output.append("\n");
        // The returned text ends with the newline after the USAGE_RESTRICTION line.
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Every one of the 24 fields is reset here; a new column left out of this list would keep
        // its old value after clear.
        m_PortId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        // Shorts use their own minimum, -32768; assigning Integer.MIN_VALUE here would not compile
        // without a cast.
        m_ConsolidatedStatus = Short.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
        // Strings get the DBConstants marker instead of a numeric minimum.
        m_DeviceId = DBConstants.INVALID_STRING_VALUE;
        m_DisplayIconType = Short.MIN_VALUE;
        m_DisplayName = DBConstants.INVALID_STRING_VALUE;
        m_EnabledState = Short.MIN_VALUE;
        m_FcPortId = Integer.MIN_VALUE;
        m_HostUrlBySubsystem = DBConstants.INVALID_STRING_VALUE;
        m_Index = DBConstants.INVALID_STRING_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_NameFormat = Short.MIN_VALUE;
        m_NetworkAddresses = DBConstants.INVALID_STRING_VALUE;
        m_NodeId = Integer.MIN_VALUE;
        m_OperationalStatus = Integer.MIN_VALUE;
        m_PortNumber = Integer.MIN_VALUE;
        m_PortSpeed = DBConstants.INVALID_STRING_VALUE;
        m_RioLoopId = Integer.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_Type = DBConstants.INVALID_STRING_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_UsageRestriction = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Case-sensitive lookup: "port_id" returns null, and a null name throws
        // NullPointerException from Hashtable.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow copy whose iteration order follows hashing, not the registration order below, so
        // callers cannot rely on it for column order.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Each block creates a new ColumnInfo; reusing one object across puts would leave every
        // key pointing at the last column's settings.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PORT_ID);
        colInfo.setDataType(Types.INTEGER);
        // PORT_ID and the next column, SNAPSHOT_ID, are the only columns given setIsPrimaryKey.
        colInfo.setIsPrimaryKey();
        m_colList.put(PORT_ID, colInfo);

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
        colInfo.setName(CONSOLIDATED_STATUS);
        // SMALLINT matches the short field; the SMALLINT columns here are CONSOLIDATED_STATUS,
        // DETECTABLE, DISPLAY_ICON_TYPE, ENABLED_STATE and NAME_FORMAT.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(CONSOLIDATED_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DETECTABLE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DEVICE_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DEVICE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISPLAY_ICON_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DISPLAY_ICON_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISPLAY_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DISPLAY_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ENABLED_STATE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(ENABLED_STATE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FC_PORT_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(FC_PORT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(HOST_URL_BY_SUBSYSTEM);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(HOST_URL_BY_SUBSYSTEM, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        // As in every block, the map key and the ColumnInfo name are the same constant.
        colInfo.setName(INDEX);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(INDEX, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME_FORMAT);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(NAME_FORMAT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NETWORK_ADDRESSES);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NETWORK_ADDRESSES, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NODE_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(NODE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OPERATIONAL_STATUS);
        // INTEGER, matching the int field, unlike the SMALLINT status columns above.
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(OPERATIONAL_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PORT_NUMBER);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(PORT_NUMBER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PORT_SPEED);
        // VARCHAR, to match the String field.
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PORT_SPEED, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RIO_LOOP_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(RIO_LOOP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TYPE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        // The only TIMESTAMP column, matching the java.sql.Timestamp field.
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USAGE_RESTRICTION);
        // Last registration. A column added to the fields also needs a block here, or
        // getColumnInfo returns null for it.
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(USAGE_RESTRICTION, colInfo);
    }
}
