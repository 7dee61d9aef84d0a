/*
 * Keeps one T_RES_PHYSICAL_VOLUME_SNAPSHOT row in twenty-nine typed fields, each read and written
 * through a paired getter and setter. It registers the same twenty-nine columns in a static map
 * from column name to ColumnInfo, filled once when the class loads. PHYSICAL_VOLUME_ID, a String,
 * and SNAPSHOT_ID together form the flagged primary key. clear resets every field to a per-type
 * marker: MIN_VALUE for numbers, DBConstants markers for String and Timestamp. toString prints all
 * fields one per line in declaration order.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_PHYSICAL_VOLUME_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResPhysicalVolumeSnapshotTable extends DBTable {

    /**
     * Static, so getTablename and every ColumnInfo entry use this class's value. A subclass field
     * of the same name would hide it, not override it.
     */
    protected static final String TABLE_NM = "T_RES_PHYSICAL_VOLUME_SNAPSHOT";

    /**
     * Private and static: one map for every instance, filled only by the static initializer.
     * Static initializers run in textual order, so that block sees the map created here.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected String m_PhysicalVolumeId;
    /**
     * Forms the primary key together with the String m_PhysicalVolumeId above. No field has an
     * initializer, so numbers read 0 and objects read null until a setter or clear runs.
     */
    protected int m_SnapshotId;
    protected int m_DeletionSsId;
    /**
     * long to match the BIGINT registration. A capacity of 4294967296 fits here, though it would
     * not fit in an int.
     */
    protected long m_Capacity;
    protected short m_ConsolidatedStatus;
    /**
     * This id is a short registered as SMALLINT, while m_SystemCreationClassNameId below is an int
     * registered as INTEGER. Each field must keep the width of its own column.
     */
    protected short m_CreationClassNameId;
    protected short m_Detectable;
    protected String m_DeviceId;
    protected short m_DeviceType;
    /**
     * Two Timestamp fields, this one and m_UpdateTimestamp, are both registered as TIMESTAMP, and
     * clear gives both the DBConstants timestamp marker.
     */
    protected Timestamp m_DiscoveredTime;
    protected int m_DiskGroupId;
    protected short m_DiskType;
    protected String m_DisplayName;
    protected String m_FirmwareRev;
    /**
     * These three flags are held as short and registered as SMALLINT. The code places no range on
     * them, so any short is accepted, and clear sets each to -32768.
     */
    protected short m_IsEncryptable;
    protected short m_IsEncrypted;
    protected short m_IsSolidState;
    protected int m_ModelId;
    protected String m_Name;
    /**
     * An int registered as INTEGER, unlike m_ConsolidatedStatus, which is a short registered as
     * SMALLINT.
     */
    protected int m_OperationalStatus;
    protected String m_SerialNumber;
    /**
     * Speed is held as a String and registered as VARCHAR, so no numeric conversion happens here.
     */
    protected String m_Speed;
    protected int m_SubsystemId;
    protected String m_SubsystemSerialNumber;
    protected int m_SystemCreationClassNameId;
    protected int m_SystemNamesId;
    protected String m_Tag;
    protected Timestamp m_UpdateTimestamp;
    protected int m_VendorId;

    // Column names
    public static final String PHYSICAL_VOLUME_ID = "PHYSICAL_VOLUME_ID";
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String CAPACITY = "CAPACITY";
    public static final String CONSOLIDATED_STATUS = "CONSOLIDATED_STATUS";
    public static final String CREATION_CLASS_NAME_ID = "CREATION_CLASS_NAME_ID";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String DEVICE_TYPE = "DEVICE_TYPE";
    public static final String DISCOVERED_TIME = "DISCOVERED_TIME";
    public static final String DISK_GROUP_ID = "DISK_GROUP_ID";
    public static final String DISK_TYPE = "DISK_TYPE";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final String FIRMWARE_REV = "FIRMWARE_REV";
    public static final String IS_ENCRYPTABLE = "IS_ENCRYPTABLE";
    public static final String IS_ENCRYPTED = "IS_ENCRYPTED";
    public static final String IS_SOLID_STATE = "IS_SOLID_STATE";
    public static final String MODEL_ID = "MODEL_ID";
    public static final String NAME = "NAME";
    public static final String OPERATIONAL_STATUS = "OPERATIONAL_STATUS";
    public static final String SERIAL_NUMBER = "SERIAL_NUMBER";
    public static final String SPEED = "SPEED";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String SUBSYSTEM_SERIAL_NUMBER = "SUBSYSTEM_SERIAL_NUMBER";
    public static final String SYSTEM_CREATION_CLASS_NAME_ID = "SYSTEM_CREATION_CLASS_NAME_ID";
    public static final String SYSTEM_NAMES_ID = "SYSTEM_NAMES_ID";
    public static final String TAG = "TAG";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String VENDOR_ID = "VENDOR_ID";

    // Data accessor methods
    public String getPhysicalVolumeId() {
        // Getters return the stored value as is, markers included. Callers must compare against
        // MIN_VALUE or the DBConstants markers to tell unset from real.
        return m_PhysicalVolumeId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public long getCapacity() {
        return m_Capacity;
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

    public String getDeviceId() {
        return m_DeviceId;
    }

    public short getDeviceType() {
        return m_DeviceType;
    }

    public Timestamp getDiscoveredTime() {
        return m_DiscoveredTime;
    }

    public int getDiskGroupId() {
        return m_DiskGroupId;
    }

    public short getDiskType() {
        return m_DiskType;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    public String getFirmwareRev() {
        return m_FirmwareRev;
    }

    public short getIsEncryptable() {
        return m_IsEncryptable;
    }

    public short getIsEncrypted() {
        return m_IsEncrypted;
    }

    public short getIsSolidState() {
        return m_IsSolidState;
    }

    public int getModelId() {
        return m_ModelId;
    }

    public String getName() {
        return m_Name;
    }

    public int getOperationalStatus() {
        return m_OperationalStatus;
    }

    public String getSerialNumber() {
        return m_SerialNumber;
    }

    public String getSpeed() {
        return m_Speed;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public String getSubsystemSerialNumber() {
        return m_SubsystemSerialNumber;
    }

    public int getSystemCreationClassNameId() {
        return m_SystemCreationClassNameId;
    }

    public int getSystemNamesId() {
        return m_SystemNamesId;
    }

    public String getTag() {
        return m_Tag;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    public int getVendorId() {
        return m_VendorId;
    }

    // Data modifier methods
    public void setPhysicalVolumeId(String PhysicalVolumeId) {
        // Setters store any value, null included for object fields, without checking it against
        // the column's registered type.
        m_PhysicalVolumeId = PhysicalVolumeId;
    }

    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setCapacity(long Capacity) {
        m_Capacity = Capacity;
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

    public void setDeviceId(String DeviceId) {
        m_DeviceId = DeviceId;
    }

    public void setDeviceType(short DeviceType) {
        m_DeviceType = DeviceType;
    }

    public void setDiscoveredTime(Timestamp DiscoveredTime) {
        m_DiscoveredTime = DiscoveredTime;
    }

    public void setDiskGroupId(int DiskGroupId) {
        m_DiskGroupId = DiskGroupId;
    }

    public void setDiskType(short DiskType) {
        m_DiskType = DiskType;
    }

    public void setDisplayName(String DisplayName) {
        m_DisplayName = DisplayName;
    }

    public void setFirmwareRev(String FirmwareRev) {
        m_FirmwareRev = FirmwareRev;
    }

    public void setIsEncryptable(short IsEncryptable) {
        m_IsEncryptable = IsEncryptable;
    }

    public void setIsEncrypted(short IsEncrypted) {
        m_IsEncrypted = IsEncrypted;
    }

    public void setIsSolidState(short IsSolidState) {
        m_IsSolidState = IsSolidState;
    }

    public void setModelId(int ModelId) {
        m_ModelId = ModelId;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setOperationalStatus(int OperationalStatus) {
        m_OperationalStatus = OperationalStatus;
    }

    public void setSerialNumber(String SerialNumber) {
        m_SerialNumber = SerialNumber;
    }

    public void setSpeed(String Speed) {
        m_Speed = Speed;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setSubsystemSerialNumber(String SubsystemSerialNumber) {
        m_SubsystemSerialNumber = SubsystemSerialNumber;
    }

    public void setSystemCreationClassNameId(int SystemCreationClassNameId) {
        m_SystemCreationClassNameId = SystemCreationClassNameId;
    }

    public void setSystemNamesId(int SystemNamesId) {
        m_SystemNamesId = SystemNamesId;
    }

    public void setTag(String Tag) {
        m_Tag = Tag;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setVendorId(int VendorId) {
        m_VendorId = VendorId;
    }

    // DBTable implementations
    public String toString() {
        // Each line is the column name, two tabs, the value and a newline, in declaration order.
        // After clear, CAPACITY prints -9223372036854775808 and DISK_TYPE prints -32768. A null
        // String or Timestamp prints as the text null, through StringBuffer.append.
        StringBuffer output = new StringBuffer();
        output.append("PHYSICAL_VOLUME_ID:\t\t");
        output.append(getPhysicalVolumeId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("CAPACITY:\t\t");
        output.append(getCapacity());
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
        output.append("DEVICE_ID:\t\t");
        output.append(getDeviceId());
        output.append("\n");
        output.append("DEVICE_TYPE:\t\t");
        output.append(getDeviceType());
        output.append("\n");
        output.append("DISCOVERED_TIME:\t\t");
        output.append(getDiscoveredTime());
        output.append("\n");
        output.append("DISK_GROUP_ID:\t\t");
        output.append(getDiskGroupId());
        output.append("\n");
        output.append("DISK_TYPE:\t\t");
        output.append(getDiskType());
        output.append("\n");
        output.append("DISPLAY_NAME:\t\t");
        output.append(getDisplayName());
        output.append("\n");
        output.append("FIRMWARE_REV:\t\t");
        output.append(getFirmwareRev());
        output.append("\n");
        output.append("IS_ENCRYPTABLE:\t\t");
        output.append(getIsEncryptable());
        output.append("\n");
        output.append("IS_ENCRYPTED:\t\t");
        output.append(getIsEncrypted());
        output.append("\n");
        output.append("IS_SOLID_STATE:\t\t");
        output.append(getIsSolidState());
        output.append("\n");
        output.append("MODEL_ID:\t\t");
        output.append(getModelId());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("OPERATIONAL_STATUS:\t\t");
        output.append(getOperationalStatus());
        output.append("\n");
        output.append("SERIAL_NUMBER:\t\t");
        output.append(getSerialNumber());
        output.append("\n");
        output.append("SPEED:\t\t");
        output.append(getSpeed());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("SUBSYSTEM_SERIAL_NUMBER:\t\t");
        output.append(getSubsystemSerialNumber());
        output.append("\n");
        output.append("SYSTEM_CREATION_CLASS_NAME_ID:\t\t");
        output.append(getSystemCreationClassNameId());
        output.append("\n");
        output.append("SYSTEM_NAMES_ID:\t\t");
        output.append(getSystemNamesId());
        output.append("\n");
        output.append("TAG:\t\t");
        output.append(getTag());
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
        // The String key takes the DBConstants string marker, while SNAPSHOT_ID takes
        // Integer.MIN_VALUE. A row cleared here therefore has markers in both key columns until
        // both setters run.
        m_PhysicalVolumeId = DBConstants.INVALID_STRING_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        // Each numeric field takes its own type's minimum: long, short and int. A real value equal
        // to that minimum cannot be told apart from unset afterwards.
        m_Capacity = Long.MIN_VALUE;
        m_ConsolidatedStatus = Short.MIN_VALUE;
        m_CreationClassNameId = Short.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_DeviceId = DBConstants.INVALID_STRING_VALUE;
        m_DeviceType = Short.MIN_VALUE;
        m_DiscoveredTime = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_DiskGroupId = Integer.MIN_VALUE;
        m_DiskType = Short.MIN_VALUE;
        m_DisplayName = DBConstants.INVALID_STRING_VALUE;
        m_FirmwareRev = DBConstants.INVALID_STRING_VALUE;
        m_IsEncryptable = Short.MIN_VALUE;
        m_IsEncrypted = Short.MIN_VALUE;
        m_IsSolidState = Short.MIN_VALUE;
        m_ModelId = Integer.MIN_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_OperationalStatus = Integer.MIN_VALUE;
        m_SerialNumber = DBConstants.INVALID_STRING_VALUE;
        m_Speed = DBConstants.INVALID_STRING_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_SubsystemSerialNumber = DBConstants.INVALID_STRING_VALUE;
        m_SystemCreationClassNameId = Integer.MIN_VALUE;
        m_SystemNamesId = Integer.MIN_VALUE;
        m_Tag = DBConstants.INVALID_STRING_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_VendorId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Exact, case-sensitive lookup via String.equals: TAG finds its entry, tag returns null,
        // and a null name throws NullPointerException, because Hashtable takes no null keys.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone is shallow. Adding or removing keys in the result leaves the shared map
        // intact, but every ColumnInfo in it is the shared instance.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // A fresh ColumnInfo is made for each column because the map stores references. Reusing
        // one object would leave all twenty-nine keys describing the last column.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PHYSICAL_VOLUME_ID);
        colInfo.setDataType(Types.VARCHAR);
        // The first key column is registered as VARCHAR to match its String field, so key values
        // are compared as text, not numbers.
        colInfo.setIsPrimaryKey();
        m_colList.put(PHYSICAL_VOLUME_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // Second key flag: the same PHYSICAL_VOLUME_ID under SNAPSHOT_ID 1 and SNAPSHOT_ID 2 gives
        // two distinct rows. DELETION_SS_ID below is not flagged.
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CAPACITY);
        // BIGINT pairs with the long m_Capacity field. Registering INTEGER here would no longer
        // match the field's 64-bit width.
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CONSOLIDATED_STATUS);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(CONSOLIDATED_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CREATION_CLASS_NAME_ID);
        // SMALLINT here agrees with the short field, while SYSTEM_CREATION_CLASS_NAME_ID further
        // down is INTEGER, to agree with its int field.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(CREATION_CLASS_NAME_ID, colInfo);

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
        colInfo.setName(DEVICE_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DEVICE_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISCOVERED_TIME);
        // One of two TIMESTAMP registrations, each paired with a java.sql.Timestamp field.
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(DISCOVERED_TIME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISK_GROUP_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DISK_GROUP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISK_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DISK_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISPLAY_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DISPLAY_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FIRMWARE_REV);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(FIRMWARE_REV, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_ENCRYPTABLE);
        colInfo.setDataType(Types.SMALLINT);
        // The three IS_ columns are all SMALLINT, matching their short fields.
        m_colList.put(IS_ENCRYPTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_ENCRYPTED);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(IS_ENCRYPTED, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_SOLID_STATE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(IS_SOLID_STATE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MODEL_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(MODEL_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OPERATIONAL_STATUS);
        // INTEGER, matching the int m_OperationalStatus; CONSOLIDATED_STATUS above is SMALLINT for
        // its short field.
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(OPERATIONAL_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SERIAL_NUMBER);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SERIAL_NUMBER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SPEED);
        colInfo.setDataType(Types.VARCHAR);
        // VARCHAR, because m_Speed is a String.
        m_colList.put(SPEED, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_SERIAL_NUMBER);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SUBSYSTEM_SERIAL_NUMBER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SYSTEM_CREATION_CLASS_NAME_ID);
        // INTEGER, as m_SystemCreationClassNameId is an int.
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SYSTEM_CREATION_CLASS_NAME_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SYSTEM_NAMES_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SYSTEM_NAMES_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TAG);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(TAG, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VENDOR_ID);
        colInfo.setDataType(Types.INTEGER);
        // Last registration; after it the map holds one entry for each of the twenty-nine column
        // constants.
        m_colList.put(VENDOR_ID, colInfo);
    }
}
