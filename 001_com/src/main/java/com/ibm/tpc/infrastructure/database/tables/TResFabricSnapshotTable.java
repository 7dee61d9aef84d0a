/*
 * Maps one T_RES_FABRIC_SNAPSHOT row onto seven fields: three int ids, a short detectable flag,
 * and display-name, fabric and SAN strings. A per-class Hashtable, filled once by the static
 * initializer, records each column's JDBC type and key flag. FABRIC_ID and SNAPSHOT_ID together
 * form the primary key. Values move in through the setters and out through the getters and
 * toString, and clear() returns every field to its sentinel.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_FABRIC_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResFabricSnapshotTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_FABRIC_SNAPSHOT";

    /**
     * Holds seven ColumnInfo entries, keyed by the exact upper-case column names.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_FabricId;
    protected int m_SnapshotId;
    protected int m_DeletionSsId;
    protected short m_Detectable;
    /**
     * The three String fields map to VARCHAR columns, and their setters accept any reference, null
     * included.
     */
    protected String m_DisplayName;
    protected String m_FabricWwn;
    protected String m_SanWwn;

    // Column names
    public static final String FABRIC_ID = "FABRIC_ID";
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    public static final String FABRIC_WWN = "FABRIC_WWN";
    public static final String SAN_WWN = "SAN_WWN";

    // Data accessor methods
    public int getFabricId() {
        return m_FabricId;
    }

    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    public String getFabricWwn() {
        return m_FabricWwn;
    }

    public String getSanWwn() {
        return m_SanWwn;
    }

    // Data modifier methods
    public void setFabricId(int FabricId) {
        m_FabricId = FabricId;
    }

    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setDisplayName(String DisplayName) {
        m_DisplayName = DisplayName;
    }

    public void setFabricWwn(String FabricWwn) {
        m_FabricWwn = FabricWwn;
    }

    public void setSanWwn(String SanWwn) {
        m_SanWwn = SanWwn;
    }

    // DBTable implementations
    public String toString() {
        // Output follows field-declaration order. A cleared row shows "FABRIC_ID:\t\t-2147483648",
        // while null strings print as "null".
        StringBuffer output = new StringBuffer();
        output.append("FABRIC_ID:\t\t");
        output.append(getFabricId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("DISPLAY_NAME:\t\t");
        output.append(getDisplayName());
        output.append("\n");
        output.append("FABRIC_WWN:\t\t");
        output.append(getFabricWwn());
        output.append("\n");
        output.append("SAN_WWN:\t\t");
        output.append(getSanWwn());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // The ints take Integer.MIN_VALUE, the short takes Short.MIN_VALUE, and the three strings
        // take the DBConstants string marker.
        m_FabricId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_DisplayName = DBConstants.INVALID_STRING_VALUE;
        m_FabricWwn = DBConstants.INVALID_STRING_VALUE;
        m_SanWwn = DBConstants.INVALID_STRING_VALUE;
    }

    /**
     * Static, so the table name comes from the class named in the call, not from an instance's
     * runtime type.
     */
    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable.get returns null for an unknown name and throws NullPointerException for a
        // null name.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The copy can be edited without affecting this class's map, but the ColumnInfo objects
        // inside are shared.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once, at class initialization, after m_colList has been created by its earlier
        // declaration.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FABRIC_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(FABRIC_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // SNAPSHOT_ID joins FABRIC_ID in the key, so the same fabric id can occur in many rows,
        // one per snapshot id.
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DETECTABLE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);

        // DISPLAY_NAME, FABRIC_WWN and SAN_WWN are the only VARCHAR columns and carry no key flag.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISPLAY_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DISPLAY_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FABRIC_WWN);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(FABRIC_WWN, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SAN_WWN);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SAN_WWN, colInfo);
    }
}
