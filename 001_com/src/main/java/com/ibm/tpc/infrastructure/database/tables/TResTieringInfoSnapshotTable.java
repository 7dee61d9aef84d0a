/*
 * Carries one tiering snapshot row as eleven protected fields with getters and setters. Column
 * types and key flags sit in a static ColumnInfo map that the static block fills once. ENTITY_ID
 * and SNAPSHOT_ID are both flagged as primary key, so the pair identifies a row. clear() resets
 * every field to its type's unset marker, and toString() prints each field on its own line. The
 * fields mix five Java types (int, short, String, long and Timestamp), and each matches the
 * java.sql.Types code recorded in the metadata.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_TIERING_INFO_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResTieringInfoSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_TIERING_INFO_SNAPSHOT";

    /**
     * Private to this class and filled only by the static block; lookups through getColumnInfo
     * return its entries directly.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_EntityId;
    protected int m_SnapshotId;
    protected int m_DeletionSsId;
    protected int m_SubsystemId;
    protected String m_EasyTier;
    protected short m_EasyTierStatus;
    protected String m_Tier;
    protected int m_TieringInfoId;
    /**
     * A long, to match the BIGINT column type; cleared to Long.MIN_VALUE.
     */
    protected long m_TierCapacity;
    /**
     * Nothing here checks this against m_TierCapacity; any long is stored as given.
     */
    protected long m_TierFreeCapacity;
    /**
     * Recorded as TIMESTAMP. clear() sets it to DBConstants.INVALID_TIMESTAMP_VALUE rather than to
     * null.
     */
    protected Timestamp m_UpdateTimestamp;

    // Column names
    public static final String ENTITY_ID = "ENTITY_ID";
    /**
     * Serves as the m_colList key and the ColumnInfo name. The toString labels are separate
     * literals.
     */
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String EASY_TIER = "EASY_TIER";
    public static final String EASY_TIER_STATUS = "EASY_TIER_STATUS";
    public static final String TIER = "TIER";
    public static final String TIERING_INFO_ID = "TIERING_INFO_ID";
    public static final String TIER_CAPACITY = "TIER_CAPACITY";
    public static final String TIER_FREE_CAPACITY = "TIER_FREE_CAPACITY";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";

    // Data accessor methods
    public int getEntityId() {
        return m_EntityId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public String getEasyTier() {
        return m_EasyTier;
    }

    public short getEasyTierStatus() {
        return m_EasyTierStatus;
    }

    public String getTier() {
        return m_Tier;
    }

    public int getTieringInfoId() {
        return m_TieringInfoId;
    }

    public long getTierCapacity() {
        return m_TierCapacity;
    }

    public long getTierFreeCapacity() {
        return m_TierFreeCapacity;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    // Data modifier methods
    public void setEntityId(int EntityId) {
        m_EntityId = EntityId;
    }

    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setEasyTier(String EasyTier) {
        m_EasyTier = EasyTier;
    }

    public void setEasyTierStatus(short EasyTierStatus) {
        m_EasyTierStatus = EasyTierStatus;
    }

    public void setTier(String Tier) {
        m_Tier = Tier;
    }

    public void setTieringInfoId(int TieringInfoId) {
        m_TieringInfoId = TieringInfoId;
    }

    public void setTierCapacity(long TierCapacity) {
        m_TierCapacity = TierCapacity;
    }

    public void setTierFreeCapacity(long TierFreeCapacity) {
        m_TierFreeCapacity = TierFreeCapacity;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    // DBTable implementations
    public String toString() {
        // One line per field, in declaration order. After clear(), the TIER_CAPACITY line shows
        // -9223372036854775808 and the EASY_TIER_STATUS line shows -32768.
        StringBuffer output = new StringBuffer();
        output.append("ENTITY_ID:\t\t");
        output.append(getEntityId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("EASY_TIER:\t\t");
        output.append(getEasyTier());
        output.append("\n");
        output.append("EASY_TIER_STATUS:\t\t");
        // The short widens to int, because StringBuffer has no append(short).
        output.append(getEasyTierStatus());
        output.append("\n");
        output.append("TIER:\t\t");
        output.append(getTier());
        output.append("\n");
        output.append("TIERING_INFO_ID:\t\t");
        output.append(getTieringInfoId());
        output.append("\n");
        output.append("TIER_CAPACITY:\t\t");
        output.append(getTierCapacity());
        output.append("\n");
        output.append("TIER_FREE_CAPACITY:\t\t");
        output.append(getTierFreeCapacity());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Five ints take Integer.MIN_VALUE, the short takes Short.MIN_VALUE, both longs take
        // Long.MIN_VALUE, and the two Strings and the Timestamp take DBConstants markers. A real
        // value equal to one of these minimums cannot be told apart from unset.
        m_EntityId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_EasyTier = DBConstants.INVALID_STRING_VALUE;
        m_EasyTierStatus = Short.MIN_VALUE;
        m_Tier = DBConstants.INVALID_STRING_VALUE;
        m_TieringInfoId = Integer.MIN_VALUE;
        m_TierCapacity = Long.MIN_VALUE;
        m_TierFreeCapacity = Long.MIN_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Returns the shared ColumnInfo instance. Hashtable.get throws NullPointerException for a
        // null name.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow copy: entries can be added or removed in the result without affecting m_colList,
        // but the ColumnInfo values are shared.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once at class initialization, after m_colList exists, because static initializers
        // run in textual order. Each column gets a fresh ColumnInfo.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ENTITY_ID);
        colInfo.setDataType(Types.INTEGER);
        // First half of the composite key.
        colInfo.setIsPrimaryKey();
        m_colList.put(ENTITY_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // Second half of the key, flagged on its own ColumnInfo.
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(EASY_TIER);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(EASY_TIER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(EASY_TIER_STATUS);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(EASY_TIER_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TIER);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(TIER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TIERING_INFO_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(TIERING_INFO_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TIER_CAPACITY);
        // BIGINT matches the long fields. Both capacity columns use it.
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(TIER_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TIER_FREE_CAPACITY);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(TIER_FREE_CAPACITY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);
    }
}
