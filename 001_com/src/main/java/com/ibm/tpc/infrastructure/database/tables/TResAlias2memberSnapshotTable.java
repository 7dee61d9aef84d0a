/*
 * Represents one row of T_RES_ALIAS2MEMBER_SNAPSHOT as four int fields, and keeps one static map
 * from column name to ColumnInfo that the static block fills once when the class loads. Instances
 * only carry values: callers set and read them through the accessors and reset them with clear.
 * The static getColumnInfo and getColumns read only the shared map, never instance state.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_ALIAS2MEMBER_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResAlias2memberSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_ALIAS2MEMBER_SNAPSHOT";

    /**
     * There is one map per class, shared by every instance. Its initializer sits above the static
     * block, and static initializers run in textual order, so the map exists before the first put.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_Alias2memberId;
    protected int m_SnapshotId;
    protected int m_DeletionSsId;
    protected int m_AliasId;

    // Column names
    public static final String ALIAS2MEMBER_ID = "ALIAS2MEMBER_ID";
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String ALIAS_ID = "ALIAS_ID";

    // Data accessor methods
    public int getAlias2memberId() {
        return m_Alias2memberId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public int getAliasId() {
        return m_AliasId;
    }

    // Data modifier methods
    public void setAlias2memberId(int Alias2memberId) {
        m_Alias2memberId = Alias2memberId;
    }

    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setAliasId(int AliasId) {
        m_AliasId = AliasId;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        // Each field becomes one line made of the name, two tabs, the value and a newline. For
        // example, a snapshot id of 7 gives SNAPSHOT_ID:, two tabs, 7, and a field left at its
        // cleared value prints -2147483648.
        output.append("ALIAS2MEMBER_ID:\t\t");
        output.append(getAlias2memberId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("ALIAS_ID:\t\t");
        output.append(getAliasId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_Alias2memberId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_AliasId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable rejects a null key, so passing null throws NullPointerException instead of
        // returning null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The clone is shallow. Callers may add or remove keys without changing the shared map,
        // but the ColumnInfo values are the same objects held here, so changing one changes it for
        // every caller.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ALIAS2MEMBER_ID);
        colInfo.setDataType(Types.INTEGER);
        // ALIAS2MEMBER_ID and SNAPSHOT_ID both get setIsPrimaryKey, so a row is identified by the
        // pair; DELETION_SS_ID and ALIAS_ID below are plain INTEGER columns.
        colInfo.setIsPrimaryKey();
        m_colList.put(ALIAS2MEMBER_ID, colInfo);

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
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ALIAS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(ALIAS_ID, colInfo);
    }
}
