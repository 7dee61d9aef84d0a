/*
 * Keeps one storage-subsystem snapshot row in typed instance fields and describes that table's
 * columns in a static map of ColumnInfo entries keyed by column name. The static block fills the
 * map once, when the class initializes, giving each entry the table name, a java.sql.Types code
 * and, for SNAPSHOT_ID and SUBSYSTEM_ID, a primary-key flag; getColumnInfo and getColumns only
 * read it afterwards. clear() writes a per-type marker into every field, and toString() prints
 * every column through its getter. A column appears in seven places: field, name constant, getter,
 * setter, toString block, clear line and static-block entry. Adding or renaming a column means
 * editing all seven together.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_STORAGE_SUBSYSTEM_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResStorageSubsystemSnapshotTable extends DBTable {

    /**
     * Every ColumnInfo built in the static block carries this name, and getTablename returns it.
     * It is protected, so subclasses can read it directly.
     */
    protected static final String TABLE_NM = "T_RES_STORAGE_SUBSYSTEM_SNAPSHOT";

    /**
     * Static, so one map serves the class and all its subclasses. It must be declared and
     * initialized above the static block, because static initializers run in textual order: if it
     * came later, the first put would hit null and class initialization would fail. Hashtable
     * methods are synchronized, and the map rejects null keys and values.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_SnapshotId;
    /**
     * SUBSYSTEM_ID and SNAPSHOT_ID are the two columns the static block marks as primary key, so
     * the pair identifies a row.
     */
    protected int m_SubsystemId;
    /**
     * Mapped to a plain INTEGER column without the key flag, unlike the two ids above it.
     */
    protected int m_DeletionSsId;
    protected String m_AccessInfo;
    /**
     * Every long field maps to a BIGINT column in the static block; the type pair must stay
     * matched when a column is added.
     */
    protected long m_AllocatedCapacity;
    protected long m_AvailableCapacity;
    protected String m_Cache;
    protected String m_CodeLevel;
    /**
     * Short fields map to SMALLINT. Their setters take short, so a caller holding an int must
     * narrow it, and a narrowing cast wraps silently: (short) 40000 becomes 40000 - 65536 =
     * -25536.
     */
    protected short m_CollectionStatus;
    protected short m_ConsolidatedStatus;
    protected short m_CredentialStatus;
    /**
     * Double fields such as this one map to DOUBLE columns, while the other capacity figures are
     * long and BIGINT.
     */
    protected double m_DatamgrVisibleLunCapacity;
    protected short m_Detectable;
    protected long m_DgFreespace;
    protected double m_DiskCapacity;
    protected String m_DisplayName;
    protected String m_IpAddress;
    /**
     * Timestamp fields hold whatever reference the setter received. java.sql.Timestamp is mutable,
     * so that object is shared with the caller.
     */
    protected Timestamp m_LastProbeTime;
    protected long m_LgldiskAssignedCapacity;
    protected long m_LunCapacity;
    protected long m_LunCapacityZos;
    protected String m_Model;
    protected int m_ModelId;
    protected String m_Name;
    protected short m_NameFormat;
    protected String m_Nvs;
    protected int m_NDisks;
    protected int m_NLuns;
    /**
     * This is int and INTEGER, unlike the other status fields, which are short and SMALLINT; its
     * getter, setter and static-block entry follow the same type.
     */
    protected int m_OperationalStatus;
    protected short m_OsType;
    protected long m_Overhead;
    protected double m_PhysicalDiskCapacity;
    protected short m_ProbeStatus;
    protected short m_PropagatedStatus;
    protected long m_ProvidedBackendCapacity;
    protected String m_SerialNumber;
    protected String m_TimeZone;
    protected String m_Type;
    protected Timestamp m_UpdateTimestamp;
    protected long m_UsableLunCapacity;
    protected int m_VendorId;
    protected long m_VgCapacity;
    protected long m_VgFreespace;
    protected long m_VgRealConfiguredSpace;
    protected long m_VgRealFreeSpace;

    // Column names
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    /**
     * These strings are both the keys of m_colList and the labels printed by toString. toString
     * repeats them as literals rather than using the constants, so a changed value must be edited
     * in both places.
     */
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String ACCESS_INFO = "ACCESS_INFO";
    public static final String ALLOCATED_CAPACITY = "ALLOCATED_CAPACITY";
    public static final String AVAILABLE_CAPACITY = "AVAILABLE_CAPACITY";
    public static final String CACHE = "CACHE";
    public static final String CODE_LEVEL = "CODE_LEVEL";
    public static final String COLLECTION_STATUS = "COLLECTION_STATUS";
    public static final String CONSOLIDATED_STATUS = "CONSOLIDATED_STATUS";
    public static final String CREDENTIAL_STATUS = "CREDENTIAL_STATUS";
    public static final String DATAMGR_VISIBLE_LUN_CAPACITY = "DATAMGR_VISIBLE_LUN_CAPACITY";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String DG_FREESPACE = "DG_FREESPACE";
    public static final String DISK_CAPACITY = "DISK_CAPACITY";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final String IP_ADDRESS = "IP_ADDRESS";
    public static final String LAST_PROBE_TIME = "LAST_PROBE_TIME";
    public static final String LGLDISK_ASSIGNED_CAPACITY = "LGLDISK_ASSIGNED_CAPACITY";
    public static final String LUN_CAPACITY = "LUN_CAPACITY";
    public static final String LUN_CAPACITY_ZOS = "LUN_CAPACITY_ZOS";
    public static final String MODEL = "MODEL";
    public static final String MODEL_ID = "MODEL_ID";
    public static final String NAME = "NAME";
    public static final String NAME_FORMAT = "NAME_FORMAT";
    public static final String NVS = "NVS";
    public static final String N_DISKS = "N_DISKS";
    public static final String N_LUNS = "N_LUNS";
    public static final String OPERATIONAL_STATUS = "OPERATIONAL_STATUS";
    public static final String OS_TYPE = "OS_TYPE";
    public static final String OVERHEAD = "OVERHEAD";
    public static final String PHYSICAL_DISK_CAPACITY = "PHYSICAL_DISK_CAPACITY";
    public static final String PROBE_STATUS = "PROBE_STATUS";
    public static final String PROPAGATED_STATUS = "PROPAGATED_STATUS";
    public static final String PROVIDED_BACKEND_CAPACITY = "PROVIDED_BACKEND_CAPACITY";
    public static final String SERIAL_NUMBER = "SERIAL_NUMBER";
    public static final String TIME_ZONE = "TIME_ZONE";
    public static final String TYPE = "TYPE";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String USABLE_LUN_CAPACITY = "USABLE_LUN_CAPACITY";
    public static final String VENDOR_ID = "VENDOR_ID";
    public static final String VG_CAPACITY = "VG_CAPACITY";
    public static final String VG_FREESPACE = "VG_FREESPACE";
    public static final String VG_REAL_CONFIGURED_SPACE = "VG_REAL_CONFIGURED_SPACE";
    public static final String VG_REAL_FREE_SPACE = "VG_REAL_FREE_SPACE";

    // Data accessor methods
    public int getSnapshotId() {
        // Each getter returns its field exactly as stored and does not check for the unset marker.
        // After clear(), for example, this returns Integer.MIN_VALUE, which is -2147483648, not 0.
        return m_SnapshotId;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public String getAccessInfo() {
        return m_AccessInfo;
    }

    public long getAllocatedCapacity() {
        return m_AllocatedCapacity;
    }

    public long getAvailableCapacity() {
        return m_AvailableCapacity;
    }

    public String getCache() {
        return m_Cache;
    }

    public String getCodeLevel() {
        return m_CodeLevel;
    }

    public short getCollectionStatus() {
        return m_CollectionStatus;
    }

    public short getConsolidatedStatus() {
        return m_ConsolidatedStatus;
    }

    public short getCredentialStatus() {
        return m_CredentialStatus;
    }

    public double getDatamgrVisibleLunCapacity() {
        return m_DatamgrVisibleLunCapacity;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public long getDgFreespace() {
        return m_DgFreespace;
    }

    public double getDiskCapacity() {
        return m_DiskCapacity;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    public String getIpAddress() {
        return m_IpAddress;
    }

    /**
     * Returns the stored Timestamp object itself, so calling setTime or setNanos on the result
     * changes this row's value as well.
     */
    public Timestamp getLastProbeTime() {
        return m_LastProbeTime;
    }

    public long getLgldiskAssignedCapacity() {
        return m_LgldiskAssignedCapacity;
    }

    public long getLunCapacity() {
        return m_LunCapacity;
    }

    public long getLunCapacityZos() {
        return m_LunCapacityZos;
    }

    public String getModel() {
        return m_Model;
    }

    public int getModelId() {
        return m_ModelId;
    }

    public String getName() {
        return m_Name;
    }

    public short getNameFormat() {
        return m_NameFormat;
    }

    public String getNvs() {
        return m_Nvs;
    }

    public int getNDisks() {
        return m_NDisks;
    }

    public int getNLuns() {
        return m_NLuns;
    }

    /**
     * Returns int to match the INTEGER column, so callers comparing it with the short status
     * getters should widen those rather than narrow this.
     */
    public int getOperationalStatus() {
        return m_OperationalStatus;
    }

    public short getOsType() {
        return m_OsType;
    }

    public long getOverhead() {
        return m_Overhead;
    }

    public double getPhysicalDiskCapacity() {
        return m_PhysicalDiskCapacity;
    }

    public short getProbeStatus() {
        return m_ProbeStatus;
    }

    public short getPropagatedStatus() {
        return m_PropagatedStatus;
    }

    public long getProvidedBackendCapacity() {
        return m_ProvidedBackendCapacity;
    }

    public String getSerialNumber() {
        return m_SerialNumber;
    }

    public String getTimeZone() {
        return m_TimeZone;
    }

    public String getType() {
        return m_Type;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    public long getUsableLunCapacity() {
        return m_UsableLunCapacity;
    }

    public int getVendorId() {
        return m_VendorId;
    }

    public long getVgCapacity() {
        return m_VgCapacity;
    }

    public long getVgFreespace() {
        return m_VgFreespace;
    }

    public long getVgRealConfiguredSpace() {
        return m_VgRealConfiguredSpace;
    }

    public long getVgRealFreeSpace() {
        return m_VgRealFreeSpace;
    }

    // Data modifier methods
    public void setSnapshotId(int SnapshotId) {
        // Each setter assigns its argument directly, with no range check. Storing a value equal to
        // the clear() marker, such as Integer.MIN_VALUE here, makes the field look unset again.
        m_SnapshotId = SnapshotId;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    /**
     * String setters keep the reference given, and a null argument is stored as null; it does not
     * turn into the DBConstants string marker.
     */
    public void setAccessInfo(String AccessInfo) {
        m_AccessInfo = AccessInfo;
    }

    public void setAllocatedCapacity(long AllocatedCapacity) {
        m_AllocatedCapacity = AllocatedCapacity;
    }

    public void setAvailableCapacity(long AvailableCapacity) {
        m_AvailableCapacity = AvailableCapacity;
    }

    public void setCache(String Cache) {
        m_Cache = Cache;
    }

    public void setCodeLevel(String CodeLevel) {
        m_CodeLevel = CodeLevel;
    }

    /**
     * The parameter is short to match SMALLINT. Callers passing an int literal or variable must
     * cast it, and values outside -32768..32767 wrap.
     */
    public void setCollectionStatus(short CollectionStatus) {
        m_CollectionStatus = CollectionStatus;
    }

    public void setConsolidatedStatus(short ConsolidatedStatus) {
        m_ConsolidatedStatus = ConsolidatedStatus;
    }

    public void setCredentialStatus(short CredentialStatus) {
        m_CredentialStatus = CredentialStatus;
    }

    public void setDatamgrVisibleLunCapacity(double DatamgrVisibleLunCapacity) {
        m_DatamgrVisibleLunCapacity = DatamgrVisibleLunCapacity;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setDgFreespace(long DgFreespace) {
        m_DgFreespace = DgFreespace;
    }

    public void setDiskCapacity(double DiskCapacity) {
        m_DiskCapacity = DiskCapacity;
    }

    public void setDisplayName(String DisplayName) {
        m_DisplayName = DisplayName;
    }

    public void setIpAddress(String IpAddress) {
        m_IpAddress = IpAddress;
    }

    /**
     * The Timestamp reference is stored, not a copy, so later changes the caller makes to that
     * object show up in this row.
     */
    public void setLastProbeTime(Timestamp LastProbeTime) {
        m_LastProbeTime = LastProbeTime;
    }

    public void setLgldiskAssignedCapacity(long LgldiskAssignedCapacity) {
        m_LgldiskAssignedCapacity = LgldiskAssignedCapacity;
    }

    public void setLunCapacity(long LunCapacity) {
        m_LunCapacity = LunCapacity;
    }

    public void setLunCapacityZos(long LunCapacityZos) {
        m_LunCapacityZos = LunCapacityZos;
    }

    public void setModel(String Model) {
        m_Model = Model;
    }

    public void setModelId(int ModelId) {
        m_ModelId = ModelId;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setNameFormat(short NameFormat) {
        m_NameFormat = NameFormat;
    }

    public void setNvs(String Nvs) {
        m_Nvs = Nvs;
    }

    public void setNDisks(int NDisks) {
        m_NDisks = NDisks;
    }

    public void setNLuns(int NLuns) {
        m_NLuns = NLuns;
    }

    /**
     * Takes int, unlike the neighbouring short status setters, to match the INTEGER column.
     */
    public void setOperationalStatus(int OperationalStatus) {
        m_OperationalStatus = OperationalStatus;
    }

    public void setOsType(short OsType) {
        m_OsType = OsType;
    }

    public void setOverhead(long Overhead) {
        m_Overhead = Overhead;
    }

    public void setPhysicalDiskCapacity(double PhysicalDiskCapacity) {
        m_PhysicalDiskCapacity = PhysicalDiskCapacity;
    }

    public void setProbeStatus(short ProbeStatus) {
        m_ProbeStatus = ProbeStatus;
    }

    public void setPropagatedStatus(short PropagatedStatus) {
        m_PropagatedStatus = PropagatedStatus;
    }

    public void setProvidedBackendCapacity(long ProvidedBackendCapacity) {
        m_ProvidedBackendCapacity = ProvidedBackendCapacity;
    }

    public void setSerialNumber(String SerialNumber) {
        m_SerialNumber = SerialNumber;
    }

    public void setTimeZone(String TimeZone) {
        m_TimeZone = TimeZone;
    }

    public void setType(String Type) {
        m_Type = Type;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setUsableLunCapacity(long UsableLunCapacity) {
        m_UsableLunCapacity = UsableLunCapacity;
    }

    public void setVendorId(int VendorId) {
        m_VendorId = VendorId;
    }

    public void setVgCapacity(long VgCapacity) {
        m_VgCapacity = VgCapacity;
    }

    public void setVgFreespace(long VgFreespace) {
        m_VgFreespace = VgFreespace;
    }

    public void setVgRealConfiguredSpace(long VgRealConfiguredSpace) {
        m_VgRealConfiguredSpace = VgRealConfiguredSpace;
    }

    public void setVgRealFreeSpace(long VgRealFreeSpace) {
        m_VgRealFreeSpace = VgRealFreeSpace;
    }

    // DBTable implementations
    public String toString() {
        // Builds one line per column as label, two tabs, value, newline, in the order the name
        // constants are declared. Values come through the getters, so a subclass that overrides a
        // getter changes what is printed. With snapshot id 7, the first line is
        // "SNAPSHOT_ID:\t\t7\n".
        StringBuffer output = new StringBuffer();
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("ACCESS_INFO:\t\t");
        // StringBuffer.append prints a null String as the four letters null, so an unset-by-null
        // field still yields a line.
        output.append(getAccessInfo());
        output.append("\n");
        output.append("ALLOCATED_CAPACITY:\t\t");
        output.append(getAllocatedCapacity());
        output.append("\n");
        output.append("AVAILABLE_CAPACITY:\t\t");
        output.append(getAvailableCapacity());
        output.append("\n");
        output.append("CACHE:\t\t");
        output.append(getCache());
        output.append("\n");
        output.append("CODE_LEVEL:\t\t");
        output.append(getCodeLevel());
        output.append("\n");
        output.append("COLLECTION_STATUS:\t\t");
        output.append(getCollectionStatus());
        output.append("\n");
        output.append("CONSOLIDATED_STATUS:\t\t");
        output.append(getConsolidatedStatus());
        output.append("\n");
        output.append("CREDENTIAL_STATUS:\t\t");
        output.append(getCredentialStatus());
        output.append("\n");
        output.append("DATAMGR_VISIBLE_LUN_CAPACITY:\t\t");
        // Doubles are printed through Double.toString, so large or tiny values come out in E
        // notation rather than as plain digits.
        output.append(getDatamgrVisibleLunCapacity());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("DG_FREESPACE:\t\t");
        output.append(getDgFreespace());
        output.append("\n");
        output.append("DISK_CAPACITY:\t\t");
        output.append(getDiskCapacity());
        output.append("\n");
        output.append("DISPLAY_NAME:\t\t");
        output.append(getDisplayName());
        output.append("\n");
        output.append("IP_ADDRESS:\t\t");
        output.append(getIpAddress());
        output.append("\n");
        output.append("LAST_PROBE_TIME:\t\t");
        // A Timestamp prints through its toString, in JDBC escape format with fractional seconds;
        // a null reference prints as null.
        output.append(getLastProbeTime());
        output.append("\n");
        output.append("LGLDISK_ASSIGNED_CAPACITY:\t\t");
        output.append(getLgldiskAssignedCapacity());
        output.append("\n");
        output.append("LUN_CAPACITY:\t\t");
        output.append(getLunCapacity());
        output.append("\n");
        output.append("LUN_CAPACITY_ZOS:\t\t");
        output.append(getLunCapacityZos());
        output.append("\n");
        output.append("MODEL:\t\t");
        output.append(getModel());
        output.append("\n");
        output.append("MODEL_ID:\t\t");
        output.append(getModelId());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("NAME_FORMAT:\t\t");
        output.append(getNameFormat());
        output.append("\n");
        output.append("NVS:\t\t");
        output.append(getNvs());
        output.append("\n");
        output.append("N_DISKS:\t\t");
        output.append(getNDisks());
        output.append("\n");
        output.append("N_LUNS:\t\t");
        output.append(getNLuns());
        output.append("\n");
        output.append("OPERATIONAL_STATUS:\t\t");
        output.append(getOperationalStatus());
        output.append("\n");
        output.append("OS_TYPE:\t\t");
        output.append(getOsType());
        output.append("\n");
        output.append("OVERHEAD:\t\t");
        output.append(getOverhead());
        output.append("\n");
        output.append("PHYSICAL_DISK_CAPACITY:\t\t");
        output.append(getPhysicalDiskCapacity());
        output.append("\n");
        output.append("PROBE_STATUS:\t\t");
        output.append(getProbeStatus());
        output.append("\n");
        output.append("PROPAGATED_STATUS:\t\t");
        output.append(getPropagatedStatus());
        output.append("\n");
        output.append("PROVIDED_BACKEND_CAPACITY:\t\t");
        output.append(getProvidedBackendCapacity());
        output.append("\n");
        output.append("SERIAL_NUMBER:\t\t");
        output.append(getSerialNumber());
        output.append("\n");
        output.append("TIME_ZONE:\t\t");
        output.append(getTimeZone());
        output.append("\n");
        output.append("TYPE:\t\t");
        output.append(getType());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("USABLE_LUN_CAPACITY:\t\t");
        output.append(getUsableLunCapacity());
        output.append("\n");
        output.append("VENDOR_ID:\t\t");
        output.append(getVendorId());
        output.append("\n");
        output.append("VG_CAPACITY:\t\t");
        output.append(getVgCapacity());
        output.append("\n");
        output.append("VG_FREESPACE:\t\t");
        output.append(getVgFreespace());
        output.append("\n");
        output.append("VG_REAL_CONFIGURED_SPACE:\t\t");
        output.append(getVgRealConfiguredSpace());
        output.append("\n");
        output.append("VG_REAL_FREE_SPACE:\t\t");
        output.append(getVgRealFreeSpace());
        output.append("\n");
        // The result always ends with a newline, because every column block ends with one.
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Primitive fields cannot hold null, so integral fields take their type's MIN_VALUE as the
        // marker. A genuine column value equal to that minimum cannot be told apart from unset.
        m_SnapshotId = Integer.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        // String fields share the DBConstants marker. Compare against that constant rather than a
        // literal, since its value lives outside this class.
        m_AccessInfo = DBConstants.INVALID_STRING_VALUE;
        // Long.MIN_VALUE is -9223372036854775808; each BIGINT-backed field below receives it.
        m_AllocatedCapacity = Long.MIN_VALUE;
        m_AvailableCapacity = Long.MIN_VALUE;
        m_Cache = DBConstants.INVALID_STRING_VALUE;
        m_CodeLevel = DBConstants.INVALID_STRING_VALUE;
        // Short.MIN_VALUE is -32768, which is also a legal SMALLINT value, so a stored -32768
        // reads as unset.
        m_CollectionStatus = Short.MIN_VALUE;
        m_ConsolidatedStatus = Short.MIN_VALUE;
        m_CredentialStatus = Short.MIN_VALUE;
        m_DatamgrVisibleLunCapacity = Double.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_DgFreespace = Long.MIN_VALUE;
        m_DiskCapacity = Double.MIN_VALUE;
        m_DisplayName = DBConstants.INVALID_STRING_VALUE;
        m_IpAddress = DBConstants.INVALID_STRING_VALUE;
        // Both Timestamp fields receive the same DBConstants object, so every cleared row refers
        // to that single instance.
        m_LastProbeTime = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_LgldiskAssignedCapacity = Long.MIN_VALUE;
        m_LunCapacity = Long.MIN_VALUE;
        m_LunCapacityZos = Long.MIN_VALUE;
        m_Model = DBConstants.INVALID_STRING_VALUE;
        m_ModelId = Integer.MIN_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_NameFormat = Short.MIN_VALUE;
        m_Nvs = DBConstants.INVALID_STRING_VALUE;
        m_NDisks = Integer.MIN_VALUE;
        m_NLuns = Integer.MIN_VALUE;
        // Uses Integer.MIN_VALUE, not Short.MIN_VALUE, because this status field is int.
        m_OperationalStatus = Integer.MIN_VALUE;
        m_OsType = Short.MIN_VALUE;
        m_Overhead = Long.MIN_VALUE;
        m_PhysicalDiskCapacity = Double.MIN_VALUE;
        m_ProbeStatus = Short.MIN_VALUE;
        m_PropagatedStatus = Short.MIN_VALUE;
        m_ProvidedBackendCapacity = Long.MIN_VALUE;
        m_SerialNumber = DBConstants.INVALID_STRING_VALUE;
        m_TimeZone = DBConstants.INVALID_STRING_VALUE;
        m_Type = DBConstants.INVALID_STRING_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_UsableLunCapacity = Long.MIN_VALUE;
        m_VendorId = Integer.MIN_VALUE;
        m_VgCapacity = Long.MIN_VALUE;
        m_VgFreespace = Long.MIN_VALUE;
        m_VgRealConfiguredSpace = Long.MIN_VALUE;
        m_VgRealFreeSpace = Long.MIN_VALUE;
    }

    /**
     * Being static, this is not chosen by the runtime type. Calling it through a subclass still
     * returns this table's name unless the subclass declares its own static method of the same
     * name.
     */
    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Lookup uses String.equals, so the name must match the constant exactly, including case:
        // "snapshot_id" finds nothing. A null name throws NullPointerException, because Hashtable
        // rejects null keys. The ColumnInfo returned is the shared instance, so changing it
        // changes the metadata for every caller.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone copies only the table structure. Adding or removing entries in the copy
        // leaves m_colList untouched, but the ColumnInfo values are the same objects as in the
        // shared map.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once, on first use of the class, before any static method can read m_colList. Each
        // block creates a new ColumnInfo, so entries never share an object. Each data type is a
        // java.sql.Types code matching the Java type of the field.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // Only SNAPSHOT_ID and SUBSYSTEM_ID receive this flag. Every other entry leaves the key
        // setting as ColumnInfo sets it by default.
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        // No key flag, so this id column is described like any ordinary data column.
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ACCESS_INFO);
        // Only the type code is set for VARCHAR columns; no length is recorded in this map.
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(ACCESS_INFO, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ALLOCATED_CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(ALLOCATED_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(AVAILABLE_CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(AVAILABLE_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CACHE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(CACHE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CODE_LEVEL);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(CODE_LEVEL, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COLLECTION_STATUS);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(COLLECTION_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CONSOLIDATED_STATUS);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(CONSOLIDATED_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CREDENTIAL_STATUS);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(CREDENTIAL_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DATAMGR_VISIBLE_LUN_CAPACITY);
        // DOUBLE matches the double field and its getter and setter; changing one of them means
        // changing all of them.
        colInfo.setDataType(Types.DOUBLE);
        m_colList.put(DATAMGR_VISIBLE_LUN_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DETECTABLE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DG_FREESPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(DG_FREESPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISK_CAPACITY);
        colInfo.setDataType(Types.DOUBLE);
        m_colList.put(DISK_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISPLAY_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DISPLAY_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IP_ADDRESS);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(IP_ADDRESS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LAST_PROBE_TIME);
        // TIMESTAMP pairs with the java.sql.Timestamp field; UPDATE_TIMESTAMP below uses the same
        // code.
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(LAST_PROBE_TIME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LGLDISK_ASSIGNED_CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(LGLDISK_ASSIGNED_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LUN_CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(LUN_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LUN_CAPACITY_ZOS);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(LUN_CAPACITY_ZOS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MODEL);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(MODEL, colInfo);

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
        colInfo.setName(NAME_FORMAT);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(NAME_FORMAT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NVS);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NVS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(N_DISKS);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(N_DISKS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(N_LUNS);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(N_LUNS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OPERATIONAL_STATUS);
        colInfo.setDataType(Types.INTEGER);
        // INTEGER here, while the other status columns are registered as SMALLINT, matching the
        // int field.
        m_colList.put(OPERATIONAL_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OS_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(OS_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OVERHEAD);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(OVERHEAD, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PHYSICAL_DISK_CAPACITY);
        colInfo.setDataType(Types.DOUBLE);
        m_colList.put(PHYSICAL_DISK_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PROBE_STATUS);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(PROBE_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PROPAGATED_STATUS);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(PROPAGATED_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PROVIDED_BACKEND_CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(PROVIDED_BACKEND_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SERIAL_NUMBER);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SERIAL_NUMBER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TIME_ZONE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(TIME_ZONE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TYPE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USABLE_LUN_CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(USABLE_LUN_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VENDOR_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(VENDOR_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VG_CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(VG_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VG_FREESPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(VG_FREESPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VG_REAL_CONFIGURED_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(VG_REAL_CONFIGURED_SPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VG_REAL_FREE_SPACE);
        colInfo.setDataType(Types.BIGINT);
        // Hashtable.put replaces any earlier entry with an equal key, so reusing a column name in
        // a new block would silently overwrite the first entry instead of failing.
        m_colList.put(VG_REAL_FREE_SPACE, colInfo);
    }
}
