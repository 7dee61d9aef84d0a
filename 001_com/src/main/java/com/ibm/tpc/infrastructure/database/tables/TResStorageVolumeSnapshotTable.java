package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.util.Hashtable;

/**
 * Holds one row of T_RES_STORAGE_VOLUME_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResStorageVolumeSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_STORAGE_VOLUME_SNAPSHOT";

    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_SnapshotId;
    protected int m_Svid;
    protected int m_DeletionSsId;
    protected int m_PoolId;

    // Column names
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String SVID = "SVID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String POOL_ID = "POOL_ID";

    // Data accessor methods
    public int getSnapshotId() {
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

    // Data modifier methods
    public void setSnapshotId(int SnapshotId) {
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

    // DBTable implementations
    public String toString() {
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
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_SnapshotId = Integer.MIN_VALUE;
        m_Svid = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_PoolId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(4);
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SVID);
        colInfo.setDataType(4);
        colInfo.setIsPrimaryKey();
        m_colList.put(SVID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(4);
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(POOL_ID);
        colInfo.setDataType(4);
        m_colList.put(POOL_ID, colInfo);
    }
}
