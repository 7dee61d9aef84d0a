package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.util.Hashtable;

/**
 * Holds one row of T_RES_SCANNER as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResScannerTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_SCANNER";

    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_ScanId;

    // Column names
    public static final String SCAN_ID = "SCAN_ID";

    // Data accessor methods
    public int getScanId() {
        return m_ScanId;
    }

    // Data modifier methods
    public void setScanId(int ScanId) {
        m_ScanId = ScanId;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("SCAN_ID:\t\t");
        output.append(getScanId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_ScanId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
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
        colInfo.setName(SCAN_ID);
        colInfo.setDataType(4);
        colInfo.setIsPrimaryKey();
        m_colList.put(SCAN_ID, colInfo);
    }
}
