package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CIMKEY_ZSET2ZONE as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResCimkeyZset2zoneTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_CIMKEY_ZSET2ZONE";

    /**
     * One map per class, filled once by the static block below. It must stay declared above that
     * block, because static initializers run in textual order.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_Zset2zoneId;

    // Column names
    public static final String ZSET2ZONE_ID = "ZSET2ZONE_ID";

    // Data accessor methods
    public int getZset2zoneId() {
        return m_Zset2zoneId;
    }

    // Data modifier methods
    public void setZset2zoneId(int Zset2zoneId) {
        m_Zset2zoneId = Zset2zoneId;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("ZSET2ZONE_ID:\t\t");
        output.append(getZset2zoneId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Integer.MIN_VALUE is reserved as the unset marker, so a real ID of that value cannot be
        // told from unset.
        m_Zset2zoneId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The clone is shallow. Callers may add or remove entries freely, but the ColumnInfo
        // objects inside are the shared ones.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ZSET2ZONE_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(ZSET2ZONE_ID, colInfo);
    }
}
