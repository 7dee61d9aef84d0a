package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_ELEMENT_PROBE_STATUS as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResElementProbeStatusTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_ELEMENT_PROBE_STATUS";

    /**
     * This map belongs to this class alone, though it is filled the same way as the others. It
     * must stay above the static block, which fills it at class initialization.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected String m_ScannerId;
    protected int m_ElementId;
    protected int m_ElementType;

    // Column names
    public static final String SCANNER_ID = "SCANNER_ID";
    public static final String ELEMENT_ID = "ELEMENT_ID";
    public static final String ELEMENT_TYPE = "ELEMENT_TYPE";

    // Data accessor methods
    public String getScannerId() {
        return m_ScannerId;
    }

    public int getElementId() {
        return m_ElementId;
    }

    public int getElementType() {
        return m_ElementType;
    }

    // Data modifier methods
    public void setScannerId(String ScannerId) {
        m_ScannerId = ScannerId;
    }

    public void setElementId(int ElementId) {
        m_ElementId = ElementId;
    }

    public void setElementType(int ElementType) {
        m_ElementType = ElementType;
    }

    // DBTable implementations
    public String toString() {
        // Each newline is folded into the next label's literal. The output is still one
        // "LABEL:\t\tvalue\n" line per field, the same as the other table classes.
        StringBuffer output = new StringBuffer();
        output.append("SCANNER_ID:\t\t");
        output.append(getScannerId());
        output.append("\nELEMENT_ID:\t\t");
        output.append(getElementId());
        output.append("\nELEMENT_TYPE:\t\t");
        output.append(getElementType());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // -2147483648 marks the int fields unset, so a stored ELEMENT_ID of that value reads as
        // unset.
        m_ScannerId = DBConstants.INVALID_STRING_VALUE;
        m_ElementId = Integer.MIN_VALUE;
        m_ElementType = Integer.MIN_VALUE;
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
        colInfo.setName(SCANNER_ID);
        colInfo.setDataType(Types.VARCHAR);
        // All three columns here carry the primary-key flag, so together they form this table's
        // key in the metadata.
        colInfo.setIsPrimaryKey();
        m_colList.put(SCANNER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ELEMENT_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(ELEMENT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ELEMENT_TYPE);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(ELEMENT_TYPE, colInfo);
    }
}
