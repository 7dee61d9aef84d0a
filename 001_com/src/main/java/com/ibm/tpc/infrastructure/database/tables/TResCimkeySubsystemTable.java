package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CIMKEY_SUBSYSTEM as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResCimkeySubsystemTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_CIMKEY_SUBSYSTEM";

    /**
     * One map per table class, keyed by the column-name constants. Only the static block below
     * writes to it, and the field must stay above that block because static initializers run in
     * textual order.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_SubsystemId;
    protected int m_CimkeySubsystemId;

    // Column names
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String CIMKEY_SUBSYSTEM_ID = "CIMKEY_SUBSYSTEM_ID";

    // Data accessor methods
    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public int getCimkeySubsystemId() {
        return m_CimkeySubsystemId;
    }

    // Data modifier methods
    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setCimkeySubsystemId(int CimkeySubsystemId) {
        m_CimkeySubsystemId = CimkeySubsystemId;
    }

    // DBTable implementations
    public String toString() {
        // Writes one "NAME:\t\tvalue\n" line per column, in declaration order. After clear() both
        // ids print as -2147483648, the Integer.MIN_VALUE marker.
        StringBuffer output = new StringBuffer();
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("CIMKEY_SUBSYSTEM_ID:\t\t");
        output.append(getCimkeySubsystemId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_SubsystemId = Integer.MIN_VALUE;
        m_CimkeySubsystemId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone is shallow. Callers may add or remove entries in the copy, but the
        // ColumnInfo values are the same objects this class holds.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        // SUBSYSTEM_ID alone is flagged as the key. CIMKEY_SUBSYSTEM_ID stays a plain INTEGER
        // column.
        colInfo.setIsPrimaryKey();
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CIMKEY_SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(CIMKEY_SUBSYSTEM_ID, colInfo);
    }
}
