package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_VOLUME2EXTENT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResVolume2extentTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_VOLUME2EXTENT";

    /**
     * Must be declared before the static block: initializers run top to bottom, and the block's
     * put calls need this map to exist.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_StorageExtentId;
    protected String m_VolumeId;

    // Column names
    public static final String STORAGE_EXTENT_ID = "STORAGE_EXTENT_ID";
    public static final String VOLUME_ID = "VOLUME_ID";

    // Data accessor methods
    public int getStorageExtentId() {
        return m_StorageExtentId;
    }

    public String getVolumeId() {
        return m_VolumeId;
    }

    // Data modifier methods
    public void setStorageExtentId(int StorageExtentId) {
        m_StorageExtentId = StorageExtentId;
    }

    public void setVolumeId(String VolumeId) {
        m_VolumeId = VolumeId;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("STORAGE_EXTENT_ID:\t\t");
        output.append(getStorageExtentId());
        output.append("\n");
        output.append("VOLUME_ID:\t\t");
        // A null volume id appends as the text "null".
        output.append(getVolumeId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_StorageExtentId = Integer.MIN_VALUE;
        // The int goes to Integer.MIN_VALUE and the string to the DBConstants marker. Setting
        // either value by hand is indistinguishable from a cleared field.
        m_VolumeId = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // A null colName throws NullPointerException, since Hashtable does not accept null keys.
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
        colInfo.setName(STORAGE_EXTENT_ID);
        colInfo.setDataType(Types.INTEGER);
        // Only STORAGE_EXTENT_ID is flagged as key here; VOLUME_ID is a plain VARCHAR column.
        colInfo.setIsPrimaryKey();
        m_colList.put(STORAGE_EXTENT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VOLUME_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(VOLUME_ID, colInfo);
    }
}
