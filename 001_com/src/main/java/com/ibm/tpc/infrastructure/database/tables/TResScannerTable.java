package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_SCANNER as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResScannerTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_SCANNER";

    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected String m_ScannerId;
    protected String m_AgentName;
    /**
     * ENABLED is a short (SMALLINT), not a boolean. Any short value can be stored, and
     * Short.MIN_VALUE from clear() means unset.
     */
    protected short m_Enabled;

    // Column names
    public static final String SCANNER_ID = "SCANNER_ID";
    public static final String AGENT_NAME = "AGENT_NAME";
    public static final String ENABLED = "ENABLED";

    // Data accessor methods
    public String getScannerId() {
        return m_ScannerId;
    }

    public String getAgentName() {
        return m_AgentName;
    }

    public short getEnabled() {
        return m_Enabled;
    }

    // Data modifier methods
    public void setScannerId(String ScannerId) {
        m_ScannerId = ScannerId;
    }

    public void setAgentName(String AgentName) {
        m_AgentName = AgentName;
    }

    public void setEnabled(short Enabled) {
        m_Enabled = Enabled;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("SCANNER_ID:\t\t");
        output.append(getScannerId());
        output.append("\n");
        output.append("AGENT_NAME:\t\t");
        output.append(getAgentName());
        output.append("\n");
        output.append("ENABLED:\t\t");
        // A short prints as a number, so a cleared row shows -32768 here.
        output.append(getEnabled());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // The key is a String, so its unset marker is DBConstants.INVALID_STRING_VALUE rather than
        // a MIN_VALUE as in the int-keyed tables.
        m_ScannerId = DBConstants.INVALID_STRING_VALUE;
        m_AgentName = DBConstants.INVALID_STRING_VALUE;
        m_Enabled = Short.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // This is a shallow copy. Entries may be added or removed, but the ColumnInfo values are
        // shared with every caller.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SCANNER_ID);
        colInfo.setDataType(Types.VARCHAR);
        // The key column is VARCHAR. Scanner ids are compared as strings, so case and spacing
        // matter.
        colInfo.setIsPrimaryKey();
        m_colList.put(SCANNER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(AGENT_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(AGENT_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ENABLED);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(ENABLED, colInfo);
    }
}
