package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CIMKEY_ZSET as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResCimkeyZsetTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_CIMKEY_ZSET";

    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_ZsetId;

    // Column names
    public static final String ZSET_ID = "ZSET_ID";

    // Data accessor methods
    public int getZsetId() {
        return m_ZsetId;
    }

    // Data modifier methods
    public void setZsetId(int ZsetId) {
        m_ZsetId = ZsetId;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        // Each line is the column name, two tabs, then the value. An unset ID prints as
        // -2147483648.
        output.append("ZSET_ID:\t\t");
        output.append(getZsetId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_ZsetId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable rejects a null key, so a null colName throws NullPointerException rather than
        // returning null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable iteration order is not insertion order, so callers cannot rely on the copy
        // listing columns in declaration order.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ZSET_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(ZSET_ID, colInfo);
    }
}
