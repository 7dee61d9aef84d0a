package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_REDUNDANCY as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResRedundancyTable extends DBTable {

    /**
     * Being static, this is hidden rather than overridden: a subclass field with the same name
     * does not change what getTablename returns or what the static initializer stored in each
     * ColumnInfo.
     */
    protected static final String TABLE_NM = "T_RES_REDUNDANCY";

    /**
     * This must stay declared above the static block. Static initializers run in textual order, so
     * the block's put calls would hit a null reference if this assignment ran later. Keys are the
     * exact column-name strings, so lookups are case-sensitive.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_RedundancyId;
    /**
     * Each field holds the column with the matching constant name below. int fields pair with
     * INTEGER columns, short fields with SMALLINT and String fields with VARCHAR in the static
     * initializer.
     */
    protected String m_ComponentId;
    protected String m_ConfigNode;
    protected short m_ConsolidatedStatus;
    protected short m_CreationClassNameId;
    protected short m_Detectable;
    protected String m_DisplayName;
    protected String m_Hardware;
    protected int m_IoGroupId;
    protected String m_IpAddress;
    protected String m_Name;
    protected short m_NameFormat;
    protected int m_OperationalStatus;
    protected int m_SubsystemId;
    /**
     * This is the only Timestamp-typed column. clear sets it to
     * DBConstants.INVALID_TIMESTAMP_VALUE instead of a numeric MIN_VALUE marker.
     */
    protected Timestamp m_UpdateTimestamp;
    protected String m_Wwn;
    protected int m_ComputerId;
    protected String m_InterfaceNode;
    protected int m_NodeId;
    protected short m_PropagatedStatus;
    protected String m_Status;
    protected String m_StorageNode;
    protected String m_Version;

    // Column names
    public static final String REDUNDANCY_ID = "REDUNDANCY_ID";
    /**
     * These strings are the keys of m_colList. toString prints its own literal labels, so renaming
     * a constant also needs the matching label there changed by hand.
     */
    public static final String COMPONENT_ID = "COMPONENT_ID";
    public static final String CONFIG_NODE = "CONFIG_NODE";
    public static final String CONSOLIDATED_STATUS = "CONSOLIDATED_STATUS";
    public static final String CREATION_CLASS_NAME_ID = "CREATION_CLASS_NAME_ID";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final String HARDWARE = "HARDWARE";
    public static final String IO_GROUP_ID = "IO_GROUP_ID";
    public static final String IP_ADDRESS = "IP_ADDRESS";
    public static final String NAME = "NAME";
    public static final String NAME_FORMAT = "NAME_FORMAT";
    public static final String OPERATIONAL_STATUS = "OPERATIONAL_STATUS";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String WWN = "WWN";
    public static final String COMPUTER_ID = "COMPUTER_ID";
    public static final String INTERFACE_NODE = "INTERFACE_NODE";
    public static final String NODE_ID = "NODE_ID";
    public static final String PROPAGATED_STATUS = "PROPAGATED_STATUS";
    public static final String STATUS = "STATUS";
    public static final String STORAGE_NODE = "STORAGE_NODE";
    public static final String VERSION = "VERSION";

    // Data accessor methods
    public int getRedundancyId() {
        return m_RedundancyId;
    }

    /**
     * Getters return the stored value as is. After clear, a primitive getter returns its MIN_VALUE
     * marker instead of zero, for example -2147483648 for an int column, so a stored zero and a
     * cleared column stay distinct.
     */
    public String getComponentId() {
        return m_ComponentId;
    }

    public String getConfigNode() {
        return m_ConfigNode;
    }

    public short getConsolidatedStatus() {
        return m_ConsolidatedStatus;
    }

    public short getCreationClassNameId() {
        return m_CreationClassNameId;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    public String getHardware() {
        return m_Hardware;
    }

    public int getIoGroupId() {
        return m_IoGroupId;
    }

    public String getIpAddress() {
        return m_IpAddress;
    }

    public String getName() {
        return m_Name;
    }

    public short getNameFormat() {
        return m_NameFormat;
    }

    public int getOperationalStatus() {
        return m_OperationalStatus;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    public String getWwn() {
        return m_Wwn;
    }

    public int getComputerId() {
        return m_ComputerId;
    }

    public String getInterfaceNode() {
        return m_InterfaceNode;
    }

    public int getNodeId() {
        return m_NodeId;
    }

    public short getPropagatedStatus() {
        return m_PropagatedStatus;
    }

    public String getStatus() {
        return m_Status;
    }

    public String getStorageNode() {
        return m_StorageNode;
    }

    public String getVersion() {
        return m_Version;
    }

    // Data modifier methods
    public void setRedundancyId(int RedundancyId) {
        m_RedundancyId = RedundancyId;
    }

    /**
     * Setters store the argument without any check. A null String or Timestamp is kept as given,
     * and nothing compares it against the unset marker that clear writes.
     */
    public void setComponentId(String ComponentId) {
        m_ComponentId = ComponentId;
    }

    public void setConfigNode(String ConfigNode) {
        m_ConfigNode = ConfigNode;
    }

    public void setConsolidatedStatus(short ConsolidatedStatus) {
        m_ConsolidatedStatus = ConsolidatedStatus;
    }

    public void setCreationClassNameId(short CreationClassNameId) {
        m_CreationClassNameId = CreationClassNameId;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setDisplayName(String DisplayName) {
        m_DisplayName = DisplayName;
    }

    public void setHardware(String Hardware) {
        m_Hardware = Hardware;
    }

    public void setIoGroupId(int IoGroupId) {
        m_IoGroupId = IoGroupId;
    }

    public void setIpAddress(String IpAddress) {
        m_IpAddress = IpAddress;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setNameFormat(short NameFormat) {
        m_NameFormat = NameFormat;
    }

    public void setOperationalStatus(int OperationalStatus) {
        m_OperationalStatus = OperationalStatus;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setWwn(String Wwn) {
        m_Wwn = Wwn;
    }

    public void setComputerId(int ComputerId) {
        m_ComputerId = ComputerId;
    }

    public void setInterfaceNode(String InterfaceNode) {
        m_InterfaceNode = InterfaceNode;
    }

    public void setNodeId(int NodeId) {
        m_NodeId = NodeId;
    }

    public void setPropagatedStatus(short PropagatedStatus) {
        m_PropagatedStatus = PropagatedStatus;
    }

    public void setStatus(String Status) {
        m_Status = Status;
    }

    public void setStorageNode(String StorageNode) {
        m_StorageNode = StorageNode;
    }

    public void setVersion(String Version) {
        m_Version = Version;
    }

    // DBTable implementations
    public String toString() {
        // Each column becomes one line of label, two tabs, value and newline, in field-declaration
        // order. For example, a row with REDUNDANCY_ID 7 starts with "REDUNDANCY_ID:\t\t7" and a
        // newline. Values come through the getters, a null String prints as the text null, and
        // short values print as plain numbers.
        StringBuffer output = new StringBuffer();
        output.append("REDUNDANCY_ID:\t\t");
        output.append(getRedundancyId());
        output.append("\n");
        output.append("COMPONENT_ID:\t\t");
        output.append(getComponentId());
        output.append("\n");
        output.append("CONFIG_NODE:\t\t");
        output.append(getConfigNode());
        output.append("\n");
        output.append("CONSOLIDATED_STATUS:\t\t");
        output.append(getConsolidatedStatus());
        output.append("\n");
        output.append("CREATION_CLASS_NAME_ID:\t\t");
        output.append(getCreationClassNameId());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("DISPLAY_NAME:\t\t");
        output.append(getDisplayName());
        output.append("\n");
        output.append("HARDWARE:\t\t");
        output.append(getHardware());
        output.append("\n");
        output.append("IO_GROUP_ID:\t\t");
        output.append(getIoGroupId());
        output.append("\n");
        output.append("IP_ADDRESS:\t\t");
        output.append(getIpAddress());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("NAME_FORMAT:\t\t");
        output.append(getNameFormat());
        output.append("\n");
        output.append("OPERATIONAL_STATUS:\t\t");
        output.append(getOperationalStatus());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        // The Timestamp goes through StringBuffer.append(Object), which uses String.valueOf, so a
        // null timestamp prints null instead of throwing.
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("WWN:\t\t");
        output.append(getWwn());
        output.append("\n");
        output.append("COMPUTER_ID:\t\t");
        output.append(getComputerId());
        output.append("\n");
        output.append("INTERFACE_NODE:\t\t");
        output.append(getInterfaceNode());
        output.append("\n");
        output.append("NODE_ID:\t\t");
        output.append(getNodeId());
        output.append("\n");
        output.append("PROPAGATED_STATUS:\t\t");
        output.append(getPropagatedStatus());
        output.append("\n");
        output.append("STATUS:\t\t");
        output.append(getStatus());
        output.append("\n");
        output.append("STORAGE_NODE:\t\t");
        output.append(getStorageNode());
        output.append("\n");
        output.append("VERSION:\t\t");
        output.append(getVersion());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Cleared int columns read back as -2147483648 and cleared short columns as -32768. String
        // columns get the shared DBConstants string marker.
        m_RedundancyId = Integer.MIN_VALUE;
        m_ComponentId = DBConstants.INVALID_STRING_VALUE;
        m_ConfigNode = DBConstants.INVALID_STRING_VALUE;
        m_ConsolidatedStatus = Short.MIN_VALUE;
        m_CreationClassNameId = Short.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_DisplayName = DBConstants.INVALID_STRING_VALUE;
        m_Hardware = DBConstants.INVALID_STRING_VALUE;
        m_IoGroupId = Integer.MIN_VALUE;
        m_IpAddress = DBConstants.INVALID_STRING_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_NameFormat = Short.MIN_VALUE;
        m_OperationalStatus = Integer.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_Wwn = DBConstants.INVALID_STRING_VALUE;
        m_ComputerId = Integer.MIN_VALUE;
        m_InterfaceNode = DBConstants.INVALID_STRING_VALUE;
        m_NodeId = Integer.MIN_VALUE;
        m_PropagatedStatus = Short.MIN_VALUE;
        m_Status = DBConstants.INVALID_STRING_VALUE;
        m_StorageNode = DBConstants.INVALID_STRING_VALUE;
        m_Version = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable rejects a null key, so a null colName throws NullPointerException instead of
        // returning null. Matching uses String.equals, so a lower-case "redundancy_id" also
        // returns null.
        return (ColumnInfo) m_colList.get(colName);
    }

    /**
     * Hashtable.clone makes a shallow copy. Adding or removing entries in the result leaves the
     * registry unchanged, but the ColumnInfo values are the same objects, so calling their setters
     * changes the metadata every later caller sees.
     */
    public static Hashtable getColumns() {
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // This runs once, at class initialization, after m_colList exists. Each column gets a
        // fresh ColumnInfo: reusing one object for two puts would make both keys share, and
        // overwrite, the same metadata.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(REDUNDANCY_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        colInfo.setAutoGenerated();
        m_colList.put(REDUNDANCY_ID, colInfo);

        // Every remaining column gets only a table name, a column name and a type, with no key or
        // generation flag.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COMPONENT_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(COMPONENT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CONFIG_NODE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(CONFIG_NODE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CONSOLIDATED_STATUS);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(CONSOLIDATED_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CREATION_CLASS_NAME_ID);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(CREATION_CLASS_NAME_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DETECTABLE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISPLAY_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DISPLAY_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(HARDWARE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(HARDWARE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IO_GROUP_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(IO_GROUP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IP_ADDRESS);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(IP_ADDRESS, colInfo);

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
        colInfo.setName(OPERATIONAL_STATUS);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(OPERATIONAL_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        // UPDATE_TIMESTAMP is the one TIMESTAMP column, and it pairs with the Timestamp field
        // m_UpdateTimestamp.
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(WWN);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(WWN, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COMPUTER_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(COMPUTER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(INTERFACE_NODE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(INTERFACE_NODE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NODE_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(NODE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PROPAGATED_STATUS);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(PROPAGATED_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(STATUS);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(STORAGE_NODE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(STORAGE_NODE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VERSION);
        colInfo.setDataType(Types.VARCHAR);
        // This is the last entry. A column added to the fields, clear and toString also needs a
        // put here, or getColumnInfo returns null for it and getColumns leaves it out.
        m_colList.put(VERSION, colInfo);
    }
}
