/*
 * Carries one media location row as four protected fields with getters and setters. A static map
 * from column name to ColumnInfo is built once at class load. clear() marks every field unset,
 * toString() dumps the fields one per line, and getColumnInfo and getColumns give access to the
 * column metadata.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_TAPE_MEDIA_LOCATION as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResTapeMediaLocationTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_TAPE_MEDIA_LOCATION";

    /**
     * A class-private map filled only by the static block, keyed by the column-name constants.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_LocationId;
    /**
     * A short, matching the SMALLINT type recorded for LOCATION_TYPE; its unset marker is
     * Short.MIN_VALUE.
     */
    protected short m_LocationType;
    protected String m_Tag;
    protected int m_TapeLibraryId;

    // Column names
    public static final String LOCATION_ID = "LOCATION_ID";
    public static final String LOCATION_TYPE = "LOCATION_TYPE";
    public static final String TAG = "TAG";
    public static final String TAPE_LIBRARY_ID = "TAPE_LIBRARY_ID";

    // Data accessor methods
    public int getLocationId() {
        return m_LocationId;
    }

    public short getLocationType() {
        return m_LocationType;
    }

    public String getTag() {
        return m_Tag;
    }

    public int getTapeLibraryId() {
        return m_TapeLibraryId;
    }

    // Data modifier methods
    public void setLocationId(int LocationId) {
        m_LocationId = LocationId;
    }

    public void setLocationType(short LocationType) {
        m_LocationType = LocationType;
    }

    public void setTag(String Tag) {
        m_Tag = Tag;
    }

    public void setTapeLibraryId(int TapeLibraryId) {
        m_TapeLibraryId = TapeLibraryId;
    }

    // DBTable implementations
    public String toString() {
        // Output order matches field declaration. A null tag prints as null, and a cleared
        // location type prints as -32768.
        StringBuffer output = new StringBuffer();
        output.append("LOCATION_ID:\t\t");
        output.append(getLocationId());
        output.append("\n");
        output.append("LOCATION_TYPE:\t\t");
        output.append(getLocationType());
        output.append("\n");
        output.append("TAG:\t\t");
        output.append(getTag());
        output.append("\n");
        output.append("TAPE_LIBRARY_ID:\t\t");
        output.append(getTapeLibraryId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Numeric fields take their type's minimum value, and the tag takes INVALID_STRING_VALUE
        // from DBConstants.
        m_LocationId = Integer.MIN_VALUE;
        m_LocationType = Short.MIN_VALUE;
        m_Tag = DBConstants.INVALID_STRING_VALUE;
        m_TapeLibraryId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Returns the shared ColumnInfo, not a copy. A null name throws NullPointerException.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The returned Hashtable is new, but its ColumnInfo values are the same objects held in
        // m_colList.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // No entry calls setIsPrimaryKey, so none of these four columns is flagged as key in the
        // metadata.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LOCATION_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(LOCATION_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LOCATION_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(LOCATION_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TAG);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(TAG, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TAPE_LIBRARY_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(TAPE_LIBRARY_ID, colInfo);
    }
}
