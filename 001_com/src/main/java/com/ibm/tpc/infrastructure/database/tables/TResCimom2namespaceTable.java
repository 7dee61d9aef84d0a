package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CIMOM2NAMESPACE as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResCimom2namespaceTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_CIMOM2NAMESPACE";

    /**
     * Filled once by the static block below, which relies on this initializer running first in
     * textual order.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_CimomId;
    protected int m_CimNamespaceId;
    protected String m_Namespace;

    // Column names
    public static final String CIMOM_ID = "CIMOM_ID";
    public static final String CIM_NAMESPACE_ID = "CIM_NAMESPACE_ID";
    public static final String NAMESPACE = "NAMESPACE";

    // Data accessor methods
    public int getCimomId() {
        return m_CimomId;
    }

    public int getCimNamespaceId() {
        return m_CimNamespaceId;
    }

    public String getNamespace() {
        return m_Namespace;
    }

    // Data modifier methods
    public void setCimomId(int CimomId) {
        m_CimomId = CimomId;
    }

    public void setCimNamespaceId(int CimNamespaceId) {
        m_CimNamespaceId = CimNamespaceId;
    }

    public void setNamespace(String Namespace) {
        m_Namespace = Namespace;
    }

    // DBTable implementations
    public String toString() {
        // A field never set nor cleared holds its Java default, so it prints as 0 or null.
        StringBuffer output = new StringBuffer();
        output.append("CIMOM_ID:\t\t");
        output.append(getCimomId());
        output.append("\n");
        output.append("CIM_NAMESPACE_ID:\t\t");
        output.append(getCimNamespaceId());
        output.append("\n");
        output.append("NAMESPACE:\t\t");
        output.append(getNamespace());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_CimomId = Integer.MIN_VALUE;
        m_CimNamespaceId = Integer.MIN_VALUE;
        // Unset markers are Integer.MIN_VALUE for the IDs and DBConstants.INVALID_STRING_VALUE for
        // NAMESPACE. A real value equal to a marker reads as unset.
        m_Namespace = DBConstants.INVALID_STRING_VALUE;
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
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CIMOM_ID);
        colInfo.setDataType(Types.INTEGER);
        // Only CIMOM_ID is flagged as a key column here, unlike the snapshot table, where
        // SNAPSHOT_ID joins it.
        colInfo.setIsPrimaryKey();
        m_colList.put(CIMOM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CIM_NAMESPACE_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(CIM_NAMESPACE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAMESPACE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAMESPACE, colInfo);
    }
}
