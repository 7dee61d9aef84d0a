/*
 * Models one T_RES_CHUNK_CLLCTN row as seven typed fields with plain getters and setters, clear()
 * to put them back to unset markers, and toString() for a tab-aligned dump. A static per-class map
 * from column name to ColumnInfo is filled once by the static block at class load and read through
 * getColumnInfo() and getColumns(). The column-name constants act both as map keys and as
 * toString() labels. A new column therefore needs a field, an accessor pair, a clear() entry,
 * toString() lines and a registration in the static block, or these parts drift apart.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CHUNK_CLLCTN as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResChunkCllctnTable extends DBTable {

    /**
     * A compile-time constant, so getTablename() and every ColumnInfo built in the static block
     * report the same name.
     */
    protected static final String TABLE_NM = "T_RES_CHUNK_CLLCTN";

    /**
     * Private to this class, so each table class keeps its own map even though column-name strings
     * repeat across classes. Its initializer sits above the static block, which relies on the map
     * already existing when it calls put.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_CollectionId;
    /**
     * Stored as short to match the SMALLINT type registered for this column below.
     */
    protected short m_CollectionType;
    protected int m_HypervisorId;
    protected int m_LogicalDiskId;
    /**
     * Held as text to match its VARCHAR registration; nothing here parses or checks its contents.
     */
    protected String m_Seqno;
    /**
     * A long field paired with the BIGINT registration, unlike the int ids, which are INTEGER.
     */
    protected long m_StripingSize;
    protected Timestamp m_UpdateTimestamp;

    // Column names
    public static final String COLLECTION_ID = "COLLECTION_ID";
    public static final String COLLECTION_TYPE = "COLLECTION_TYPE";
    public static final String HYPERVISOR_ID = "HYPERVISOR_ID";
    public static final String LOGICAL_DISK_ID = "LOGICAL_DISK_ID";
    public static final String SEQNO = "SEQNO";
    public static final String STRIPING_SIZE = "STRIPING_SIZE";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";

    // Data accessor methods
    public int getCollectionId() {
        return m_CollectionId;
    }

    public short getCollectionType() {
        return m_CollectionType;
    }

    public int getHypervisorId() {
        return m_HypervisorId;
    }

    public int getLogicalDiskId() {
        return m_LogicalDiskId;
    }

    public String getSeqno() {
        return m_Seqno;
    }

    public long getStripingSize() {
        return m_StripingSize;
    }

    /**
     * Returns the stored Timestamp object itself, not a copy, so changes a caller makes to it
     * change this row as well.
     */
    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    // Data modifier methods
    public void setCollectionId(int CollectionId) {
        m_CollectionId = CollectionId;
    }

    public void setCollectionType(short CollectionType) {
        m_CollectionType = CollectionType;
    }

    public void setHypervisorId(int HypervisorId) {
        m_HypervisorId = HypervisorId;
    }

    public void setLogicalDiskId(int LogicalDiskId) {
        m_LogicalDiskId = LogicalDiskId;
    }

    /**
     * Stores the reference as given, null included; toString() then appends it as the text null.
     */
    public void setSeqno(String Seqno) {
        m_Seqno = Seqno;
    }

    public void setStripingSize(long StripingSize) {
        m_StripingSize = StripingSize;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    // DBTable implementations
    public String toString() {
        // Writes one line per column in field order: the name, two tabs, the value, a newline.
        // After clear() the first line is COLLECTION_ID, two tabs, then -2147483648, because
        // Integer.MIN_VALUE is appended in decimal form.
        StringBuffer output = new StringBuffer();
        output.append("COLLECTION_ID:\t\t");
        output.append(getCollectionId());
        output.append("\n");
        output.append("COLLECTION_TYPE:\t\t");
        output.append(getCollectionType());
        output.append("\n");
        output.append("HYPERVISOR_ID:\t\t");
        output.append(getHypervisorId());
        output.append("\n");
        output.append("LOGICAL_DISK_ID:\t\t");
        output.append(getLogicalDiskId());
        output.append("\n");
        output.append("SEQNO:\t\t");
        output.append(getSeqno());
        output.append("\n");
        output.append("STRIPING_SIZE:\t\t");
        output.append(getStripingSize());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Each numeric column uses its own type's MIN_VALUE as the marker: short for
        // COLLECTION_TYPE, long for STRIPING_SIZE, int for the rest. A real value equal to that
        // minimum therefore looks the same as unset.
        m_CollectionId = Integer.MIN_VALUE;
        m_CollectionType = Short.MIN_VALUE;
        m_HypervisorId = Integer.MIN_VALUE;
        m_LogicalDiskId = Integer.MIN_VALUE;
        m_Seqno = DBConstants.INVALID_STRING_VALUE;
        m_StripingSize = Long.MIN_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone() makes a shallow copy. Callers may add or remove entries without
        // touching the shared map, but the ColumnInfo objects are the same instances, so editing
        // one changes the metadata for every user of this class.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once when the class is initialized. Each column gets a fresh ColumnInfo, so no two
        // map entries share an object.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COLLECTION_ID);
        colInfo.setDataType(Types.INTEGER);
        // COLLECTION_ID is the only column flagged as primary key in this table.
        colInfo.setIsPrimaryKey();
        m_colList.put(COLLECTION_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COLLECTION_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(COLLECTION_TYPE, colInfo);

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
        colInfo.setName(SEQNO);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SEQNO, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(STRIPING_SIZE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(STRIPING_SIZE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);
    }
}
