/*
 * Maps one row of the T_RES_STORAGE_VOLUME_SNAPSHOT table to a Java object. Each column has a
 * protected field, a public getter and setter, and a public String constant holding the column
 * name. A static Hashtable is filled once when the class is initialized. It maps every column name
 * to a ColumnInfo that records the table name, the column name, its java.sql.Types code and, for
 * SNAPSHOT_ID and SVID, a primary-key flag. getColumnInfo and getColumns expose that shared
 * metadata, clear writes per-type unset markers into every field, and toString prints every field
 * one per line through the getters.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_STORAGE_VOLUME_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResStorageVolumeSnapshotTable extends DBTable {

    /**
     * Stamped into every ColumnInfo built in the static block and returned by getTablename. It is
     * a compile-time constant, so code that reads it is compiled with the literal inlined, and
     * changing the value means recompiling that code too.
     */
    protected static final String TABLE_NM = "T_RES_STORAGE_VOLUME_SNAPSHOT";

    /**
     * Keyed by the column-name constants and valued by ColumnInfo. It must be initialized here,
     * above the static block, because static initializers run in textual order. If this line sat
     * below the block, it would replace the filled table with an empty one. The Hashtable is
     * raw-typed, so getColumnInfo casts on read. Only the static block writes to it in this class.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_SnapshotId;
    /**
     * This field and m_SnapshotId back the only two columns the static block flags as primary key,
     * so together they form the row's two-column key.
     */
    protected int m_Svid;
    protected int m_DeletionSsId;
    protected int m_PoolId;
    /**
     * Each field's Java type matches the SQL type its column gets in the static block: int for
     * INTEGER, long for BIGINT, short for SMALLINT, String for VARCHAR and Timestamp for
     * TIMESTAMP. Keep that pairing when changing a column, since clear, the getters and the
     * setters all rely on these Java types.
     */
    protected long m_BlockSize;
    protected long m_Capacity;
    /**
     * Status-like columns are held as raw short codes, and the setter accepts any short without a
     * range check. clear reserves Short.MIN_VALUE as the marker for unset.
     */
    protected short m_ConsolidatedStatus;
    protected long m_ConsumableBlocks;
    protected String m_CopyRelationship;
    protected String m_DataRedundancy;
    protected String m_DeltaReservation;
    protected short m_Detectable;
    protected String m_DisplayName;
    protected String m_ElementName;
    protected short m_FastWriteState;
    protected String m_FlashCopyId;
    protected String m_FlashCopyName;
    protected int m_GrainSize;
    protected int m_IoGroupId;
    /**
     * The Is* columns are shorts stored as SMALLINT, not booleans. No true/false mapping is
     * applied in this class, so callers compare the raw short value themselves.
     */
    protected short m_IsAssigned;
    protected short m_IsAutoexpand;
    protected short m_IsFormatted;
    protected short m_IsSeVolume;
    protected short m_LogicalDiskType;
    protected String m_LunIdentity;
    protected int m_MdiskId;
    protected String m_MetroMirrorId;
    protected String m_MetroMirrorName;
    protected int m_MirrorCount;
    protected String m_Name;
    protected short m_NameFormat;
    protected short m_NativeStatus;
    protected String m_NoSinglePtFailure;
    protected long m_NumberOfBlocks;
    protected int m_OperationalStatus;
    protected String m_Overhead;
    protected String m_PackageRedundancy;
    protected String m_PreferredNode;
    protected String m_Redundancy;
    protected String m_Reserved;
    protected String m_SerialNumber;
    protected int m_SubsystemId;
    protected String m_Throttle;
    protected String m_UnderlyingRedundancy;
    protected String m_UniqueId;
    /**
     * The only field of a mutable object type. clear sets it to
     * DBConstants.INVALID_TIMESTAMP_VALUE rather than null. The setter stores whatever reference
     * it is given, so later changes to that Timestamp object show through this row.
     */
    protected Timestamp m_UpdateTimestamp;
    protected long m_UsedSpace;
    protected short m_VdiskType;
    protected String m_VolumeId;
    protected String m_VpdPage83Data;
    protected short m_WarningLevel;

    // Column names
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    /**
     * Each constant is both the Hashtable key in m_colList and the label in toString.
     * getColumnInfo matches keys with case-sensitive String equality, so a lookup must pass
     * exactly this text, for example "SVID" and not "svid".
     */
    public static final String SVID = "SVID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String POOL_ID = "POOL_ID";
    public static final String BLOCK_SIZE = "BLOCK_SIZE";
    public static final String CAPACITY = "CAPACITY";
    public static final String CONSOLIDATED_STATUS = "CONSOLIDATED_STATUS";
    public static final String CONSUMABLE_BLOCKS = "CONSUMABLE_BLOCKS";
    public static final String COPY_RELATIONSHIP = "COPY_RELATIONSHIP";
    public static final String DATA_REDUNDANCY = "DATA_REDUNDANCY";
    public static final String DELTA_RESERVATION = "DELTA_RESERVATION";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final String ELEMENT_NAME = "ELEMENT_NAME";
    public static final String FAST_WRITE_STATE = "FAST_WRITE_STATE";
    public static final String FLASH_COPY_ID = "FLASH_COPY_ID";
    public static final String FLASH_COPY_NAME = "FLASH_COPY_NAME";
    public static final String GRAIN_SIZE = "GRAIN_SIZE";
    public static final String IO_GROUP_ID = "IO_GROUP_ID";
    public static final String IS_ASSIGNED = "IS_ASSIGNED";
    public static final String IS_AUTOEXPAND = "IS_AUTOEXPAND";
    public static final String IS_FORMATTED = "IS_FORMATTED";
    public static final String IS_SE_VOLUME = "IS_SE_VOLUME";
    public static final String LOGICAL_DISK_TYPE = "LOGICAL_DISK_TYPE";
    public static final String LUN_IDENTITY = "LUN_IDENTITY";
    public static final String MDISK_ID = "MDISK_ID";
    public static final String METRO_MIRROR_ID = "METRO_MIRROR_ID";
    public static final String METRO_MIRROR_NAME = "METRO_MIRROR_NAME";
    public static final String MIRROR_COUNT = "MIRROR_COUNT";
    public static final String NAME = "NAME";
    public static final String NAME_FORMAT = "NAME_FORMAT";
    public static final String NATIVE_STATUS = "NATIVE_STATUS";
    public static final String NO_SINGLE_PT_FAILURE = "NO_SINGLE_PT_FAILURE";
    public static final String NUMBER_OF_BLOCKS = "NUMBER_OF_BLOCKS";
    public static final String OPERATIONAL_STATUS = "OPERATIONAL_STATUS";
    public static final String OVERHEAD = "OVERHEAD";
    public static final String PACKAGE_REDUNDANCY = "PACKAGE_REDUNDANCY";
    public static final String PREFERRED_NODE = "PREFERRED_NODE";
    public static final String REDUNDANCY = "REDUNDANCY";
    public static final String RESERVED = "RESERVED";
    public static final String SERIAL_NUMBER = "SERIAL_NUMBER";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String THROTTLE = "THROTTLE";
    public static final String UNDERLYING_REDUNDANCY = "UNDERLYING_REDUNDANCY";
    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String USED_SPACE = "USED_SPACE";
    public static final String VDISK_TYPE = "VDISK_TYPE";
    public static final String VOLUME_ID = "VOLUME_ID";
    public static final String VPD_PAGE83_DATA = "VPD_PAGE83_DATA";
    /**
     * Each of the 51 constants has a matching field, getter, setter, toString line, clear line and
     * static-block entry. Adding or removing a column means touching all six places so they stay
     * in step.
     */
    public static final String WARNING_LEVEL = "WARNING_LEVEL";

    // Data accessor methods
    public int getSnapshotId() {
        // Getters return the field as stored, with no unset check. After clear this returns
        // Integer.MIN_VALUE. On an instance that was never cleared or set, it returns Java's
        // default of 0.
        return m_SnapshotId;
    }

    public int getSvid() {
        return m_Svid;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public int getPoolId() {
        return m_PoolId;
    }

    public long getBlockSize() {
        return m_BlockSize;
    }

    public long getCapacity() {
        return m_Capacity;
    }

    public short getConsolidatedStatus() {
        return m_ConsolidatedStatus;
    }

    public long getConsumableBlocks() {
        return m_ConsumableBlocks;
    }

    public String getCopyRelationship() {
        return m_CopyRelationship;
    }

    public String getDataRedundancy() {
        return m_DataRedundancy;
    }

    public String getDeltaReservation() {
        return m_DeltaReservation;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    public String getElementName() {
        return m_ElementName;
    }

    public short getFastWriteState() {
        return m_FastWriteState;
    }

    public String getFlashCopyId() {
        return m_FlashCopyId;
    }

    public String getFlashCopyName() {
        return m_FlashCopyName;
    }

    public int getGrainSize() {
        return m_GrainSize;
    }

    public int getIoGroupId() {
        return m_IoGroupId;
    }

    public short getIsAssigned() {
        // Returns the raw short rather than a boolean. A caller that needs a yes/no answer must
        // also decide how to treat Short.MIN_VALUE, the value left by clear.
        return m_IsAssigned;
    }

    public short getIsAutoexpand() {
        return m_IsAutoexpand;
    }

    public short getIsFormatted() {
        return m_IsFormatted;
    }

    public short getIsSeVolume() {
        return m_IsSeVolume;
    }

    public short getLogicalDiskType() {
        return m_LogicalDiskType;
    }

    public String getLunIdentity() {
        return m_LunIdentity;
    }

    public int getMdiskId() {
        return m_MdiskId;
    }

    public String getMetroMirrorId() {
        return m_MetroMirrorId;
    }

    public String getMetroMirrorName() {
        return m_MetroMirrorName;
    }

    public int getMirrorCount() {
        return m_MirrorCount;
    }

    public String getName() {
        // String getters return null when the field was never assigned or was set to null, and
        // DBConstants.INVALID_STRING_VALUE after clear. A caller checking for an absent value has
        // to consider both cases.
        return m_Name;
    }

    public short getNameFormat() {
        return m_NameFormat;
    }

    public short getNativeStatus() {
        return m_NativeStatus;
    }

    public String getNoSinglePtFailure() {
        return m_NoSinglePtFailure;
    }

    public long getNumberOfBlocks() {
        return m_NumberOfBlocks;
    }

    public int getOperationalStatus() {
        return m_OperationalStatus;
    }

    public String getOverhead() {
        return m_Overhead;
    }

    public String getPackageRedundancy() {
        return m_PackageRedundancy;
    }

    public String getPreferredNode() {
        return m_PreferredNode;
    }

    public String getRedundancy() {
        return m_Redundancy;
    }

    public String getReserved() {
        return m_Reserved;
    }

    public String getSerialNumber() {
        return m_SerialNumber;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public String getThrottle() {
        return m_Throttle;
    }

    public String getUnderlyingRedundancy() {
        return m_UnderlyingRedundancy;
    }

    public String getUniqueId() {
        return m_UniqueId;
    }

    public Timestamp getUpdateTimestamp() {
        // Hands out the stored Timestamp reference itself, not a copy. Calling setTime on the
        // result therefore changes this row's value too.
        return m_UpdateTimestamp;
    }

    public long getUsedSpace() {
        return m_UsedSpace;
    }

    public short getVdiskType() {
        return m_VdiskType;
    }

    public String getVolumeId() {
        return m_VolumeId;
    }

    public String getVpdPage83Data() {
        return m_VpdPage83Data;
    }

    public short getWarningLevel() {
        return m_WarningLevel;
    }

    // Data modifier methods
    public void setSnapshotId(int SnapshotId) {
        // Setters assign without validation. Passing the type's MIN_VALUE leaves the field equal
        // to the marker clear writes. This setter and setSvid write the two columns flagged as
        // primary key.
        m_SnapshotId = SnapshotId;
    }

    public void setSvid(int Svid) {
        m_Svid = Svid;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setPoolId(int PoolId) {
        m_PoolId = PoolId;
    }

    /**
     * Long setters accept int arguments through widening. For example, setBlockSize(512) stores
     * 512L, so callers passing int values need no cast.
     */
    public void setBlockSize(long BlockSize) {
        m_BlockSize = BlockSize;
    }

    public void setCapacity(long Capacity) {
        m_Capacity = Capacity;
    }

    public void setConsolidatedStatus(short ConsolidatedStatus) {
        // Short setters need an argument of type short. setConsolidatedStatus(2) does not compile,
        // because method calls do not narrow int constants, so write setConsolidatedStatus((short)
        // 2) instead.
        m_ConsolidatedStatus = ConsolidatedStatus;
    }

    public void setConsumableBlocks(long ConsumableBlocks) {
        m_ConsumableBlocks = ConsumableBlocks;
    }

    public void setCopyRelationship(String CopyRelationship) {
        m_CopyRelationship = CopyRelationship;
    }

    public void setDataRedundancy(String DataRedundancy) {
        m_DataRedundancy = DataRedundancy;
    }

    public void setDeltaReservation(String DeltaReservation) {
        m_DeltaReservation = DeltaReservation;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setDisplayName(String DisplayName) {
        m_DisplayName = DisplayName;
    }

    public void setElementName(String ElementName) {
        m_ElementName = ElementName;
    }

    public void setFastWriteState(short FastWriteState) {
        m_FastWriteState = FastWriteState;
    }

    public void setFlashCopyId(String FlashCopyId) {
        m_FlashCopyId = FlashCopyId;
    }

    public void setFlashCopyName(String FlashCopyName) {
        m_FlashCopyName = FlashCopyName;
    }

    public void setGrainSize(int GrainSize) {
        m_GrainSize = GrainSize;
    }

    public void setIoGroupId(int IoGroupId) {
        m_IoGroupId = IoGroupId;
    }

    public void setIsAssigned(short IsAssigned) {
        m_IsAssigned = IsAssigned;
    }

    public void setIsAutoexpand(short IsAutoexpand) {
        m_IsAutoexpand = IsAutoexpand;
    }

    public void setIsFormatted(short IsFormatted) {
        m_IsFormatted = IsFormatted;
    }

    public void setIsSeVolume(short IsSeVolume) {
        m_IsSeVolume = IsSeVolume;
    }

    public void setLogicalDiskType(short LogicalDiskType) {
        m_LogicalDiskType = LogicalDiskType;
    }

    public void setLunIdentity(String LunIdentity) {
        m_LunIdentity = LunIdentity;
    }

    public void setMdiskId(int MdiskId) {
        m_MdiskId = MdiskId;
    }

    public void setMetroMirrorId(String MetroMirrorId) {
        m_MetroMirrorId = MetroMirrorId;
    }

    public void setMetroMirrorName(String MetroMirrorName) {
        m_MetroMirrorName = MetroMirrorName;
    }

    public void setMirrorCount(int MirrorCount) {
        m_MirrorCount = MirrorCount;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setNameFormat(short NameFormat) {
        m_NameFormat = NameFormat;
    }

    public void setNativeStatus(short NativeStatus) {
        m_NativeStatus = NativeStatus;
    }

    public void setNoSinglePtFailure(String NoSinglePtFailure) {
        m_NoSinglePtFailure = NoSinglePtFailure;
    }

    public void setNumberOfBlocks(long NumberOfBlocks) {
        m_NumberOfBlocks = NumberOfBlocks;
    }

    public void setOperationalStatus(int OperationalStatus) {
        m_OperationalStatus = OperationalStatus;
    }

    public void setOverhead(String Overhead) {
        m_Overhead = Overhead;
    }

    public void setPackageRedundancy(String PackageRedundancy) {
        m_PackageRedundancy = PackageRedundancy;
    }

    public void setPreferredNode(String PreferredNode) {
        m_PreferredNode = PreferredNode;
    }

    public void setRedundancy(String Redundancy) {
        m_Redundancy = Redundancy;
    }

    public void setReserved(String Reserved) {
        m_Reserved = Reserved;
    }

    public void setSerialNumber(String SerialNumber) {
        m_SerialNumber = SerialNumber;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setThrottle(String Throttle) {
        m_Throttle = Throttle;
    }

    public void setUnderlyingRedundancy(String UnderlyingRedundancy) {
        m_UnderlyingRedundancy = UnderlyingRedundancy;
    }

    public void setUniqueId(String UniqueId) {
        m_UniqueId = UniqueId;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        // Keeps the caller's reference as given. If the caller will reuse or modify its Timestamp
        // afterwards, it should pass a fresh one to keep this row's value stable.
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setUsedSpace(long UsedSpace) {
        m_UsedSpace = UsedSpace;
    }

    public void setVdiskType(short VdiskType) {
        m_VdiskType = VdiskType;
    }

    public void setVolumeId(String VolumeId) {
        m_VolumeId = VolumeId;
    }

    public void setVpdPage83Data(String VpdPage83Data) {
        m_VpdPage83Data = VpdPage83Data;
    }

    public void setWarningLevel(short WarningLevel) {
        // The last setter. The setters appear in the same column order as the fields, constants,
        // toString lines and clear lines, which makes a missed column easy to spot when editing.
        m_WarningLevel = WarningLevel;
    }

    // DBTable implementations
    public String toString() {
        // Builds one line per column, in the order the fields are declared. Each line is the
        // column name, a colon, two tabs, the value and a newline. For example, with SnapshotId 7
        // the first line reads SNAPSHOT_ID:\t\t7 followed by a newline. Values are read through
        // the getters, so a subclass that overrides a getter also changes what is printed here.
        StringBuffer output = new StringBuffer();
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("SVID:\t\t");
        output.append(getSvid());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("POOL_ID:\t\t");
        output.append(getPoolId());
        output.append("\n");
        output.append("BLOCK_SIZE:\t\t");
        output.append(getBlockSize());
        output.append("\n");
        output.append("CAPACITY:\t\t");
        output.append(getCapacity());
        output.append("\n");
        output.append("CONSOLIDATED_STATUS:\t\t");
        output.append(getConsolidatedStatus());
        output.append("\n");
        output.append("CONSUMABLE_BLOCKS:\t\t");
        output.append(getConsumableBlocks());
        output.append("\n");
        output.append("COPY_RELATIONSHIP:\t\t");
        // StringBuffer.append writes the text null for a null String. A String column that was
        // never set therefore prints as null rather than throwing.
        output.append(getCopyRelationship());
        output.append("\n");
        output.append("DATA_REDUNDANCY:\t\t");
        output.append(getDataRedundancy());
        output.append("\n");
        output.append("DELTA_RESERVATION:\t\t");
        output.append(getDeltaReservation());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("DISPLAY_NAME:\t\t");
        output.append(getDisplayName());
        output.append("\n");
        output.append("ELEMENT_NAME:\t\t");
        output.append(getElementName());
        output.append("\n");
        output.append("FAST_WRITE_STATE:\t\t");
        output.append(getFastWriteState());
        output.append("\n");
        output.append("FLASH_COPY_ID:\t\t");
        output.append(getFlashCopyId());
        output.append("\n");
        output.append("FLASH_COPY_NAME:\t\t");
        output.append(getFlashCopyName());
        output.append("\n");
        output.append("GRAIN_SIZE:\t\t");
        output.append(getGrainSize());
        output.append("\n");
        output.append("IO_GROUP_ID:\t\t");
        output.append(getIoGroupId());
        output.append("\n");
        output.append("IS_ASSIGNED:\t\t");
        // Short values are printed as their decimal number. After clear, this and the other short
        // columns print -32768, int columns print -2147483648, and long columns print
        // -9223372036854775808.
        output.append(getIsAssigned());
        output.append("\n");
        output.append("IS_AUTOEXPAND:\t\t");
        output.append(getIsAutoexpand());
        output.append("\n");
        output.append("IS_FORMATTED:\t\t");
        output.append(getIsFormatted());
        output.append("\n");
        output.append("IS_SE_VOLUME:\t\t");
        output.append(getIsSeVolume());
        output.append("\n");
        output.append("LOGICAL_DISK_TYPE:\t\t");
        output.append(getLogicalDiskType());
        output.append("\n");
        output.append("LUN_IDENTITY:\t\t");
        output.append(getLunIdentity());
        output.append("\n");
        output.append("MDISK_ID:\t\t");
        output.append(getMdiskId());
        output.append("\n");
        output.append("METRO_MIRROR_ID:\t\t");
        output.append(getMetroMirrorId());
        output.append("\n");
        output.append("METRO_MIRROR_NAME:\t\t");
        output.append(getMetroMirrorName());
        output.append("\n");
        output.append("MIRROR_COUNT:\t\t");
        output.append(getMirrorCount());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("NAME_FORMAT:\t\t");
        output.append(getNameFormat());
        output.append("\n");
        output.append("NATIVE_STATUS:\t\t");
        output.append(getNativeStatus());
        output.append("\n");
        output.append("NO_SINGLE_PT_FAILURE:\t\t");
        output.append(getNoSinglePtFailure());
        output.append("\n");
        output.append("NUMBER_OF_BLOCKS:\t\t");
        output.append(getNumberOfBlocks());
        output.append("\n");
        output.append("OPERATIONAL_STATUS:\t\t");
        output.append(getOperationalStatus());
        output.append("\n");
        output.append("OVERHEAD:\t\t");
        output.append(getOverhead());
        output.append("\n");
        output.append("PACKAGE_REDUNDANCY:\t\t");
        output.append(getPackageRedundancy());
        output.append("\n");
        output.append("PREFERRED_NODE:\t\t");
        output.append(getPreferredNode());
        output.append("\n");
        output.append("REDUNDANCY:\t\t");
        output.append(getRedundancy());
        output.append("\n");
        output.append("RESERVED:\t\t");
        output.append(getReserved());
        output.append("\n");
        output.append("SERIAL_NUMBER:\t\t");
        output.append(getSerialNumber());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("THROTTLE:\t\t");
        output.append(getThrottle());
        output.append("\n");
        output.append("UNDERLYING_REDUNDANCY:\t\t");
        output.append(getUnderlyingRedundancy());
        output.append("\n");
        output.append("UNIQUE_ID:\t\t");
        output.append(getUniqueId());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        // The Timestamp is appended through its own toString. A null value prints as null, and
        // after clear the value of DBConstants.INVALID_TIMESTAMP_VALUE is printed instead.
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("USED_SPACE:\t\t");
        output.append(getUsedSpace());
        output.append("\n");
        output.append("VDISK_TYPE:\t\t");
        output.append(getVdiskType());
        output.append("\n");
        output.append("VOLUME_ID:\t\t");
        output.append(getVolumeId());
        output.append("\n");
        output.append("VPD_PAGE83_DATA:\t\t");
        output.append(getVpdPage83Data());
        output.append("\n");
        output.append("WARNING_LEVEL:\t\t");
        output.append(getWarningLevel());
        output.append("\n");
        // The result always has 51 lines, one per column, and ends with a newline. Code that
        // parses it should split on newline and then on the double tab.
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Each numeric field is set to the minimum of its own Java type (Integer, Long or Short
        // MIN_VALUE), so no cast is needed. String fields get DBConstants.INVALID_STRING_VALUE.
        // Nothing in this class calls clear, so a new instance holds 0 and null until clear or the
        // setters run.
        m_SnapshotId = Integer.MIN_VALUE;
        m_Svid = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_PoolId = Integer.MIN_VALUE;
        m_BlockSize = Long.MIN_VALUE;
        m_Capacity = Long.MIN_VALUE;
        m_ConsolidatedStatus = Short.MIN_VALUE;
        m_ConsumableBlocks = Long.MIN_VALUE;
        m_CopyRelationship = DBConstants.INVALID_STRING_VALUE;
        m_DataRedundancy = DBConstants.INVALID_STRING_VALUE;
        m_DeltaReservation = DBConstants.INVALID_STRING_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_DisplayName = DBConstants.INVALID_STRING_VALUE;
        m_ElementName = DBConstants.INVALID_STRING_VALUE;
        m_FastWriteState = Short.MIN_VALUE;
        m_FlashCopyId = DBConstants.INVALID_STRING_VALUE;
        m_FlashCopyName = DBConstants.INVALID_STRING_VALUE;
        m_GrainSize = Integer.MIN_VALUE;
        m_IoGroupId = Integer.MIN_VALUE;
        m_IsAssigned = Short.MIN_VALUE;
        m_IsAutoexpand = Short.MIN_VALUE;
        m_IsFormatted = Short.MIN_VALUE;
        m_IsSeVolume = Short.MIN_VALUE;
        m_LogicalDiskType = Short.MIN_VALUE;
        m_LunIdentity = DBConstants.INVALID_STRING_VALUE;
        m_MdiskId = Integer.MIN_VALUE;
        m_MetroMirrorId = DBConstants.INVALID_STRING_VALUE;
        m_MetroMirrorName = DBConstants.INVALID_STRING_VALUE;
        m_MirrorCount = Integer.MIN_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_NameFormat = Short.MIN_VALUE;
        m_NativeStatus = Short.MIN_VALUE;
        m_NoSinglePtFailure = DBConstants.INVALID_STRING_VALUE;
        m_NumberOfBlocks = Long.MIN_VALUE;
        m_OperationalStatus = Integer.MIN_VALUE;
        m_Overhead = DBConstants.INVALID_STRING_VALUE;
        m_PackageRedundancy = DBConstants.INVALID_STRING_VALUE;
        m_PreferredNode = DBConstants.INVALID_STRING_VALUE;
        m_Redundancy = DBConstants.INVALID_STRING_VALUE;
        m_Reserved = DBConstants.INVALID_STRING_VALUE;
        m_SerialNumber = DBConstants.INVALID_STRING_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_Throttle = DBConstants.INVALID_STRING_VALUE;
        m_UnderlyingRedundancy = DBConstants.INVALID_STRING_VALUE;
        m_UniqueId = DBConstants.INVALID_STRING_VALUE;
        // Uses a dedicated timestamp marker rather than null. A check for an unset timestamp must
        // therefore compare against DBConstants.INVALID_TIMESTAMP_VALUE, not test for null.
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_UsedSpace = Long.MIN_VALUE;
        m_VdiskType = Short.MIN_VALUE;
        m_VolumeId = DBConstants.INVALID_STRING_VALUE;
        m_VpdPage83Data = DBConstants.INVALID_STRING_VALUE;
        // If a new column is not reset here, its field keeps the previous row's value after clear.
        // The object would then carry stale data when reused for another row.
        m_WarningLevel = Short.MIN_VALUE;
    }

    public static String getTablename() {
        // Static, so a subclass can only hide it, not override it. A call made through a subclass
        // name still reaches this method and returns this table's name, unless that subclass
        // declares its own static getTablename.
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Lookup uses exact String keys. Hashtable.get throws NullPointerException when colName is
        // null rather than returning null. The ColumnInfo returned is the single shared instance
        // stored in m_colList, so any change a caller makes to it is seen by every later caller.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone copies the table's entries but not the keys or values themselves.
        // Callers can add or remove entries in the copy without touching m_colList, but the
        // ColumnInfo objects inside are still the shared ones. The copy iterates in hash order,
        // not the column order used by toString.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once, when the class is initialized, after m_colList has been created above. Every
        // entry follows the same four steps with a fresh ColumnInfo, so no two columns share one
        // metadata object.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // SNAPSHOT_ID and SVID are the only entries that call setIsPrimaryKey, giving the table a
        // two-column key. Every other entry leaves the flag unset.
        colInfo.setIsPrimaryKey();
        // In every entry, the key passed to put is the same constant given to setName. If the two
        // ever differed, getColumnInfo would return an entry whose reported name does not match
        // the key used to find it.
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SVID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(SVID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        // An ordinary INTEGER column with no key flag. This is the pattern the remaining non-key
        // int columns follow.
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(POOL_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(POOL_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(BLOCK_SIZE);
        // BIGINT entries pair with the long fields, such as m_BlockSize here, so a value read
        // through getBlockSize fits this column's type without narrowing.
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(BLOCK_SIZE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CONSOLIDATED_STATUS);
        // SMALLINT entries pair with the short fields. The setters for these fields need a short
        // argument, as noted at setConsolidatedStatus.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(CONSOLIDATED_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CONSUMABLE_BLOCKS);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(CONSUMABLE_BLOCKS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COPY_RELATIONSHIP);
        // No length or nullability is recorded for any entry. Only the table, the name, the Types
        // code and, for the two key columns, the primary-key flag are stored, so VARCHAR entries
        // carry no size limit here.
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(COPY_RELATIONSHIP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DATA_REDUNDANCY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DATA_REDUNDANCY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELTA_RESERVATION);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DELTA_RESERVATION, colInfo);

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
        colInfo.setName(ELEMENT_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(ELEMENT_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FAST_WRITE_STATE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(FAST_WRITE_STATE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FLASH_COPY_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(FLASH_COPY_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FLASH_COPY_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(FLASH_COPY_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(GRAIN_SIZE);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(GRAIN_SIZE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IO_GROUP_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(IO_GROUP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_ASSIGNED);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(IS_ASSIGNED, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_AUTOEXPAND);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(IS_AUTOEXPAND, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_FORMATTED);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(IS_FORMATTED, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_SE_VOLUME);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(IS_SE_VOLUME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LOGICAL_DISK_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(LOGICAL_DISK_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LUN_IDENTITY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(LUN_IDENTITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MDISK_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(MDISK_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(METRO_MIRROR_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(METRO_MIRROR_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(METRO_MIRROR_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(METRO_MIRROR_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MIRROR_COUNT);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(MIRROR_COUNT, colInfo);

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
        colInfo.setName(NATIVE_STATUS);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(NATIVE_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NO_SINGLE_PT_FAILURE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NO_SINGLE_PT_FAILURE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NUMBER_OF_BLOCKS);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(NUMBER_OF_BLOCKS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OPERATIONAL_STATUS);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(OPERATIONAL_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OVERHEAD);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(OVERHEAD, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PACKAGE_REDUNDANCY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PACKAGE_REDUNDANCY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PREFERRED_NODE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PREFERRED_NODE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(REDUNDANCY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(REDUNDANCY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RESERVED);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(RESERVED, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SERIAL_NUMBER);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SERIAL_NUMBER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(THROTTLE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(THROTTLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UNDERLYING_REDUNDANCY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(UNDERLYING_REDUNDANCY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UNIQUE_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(UNIQUE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        // The only TIMESTAMP entry, pairing with m_UpdateTimestamp, which is also the only
        // Timestamp-typed field.
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USED_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(USED_SPACE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VDISK_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(VDISK_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VOLUME_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(VOLUME_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VPD_PAGE83_DATA);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(VPD_PAGE83_DATA, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(WARNING_LEVEL);
        colInfo.setDataType(Types.SMALLINT);
        // put with an existing key replaces the earlier entry, so a repeated constant would keep
        // only the later ColumnInfo. The keys here are all distinct, giving 51 entries, one for
        // each field declared above.
        m_colList.put(WARNING_LEVEL, colInfo);
    }
}
