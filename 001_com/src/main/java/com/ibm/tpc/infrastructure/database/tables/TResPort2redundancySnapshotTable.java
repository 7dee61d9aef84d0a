/*
 * Stores one snapshot row tying a port to a redundancy entry in five int fields. A static
 * initializer builds column metadata once. Setters and clear write the fields, getters and
 * toString read them, and nothing in the class validates a value. The private static map of
 * ColumnInfo objects is shared by all instances and subclasses; getColumnInfo hands out its
 * entries and getColumns a shallow copy.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_PORT2REDUNDANCY_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResPort2redundancySnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_PORT2REDUNDANCY_SNAPSHOT";

    /**
     * Filled only by the static block below, so it is complete before any static method runs,
     * because class initialization finishes before such a call proceeds.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_PortId;
    /**
     * One of three key columns, together with m_PortId and m_SnapshotId, as flagged in the static
     * block.
     */
    protected int m_RedundancyId;
    protected int m_SnapshotId;
    /**
     * Stored and registered as an ordinary INTEGER column, not part of the key.
     */
    protected int m_SubsystemId;
    protected int m_DeletionSsId;

    // Column names
    public static final String PORT_ID = "PORT_ID";
    public static final String REDUNDANCY_ID = "REDUNDANCY_ID";
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";

    // Data accessor methods
    public int getPortId() {
        return m_PortId;
    }

    public int getRedundancyId() {
        return m_RedundancyId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    // Data modifier methods
    public void setPortId(int PortId) {
        m_PortId = PortId;
    }

    public void setRedundancyId(int RedundancyId) {
        m_RedundancyId = RedundancyId;
    }

    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    // DBTable implementations
    public String toString() {
        // Fields print in declaration order, each as name, two tabs, value and newline. For a
        // cleared instance every value line reads -2147483648.
        StringBuffer output = new StringBuffer();
        output.append("PORT_ID:\t\t");
        output.append(getPortId());
        output.append("\n");
        output.append("REDUNDANCY_ID:\t\t");
        output.append(getRedundancyId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Every field here is an int, so all five take Integer.MIN_VALUE; setting an id to that
        // value through a setter makes it look cleared.
        m_PortId = Integer.MIN_VALUE;
        m_RedundancyId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Exact, case-sensitive match on the constant strings: an unknown name returns null, and a
        // null name throws NullPointerException.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Builds a new Hashtable on every call; its iteration order follows hashing, not the order
        // of the puts below.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PORT_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(PORT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(REDUNDANCY_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(REDUNDANCY_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // Third key flag. This snapshot table keys on SNAPSHOT_ID in addition to the PORT_ID and
        // REDUNDANCY_ID key used by T_RES_PORT2REDUNDANCY.
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);
    }
}
