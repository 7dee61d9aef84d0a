package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_LSS as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResLssTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_LSS";

    /**
     * Filled once by the static block below, which must stay after this declaration because static
     * initializers run in textual order.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_LssNumber;
    protected int m_SubsystemId;
    protected String m_Type;

    // Column names
    public static final String LSS_NUMBER = "LSS_NUMBER";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String TYPE = "TYPE";

    // Data accessor methods
    public int getLssNumber() {
        return m_LssNumber;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public String getType() {
        return m_Type;
    }

    // Data modifier methods
    public void setLssNumber(int LssNumber) {
        m_LssNumber = LssNumber;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setType(String Type) {
        m_Type = Type;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("LSS_NUMBER:\t\t");
        output.append(getLssNumber());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("TYPE:\t\t");
        output.append(getType());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Integer.MIN_VALUE marks an unset int, so a cleared row prints -2147483648 for LSS_NUMBER
        // and SUBSYSTEM_ID in toString().
        m_LssNumber = Integer.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_Type = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow clone: the map belongs to the caller, but the ColumnInfo objects inside it are
        // shared with every other caller.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        // No column here is flagged as primary key, unlike T_RES_IO_GROUP.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LSS_NUMBER);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(LSS_NUMBER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TYPE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(TYPE, colInfo);
    }
}
