package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CIMKEY_ZONE as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResCimkeyZoneTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_CIMKEY_ZONE";

    /**
     * Holds a single entry, ZONE_ID, added once by the static block below. The field must stay
     * above that block.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_ZoneId;

    // Column names
    public static final String ZONE_ID = "ZONE_ID";

    // Data accessor methods
    public int getZoneId() {
        return m_ZoneId;
    }

    // Data modifier methods
    public void setZoneId(int ZoneId) {
        m_ZoneId = ZoneId;
    }

    // DBTable implementations
    public String toString() {
        // For a cleared row this prints "ZONE_ID:\t\t-2147483648\n".
        StringBuffer output = new StringBuffer();
        output.append("ZONE_ID:\t\t");
        output.append(getZoneId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_ZoneId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable.get throws NullPointerException for a null colName.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // This is a shallow copy, and the ColumnInfo inside is shared with this class.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ZONE_ID);
        colInfo.setDataType(Types.INTEGER);
        // The only column is also the whole key.
        colInfo.setIsPrimaryKey();
        m_colList.put(ZONE_ID, colInfo);
    }
}
