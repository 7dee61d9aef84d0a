package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CIMKEY_SWITCH as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResCimkeySwitchTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_CIMKEY_SWITCH";

    /**
     * Keyed by the column-name constants. Only the static block below fills it, so the field must
     * stay declared above that block.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_CimkeySwitchId;
    protected String m_SwitchWwn;

    // Column names
    public static final String CIMKEY_SWITCH_ID = "CIMKEY_SWITCH_ID";
    public static final String SWITCH_WWN = "SWITCH_WWN";

    // Data accessor methods
    public int getCimkeySwitchId() {
        return m_CimkeySwitchId;
    }

    public String getSwitchWwn() {
        return m_SwitchWwn;
    }

    // Data modifier methods
    public void setCimkeySwitchId(int CimkeySwitchId) {
        m_CimkeySwitchId = CimkeySwitchId;
    }

    public void setSwitchWwn(String SwitchWwn) {
        m_SwitchWwn = SwitchWwn;
    }

    // DBTable implementations
    public String toString() {
        // For a cleared row this prints "CIMKEY_SWITCH_ID:\t\t-2147483648\n" followed by the
        // SWITCH_WWN line. A null WWN prints as "null".
        StringBuffer output = new StringBuffer();
        output.append("CIMKEY_SWITCH_ID:\t\t");
        output.append(getCimkeySwitchId());
        output.append("\n");
        output.append("SWITCH_WWN:\t\t");
        output.append(getSwitchWwn());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_CimkeySwitchId = Integer.MIN_VALUE;
        m_SwitchWwn = DBConstants.INVALID_STRING_VALUE;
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
        // The copy is shallow. Changing a ColumnInfo taken from it changes this class's metadata
        // too.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CIMKEY_SWITCH_ID);
        colInfo.setDataType(Types.INTEGER);
        // CIMKEY_SWITCH_ID is the only key column. SWITCH_WWN is a plain VARCHAR.
        colInfo.setIsPrimaryKey();
        m_colList.put(CIMKEY_SWITCH_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SWITCH_WWN);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SWITCH_WWN, colInfo);
    }
}
