/*
 * Keeps the fifty column values of one storage-pool snapshot row in instance fields, and a static
 * description of each column beside them. Values go in through the setters and come out through
 * the getters and toString. clear overwrites all fifty fields with unset markers chosen by type.
 * The static block fills m_colList once at class initialization, and POOL_ID and SNAPSHOT_ID are
 * the two entries it flags as primary key. After that, getColumnInfo and getColumns only read the
 * map. The instance fields are plain and unsynchronized; only the shared column map is a
 * Hashtable.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_STORAGE_POOL_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResStoragePoolSnapshotTable extends DBTable {

    /**
     * Protected and static, so subclasses see the same table name that getTablename returns and
     * that every ColumnInfo in m_colList carries.
     */
    protected static final String TABLE_NM = "T_RES_STORAGE_POOL_SNAPSHOT";

    /**
     * Holds 50 entries once the static block has run, one per column-name constant. Static
     * initializers run in textual order, so this declaration must stay above the static block that
     * fills it.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_PoolId;
    /**
     * No field has an initializer, so a new instance holds Java defaults (0 for int, short and
     * long, null for String and Timestamp) until clear runs. A default 0 here looks exactly like a
     * real snapshot id of 0.
     */
    protected int m_SnapshotId;
    /**
     * Holds a snapshot id like m_SnapshotId, but the static block does not flag its column as part
     * of the key.
     */
    protected int m_DeletionSsId;
    /**
     * Size and space fields are long and map to BIGINT, so values above the int limit of
     * 2147483647 fit without loss.
     */
    protected long m_Capacity;
    protected String m_ClassName;
    protected int m_ClassNameId;
    protected long m_ConfiguredSpace;
    protected short m_ConsolidatedStatus;
    protected String m_DataRedundancyDef;
    protected String m_DataRedundancyMax;
    protected String m_DataRedundancyMin;
    protected String m_DeltaResDef;
    protected String m_DeltaResMax;
    protected String m_DeltaResMin;
    /**
     * This and the IS_ fields below are short rather than boolean. Their setters accept any of the
     * 65536 short values, and callers compare numbers, not true and false.
     */
    protected short m_Detectable;
    protected String m_DisplayName;
    protected int m_EncryptionGroupId;
    protected long m_ExtentSize;
    protected String m_Format;
    protected long m_FreeSpace;
    protected String m_InstanceId;
    protected short m_IsEncryptable;
    protected short m_IsEncrypted;
    protected short m_IsSePool;
    protected String m_LockBehavior;
    protected String m_Name;
    protected short m_NativeStatus;
    /**
     * Despite the name, held as String and typed VARCHAR. Any arithmetic needs parsing first, and
     * non-numeric text passes the setter unchecked.
     */
    protected String m_NumberOfBackendVolumes;
    protected String m_NumberOfStorageVolumes;
    /**
     * The status fields on either side are short and SMALLINT, but this one is int and typed
     * INTEGER; its getter and setter use int to match.
     */
    protected int m_OperationalStatus;
    protected String m_OverallocationPercentage;
    protected String m_PckRedundancyDef;
    protected String m_PckRedundancyMax;
    protected String m_PckRedundancyMin;
    protected String m_PoolFormatFb;
    protected String m_Primordial;
    protected String m_Raid;
    protected String m_RaidLevel;
    protected String m_RankGroup;
    protected long m_RealCapacity;
    protected long m_RemainingManagedSpace;
    protected long m_RepositoryCapacity;
    protected int m_SubsystemId;
    protected long m_TotalAvailableSpace;
    protected long m_TotalManagedSpace;
    /**
     * The only Timestamp field. clear gives it the DBConstants timestamp marker, not a MIN_VALUE.
     */
    protected Timestamp m_UpdateTimestamp;
    protected long m_UsedCapacity;
    /**
     * Held as String, while m_RepositoryCapacity is long, so comparing the two needs a conversion.
     */
    protected String m_UsedRepositoryCap;
    protected long m_VirtualCapacity;
    protected short m_WarningLevel;

    // Column names
    public static final String POOL_ID = "POOL_ID";
    /**
     * Each constant is both the key in m_colList and the name set on its ColumnInfo. toString
     * writes its own literal labels, so changing a constant's text alters lookups but not the
     * dump.
     */
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String CAPACITY = "CAPACITY";
    public static final String CLASS_NAME = "CLASS_NAME";
    public static final String CLASS_NAME_ID = "CLASS_NAME_ID";
    public static final String CONFIGURED_SPACE = "CONFIGURED_SPACE";
    public static final String CONSOLIDATED_STATUS = "CONSOLIDATED_STATUS";
    public static final String DATA_REDUNDANCY_DEF = "DATA_REDUNDANCY_DEF";
    public static final String DATA_REDUNDANCY_MAX = "DATA_REDUNDANCY_MAX";
    public static final String DATA_REDUNDANCY_MIN = "DATA_REDUNDANCY_MIN";
    public static final String DELTA_RES_DEF = "DELTA_RES_DEF";
    public static final String DELTA_RES_MAX = "DELTA_RES_MAX";
    public static final String DELTA_RES_MIN = "DELTA_RES_MIN";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final String ENCRYPTION_GROUP_ID = "ENCRYPTION_GROUP_ID";
    public static final String EXTENT_SIZE = "EXTENT_SIZE";
    public static final String FORMAT = "FORMAT";
    public static final String FREE_SPACE = "FREE_SPACE";
    public static final String INSTANCE_ID = "INSTANCE_ID";
    public static final String IS_ENCRYPTABLE = "IS_ENCRYPTABLE";
    public static final String IS_ENCRYPTED = "IS_ENCRYPTED";
    public static final String IS_SE_POOL = "IS_SE_POOL";
    public static final String LOCK_BEHAVIOR = "LOCK_BEHAVIOR";
    public static final String NAME = "NAME";
    public static final String NATIVE_STATUS = "NATIVE_STATUS";
    public static final String NUMBER_OF_BACKEND_VOLUMES = "NUMBER_OF_BACKEND_VOLUMES";
    public static final String NUMBER_OF_STORAGE_VOLUMES = "NUMBER_OF_STORAGE_VOLUMES";
    public static final String OPERATIONAL_STATUS = "OPERATIONAL_STATUS";
    public static final String OVERALLOCATION_PERCENTAGE = "OVERALLOCATION_PERCENTAGE";
    public static final String PCK_REDUNDANCY_DEF = "PCK_REDUNDANCY_DEF";
    public static final String PCK_REDUNDANCY_MAX = "PCK_REDUNDANCY_MAX";
    public static final String PCK_REDUNDANCY_MIN = "PCK_REDUNDANCY_MIN";
    public static final String POOL_FORMAT_FB = "POOL_FORMAT_FB";
    public static final String PRIMORDIAL = "PRIMORDIAL";
    public static final String RAID = "RAID";
    public static final String RAID_LEVEL = "RAID_LEVEL";
    public static final String RANK_GROUP = "RANK_GROUP";
    public static final String REAL_CAPACITY = "REAL_CAPACITY";
    public static final String REMAINING_MANAGED_SPACE = "REMAINING_MANAGED_SPACE";
    public static final String REPOSITORY_CAPACITY = "REPOSITORY_CAPACITY";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String TOTAL_AVAILABLE_SPACE = "TOTAL_AVAILABLE_SPACE";
    public static final String TOTAL_MANAGED_SPACE = "TOTAL_MANAGED_SPACE";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String USED_CAPACITY = "USED_CAPACITY";
    public static final String USED_REPOSITORY_CAP = "USED_REPOSITORY_CAP";
    public static final String VIRTUAL_CAPACITY = "VIRTUAL_CAPACITY";
    public static final String WARNING_LEVEL = "WARNING_LEVEL";

    // Data accessor methods
    public int getPoolId() {
        // Getters return the field exactly as stored, markers included; after clear this returns
        // Integer.MIN_VALUE, -2147483648.
        return m_PoolId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public long getCapacity() {
        // After clear this is Long.MIN_VALUE. Adding it to other values wraps around
        // (Long.MIN_VALUE plus -1 gives Long.MAX_VALUE), so a sum over rows has to leave out
        // cleared values.
        return m_Capacity;
    }

    public String getClassName() {
        return m_ClassName;
    }

    public int getClassNameId() {
        return m_ClassNameId;
    }

    public long getConfiguredSpace() {
        return m_ConfiguredSpace;
    }

    public short getConsolidatedStatus() {
        // Returns -32768 after clear, the same as a stored Short.MIN_VALUE.
        return m_ConsolidatedStatus;
    }

    public String getDataRedundancyDef() {
        return m_DataRedundancyDef;
    }

    public String getDataRedundancyMax() {
        return m_DataRedundancyMax;
    }

    public String getDataRedundancyMin() {
        return m_DataRedundancyMin;
    }

    public String getDeltaResDef() {
        return m_DeltaResDef;
    }

    public String getDeltaResMax() {
        return m_DeltaResMax;
    }

    public String getDeltaResMin() {
        return m_DeltaResMin;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    public int getEncryptionGroupId() {
        return m_EncryptionGroupId;
    }

    public long getExtentSize() {
        return m_ExtentSize;
    }

    public String getFormat() {
        return m_Format;
    }

    public long getFreeSpace() {
        return m_FreeSpace;
    }

    public String getInstanceId() {
        return m_InstanceId;
    }

    public short getIsEncryptable() {
        // Returns a short, not a boolean; see the field notes.
        return m_IsEncryptable;
    }

    public short getIsEncrypted() {
        return m_IsEncrypted;
    }

    public short getIsSePool() {
        return m_IsSePool;
    }

    public String getLockBehavior() {
        return m_LockBehavior;
    }

    public String getName() {
        return m_Name;
    }

    public short getNativeStatus() {
        return m_NativeStatus;
    }

    public String getNumberOfBackendVolumes() {
        // Returns text, matching the VARCHAR type recorded for this column.
        return m_NumberOfBackendVolumes;
    }

    public String getNumberOfStorageVolumes() {
        return m_NumberOfStorageVolumes;
    }

    public int getOperationalStatus() {
        return m_OperationalStatus;
    }

    public String getOverallocationPercentage() {
        // Returns text; no numeric form of this value is kept.
        return m_OverallocationPercentage;
    }

    public String getPckRedundancyDef() {
        return m_PckRedundancyDef;
    }

    public String getPckRedundancyMax() {
        return m_PckRedundancyMax;
    }

    public String getPckRedundancyMin() {
        return m_PckRedundancyMin;
    }

    public String getPoolFormatFb() {
        return m_PoolFormatFb;
    }

    public String getPrimordial() {
        return m_Primordial;
    }

    public String getRaid() {
        return m_Raid;
    }

    public String getRaidLevel() {
        return m_RaidLevel;
    }

    public String getRankGroup() {
        return m_RankGroup;
    }

    public long getRealCapacity() {
        return m_RealCapacity;
    }

    public long getRemainingManagedSpace() {
        return m_RemainingManagedSpace;
    }

    public long getRepositoryCapacity() {
        // Returns a long, while getUsedRepositoryCap returns a String.
        return m_RepositoryCapacity;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public long getTotalAvailableSpace() {
        return m_TotalAvailableSpace;
    }

    public long getTotalManagedSpace() {
        return m_TotalManagedSpace;
    }

    public Timestamp getUpdateTimestamp() {
        // Returns the stored Timestamp object itself. Timestamp is mutable, so changing the
        // returned object changes this row.
        return m_UpdateTimestamp;
    }

    public long getUsedCapacity() {
        return m_UsedCapacity;
    }

    public String getUsedRepositoryCap() {
        return m_UsedRepositoryCap;
    }

    public long getVirtualCapacity() {
        return m_VirtualCapacity;
    }

    public short getWarningLevel() {
        // Returns -32768 after clear.
        return m_WarningLevel;
    }

    // Data modifier methods
    public void setPoolId(int PoolId) {
        // Setters assign with no range or null check. Passing a type's MIN_VALUE stores a value
        // identical to the marker that clear writes.
        m_PoolId = PoolId;
    }

    public void setSnapshotId(int SnapshotId) {
        // Together with setPoolId, this sets the two columns flagged as key in m_colList.
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setCapacity(long Capacity) {
        // Stores the long as given, with no unit conversion, and accepts negative values.
        m_Capacity = Capacity;
    }

    public void setClassName(String ClassName) {
        m_ClassName = ClassName;
    }

    public void setClassNameId(int ClassNameId) {
        m_ClassNameId = ClassNameId;
    }

    public void setConfiguredSpace(long ConfiguredSpace) {
        m_ConfiguredSpace = ConfiguredSpace;
    }

    public void setConsolidatedStatus(short ConsolidatedStatus) {
        m_ConsolidatedStatus = ConsolidatedStatus;
    }

    public void setDataRedundancyDef(String DataRedundancyDef) {
        m_DataRedundancyDef = DataRedundancyDef;
    }

    public void setDataRedundancyMax(String DataRedundancyMax) {
        m_DataRedundancyMax = DataRedundancyMax;
    }

    public void setDataRedundancyMin(String DataRedundancyMin) {
        m_DataRedundancyMin = DataRedundancyMin;
    }

    public void setDeltaResDef(String DeltaResDef) {
        m_DeltaResDef = DeltaResDef;
    }

    public void setDeltaResMax(String DeltaResMax) {
        m_DeltaResMax = DeltaResMax;
    }

    public void setDeltaResMin(String DeltaResMin) {
        m_DeltaResMin = DeltaResMin;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setDisplayName(String DisplayName) {
        m_DisplayName = DisplayName;
    }

    public void setEncryptionGroupId(int EncryptionGroupId) {
        m_EncryptionGroupId = EncryptionGroupId;
    }

    public void setExtentSize(long ExtentSize) {
        m_ExtentSize = ExtentSize;
    }

    public void setFormat(String Format) {
        m_Format = Format;
    }

    public void setFreeSpace(long FreeSpace) {
        m_FreeSpace = FreeSpace;
    }

    public void setInstanceId(String InstanceId) {
        m_InstanceId = InstanceId;
    }

    public void setIsEncryptable(short IsEncryptable) {
        // Accepts any short, not only a fixed set of values.
        m_IsEncryptable = IsEncryptable;
    }

    public void setIsEncrypted(short IsEncrypted) {
        m_IsEncrypted = IsEncrypted;
    }

    public void setIsSePool(short IsSePool) {
        m_IsSePool = IsSePool;
    }

    public void setLockBehavior(String LockBehavior) {
        m_LockBehavior = LockBehavior;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setNativeStatus(short NativeStatus) {
        m_NativeStatus = NativeStatus;
    }

    public void setNumberOfBackendVolumes(String NumberOfBackendVolumes) {
        // Stores the text as given; nothing checks that it holds digits.
        m_NumberOfBackendVolumes = NumberOfBackendVolumes;
    }

    public void setNumberOfStorageVolumes(String NumberOfStorageVolumes) {
        m_NumberOfStorageVolumes = NumberOfStorageVolumes;
    }

    public void setOperationalStatus(int OperationalStatus) {
        // Takes an int, unlike the short status setters.
        m_OperationalStatus = OperationalStatus;
    }

    public void setOverallocationPercentage(String OverallocationPercentage) {
        // Stores the text as given, with no numeric check.
        m_OverallocationPercentage = OverallocationPercentage;
    }

    public void setPckRedundancyDef(String PckRedundancyDef) {
        m_PckRedundancyDef = PckRedundancyDef;
    }

    public void setPckRedundancyMax(String PckRedundancyMax) {
        m_PckRedundancyMax = PckRedundancyMax;
    }

    public void setPckRedundancyMin(String PckRedundancyMin) {
        m_PckRedundancyMin = PckRedundancyMin;
    }

    public void setPoolFormatFb(String PoolFormatFb) {
        m_PoolFormatFb = PoolFormatFb;
    }

    public void setPrimordial(String Primordial) {
        m_Primordial = Primordial;
    }

    public void setRaid(String Raid) {
        m_Raid = Raid;
    }

    public void setRaidLevel(String RaidLevel) {
        m_RaidLevel = RaidLevel;
    }

    public void setRankGroup(String RankGroup) {
        m_RankGroup = RankGroup;
    }

    public void setRealCapacity(long RealCapacity) {
        m_RealCapacity = RealCapacity;
    }

    public void setRemainingManagedSpace(long RemainingManagedSpace) {
        m_RemainingManagedSpace = RemainingManagedSpace;
    }

    public void setRepositoryCapacity(long RepositoryCapacity) {
        m_RepositoryCapacity = RepositoryCapacity;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setTotalAvailableSpace(long TotalAvailableSpace) {
        m_TotalAvailableSpace = TotalAvailableSpace;
    }

    public void setTotalManagedSpace(long TotalManagedSpace) {
        m_TotalManagedSpace = TotalManagedSpace;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        // Keeps a reference to the caller's Timestamp, so later changes the caller makes to that
        // object show up in this row.
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setUsedCapacity(long UsedCapacity) {
        m_UsedCapacity = UsedCapacity;
    }

    public void setUsedRepositoryCap(String UsedRepositoryCap) {
        // Stores text as given, unlike the long-typed capacity setters.
        m_UsedRepositoryCap = UsedRepositoryCap;
    }

    public void setVirtualCapacity(long VirtualCapacity) {
        // Stores any long, negative included.
        m_VirtualCapacity = VirtualCapacity;
    }

    public void setWarningLevel(short WarningLevel) {
        // A short holds -32768 to 32767, so an int level needs an explicit cast, and -32768 equals
        // the marker that clear writes.
        m_WarningLevel = WarningLevel;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        // Builds fifty lines in field order: label, two tabs, value, newline. With POOL_ID 12 the
        // first line is "POOL_ID:" followed by two tabs and "12". Values go through
        // StringBuffer.append, so a null String or Timestamp prints as null and a short prints as
        // its number.
        output.append("POOL_ID:\t\t");
        output.append(getPoolId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("CAPACITY:\t\t");
        // A cleared long prints as -9223372036854775808, here and in every other long column.
        output.append(getCapacity());
        output.append("\n");
        output.append("CLASS_NAME:\t\t");
        output.append(getClassName());
        output.append("\n");
        output.append("CLASS_NAME_ID:\t\t");
        output.append(getClassNameId());
        output.append("\n");
        output.append("CONFIGURED_SPACE:\t\t");
        output.append(getConfiguredSpace());
        output.append("\n");
        output.append("CONSOLIDATED_STATUS:\t\t");
        output.append(getConsolidatedStatus());
        output.append("\n");
        output.append("DATA_REDUNDANCY_DEF:\t\t");
        output.append(getDataRedundancyDef());
        output.append("\n");
        output.append("DATA_REDUNDANCY_MAX:\t\t");
        output.append(getDataRedundancyMax());
        output.append("\n");
        output.append("DATA_REDUNDANCY_MIN:\t\t");
        output.append(getDataRedundancyMin());
        output.append("\n");
        output.append("DELTA_RES_DEF:\t\t");
        output.append(getDeltaResDef());
        output.append("\n");
        output.append("DELTA_RES_MAX:\t\t");
        output.append(getDeltaResMax());
        output.append("\n");
        output.append("DELTA_RES_MIN:\t\t");
        output.append(getDeltaResMin());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("DISPLAY_NAME:\t\t");
        output.append(getDisplayName());
        output.append("\n");
        output.append("ENCRYPTION_GROUP_ID:\t\t");
        output.append(getEncryptionGroupId());
        output.append("\n");
        output.append("EXTENT_SIZE:\t\t");
        output.append(getExtentSize());
        output.append("\n");
        output.append("FORMAT:\t\t");
        output.append(getFormat());
        output.append("\n");
        output.append("FREE_SPACE:\t\t");
        output.append(getFreeSpace());
        output.append("\n");
        output.append("INSTANCE_ID:\t\t");
        // String values are appended as is, so a tab or newline inside one adds extra breaks to
        // the one-line-per-column layout.
        output.append(getInstanceId());
        output.append("\n");
        output.append("IS_ENCRYPTABLE:\t\t");
        // Short columns print as numbers, so a cleared one shows -32768.
        output.append(getIsEncryptable());
        output.append("\n");
        output.append("IS_ENCRYPTED:\t\t");
        output.append(getIsEncrypted());
        output.append("\n");
        output.append("IS_SE_POOL:\t\t");
        output.append(getIsSePool());
        output.append("\n");
        output.append("LOCK_BEHAVIOR:\t\t");
        output.append(getLockBehavior());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("NATIVE_STATUS:\t\t");
        output.append(getNativeStatus());
        output.append("\n");
        output.append("NUMBER_OF_BACKEND_VOLUMES:\t\t");
        // Printed as the stored text, not reformatted as a number.
        output.append(getNumberOfBackendVolumes());
        output.append("\n");
        output.append("NUMBER_OF_STORAGE_VOLUMES:\t\t");
        output.append(getNumberOfStorageVolumes());
        output.append("\n");
        output.append("OPERATIONAL_STATUS:\t\t");
        output.append(getOperationalStatus());
        output.append("\n");
        output.append("OVERALLOCATION_PERCENTAGE:\t\t");
        output.append(getOverallocationPercentage());
        output.append("\n");
        output.append("PCK_REDUNDANCY_DEF:\t\t");
        output.append(getPckRedundancyDef());
        output.append("\n");
        output.append("PCK_REDUNDANCY_MAX:\t\t");
        output.append(getPckRedundancyMax());
        output.append("\n");
        output.append("PCK_REDUNDANCY_MIN:\t\t");
        output.append(getPckRedundancyMin());
        output.append("\n");
        output.append("POOL_FORMAT_FB:\t\t");
        output.append(getPoolFormatFb());
        output.append("\n");
        output.append("PRIMORDIAL:\t\t");
        output.append(getPrimordial());
        output.append("\n");
        output.append("RAID:\t\t");
        output.append(getRaid());
        output.append("\n");
        output.append("RAID_LEVEL:\t\t");
        output.append(getRaidLevel());
        output.append("\n");
        output.append("RANK_GROUP:\t\t");
        output.append(getRankGroup());
        output.append("\n");
        output.append("REAL_CAPACITY:\t\t");
        output.append(getRealCapacity());
        output.append("\n");
        output.append("REMAINING_MANAGED_SPACE:\t\t");
        output.append(getRemainingManagedSpace());
        output.append("\n");
        output.append("REPOSITORY_CAPACITY:\t\t");
        output.append(getRepositoryCapacity());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("TOTAL_AVAILABLE_SPACE:\t\t");
        output.append(getTotalAvailableSpace());
        output.append("\n");
        output.append("TOTAL_MANAGED_SPACE:\t\t");
        output.append(getTotalManagedSpace());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        // A non-null Timestamp prints in the form yyyy-mm-dd hh:mm:ss.fffffffff.
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("USED_CAPACITY:\t\t");
        output.append(getUsedCapacity());
        output.append("\n");
        output.append("USED_REPOSITORY_CAP:\t\t");
        output.append(getUsedRepositoryCap());
        output.append("\n");
        output.append("VIRTUAL_CAPACITY:\t\t");
        output.append(getVirtualCapacity());
        output.append("\n");
        output.append("WARNING_LEVEL:\t\t");
        // The last line also ends in a newline, so the result always ends with one.
        output.append(getWarningLevel());
        output.append("\n");
        // Returns a new String on each call, built from the fields as they are at that moment.
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // int, short and long fields take their type's MIN_VALUE, String fields take
        // DBConstants.INVALID_STRING_VALUE, and the one Timestamp field takes
        // DBConstants.INVALID_TIMESTAMP_VALUE. All fifty fields are assigned, so nothing from
        // before the call survives.
        m_PoolId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_Capacity = Long.MIN_VALUE;
        m_ClassName = DBConstants.INVALID_STRING_VALUE;
        m_ClassNameId = Integer.MIN_VALUE;
        m_ConfiguredSpace = Long.MIN_VALUE;
        m_ConsolidatedStatus = Short.MIN_VALUE;
        m_DataRedundancyDef = DBConstants.INVALID_STRING_VALUE;
        m_DataRedundancyMax = DBConstants.INVALID_STRING_VALUE;
        m_DataRedundancyMin = DBConstants.INVALID_STRING_VALUE;
        m_DeltaResDef = DBConstants.INVALID_STRING_VALUE;
        m_DeltaResMax = DBConstants.INVALID_STRING_VALUE;
        m_DeltaResMin = DBConstants.INVALID_STRING_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_DisplayName = DBConstants.INVALID_STRING_VALUE;
        m_EncryptionGroupId = Integer.MIN_VALUE;
        m_ExtentSize = Long.MIN_VALUE;
        m_Format = DBConstants.INVALID_STRING_VALUE;
        m_FreeSpace = Long.MIN_VALUE;
        m_InstanceId = DBConstants.INVALID_STRING_VALUE;
        m_IsEncryptable = Short.MIN_VALUE;
        m_IsEncrypted = Short.MIN_VALUE;
        m_IsSePool = Short.MIN_VALUE;
        m_LockBehavior = DBConstants.INVALID_STRING_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_NativeStatus = Short.MIN_VALUE;
        m_NumberOfBackendVolumes = DBConstants.INVALID_STRING_VALUE;
        m_NumberOfStorageVolumes = DBConstants.INVALID_STRING_VALUE;
        m_OperationalStatus = Integer.MIN_VALUE;
        m_OverallocationPercentage = DBConstants.INVALID_STRING_VALUE;
        m_PckRedundancyDef = DBConstants.INVALID_STRING_VALUE;
        m_PckRedundancyMax = DBConstants.INVALID_STRING_VALUE;
        m_PckRedundancyMin = DBConstants.INVALID_STRING_VALUE;
        m_PoolFormatFb = DBConstants.INVALID_STRING_VALUE;
        m_Primordial = DBConstants.INVALID_STRING_VALUE;
        m_Raid = DBConstants.INVALID_STRING_VALUE;
        m_RaidLevel = DBConstants.INVALID_STRING_VALUE;
        m_RankGroup = DBConstants.INVALID_STRING_VALUE;
        m_RealCapacity = Long.MIN_VALUE;
        m_RemainingManagedSpace = Long.MIN_VALUE;
        m_RepositoryCapacity = Long.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_TotalAvailableSpace = Long.MIN_VALUE;
        m_TotalManagedSpace = Long.MIN_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_UsedCapacity = Long.MIN_VALUE;
        m_UsedRepositoryCap = DBConstants.INVALID_STRING_VALUE;
        m_VirtualCapacity = Long.MIN_VALUE;
        // Last of the fifty assignments, matching the last field declared.
        m_WarningLevel = Short.MIN_VALUE;
    }

    /**
     * Static methods are hidden, not overridden, so the class named at the call site, not the
     * runtime object, decides which table name comes back.
     */
    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // A null colName makes Hashtable.get throw NullPointerException. Names must match exactly,
        // so a difference in case also gives null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone copies the table but not its ColumnInfo values. Callers may add or
        // remove entries in the copy, but changing a ColumnInfo from it changes the shared
        // metadata. The copy iterates in hash order, not column order.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once, during class initialization. Each type code follows the Java field type: int
        // to INTEGER, short to SMALLINT, long to BIGINT, String to VARCHAR, Timestamp to
        // TIMESTAMP. Every put uses a distinct key; a repeated key would replace the earlier entry
        // without error.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(POOL_ID);
        colInfo.setDataType(Types.INTEGER);
        // POOL_ID is one of exactly two columns given setIsPrimaryKey; SNAPSHOT_ID below is the
        // other, so the key spans both.
        colInfo.setIsPrimaryKey();
        m_colList.put(POOL_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // Second of the two key columns. DELETION_SS_ID, the other snapshot id column, is not
        // flagged.
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        // INTEGER matches the int field, with no key flag.
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CAPACITY);
        // BIGINT matches the long field; every long column in this block is BIGINT.
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CLASS_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(CLASS_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CLASS_NAME_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(CLASS_NAME_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CONFIGURED_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(CONFIGURED_SPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CONSOLIDATED_STATUS);
        // SMALLINT matches the short field m_ConsolidatedStatus.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(CONSOLIDATED_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DATA_REDUNDANCY_DEF);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DATA_REDUNDANCY_DEF, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DATA_REDUNDANCY_MAX);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DATA_REDUNDANCY_MAX, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DATA_REDUNDANCY_MIN);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DATA_REDUNDANCY_MIN, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELTA_RES_DEF);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DELTA_RES_DEF, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELTA_RES_MAX);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DELTA_RES_MAX, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELTA_RES_MIN);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DELTA_RES_MIN, colInfo);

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
        colInfo.setName(ENCRYPTION_GROUP_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(ENCRYPTION_GROUP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(EXTENT_SIZE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(EXTENT_SIZE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FORMAT);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(FORMAT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FREE_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(FREE_SPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(INSTANCE_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(INSTANCE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_ENCRYPTABLE);
        // SMALLINT, so getColumnInfo reports a numeric type for this column, not a boolean one.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(IS_ENCRYPTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_ENCRYPTED);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(IS_ENCRYPTED, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_SE_POOL);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(IS_SE_POOL, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LOCK_BEHAVIOR);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(LOCK_BEHAVIOR, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NATIVE_STATUS);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(NATIVE_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NUMBER_OF_BACKEND_VOLUMES);
        // VARCHAR matches the String field, so getColumnInfo reports a character type here despite
        // the column's name.
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NUMBER_OF_BACKEND_VOLUMES, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NUMBER_OF_STORAGE_VOLUMES);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NUMBER_OF_STORAGE_VOLUMES, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OPERATIONAL_STATUS);
        // INTEGER matches the int field m_OperationalStatus, while the other status columns are
        // SMALLINT.
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(OPERATIONAL_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OVERALLOCATION_PERCENTAGE);
        // VARCHAR, matching the String field.
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(OVERALLOCATION_PERCENTAGE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PCK_REDUNDANCY_DEF);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PCK_REDUNDANCY_DEF, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PCK_REDUNDANCY_MAX);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PCK_REDUNDANCY_MAX, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PCK_REDUNDANCY_MIN);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PCK_REDUNDANCY_MIN, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(POOL_FORMAT_FB);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(POOL_FORMAT_FB, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PRIMORDIAL);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PRIMORDIAL, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RAID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(RAID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RAID_LEVEL);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(RAID_LEVEL, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RANK_GROUP);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(RANK_GROUP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(REAL_CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(REAL_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(REMAINING_MANAGED_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(REMAINING_MANAGED_SPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(REPOSITORY_CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        // BIGINT here, while USED_REPOSITORY_CAP below is VARCHAR.
        m_colList.put(REPOSITORY_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TOTAL_AVAILABLE_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(TOTAL_AVAILABLE_SPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TOTAL_MANAGED_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(TOTAL_MANAGED_SPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        // The only TIMESTAMP column, paired with the only Timestamp field.
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USED_CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(USED_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USED_REPOSITORY_CAP);
        colInfo.setDataType(Types.VARCHAR);
        // VARCHAR, matching the String field m_UsedRepositoryCap.
        m_colList.put(USED_REPOSITORY_CAP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VIRTUAL_CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(VIRTUAL_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(WARNING_LEVEL);
        // Last of the fifty entries. After this put, the map has one entry for each field and each
        // column-name constant.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(WARNING_LEVEL, colInfo);
    }
}
