package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_REGISTERED_EM as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResRegisteredEmTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_REGISTERED_EM";

    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_EmId;
    /**
     * Short matches the SMALLINT type given to EM_TYPE below. Each field's Java type pairs with
     * its column's Types code: int with INTEGER, short with SMALLINT, String with VARCHAR.
     */
    protected short m_EmType;
    protected int m_RegCimomId;
    protected String m_Url;

    // Column names
    public static final String EM_ID = "EM_ID";
    public static final String EM_TYPE = "EM_TYPE";
    /**
     * Same name as the column in TResRegisteredCimomSnapshotTable, but this class's map holds a
     * separate ColumnInfo whose table name is T_RES_REGISTERED_EM.
     */
    public static final String REG_CIMOM_ID = "REG_CIMOM_ID";
    public static final String URL = "URL";

    // Data accessor methods
    public int getEmId() {
        return m_EmId;
    }

    public short getEmType() {
        return m_EmType;
    }

    public int getRegCimomId() {
        return m_RegCimomId;
    }

    public String getUrl() {
        return m_Url;
    }

    // Data modifier methods
    public void setEmId(int EmId) {
        m_EmId = EmId;
    }

    public void setEmType(short EmType) {
        m_EmType = EmType;
    }

    public void setRegCimomId(int RegCimomId) {
        m_RegCimomId = RegCimomId;
    }

    public void setUrl(String Url) {
        m_Url = Url;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("EM_ID:\t\t");
        output.append(getEmId());
        output.append("\n");
        output.append("EM_TYPE:\t\t");
        output.append(getEmType());
        output.append("\n");
        output.append("REG_CIMOM_ID:\t\t");
        output.append(getRegCimomId());
        output.append("\n");
        output.append("URL:\t\t");
        output.append(getUrl());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_EmId = Integer.MIN_VALUE;
        // Short.MIN_VALUE (-32768) marks EM_TYPE as unset, so that value cannot serve as a real
        // type.
        m_EmType = Short.MIN_VALUE;
        m_RegCimomId = Integer.MIN_VALUE;
        m_Url = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        // Static methods are hidden, not overridden. Calling getTablename through a subclass name
        // returns this table unless the subclass declares its own.
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(EM_ID);
        colInfo.setDataType(Types.INTEGER);
        // Only EM_ID is marked as key. REG_CIMOM_ID below is an ordinary column in this table.
        colInfo.setIsPrimaryKey();
        m_colList.put(EM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(EM_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(EM_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(REG_CIMOM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(REG_CIMOM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(URL);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(URL, colInfo);
    }
}
