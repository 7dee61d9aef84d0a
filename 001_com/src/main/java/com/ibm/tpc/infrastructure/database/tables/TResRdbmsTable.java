package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_RDBMS as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResRdbmsTable extends DBTable {

    /**
     * Every subclass shares this one name, since the static methods below are not overridden per
     * instance.
     */
    protected static final String TABLE_NM = "T_RES_RDBMS";

    /**
     * Filled once by the static block below, which must stay below this line. Static initializers
     * run in textual order, so a block placed above it would find this map null.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_ComputerId;
    protected String m_RdbmsName;

    // Column names
    public static final String COMPUTER_ID = "COMPUTER_ID";
    public static final String RDBMS_NAME = "RDBMS_NAME";

    // Data accessor methods
    public int getComputerId() {
        return m_ComputerId;
    }

    public String getRdbmsName() {
        return m_RdbmsName;
    }

    // Data modifier methods
    public void setComputerId(int ComputerId) {
        m_ComputerId = ComputerId;
    }

    public void setRdbmsName(String RdbmsName) {
        m_RdbmsName = RdbmsName;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("COMPUTER_ID:\t\t");
        output.append(getComputerId());
        output.append("\n");
        output.append("RDBMS_NAME:\t\t");
        output.append(getRdbmsName());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Integer.MIN_VALUE (-2147483648) is the unset marker, so a stored id of that value reads
        // the same as a cleared one.
        m_ComputerId = Integer.MIN_VALUE;
        m_RdbmsName = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow copy. Callers may add or remove entries, but the ColumnInfo values are the
        // shared ones.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COMPUTER_ID);
        colInfo.setDataType(Types.INTEGER);
        // The only column marked as a key in this table.
        colInfo.setIsPrimaryKey();
        m_colList.put(COMPUTER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RDBMS_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(RDBMS_NAME, colInfo);
    }
}
