/*
 * Keeps one T_RES_NODE2HBA_SNAPSHOT row in four typed fields with paired getters and setters, and
 * registers the four columns in a static name-to-ColumnInfo map when the class loads. NODE2HBA_ID
 * and SNAPSHOT_ID are both flagged as primary key, so the pair identifies a row. clear resets all
 * four fields to numeric markers, and toString lists them one per line.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_NODE2HBA_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResNode2hbaSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_NODE2HBA_SNAPSHOT";

    /**
     * One private static map serves every instance. The static initializer below fills it, and it
     * runs after this declaration because static initializers run in textual order.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_Node2hbaId;
    /**
     * All four fields are numeric and have no initializers, so they read 0 until a setter or clear
     * assigns them. clear then sets each to its type's MIN_VALUE.
     */
    protected int m_SnapshotId;
    protected int m_DeletionSsId;
    protected short m_Detectable;

    // Column names
    public static final String NODE2HBA_ID = "NODE2HBA_ID";
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String DETECTABLE = "DETECTABLE";

    // Data accessor methods
    public int getNode2hbaId() {
        return m_Node2hbaId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    // Data modifier methods
    public void setNode2hbaId(int Node2hbaId) {
        m_Node2hbaId = Node2hbaId;
    }

    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    // DBTable implementations
    public String toString() {
        // After clear, every line shows a minimum value, such as SNAPSHOT_ID, two tabs,
        // -2147483648, or DETECTABLE, two tabs, -32768.
        StringBuffer output = new StringBuffer();
        output.append("NODE2HBA_ID:\t\t");
        output.append(getNode2hbaId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_Node2hbaId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // The match is exact and case-sensitive, and a null name throws NullPointerException
        // because Hashtable takes no null keys.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Returns a shallow copy: entries can be added or removed in it without affecting the
        // shared map, but its ColumnInfo objects are the shared ones.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NODE2HBA_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(NODE2HBA_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // With SNAPSHOT_ID as the second key column, NODE2HBA_ID 7 with SNAPSHOT_ID 1 and
        // NODE2HBA_ID 7 with SNAPSHOT_ID 2 are separate rows. DELETION_SS_ID below is not part of
        // the key.
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DETECTABLE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);
    }
}
