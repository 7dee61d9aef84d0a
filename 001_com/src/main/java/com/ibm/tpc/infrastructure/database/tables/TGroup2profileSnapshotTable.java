/*
 * Keeps one T_GROUP2PROFILE_SNAPSHOT row in five typed fields and describes the same five columns
 * in a static name-to-ColumnInfo table built once when the class loads. GROUP_ID and SNAPSHOT_ID
 * are flagged as primary key; DELETION_SS_ID, PROFILE_ID and PROFILE_TYPE are plain columns.
 * Values move only through the getters and setters. clear sets each field to its type's minimum as
 * the unset marker.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_GROUP2PROFILE_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TGroup2profileSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_GROUP2PROFILE_SNAPSHOT";

    /**
     * Keyed by column name; in this class only the static block below writes to it, so the
     * metadata is fixed once the class is loaded.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_GroupId;
    protected int m_SnapshotId;
    protected int m_DeletionSsId;
    protected int m_ProfileId;
    /**
     * SMALLINT column held as a short, so its unset marker is Short.MIN_VALUE (-32768) rather than
     * Integer.MIN_VALUE.
     */
    protected short m_ProfileType;

    // Column names
    public static final String GROUP_ID = "GROUP_ID";
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String PROFILE_ID = "PROFILE_ID";
    public static final String PROFILE_TYPE = "PROFILE_TYPE";

    // Data accessor methods
    public int getGroupId() {
        return m_GroupId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public int getProfileId() {
        return m_ProfileId;
    }

    public short getProfileType() {
        return m_ProfileType;
    }

    // Data modifier methods
    public void setGroupId(int GroupId) {
        m_GroupId = GroupId;
    }

    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setProfileId(int ProfileId) {
        m_ProfileId = ProfileId;
    }

    public void setProfileType(short ProfileType) {
        m_ProfileType = ProfileType;
    }

    // DBTable implementations
    public String toString() {
        // Writes one line per column in declaration order: the name, a colon, two tabs and the
        // value; unset fields show their marker, so an unset GROUP_ID prints -2147483648.
        StringBuffer output = new StringBuffer();
        output.append("GROUP_ID:\t\t");
        output.append(getGroupId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("PROFILE_ID:\t\t");
        output.append(getProfileId());
        output.append("\n");
        output.append("PROFILE_TYPE:\t\t");
        output.append(getProfileType());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_GroupId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_ProfileId = Integer.MIN_VALUE;
        m_ProfileType = Short.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Exact, case-sensitive match on the name; a null name makes Hashtable.get throw
        // NullPointerException.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // A shallow clone: callers may add or remove entries without touching m_colList, but the
        // ColumnInfo objects inside are the shared ones.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(GROUP_ID);
        colInfo.setDataType(Types.INTEGER);
        // With the SNAPSHOT_ID entry below, this forms a two-column key, so a row is named by
        // group and snapshot together.
        colInfo.setIsPrimaryKey();
        m_colList.put(GROUP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        // No setIsPrimaryKey call, so DELETION_SS_ID is not part of the key; the same holds for
        // the two entries after it.
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PROFILE_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(PROFILE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PROFILE_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(PROFILE_TYPE, colInfo);
    }
}
