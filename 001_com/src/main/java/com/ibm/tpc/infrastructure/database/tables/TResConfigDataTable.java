package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CONFIG_DATA as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResConfigDataTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_CONFIG_DATA";

    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected String m_Attribute;
    protected String m_Context;
    protected String m_Value;

    // Column names
    public static final String ATTRIBUTE = "ATTRIBUTE";
    public static final String CONTEXT = "CONTEXT";
    public static final String VALUE = "VALUE";

    // Data accessor methods
    public String getAttribute() {
        return m_Attribute;
    }

    public String getContext() {
        return m_Context;
    }

    public String getValue() {
        return m_Value;
    }

    // Data modifier methods
    public void setAttribute(String Attribute) {
        m_Attribute = Attribute;
    }

    public void setContext(String Context) {
        m_Context = Context;
    }

    /**
     * Stored as given. Null is accepted and later prints as "null" in toString().
     */
    public void setValue(String Value) {
        m_Value = Value;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("ATTRIBUTE:\t\t");
        output.append(getAttribute());
        output.append("\n");
        output.append("CONTEXT:\t\t");
        output.append(getContext());
        output.append("\n");
        output.append("VALUE:\t\t");
        output.append(getValue());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // All three fields are strings, so every one gets DBConstants.INVALID_STRING_VALUE, and no
        // numeric marker applies.
        m_Attribute = DBConstants.INVALID_STRING_VALUE;
        m_Context = DBConstants.INVALID_STRING_VALUE;
        m_Value = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // A null colName throws NullPointerException from Hashtable instead of returning null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow copy: editing the returned map leaves the shared list intact, but its ColumnInfo
        // objects are shared.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ATTRIBUTE);
        colInfo.setDataType(Types.VARCHAR);
        // ATTRIBUTE alone carries the key flag. CONTEXT is not part of the key.
        colInfo.setIsPrimaryKey();
        m_colList.put(ATTRIBUTE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CONTEXT);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(CONTEXT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VALUE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(VALUE, colInfo);
    }
}
