package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_SYSTEM_NAMES as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResSystemNamesTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_SYSTEM_NAMES";

    /**
     * A separate map per table class, populated only in the static block below.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_SystemNamesId;
    protected String m_SystemName;

    // Column names
    public static final String SYSTEM_NAMES_ID = "SYSTEM_NAMES_ID";
    public static final String SYSTEM_NAME = "SYSTEM_NAME";

    // Data accessor methods
    public int getSystemNamesId() {
        return m_SystemNamesId;
    }

    public String getSystemName() {
        return m_SystemName;
    }

    // Data modifier methods
    public void setSystemNamesId(int SystemNamesId) {
        m_SystemNamesId = SystemNamesId;
    }

    public void setSystemName(String SystemName) {
        m_SystemName = SystemName;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("SYSTEM_NAMES_ID:\t\t");
        output.append(getSystemNamesId());
        output.append("\n");
        output.append("SYSTEM_NAME:\t\t");
        output.append(getSystemName());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_SystemNamesId = Integer.MIN_VALUE;
        // SYSTEM_NAMES_ID goes to Integer.MIN_VALUE and SYSTEM_NAME to the DBConstants string
        // marker.
        m_SystemName = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    /**
     * The map returned holds exactly the two columns registered below.
     */
    public static Hashtable getColumns() {
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        // Neither column here calls setIsPrimaryKey. Unlike the snapshot tables, this table lists
        // no key column.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SYSTEM_NAMES_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SYSTEM_NAMES_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SYSTEM_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SYSTEM_NAME, colInfo);
    }
}
