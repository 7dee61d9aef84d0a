/*
 * Carries one T_RES_HOST_SNAPSHOT row as nineteen typed fields and keeps a static map describing
 * the same nineteen columns. Values enter through the setters, are read back through the getters,
 * and are reset by clear(), which writes type-minimum or DBConstants markers in place of null or
 * zero. toString() prints the fields in declaration order. The column map is built once in the
 * static block when the class is initialized, keyed by the column-name constants. It is read
 * through getColumnInfo() for one column or getColumns() for a copy of the whole map.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_HOST_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResHostSnapshotTable extends DBTable {

    /**
     * Compile-time constant visible to subclasses; the static block stamps it into each
     * ColumnInfo, and getTablename() returns it.
     */
    protected static final String TABLE_NM = "T_RES_HOST_SNAPSHOT";

    /**
     * Private and static, so this class keeps its own column map apart from the other table
     * classes even though the field name is the same. It must stay declared above the static
     * block, because static initializers run in textual order and a later declaration would leave
     * it null when put() is called.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_ComputerId;
    /**
     * The static block flags both SNAPSHOT_ID and COMPUTER_ID as primary-key columns, so a row is
     * identified by the pair of values, not by either one alone.
     */
    protected int m_SnapshotId;
    protected int m_DeletionSsId;
    /**
     * Short fields correspond to Types.SMALLINT columns in the static block, and clear() marks
     * them unset with Short.MIN_VALUE (-32768).
     */
    protected short m_ConsolidatedStatus;
    protected String m_CpuArchitecture;
    protected short m_Detectable;
    /**
     * Timestamp fields hold object references, and the getter and setter pass the same object in
     * and out without copying it, so a caller that mutates a Timestamp it set or read also changes
     * this row.
     */
    protected Timestamp m_DiscoveredTime;
    protected String m_Guid;
    protected String m_HostName;
    protected String m_HostUrl;
    protected String m_IpAddress;
    protected String m_NetworkName;
    /**
     * Stored as int and registered as Types.INTEGER, unlike the short status field above, which is
     * SMALLINT; the Java type of each field matches the Types code given to its column.
     */
    protected int m_OperationalStatus;
    protected String m_OriginalAlias;
    protected short m_OsType;
    protected String m_OsVersion;
    protected String m_ProductStates;
    protected Timestamp m_UpdateTimestamp;
    protected int m_VendorId;

    // Column names
    public static final String COMPUTER_ID = "COMPUTER_ID";
    /**
     * Each constant's value is its column name and is the key used in m_colList; toString() writes
     * its labels as separate string literals, so changing a constant does not change the printed
     * label.
     */
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String CONSOLIDATED_STATUS = "CONSOLIDATED_STATUS";
    public static final String CPU_ARCHITECTURE = "CPU_ARCHITECTURE";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String DISCOVERED_TIME = "DISCOVERED_TIME";
    public static final String GUID = "GUID";
    public static final String HOST_NAME = "HOST_NAME";
    public static final String HOST_URL = "HOST_URL";
    public static final String IP_ADDRESS = "IP_ADDRESS";
    public static final String NETWORK_NAME = "NETWORK_NAME";
    public static final String OPERATIONAL_STATUS = "OPERATIONAL_STATUS";
    public static final String ORIGINAL_ALIAS = "ORIGINAL_ALIAS";
    public static final String OS_TYPE = "OS_TYPE";
    public static final String OS_VERSION = "OS_VERSION";
    public static final String PRODUCT_STATES = "PRODUCT_STATES";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String VENDOR_ID = "VENDOR_ID";

    // Data accessor methods
    public int getComputerId() {
        // Accessors return the field as stored with no conversion; after clear() an int accessor
        // such as this one returns Integer.MIN_VALUE (-2147483648), not 0.
        return m_ComputerId;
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

    public String getCpuArchitecture() {
        return m_CpuArchitecture;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    /**
     * Returns the stored reference itself, which may be the caller's own object passed to
     * setDiscoveredTime().
     */
    public Timestamp getDiscoveredTime() {
        return m_DiscoveredTime;
    }

    public String getGuid() {
        return m_Guid;
    }

    public String getHostName() {
        return m_HostName;
    }

    public String getHostUrl() {
        return m_HostUrl;
    }

    public String getIpAddress() {
        return m_IpAddress;
    }

    public String getNetworkName() {
        return m_NetworkName;
    }

    public int getOperationalStatus() {
        return m_OperationalStatus;
    }

    public String getOriginalAlias() {
        return m_OriginalAlias;
    }

    public short getOsType() {
        return m_OsType;
    }

    public String getOsVersion() {
        return m_OsVersion;
    }

    public String getProductStates() {
        return m_ProductStates;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    public int getVendorId() {
        return m_VendorId;
    }

    // Data modifier methods
    public void setComputerId(int ComputerId) {
        // Setters store the argument unchecked: null strings, null timestamps and the MIN_VALUE
        // markers are all accepted, and storing Integer.MIN_VALUE makes the field
        // indistinguishable from one reset by clear().
        m_ComputerId = ComputerId;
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

    public void setCpuArchitecture(String CpuArchitecture) {
        m_CpuArchitecture = CpuArchitecture;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    /**
     * Keeps the caller's reference; later changes the caller makes to that Timestamp show up in
     * this row and in toString().
     */
    public void setDiscoveredTime(Timestamp DiscoveredTime) {
        m_DiscoveredTime = DiscoveredTime;
    }

    public void setGuid(String Guid) {
        m_Guid = Guid;
    }

    public void setHostName(String HostName) {
        m_HostName = HostName;
    }

    public void setHostUrl(String HostUrl) {
        m_HostUrl = HostUrl;
    }

    public void setIpAddress(String IpAddress) {
        m_IpAddress = IpAddress;
    }

    public void setNetworkName(String NetworkName) {
        m_NetworkName = NetworkName;
    }

    public void setOperationalStatus(int OperationalStatus) {
        m_OperationalStatus = OperationalStatus;
    }

    public void setOriginalAlias(String OriginalAlias) {
        m_OriginalAlias = OriginalAlias;
    }

    public void setOsType(short OsType) {
        m_OsType = OsType;
    }

    public void setOsVersion(String OsVersion) {
        m_OsVersion = OsVersion;
    }

    public void setProductStates(String ProductStates) {
        m_ProductStates = ProductStates;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setVendorId(int VendorId) {
        m_VendorId = VendorId;
    }

    // DBTable implementations
    public String toString() {
        // Builds one line per column as label, two tabs, value and a newline; for example, a
        // computer id of 42 gives the line COMPUTER_ID, two tabs, 42. StringBuffer appends
        // primitives in decimal and a null String or Timestamp as the text null, so a cleared row
        // prints -2147483648 and -32768 for its numeric columns.
        StringBuffer output = new StringBuffer();
        output.append("COMPUTER_ID:\t\t");
        output.append(getComputerId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("CONSOLIDATED_STATUS:\t\t");
        output.append(getConsolidatedStatus());
        output.append("\n");
        output.append("CPU_ARCHITECTURE:\t\t");
        output.append(getCpuArchitecture());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("DISCOVERED_TIME:\t\t");
        // append(Object) goes through String.valueOf, so a non-null Timestamp prints in the JDBC
        // escape form yyyy-mm-dd hh:mm:ss.fffffffff.
        output.append(getDiscoveredTime());
        output.append("\n");
        output.append("GUID:\t\t");
        output.append(getGuid());
        output.append("\n");
        output.append("HOST_NAME:\t\t");
        output.append(getHostName());
        output.append("\n");
        output.append("HOST_URL:\t\t");
        output.append(getHostUrl());
        output.append("\n");
        output.append("IP_ADDRESS:\t\t");
        output.append(getIpAddress());
        output.append("\n");
        output.append("NETWORK_NAME:\t\t");
        output.append(getNetworkName());
        output.append("\n");
        output.append("OPERATIONAL_STATUS:\t\t");
        output.append(getOperationalStatus());
        output.append("\n");
        output.append("ORIGINAL_ALIAS:\t\t");
        output.append(getOriginalAlias());
        output.append("\n");
        output.append("OS_TYPE:\t\t");
        output.append(getOsType());
        output.append("\n");
        output.append("OS_VERSION:\t\t");
        output.append(getOsVersion());
        output.append("\n");
        output.append("PRODUCT_STATES:\t\t");
        output.append(getProductStates());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("VENDOR_ID:\t\t");
        output.append(getVendorId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Numeric columns use their type's minimum value as the unset marker, so a real stored
        // value equal to that minimum reads the same as an unset field.
        m_ComputerId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_ConsolidatedStatus = Short.MIN_VALUE;
        // String and Timestamp fields take the DBConstants markers instead, so a test for an unset
        // text or time column must compare against those constants.
        m_CpuArchitecture = DBConstants.INVALID_STRING_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_DiscoveredTime = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_Guid = DBConstants.INVALID_STRING_VALUE;
        m_HostName = DBConstants.INVALID_STRING_VALUE;
        m_HostUrl = DBConstants.INVALID_STRING_VALUE;
        m_IpAddress = DBConstants.INVALID_STRING_VALUE;
        m_NetworkName = DBConstants.INVALID_STRING_VALUE;
        m_OperationalStatus = Integer.MIN_VALUE;
        m_OriginalAlias = DBConstants.INVALID_STRING_VALUE;
        m_OsType = Short.MIN_VALUE;
        m_OsVersion = DBConstants.INVALID_STRING_VALUE;
        m_ProductStates = DBConstants.INVALID_STRING_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_VendorId = Integer.MIN_VALUE;
    }

    /**
     * Static, so the call binds to the class named in the source, not to the runtime type of a row
     * object.
     */
    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Lookup is exact and case-sensitive: "computer_id" finds nothing. Hashtable.get throws
        // NullPointerException for a null colName.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // clone() returns a new, shallow Hashtable: callers may add or remove keys without
        // touching the shared map, but the ColumnInfo values are the same objects, so changing one
        // alters the metadata seen by every caller.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once at class initialization, before any static method here can return. Each column
        // gets a fresh ColumnInfo, because reusing one object would leave every key pointing at
        // the last column's settings.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COMPUTER_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(COMPUTER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        // Registered as a plain INTEGER column with no key flag; only COMPUTER_ID and SNAPSHOT_ID
        // carry one.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CONSOLIDATED_STATUS);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(CONSOLIDATED_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CPU_ARCHITECTURE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(CPU_ARCHITECTURE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DETECTABLE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISCOVERED_TIME);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(DISCOVERED_TIME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(GUID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(GUID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(HOST_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(HOST_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(HOST_URL);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(HOST_URL, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IP_ADDRESS);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(IP_ADDRESS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NETWORK_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NETWORK_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OPERATIONAL_STATUS);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(OPERATIONAL_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ORIGINAL_ALIAS);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(ORIGINAL_ALIAS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OS_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(OS_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OS_VERSION);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(OS_VERSION, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PRODUCT_STATES);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PRODUCT_STATES, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        // The last of nineteen entries, one for each field and column constant. A new column needs
        // a field, getter, setter, toString() lines, a clear() line and an entry here, or
        // getColumnInfo() returns null for it.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VENDOR_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(VENDOR_ID, colInfo);
    }
}
