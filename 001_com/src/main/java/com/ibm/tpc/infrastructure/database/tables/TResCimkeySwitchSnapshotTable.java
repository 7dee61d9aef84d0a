/*
 * Models one row of T_RES_CIMKEY_SWITCH_SNAPSHOT: the CIMKEY_SWITCH_ID and SWITCH_WWN columns of
 * the switch table plus SNAPSHOT_ID and DELETION_SS_ID. Metadata for the four columns sits in a
 * static map built at class initialization, with CIMKEY_SWITCH_ID and SNAPSHOT_ID forming the key.
 * Fields are set and read directly, reset by clear(), and printed by toString().
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CIMKEY_SWITCH_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResCimkeySwitchSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_CIMKEY_SWITCH_SNAPSHOT";

    /**
     * Holds four ColumnInfo entries after class initialization. Only the static block writes to
     * it.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_CimkeySwitchId;
    protected int m_SnapshotId;
    /**
     * The only non-numeric column; clear() resets it to DBConstants.INVALID_STRING_VALUE rather
     * than null.
     */
    protected String m_SwitchWwn;
    protected int m_DeletionSsId;

    // Column names
    public static final String CIMKEY_SWITCH_ID = "CIMKEY_SWITCH_ID";
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String SWITCH_WWN = "SWITCH_WWN";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";

    // Data accessor methods
    public int getCimkeySwitchId() {
        return m_CimkeySwitchId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public String getSwitchWwn() {
        return m_SwitchWwn;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    // Data modifier methods
    public void setCimkeySwitchId(int CimkeySwitchId) {
        m_CimkeySwitchId = CimkeySwitchId;
    }

    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setSwitchWwn(String SwitchWwn) {
        // Stores the argument as given, including null, with no format check on the value.
        m_SwitchWwn = SwitchWwn;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    // DBTable implementations
    public String toString() {
        // One line per column, in the order CIMKEY_SWITCH_ID, SNAPSHOT_ID, SWITCH_WWN,
        // DELETION_SS_ID. A null WWN prints as "null".
        StringBuffer output = new StringBuffer();
        output.append("CIMKEY_SWITCH_ID:\t\t");
        output.append(getCimkeySwitchId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("SWITCH_WWN:\t\t");
        output.append(getSwitchWwn());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Int columns go to -2147483648 and the WWN to the shared string marker.
        m_CimkeySwitchId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_SwitchWwn = DBConstants.INVALID_STRING_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Callers may edit the returned table freely, but the ColumnInfo values inside it remain
        // the shared ones.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once, after m_colList exists, registering each column under its name constant with
        // its Types code; only CIMKEY_SWITCH_ID and SNAPSHOT_ID are flagged as keys.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CIMKEY_SWITCH_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(CIMKEY_SWITCH_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SWITCH_WWN);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SWITCH_WWN, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);
    }
}
