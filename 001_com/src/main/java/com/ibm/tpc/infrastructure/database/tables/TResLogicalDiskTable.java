/*
 * Holds one row of the T_RES_LOGICAL_DISK table as typed protected fields with plain getters and
 * setters, alongside a static column catalogue shared by every instance. The static initializer
 * runs once at class load and fills that catalogue with one ColumnInfo per column, keyed by the
 * public column-name constants, recording the table name and a java.sql.Types code. getColumnInfo
 * and getColumns read the catalogue, and getColumns hands out a copy of the map rather than the
 * map itself. clear() puts every field into a per-type reset value, and toString prints every
 * column in a fixed order using the same constants as labels.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Abstract, so row objects exist only as instances of subclasses; all column fields are protected
 * so those subclasses can read and write them directly as well as through the accessors.
 */
public abstract class TResLogicalDiskTable
         extends DBTable
 {
    /**
     * Returned by getTablename; the static initializer writes the same name as a separate literal
     * for every column, so renaming the table means changing both places or the ColumnInfo entries
     * will disagree with this constant.
     */
    protected static final String TABLE_NM = "T_RES_LOGICAL_DISK";
    /**
     * Static and raw-typed: one map for the whole class, keyed by the column-name String constants
     * with ColumnInfo values, filled only in the static initializer; Hashtable synchronizes each
     * call and rejects null keys and values.
     */
    private static Hashtable m_colList = new Hashtable();
    /**
     * Each field mirrors one column of the same name; numeric columns are held as Java primitives,
     * which cannot be null, so clear() writes MIN_VALUE markers into them instead, while a freshly
     * constructed object still holds the Java defaults 0, 0.0 and null until clear() is called.
     */
    protected int m_LogicalDiskId;
    protected int m_ParentLogdiskId;
    protected String m_LogicalDiskType;
    /**
     * A DECIMAL column held as a double, so values are binary approximations; the same applies to
     * m_Overhead, m_PhysicalSize and m_AvailableSize.
     */
    protected double m_Capacity;
    protected short m_MirrorCount;
    protected String m_IsSwap;
    protected short m_UseCount;
    protected int m_SnapSourceId;
    protected String m_IsVcmdb;
    protected String m_ReplicationMode;
    protected String m_NotExposed;
    protected double m_Overhead;
    protected int m_VolgroupId;
    protected String m_LunIdentity;
    protected int m_Ssraidl;
    protected short m_StorageType;
    /**
     * Holds a reference to a mutable java.sql.Timestamp; the setter and getter pass the same
     * object in and out without copying.
     */
    protected Timestamp m_UpdateTimestamp;
    protected int m_HypervisorId;
    protected short m_ConsolidatedStatus;
    protected double m_PhysicalSize;
    protected double m_AvailableSize;
    protected short m_Detectable;
    protected String m_Uid;
    protected String m_Name;
    protected short m_OperationalStatus;
    protected String m_Comment;
    /**
     * These 26 names serve three roles: keys into m_colList, the names stored in each ColumnInfo,
     * and the labels printed by toString; changing one changes all three.
     */
    public static final String LOGICAL_DISK_ID = "LOGICAL_DISK_ID";
    public static final String PARENT_LOGDISK_ID = "PARENT_LOGDISK_ID";
    public static final String LOGICAL_DISK_TYPE = "LOGICAL_DISK_TYPE";
    public static final String CAPACITY = "CAPACITY";
    public static final String MIRROR_COUNT = "MIRROR_COUNT";
    public static final String IS_SWAP = "IS_SWAP";
    public static final String USE_COUNT = "USE_COUNT";
    public static final String SNAP_SOURCE_ID = "SNAP_SOURCE_ID";
    public static final String IS_VCMDB = "IS_VCMDB";
    public static final String REPLICATION_MODE = "REPLICATION_MODE";
    public static final String NOT_EXPOSED = "NOT_EXPOSED";
    public static final String OVERHEAD = "OVERHEAD";
    public static final String VOLGROUP_ID = "VOLGROUP_ID";
    public static final String LUN_IDENTITY = "LUN_IDENTITY";
    public static final String SSRAIDL = "SSRAIDL";
    public static final String STORAGE_TYPE = "STORAGE_TYPE";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String HYPERVISOR_ID = "HYPERVISOR_ID";
    public static final String CONSOLIDATED_STATUS = "CONSOLIDATED_STATUS";
    public static final String PHYSICAL_SIZE = "PHYSICAL_SIZE";
    public static final String AVAILABLE_SIZE = "AVAILABLE_SIZE";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String UID = "UID";
    public static final String NAME = "NAME";
    public static final String OPERATIONAL_STATUS = "OPERATIONAL_STATUS";
    public static final String COMMENT = "COMMENT";

     /**
      * Runs once when the class is first initialized, so the catalogue is complete before any
      * static lookup can run; the 26 entries match the 26 column fields one for one.
      */
     static
     {
         // A fresh ColumnInfo is created for every column; reusing one object would leave every
         // key pointing at the same instance, carrying only the last column's name and type.
         ColumnInfo colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(LOGICAL_DISK_ID);
         colInfo.setDataType(Types.INTEGER);
         // Hashtable.put replaces any earlier value under an equal key, so two constants with the
         // same text would silently leave only the later column in the map.
         m_colList.put(LOGICAL_DISK_ID, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(PARENT_LOGDISK_ID);
         colInfo.setDataType(Types.INTEGER);
         m_colList.put(PARENT_LOGDISK_ID, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(LOGICAL_DISK_TYPE);
         // CHAR columns are declared here while UID, NAME and COMMENT below use VARCHAR; callers
         // that bind parameters by this type code get the distinction from this map.
         colInfo.setDataType(Types.CHAR);
         m_colList.put(LOGICAL_DISK_TYPE, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(CAPACITY);
         // Declared as Types.DECIMAL even though the field that holds it is a double, so any
         // conversion between the two happens wherever this metadata is used.
         colInfo.setDataType(Types.DECIMAL);
         m_colList.put(CAPACITY, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(MIRROR_COUNT);
         colInfo.setDataType(Types.SMALLINT);
         m_colList.put(MIRROR_COUNT, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(IS_SWAP);
         colInfo.setDataType(Types.CHAR);
         m_colList.put(IS_SWAP, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(USE_COUNT);
         colInfo.setDataType(Types.SMALLINT);
         m_colList.put(USE_COUNT, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(SNAP_SOURCE_ID);
         colInfo.setDataType(Types.INTEGER);
         m_colList.put(SNAP_SOURCE_ID, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(IS_VCMDB);
         colInfo.setDataType(Types.CHAR);
         m_colList.put(IS_VCMDB, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(REPLICATION_MODE);
         colInfo.setDataType(Types.CHAR);
         m_colList.put(REPLICATION_MODE, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(NOT_EXPOSED);
         colInfo.setDataType(Types.CHAR);
         m_colList.put(NOT_EXPOSED, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(OVERHEAD);
         colInfo.setDataType(Types.DECIMAL);
         m_colList.put(OVERHEAD, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(VOLGROUP_ID);
         colInfo.setDataType(Types.INTEGER);
         m_colList.put(VOLGROUP_ID, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(LUN_IDENTITY);
         colInfo.setDataType(Types.CHAR);
         m_colList.put(LUN_IDENTITY, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(SSRAIDL);
         colInfo.setDataType(Types.INTEGER);
         m_colList.put(SSRAIDL, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(STORAGE_TYPE);
         colInfo.setDataType(Types.SMALLINT);
         m_colList.put(STORAGE_TYPE, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(UPDATE_TIMESTAMP);
         // The only TIMESTAMP column, matching the java.sql.Timestamp field m_UpdateTimestamp.
         colInfo.setDataType(Types.TIMESTAMP);
         m_colList.put(UPDATE_TIMESTAMP, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(HYPERVISOR_ID);
         colInfo.setDataType(Types.INTEGER);
         m_colList.put(HYPERVISOR_ID, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(CONSOLIDATED_STATUS);
         colInfo.setDataType(Types.SMALLINT);
         m_colList.put(CONSOLIDATED_STATUS, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(PHYSICAL_SIZE);
         colInfo.setDataType(Types.DECIMAL);
         m_colList.put(PHYSICAL_SIZE, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(AVAILABLE_SIZE);
         colInfo.setDataType(Types.DECIMAL);
         m_colList.put(AVAILABLE_SIZE, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(DETECTABLE);
         colInfo.setDataType(Types.SMALLINT);
         m_colList.put(DETECTABLE, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(UID);
         colInfo.setDataType(Types.VARCHAR);
         m_colList.put(UID, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(NAME);
         colInfo.setDataType(Types.VARCHAR);
         m_colList.put(NAME, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(OPERATIONAL_STATUS);
         colInfo.setDataType(Types.SMALLINT);
         m_colList.put(OPERATIONAL_STATUS, colInfo);

         colInfo = new ColumnInfo();
        colInfo.setTableName("T_RES_LOGICAL_DISK");
         colInfo.setName(COMMENT);
         colInfo.setDataType(Types.VARCHAR);
         m_colList.put(COMMENT, colInfo);

     }


    /**
     * Returns the last value set, Integer.MIN_VALUE after clear(), or 0 on a new object that was
     * never cleared or set.
     */
    public int getLogicalDiskId()
     {
         return m_LogicalDiskId;
     }


    public int getParentLogdiskId()
     {
         return m_ParentLogdiskId;
     }


    /**
     * May return null on a new object, or DBConstants.INVALID_STRING_VALUE after clear(), so
     * callers comparing the text should allow for both.
     */
    public String getLogicalDiskType()
     {
         return m_LogicalDiskType;
     }


    /**
     * After clear() this returns Double.MIN_VALUE, which is the smallest positive double
     * (4.9E-324), not a negative number.
     */
    public double getCapacity()
     {
         return m_Capacity;
     }


    public short getMirrorCount()
     {
         return m_MirrorCount;
     }


    public String getIsSwap()
     {
         return m_IsSwap;
     }


    public short getUseCount()
     {
         return m_UseCount;
     }


    public int getSnapSourceId()
     {
         return m_SnapSourceId;
     }


    public String getIsVcmdb()
     {
         return m_IsVcmdb;
     }


    public String getReplicationMode()
     {
         return m_ReplicationMode;
     }


    public String getNotExposed()
     {
         return m_NotExposed;
     }


    public double getOverhead()
     {
         return m_Overhead;
     }


    public int getVolgroupId()
     {
         return m_VolgroupId;
     }


    public String getLunIdentity()
     {
         return m_LunIdentity;
     }


    public int getSsraidl()
     {
         return m_Ssraidl;
     }


    public short getStorageType()
     {
         return m_StorageType;
     }


    /**
     * Returns the stored Timestamp object itself, so a caller that mutates it, for example with
     * setTime, changes this row's value too.
     */
    public Timestamp getUpdateTimestamp()
     {
         return m_UpdateTimestamp;
     }


    public int getHypervisorId()
     {
         return m_HypervisorId;
     }


    public short getConsolidatedStatus()
     {
         return m_ConsolidatedStatus;
     }


    public double getPhysicalSize()
     {
         return m_PhysicalSize;
     }


    public double getAvailableSize()
     {
         return m_AvailableSize;
     }


    public short getDetectable()
     {
         return m_Detectable;
     }


    public String getUid()
     {
         return m_Uid;
     }


    public String getName()
     {
         return m_Name;
     }


    public short getOperationalStatus()
     {
         return m_OperationalStatus;
     }


    public String getComment()
     {
         return m_Comment;
     }


    /**
     * Stores the value without any check, so any int is accepted, including Integer.MIN_VALUE,
     * which cannot then be told apart from the cleared state.
     */
    public void setLogicalDiskId(int LogicalDiskId)
     {
         m_LogicalDiskId = LogicalDiskId;
     }


    public void setParentLogdiskId(int ParentLogdiskId)
     {
         m_ParentLogdiskId = ParentLogdiskId;
     }


    public void setLogicalDiskType(String LogicalDiskType)
     {
         m_LogicalDiskType = LogicalDiskType;
     }


    /**
     * Accepts any double, including NaN and infinities; nothing here checks it against the DECIMAL
     * column's range.
     */
    public void setCapacity(double Capacity)
     {
         m_Capacity = Capacity;
     }


    public void setMirrorCount(short MirrorCount)
     {
         m_MirrorCount = MirrorCount;
     }


    public void setIsSwap(String IsSwap)
     {
         m_IsSwap = IsSwap;
     }


    public void setUseCount(short UseCount)
     {
         m_UseCount = UseCount;
     }


    public void setSnapSourceId(int SnapSourceId)
     {
         m_SnapSourceId = SnapSourceId;
     }


    public void setIsVcmdb(String IsVcmdb)
     {
         m_IsVcmdb = IsVcmdb;
     }


    public void setReplicationMode(String ReplicationMode)
     {
         m_ReplicationMode = ReplicationMode;
     }


    public void setNotExposed(String NotExposed)
     {
         m_NotExposed = NotExposed;
     }


    public void setOverhead(double Overhead)
     {
         m_Overhead = Overhead;
     }


    public void setVolgroupId(int VolgroupId)
     {
         m_VolgroupId = VolgroupId;
     }


    public void setLunIdentity(String LunIdentity)
     {
         m_LunIdentity = LunIdentity;
     }


    public void setSsraidl(int Ssraidl)
     {
         m_Ssraidl = Ssraidl;
     }


    public void setStorageType(short StorageType)
     {
         m_StorageType = StorageType;
     }


    /**
     * Keeps the caller's reference rather than a copy, and a null argument is stored as null
     * rather than as the cleared marker.
     */
    public void setUpdateTimestamp(Timestamp UpdateTimestamp)
     {
         m_UpdateTimestamp = UpdateTimestamp;
     }


    public void setHypervisorId(int HypervisorId)
     {
         m_HypervisorId = HypervisorId;
     }


    public void setConsolidatedStatus(short ConsolidatedStatus)
     {
         m_ConsolidatedStatus = ConsolidatedStatus;
     }


    public void setPhysicalSize(double PhysicalSize)
     {
         m_PhysicalSize = PhysicalSize;
     }


    public void setAvailableSize(double AvailableSize)
     {
         m_AvailableSize = AvailableSize;
     }


    public void setDetectable(short Detectable)
     {
         m_Detectable = Detectable;
     }


    public void setUid(String Uid)
     {
         m_Uid = Uid;
     }


    public void setName(String Name)
     {
         m_Name = Name;
     }


    public void setOperationalStatus(short OperationalStatus)
     {
         m_OperationalStatus = OperationalStatus;
     }


    public void setComment(String Comment)
     {
         m_Comment = Comment;
     }


     /**
      * Builds one line per column in the same order as the fields, each as the column name, a
      * colon, two tabs, the value and a newline; for example a disk id of 42 yields
      * "LOGICAL_DISK_ID:\t\t42\n".
      */
     public String toString()
    {
       // StringBuffer.append prints a null String or Timestamp as the text "null", so an uncleared
       // object prints without throwing.
       StringBuffer output = new StringBuffer();
        output.append(LOGICAL_DISK_ID + ":\t\t");
         // After clear() this prints -2147483648 for the int columns; short columns print -32768
         // and double columns print 4.9E-324.
         output.append(getLogicalDiskId());
         output.append("\n");

        output.append(PARENT_LOGDISK_ID + ":\t\t");
         output.append(getParentLogdiskId());
         output.append("\n");

        output.append(LOGICAL_DISK_TYPE + ":\t\t");
         output.append(getLogicalDiskType());
         output.append("\n");

        output.append(CAPACITY + ":\t\t");
         output.append(getCapacity());
         output.append("\n");

        output.append(MIRROR_COUNT + ":\t\t");
         output.append(getMirrorCount());
         output.append("\n");

        output.append(IS_SWAP + ":\t\t");
         output.append(getIsSwap());
         output.append("\n");

        output.append(USE_COUNT + ":\t\t");
         output.append(getUseCount());
         output.append("\n");

        output.append(SNAP_SOURCE_ID + ":\t\t");
         output.append(getSnapSourceId());
         output.append("\n");

        output.append(IS_VCMDB + ":\t\t");
         output.append(getIsVcmdb());
         output.append("\n");

        output.append(REPLICATION_MODE + ":\t\t");
         output.append(getReplicationMode());
         output.append("\n");

        output.append(NOT_EXPOSED + ":\t\t");
         output.append(getNotExposed());
         output.append("\n");

        output.append(OVERHEAD + ":\t\t");
         output.append(getOverhead());
         output.append("\n");

        output.append(VOLGROUP_ID + ":\t\t");
         output.append(getVolgroupId());
         output.append("\n");

        output.append(LUN_IDENTITY + ":\t\t");
         output.append(getLunIdentity());
         output.append("\n");

        output.append(SSRAIDL + ":\t\t");
         output.append(getSsraidl());
         output.append("\n");

        output.append(STORAGE_TYPE + ":\t\t");
         output.append(getStorageType());
         output.append("\n");

        output.append(UPDATE_TIMESTAMP + ":\t\t");
         // Appended through append(Object), so the Timestamp's own toString format appears, or
         // "null" if unset.
         output.append(getUpdateTimestamp());
         output.append("\n");

        output.append(HYPERVISOR_ID + ":\t\t");
         output.append(getHypervisorId());
         output.append("\n");

        output.append(CONSOLIDATED_STATUS + ":\t\t");
         output.append(getConsolidatedStatus());
         output.append("\n");

        output.append(PHYSICAL_SIZE + ":\t\t");
         output.append(getPhysicalSize());
         output.append("\n");

        output.append(AVAILABLE_SIZE + ":\t\t");
         output.append(getAvailableSize());
         output.append("\n");

        output.append(DETECTABLE + ":\t\t");
         output.append(getDetectable());
         output.append("\n");

        output.append(UID + ":\t\t");
         output.append(getUid());
         output.append("\n");

        output.append(NAME + ":\t\t");
         output.append(getName());
         output.append("\n");

        output.append(OPERATIONAL_STATUS + ":\t\t");
         output.append(getOperationalStatus());
         output.append("\n");

        output.append(COMMENT + ":\t\t");
         output.append(getComment());
         output.append("\n");

        // The result always ends with a newline after the COMMENT line.
        return output.toString();
    }


     /**
      * Overwrites all 26 column fields with a reset value chosen by Java type; the assignments are
      * independent, so their order does not matter, and nothing in m_colList is touched.
      */
     public void clear()
     {

        // Integer.MIN_VALUE (-2147483648) is the reset value for every int column.
        m_LogicalDiskId = Integer.MIN_VALUE;

        m_ParentLogdiskId = Integer.MIN_VALUE;

        m_LogicalDiskType = DBConstants.INVALID_STRING_VALUE;

        // Double.MIN_VALUE is positive (4.9E-324), so a test such as value <= 0 will not detect a
        // cleared double; compare against Double.MIN_VALUE exactly instead.
        m_Capacity = Double.MIN_VALUE;

        // Short.MIN_VALUE (-32768) is the reset value for every short column.
        m_MirrorCount = Short.MIN_VALUE;

        m_IsSwap = DBConstants.INVALID_STRING_VALUE;

        m_UseCount = Short.MIN_VALUE;

        m_SnapSourceId = Integer.MIN_VALUE;

        m_IsVcmdb = DBConstants.INVALID_STRING_VALUE;

        m_ReplicationMode = DBConstants.INVALID_STRING_VALUE;

        m_NotExposed = DBConstants.INVALID_STRING_VALUE;

        m_Overhead = Double.MIN_VALUE;

        m_VolgroupId = Integer.MIN_VALUE;

        m_LunIdentity = DBConstants.INVALID_STRING_VALUE;

        m_Ssraidl = Integer.MIN_VALUE;

        m_StorageType = Short.MIN_VALUE;

        // The Timestamp column takes DBConstants.INVALID_TIMESTAMP_VALUE, so a cleared row is
        // recognized by comparing with that constant rather than by testing for null.
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;

        m_HypervisorId = Integer.MIN_VALUE;

        m_ConsolidatedStatus = Short.MIN_VALUE;

        m_PhysicalSize = Double.MIN_VALUE;

        m_AvailableSize = Double.MIN_VALUE;

        m_Detectable = Short.MIN_VALUE;

        m_Uid = DBConstants.INVALID_STRING_VALUE;

        m_Name = DBConstants.INVALID_STRING_VALUE;

        m_OperationalStatus = Short.MIN_VALUE;

        m_Comment = DBConstants.INVALID_STRING_VALUE;

    }

    /**
     * Static, so the table name is available without an instance; it returns the same TABLE_NM
     * that the catalogue entries are meant to match.
     */
    public static String getTablename()
    {
        return TABLE_NM;
    }

    /**
     * Looks up by the exact, case-sensitive column name, so "name" returns null while NAME returns
     * the entry; an unknown name returns null, and a null argument makes Hashtable.get throw
     * NullPointerException.
     */
    public static ColumnInfo getColumnInfo(String colName)
    {
        // The cast cannot fail because the static initializer only ever puts ColumnInfo values
        // into the map.
        return (ColumnInfo)m_colList.get(colName);
    }

    /**
     * Hashtable.clone is shallow: callers may add or remove keys in the copy without affecting the
     * shared catalogue, but the ColumnInfo objects inside are the same instances, so changing one
     * through the copy changes it for every user.
     */
    public static Hashtable getColumns()
    {
        return (Hashtable)m_colList.clone();
    }

 }
