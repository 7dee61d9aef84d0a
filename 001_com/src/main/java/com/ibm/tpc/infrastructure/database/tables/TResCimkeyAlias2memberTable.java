package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CIMKEY_ALIAS2MEMBER as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResCimkeyAlias2memberTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_CIMKEY_ALIAS2MEMBER";

    /**
     * Each class keeps its own private map, declared above the static block. Static initializers
     * run in textual order, so moving this line below the block would replace the filled map with
     * an empty one.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_Alias2memberId;

    // Column names
    public static final String ALIAS2MEMBER_ID = "ALIAS2MEMBER_ID";

    // Data accessor methods
    public int getAlias2memberId() {
        return m_Alias2memberId;
    }

    // Data modifier methods
    public void setAlias2memberId(int Alias2memberId) {
        m_Alias2memberId = Alias2memberId;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("ALIAS2MEMBER_ID:\t\t");
        output.append(getAlias2memberId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // MIN_VALUE marks unset, so a stored MIN_VALUE reads the same as no value.
        m_Alias2memberId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // A null name throws NullPointerException, because Hashtable rejects null keys.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow copy: keys can change freely, but the ColumnInfo values are shared.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ALIAS2MEMBER_ID);
        colInfo.setDataType(Types.INTEGER);
        // The single column is also the whole key.
        colInfo.setIsPrimaryKey();
        m_colList.put(ALIAS2MEMBER_ID, colInfo);
    }
}
