/*
 * Represents one T_RES_CHUNK row: ten typed fields with plain getters and setters, clear()
 * resetting them to unset markers, and toString() producing a tab-aligned dump. The static block
 * registers a ColumnInfo per column once at class load into a per-class map, and getColumnInfo()
 * and getColumns() read it. COLLECTION_ID is the only column flagged as key. The name constants
 * are reused as map keys and dump labels, so fields, accessors, clear(), toString() and the static
 * block must be extended together.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CHUNK as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResChunkTable extends DBTable {

    /**
     * A compile-time constant, returned by getTablename() and set on each ColumnInfo in the static
     * block.
     */
    protected static final String TABLE_NM = "T_RES_CHUNK";

    /**
     * Belongs to this class alone and is filled only by the static block. It must already be
     * constructed when that block runs, which its position above the block ensures.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_CollectionId;
    /**
     * A long that pairs with its BIGINT registration; m_UnitSize follows the same rule.
     */
    protected long m_ChunkSize;
    protected int m_DiskId;
    protected String m_HasDb;
    protected int m_HypervisorId;
    protected int m_LogicalDiskId;
    /**
     * Held as a string to match its VARCHAR registration, not as a number, so callers must parse
     * it before doing any arithmetic.
     */
    protected String m_Offset;
    /**
     * Also VARCHAR text; the class does not interpret it.
     */
    protected String m_Seqno;
    protected long m_UnitSize;
    protected Timestamp m_UpdateTimestamp;

    // Column names
    public static final String COLLECTION_ID = "COLLECTION_ID";
    public static final String CHUNK_SIZE = "CHUNK_SIZE";
    public static final String DISK_ID = "DISK_ID";
    public static final String HAS_DB = "HAS_DB";
    public static final String HYPERVISOR_ID = "HYPERVISOR_ID";
    public static final String LOGICAL_DISK_ID = "LOGICAL_DISK_ID";
    public static final String OFFSET = "OFFSET";
    public static final String SEQNO = "SEQNO";
    public static final String UNIT_SIZE = "UNIT_SIZE";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";

    // Data accessor methods
    public int getCollectionId() {
        return m_CollectionId;
    }

    public long getChunkSize() {
        return m_ChunkSize;
    }

    public int getDiskId() {
        return m_DiskId;
    }

    public String getHasDb() {
        return m_HasDb;
    }

    public int getHypervisorId() {
        return m_HypervisorId;
    }

    public int getLogicalDiskId() {
        return m_LogicalDiskId;
    }

    public String getOffset() {
        return m_Offset;
    }

    public String getSeqno() {
        return m_Seqno;
    }

    public long getUnitSize() {
        return m_UnitSize;
    }

    public Timestamp getUpdateTimestamp() {
        // Gives out the stored Timestamp object, not a copy, so caller edits show up in this row.
        return m_UpdateTimestamp;
    }

    // Data modifier methods
    public void setCollectionId(int CollectionId) {
        m_CollectionId = CollectionId;
    }

    public void setChunkSize(long ChunkSize) {
        m_ChunkSize = ChunkSize;
    }

    public void setDiskId(int DiskId) {
        m_DiskId = DiskId;
    }

    public void setHasDb(String HasDb) {
        // Any string, null included, is kept as is; a null later appears as null in toString().
        m_HasDb = HasDb;
    }

    public void setHypervisorId(int HypervisorId) {
        m_HypervisorId = HypervisorId;
    }

    public void setLogicalDiskId(int LogicalDiskId) {
        m_LogicalDiskId = LogicalDiskId;
    }

    public void setOffset(String Offset) {
        m_Offset = Offset;
    }

    public void setSeqno(String Seqno) {
        m_Seqno = Seqno;
    }

    public void setUnitSize(long UnitSize) {
        m_UnitSize = UnitSize;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    // DBTable implementations
    public String toString() {
        // Builds one line per column in field order, label then two tabs then value. After
        // clear(), for example, the CHUNK_SIZE line ends in -9223372036854775808, the decimal form
        // of Long.MIN_VALUE.
        StringBuffer output = new StringBuffer();
        output.append("COLLECTION_ID:\t\t");
        output.append(getCollectionId());
        output.append("\n");
        output.append("CHUNK_SIZE:\t\t");
        output.append(getChunkSize());
        output.append("\n");
        output.append("DISK_ID:\t\t");
        output.append(getDiskId());
        output.append("\n");
        output.append("HAS_DB:\t\t");
        output.append(getHasDb());
        output.append("\n");
        output.append("HYPERVISOR_ID:\t\t");
        output.append(getHypervisorId());
        output.append("\n");
        output.append("LOGICAL_DISK_ID:\t\t");
        output.append(getLogicalDiskId());
        output.append("\n");
        output.append("OFFSET:\t\t");
        output.append(getOffset());
        output.append("\n");
        output.append("SEQNO:\t\t");
        output.append(getSeqno());
        output.append("\n");
        output.append("UNIT_SIZE:\t\t");
        output.append(getUnitSize());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // int columns take Integer.MIN_VALUE and long columns take Long.MIN_VALUE. Those minimums
        // therefore double as unset markers and cannot be stored as ordinary values without
        // reading as unset.
        m_CollectionId = Integer.MIN_VALUE;
        m_ChunkSize = Long.MIN_VALUE;
        m_DiskId = Integer.MIN_VALUE;
        m_HasDb = DBConstants.INVALID_STRING_VALUE;
        m_HypervisorId = Integer.MIN_VALUE;
        m_LogicalDiskId = Integer.MIN_VALUE;
        m_Offset = DBConstants.INVALID_STRING_VALUE;
        m_Seqno = DBConstants.INVALID_STRING_VALUE;
        m_UnitSize = Long.MIN_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // The lookup uses String equals and hashCode, so it is case-sensitive: "collection_id"
        // returns null even though COLLECTION_ID is registered.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The shallow copy lets callers change which entries they hold without affecting the
        // static map, but the ColumnInfo values inside are the shared instances.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Executes once at class initialization and creates a separate ColumnInfo for every
        // column.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COLLECTION_ID);
        colInfo.setDataType(Types.INTEGER);
        // COLLECTION_ID is the only primary-key column registered for this table.
        colInfo.setIsPrimaryKey();
        m_colList.put(COLLECTION_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CHUNK_SIZE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(CHUNK_SIZE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISK_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DISK_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(HAS_DB);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(HAS_DB, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(HYPERVISOR_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(HYPERVISOR_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LOGICAL_DISK_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(LOGICAL_DISK_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(OFFSET);
        colInfo.setDataType(Types.VARCHAR);
        // VARCHAR here matches the String field, so numeric-looking offsets are still stored and
        // compared as text.
        m_colList.put(OFFSET, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SEQNO);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SEQNO, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UNIT_SIZE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(UNIT_SIZE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);
    }
}
