/*
 * Mirrors the 25 listed columns of T_STAT_COMPUTER as typed fields, with get/set pairs, a labelled
 * text dump and a clear() that sets each field back to a per-type marker. A private static
 * Hashtable is filled once when the class loads. It maps each column-name constant to a ColumnInfo
 * holding the table name, a java.sql.Types code and, for COMPUTER_ID alone, the primary-key flag.
 * That metadata belongs to the class, not to a row, so every instance and subclass reads the same
 * entries. Each column appears in five places in the same order: field, name constant, toString
 * lines, clear line and metadata entry, so a new or renamed column must change all five.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_STAT_COMPUTER as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TStatComputerTable extends DBTable {

    protected static final String TABLE_NM = "T_STAT_COMPUTER";

    /**
     * Keyed by the exact, case-sensitive column-name constants; this declaration must stay above
     * the static block, because static initializers run in textual order and the block would
     * otherwise put into a null map.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_ComputerId;
    /**
     * Fields hold Java's defaults (0 or null) until a setter or clear() replaces them; clear()
     * uses each primitive type's MIN_VALUE, so a stored value equal to that marker looks the same
     * as an unset one.
     */
    protected int m_ClusterId;
    protected String m_CpuArchitecture;
    protected short m_Detectable;
    /**
     * Disk and swap sizes are long to match their BIGINT metadata, while the owned-disk figures,
     * RAM and processor speed below are Strings matched to VARCHAR; changing a field's Java type
     * means changing its Types code in the static block too.
     */
    protected long m_DiskCapacity;
    protected long m_DiskFreeSpace;
    protected int m_DomainId;
    protected long m_FsFreeSpace;
    protected int m_GroupId;
    protected Timestamp m_LastBootTime;
    protected String m_Manufacturer;
    protected String m_Model;
    protected int m_NodeHostedId;
    protected short m_OsType;
    protected String m_OsVersion;
    protected String m_OwnedDiskCap;
    protected String m_OwnedDiskFreeSp;
    protected int m_ProcessorCount;
    protected String m_ProcessorSpeed;
    protected String m_ProcessorType;
    protected String m_Ram;
    protected String m_SerialNumber;
    protected long m_SwapSpace;
    protected Timestamp m_UpdateTimestamp;
    protected String m_Uuid;

    // Column names
    public static final String COMPUTER_ID = "COMPUTER_ID";
    /**
     * Each value is the key stored in m_colList; the labels in toString are separate literals with
     * the same text, so a rename must be made in both places.
     */
    public static final String CLUSTER_ID = "CLUSTER_ID";
    public static final String CPU_ARCHITECTURE = "CPU_ARCHITECTURE";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String DISK_CAPACITY = "DISK_CAPACITY";
    public static final String DISK_FREE_SPACE = "DISK_FREE_SPACE";
    public static final String DOMAIN_ID = "DOMAIN_ID";
    public static final String FS_FREE_SPACE = "FS_FREE_SPACE";
    public static final String GROUP_ID = "GROUP_ID";
    public static final String LAST_BOOT_TIME = "LAST_BOOT_TIME";
    public static final String MANUFACTURER = "MANUFACTURER";
    public static final String MODEL = "MODEL";
    public static final String NODE_HOSTED_ID = "NODE_HOSTED_ID";
    public static final String OS_TYPE = "OS_TYPE";
    public static final String OS_VERSION = "OS_VERSION";
    public static final String OWNED_DISK_CAP = "OWNED_DISK_CAP";
    public static final String OWNED_DISK_FREE_SP = "OWNED_DISK_FREE_SP";
    public static final String PROCESSOR_COUNT = "PROCESSOR_COUNT";
    public static final String PROCESSOR_SPEED = "PROCESSOR_SPEED";
    public static final String PROCESSOR_TYPE = "PROCESSOR_TYPE";
    public static final String RAM = "RAM";
    public static final String SERIAL_NUMBER = "SERIAL_NUMBER";
    public static final String SWAP_SPACE = "SWAP_SPACE";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String UUID = "UUID";

    // Data accessor methods
    public int getComputerId() {
        return m_ComputerId;
    }

    public int getClusterId() {
        return m_ClusterId;
    }

    public String getCpuArchitecture() {
        return m_CpuArchitecture;
    }

    /**
     * Returns the raw SMALLINT value; after clear() this is -32768 (Short.MIN_VALUE), not 0.
     */
    public short getDetectable() {
        return m_Detectable;
    }

    public long getDiskCapacity() {
        return m_DiskCapacity;
    }

    public long getDiskFreeSpace() {
        return m_DiskFreeSpace;
    }

    public int getDomainId() {
        return m_DomainId;
    }

    public long getFsFreeSpace() {
        return m_FsFreeSpace;
    }

    public int getGroupId() {
        return m_GroupId;
    }

    /**
     * Returns the stored Timestamp object itself, so calling setTime or setNanos on the result
     * also changes this row.
     */
    public Timestamp getLastBootTime() {
        return m_LastBootTime;
    }

    public String getManufacturer() {
        return m_Manufacturer;
    }

    public String getModel() {
        return m_Model;
    }

    public int getNodeHostedId() {
        return m_NodeHostedId;
    }

    public short getOsType() {
        return m_OsType;
    }

    public String getOsVersion() {
        return m_OsVersion;
    }

    public String getOwnedDiskCap() {
        return m_OwnedDiskCap;
    }

    public String getOwnedDiskFreeSp() {
        return m_OwnedDiskFreeSp;
    }

    public int getProcessorCount() {
        return m_ProcessorCount;
    }

    public String getProcessorSpeed() {
        return m_ProcessorSpeed;
    }

    public String getProcessorType() {
        return m_ProcessorType;
    }

    public String getRam() {
        return m_Ram;
    }

    public String getSerialNumber() {
        return m_SerialNumber;
    }

    public long getSwapSpace() {
        return m_SwapSpace;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    public String getUuid() {
        return m_Uuid;
    }

    // Data modifier methods
    public void setComputerId(int ComputerId) {
        m_ComputerId = ComputerId;
    }

    public void setClusterId(int ClusterId) {
        m_ClusterId = ClusterId;
    }

    /**
     * Any String, null included, is stored as given; nothing here checks it against the VARCHAR
     * column.
     */
    public void setCpuArchitecture(String CpuArchitecture) {
        m_CpuArchitecture = CpuArchitecture;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setDiskCapacity(long DiskCapacity) {
        m_DiskCapacity = DiskCapacity;
    }

    public void setDiskFreeSpace(long DiskFreeSpace) {
        m_DiskFreeSpace = DiskFreeSpace;
    }

    public void setDomainId(int DomainId) {
        m_DomainId = DomainId;
    }

    public void setFsFreeSpace(long FsFreeSpace) {
        m_FsFreeSpace = FsFreeSpace;
    }

    public void setGroupId(int GroupId) {
        m_GroupId = GroupId;
    }

    /**
     * Keeps the caller's Timestamp object rather than a copy, so later changes the caller makes to
     * that object show up in this row.
     */
    public void setLastBootTime(Timestamp LastBootTime) {
        m_LastBootTime = LastBootTime;
    }

    public void setManufacturer(String Manufacturer) {
        m_Manufacturer = Manufacturer;
    }

    public void setModel(String Model) {
        m_Model = Model;
    }

    public void setNodeHostedId(int NodeHostedId) {
        m_NodeHostedId = NodeHostedId;
    }

    public void setOsType(short OsType) {
        m_OsType = OsType;
    }

    public void setOsVersion(String OsVersion) {
        m_OsVersion = OsVersion;
    }

    public void setOwnedDiskCap(String OwnedDiskCap) {
        m_OwnedDiskCap = OwnedDiskCap;
    }

    public void setOwnedDiskFreeSp(String OwnedDiskFreeSp) {
        m_OwnedDiskFreeSp = OwnedDiskFreeSp;
    }

    public void setProcessorCount(int ProcessorCount) {
        m_ProcessorCount = ProcessorCount;
    }

    public void setProcessorSpeed(String ProcessorSpeed) {
        m_ProcessorSpeed = ProcessorSpeed;
    }

    public void setProcessorType(String ProcessorType) {
        m_ProcessorType = ProcessorType;
    }

    public void setRam(String Ram) {
        m_Ram = Ram;
    }

    public void setSerialNumber(String SerialNumber) {
        m_SerialNumber = SerialNumber;
    }

    public void setSwapSpace(long SwapSpace) {
        m_SwapSpace = SwapSpace;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setUuid(String Uuid) {
        m_Uuid = Uuid;
    }

    // DBTable implementations
    public String toString() {
        // Each column becomes one "NAME:\t\tvalue\n" line in declared column order;
        // StringBuffer.append prints a null String or Timestamp as the text null, and a cleared
        // int as -2147483648.
        StringBuffer output = new StringBuffer();
        output.append("COMPUTER_ID:\t\t");
        output.append(getComputerId());
        output.append("\n");
        output.append("CLUSTER_ID:\t\t");
        output.append(getClusterId());
        output.append("\n");
        output.append("CPU_ARCHITECTURE:\t\t");
        output.append(getCpuArchitecture());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("DISK_CAPACITY:\t\t");
        output.append(getDiskCapacity());
        output.append("\n");
        output.append("DISK_FREE_SPACE:\t\t");
        output.append(getDiskFreeSpace());
        output.append("\n");
        output.append("DOMAIN_ID:\t\t");
        output.append(getDomainId());
        output.append("\n");
        output.append("FS_FREE_SPACE:\t\t");
        output.append(getFsFreeSpace());
        output.append("\n");
        output.append("GROUP_ID:\t\t");
        output.append(getGroupId());
        output.append("\n");
        output.append("LAST_BOOT_TIME:\t\t");
        // Timestamp.toString prints in yyyy-mm-dd hh:mm:ss.fffffffff form, so the time carries its
        // fractional seconds.
        output.append(getLastBootTime());
        output.append("\n");
        output.append("MANUFACTURER:\t\t");
        output.append(getManufacturer());
        output.append("\n");
        output.append("MODEL:\t\t");
        output.append(getModel());
        output.append("\n");
        output.append("NODE_HOSTED_ID:\t\t");
        output.append(getNodeHostedId());
        output.append("\n");
        output.append("OS_TYPE:\t\t");
        output.append(getOsType());
        output.append("\n");
        output.append("OS_VERSION:\t\t");
        output.append(getOsVersion());
        output.append("\n");
        output.append("OWNED_DISK_CAP:\t\t");
        output.append(getOwnedDiskCap());
        output.append("\n");
        output.append("OWNED_DISK_FREE_SP:\t\t");
        output.append(getOwnedDiskFreeSp());
        output.append("\n");
        output.append("PROCESSOR_COUNT:\t\t");
        output.append(getProcessorCount());
        output.append("\n");
        output.append("PROCESSOR_SPEED:\t\t");
        output.append(getProcessorSpeed());
        output.append("\n");
        output.append("PROCESSOR_TYPE:\t\t");
        output.append(getProcessorType());
        output.append("\n");
        output.append("RAM:\t\t");
        output.append(getRam());
        output.append("\n");
        output.append("SERIAL_NUMBER:\t\t");
        output.append(getSerialNumber());
        output.append("\n");
        output.append("SWAP_SPACE:\t\t");
        output.append(getSwapSpace());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("UUID:\t\t");
        output.append(getUuid());
        output.append("\n");
        // A full dump has 25 lines, each ending in a newline, so the returned text ends with "\n".
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Every int field takes Integer.MIN_VALUE, every short Short.MIN_VALUE and every long
        // Long.MIN_VALUE, so one call undoes all earlier setters on this object and leaves no
        // numeric field at 0.
        m_ComputerId = Integer.MIN_VALUE;
        m_ClusterId = Integer.MIN_VALUE;
        // String fields take whatever DBConstants holds as its string marker, assigned by
        // reference, and the same holds for the two Timestamp fields with the timestamp marker.
        m_CpuArchitecture = DBConstants.INVALID_STRING_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_DiskCapacity = Long.MIN_VALUE;
        m_DiskFreeSpace = Long.MIN_VALUE;
        m_DomainId = Integer.MIN_VALUE;
        m_FsFreeSpace = Long.MIN_VALUE;
        m_GroupId = Integer.MIN_VALUE;
        m_LastBootTime = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_Manufacturer = DBConstants.INVALID_STRING_VALUE;
        m_Model = DBConstants.INVALID_STRING_VALUE;
        m_NodeHostedId = Integer.MIN_VALUE;
        m_OsType = Short.MIN_VALUE;
        m_OsVersion = DBConstants.INVALID_STRING_VALUE;
        m_OwnedDiskCap = DBConstants.INVALID_STRING_VALUE;
        m_OwnedDiskFreeSp = DBConstants.INVALID_STRING_VALUE;
        m_ProcessorCount = Integer.MIN_VALUE;
        m_ProcessorSpeed = DBConstants.INVALID_STRING_VALUE;
        m_ProcessorType = DBConstants.INVALID_STRING_VALUE;
        m_Ram = DBConstants.INVALID_STRING_VALUE;
        m_SerialNumber = DBConstants.INVALID_STRING_VALUE;
        m_SwapSpace = Long.MIN_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_Uuid = DBConstants.INVALID_STRING_VALUE;
    }

    /**
     * Static, so a subclass can hide it but not override it; a call through this class name always
     * yields T_STAT_COMPUTER.
     */
    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Matches the key exactly; a null colName makes Hashtable.get throw NullPointerException
        // instead of returning null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The clone is shallow: adding or removing keys in it leaves the class map alone, but its
        // ColumnInfo values are the same objects, so changing one through the copy changes what
        // getColumnInfo returns afterwards.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once, when the class is initialised, so the map is complete before getColumnInfo or
        // getColumns can run.
        ColumnInfo colInfo;

        // A fresh ColumnInfo is needed per column; the map stores the reference, so reusing one
        // object would leave every key pointing at the last column's settings.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COMPUTER_ID);
        colInfo.setDataType(Types.INTEGER);
        // COMPUTER_ID is the only column here flagged as primary key, so a row's key is that
        // single int.
        colInfo.setIsPrimaryKey();
        m_colList.put(COMPUTER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CLUSTER_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(CLUSTER_ID, colInfo);

        // VARCHAR pairs with the String field; every entry's Types code mirrors its field's Java
        // type (INTEGER int, SMALLINT short, BIGINT long, TIMESTAMP Timestamp).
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
        colInfo.setName(DISK_CAPACITY);
        // BIGINT matches the long field, so capacities above 2147483647 are described correctly.
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(DISK_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISK_FREE_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(DISK_FREE_SPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DOMAIN_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DOMAIN_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FS_FREE_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(FS_FREE_SPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(GROUP_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(GROUP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LAST_BOOT_TIME);
        // TIMESTAMP pairs with the java.sql.Timestamp field; UPDATE_TIMESTAMP below uses the same
        // code.
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(LAST_BOOT_TIME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MANUFACTURER);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(MANUFACTURER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MODEL);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(MODEL, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NODE_HOSTED_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(NODE_HOSTED_ID, colInfo);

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
        // Unlike DISK_CAPACITY's BIGINT, OWNED_DISK_CAP and OWNED_DISK_FREE_SP are registered as
        // VARCHAR to match their String fields, so their values are handled as text, not numbers.
        colInfo.setName(OWNED_DISK_CAP);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(OWNED_DISK_CAP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OWNED_DISK_FREE_SP);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(OWNED_DISK_FREE_SP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PROCESSOR_COUNT);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(PROCESSOR_COUNT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PROCESSOR_SPEED);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PROCESSOR_SPEED, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PROCESSOR_TYPE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PROCESSOR_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RAM);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(RAM, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SERIAL_NUMBER);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SERIAL_NUMBER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SWAP_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(SWAP_SPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UUID);
        colInfo.setDataType(Types.VARCHAR);
        // Last of 25 entries, one per field; a column left out of this block would still have a
        // field, but getColumnInfo would return null for its name.
        m_colList.put(UUID, colInfo);
    }
}
