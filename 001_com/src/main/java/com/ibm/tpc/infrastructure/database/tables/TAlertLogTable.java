package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_ALERT_LOG as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TAlertLogTable extends DBTable {

    protected static final String TABLE_NM = "T_ALERT_LOG";

    /**
     * Filled once by the static block. ColumnInfo has setters, and the map hands out its shared
     * instances, so changing one affects every user of this table.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_ResourceId;

    // Column names
    public static final String RESOURCE_ID = "RESOURCE_ID";

    // Data accessor methods
    public int getResourceId() {
        return m_ResourceId;
    }

    // Data modifier methods
    public void setResourceId(int ResourceId) {
        m_ResourceId = ResourceId;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("RESOURCE_ID:\t\t");
        // An unset RESOURCE_ID prints as -2147483648.
        output.append(getResourceId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // A stored RESOURCE_ID equal to Integer.MIN_VALUE cannot be told apart from an unset one.
        m_ResourceId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Keys are the exact column-name strings, so lookup is case sensitive. A null colName
        // throws NullPointerException.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The clone is shallow: entries can be added or removed freely, but the ColumnInfo values
        // are the shared ones.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RESOURCE_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(RESOURCE_ID, colInfo);
    }
}
