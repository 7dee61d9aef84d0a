package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_DATABASE as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResDatabaseTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_DATABASE";

    /**
     * One map per table class, keyed by the column-name constants and filled once by the static
     * block below. The declaration must stay above that block, because static initializers run in
     * textual order.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_DatabaseId;

    // Column names
    public static final String DATABASE_ID = "DATABASE_ID";

    // Data accessor methods
    public int getDatabaseId() {
        return m_DatabaseId;
    }

    // Data modifier methods
    public void setDatabaseId(int DatabaseId) {
        m_DatabaseId = DatabaseId;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("DATABASE_ID:\t\t");
        output.append(getDatabaseId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Integer.MIN_VALUE marks the field as unset, so a stored id of -2147483648 cannot be told
        // apart from an unset one.
        m_DatabaseId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone is shallow. Callers may add or remove keys in the copy, but the
        // ColumnInfo values are the same objects this class holds.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DATABASE_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(DATABASE_ID, colInfo);
    }
}
