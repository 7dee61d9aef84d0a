/*
 * Carries one row of the tape cartridge table in instance fields and keeps its column metadata in
 * a static map that is built once, when the class initializes. TAPE_LIBRARY_ID and TAG are the
 * columns flagged as primary key, and TAPE_CARTRIDGE_ID and MEDIA_TYPE are plain columns.
 * MEDIA_TYPE is the only short field and the only SMALLINT column. Getters, setters, clear and
 * toString handle it alongside the int and String fields and never touch the map.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_TAPE_CARTRIDGE as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResTapeCartridgeTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_TAPE_CARTRIDGE";

    /**
     * Filled only by the static block at the end of the class; each key is one of the column name
     * constants below, and each value is the matching ColumnInfo.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_TapeLibraryId;
    protected String m_Tag;
    /**
     * Held as a short to match the SMALLINT type recorded for MEDIA_TYPE, so only values from
     * -32768 to 32767 fit.
     */
    protected short m_MediaType;
    protected int m_TapeCartridgeId;

    // Column names
    public static final String TAPE_LIBRARY_ID = "TAPE_LIBRARY_ID";
    public static final String TAG = "TAG";
    public static final String MEDIA_TYPE = "MEDIA_TYPE";
    public static final String TAPE_CARTRIDGE_ID = "TAPE_CARTRIDGE_ID";

    // Data accessor methods
    public int getTapeLibraryId() {
        return m_TapeLibraryId;
    }

    public String getTag() {
        return m_Tag;
    }

    public short getMediaType() {
        return m_MediaType;
    }

    public int getTapeCartridgeId() {
        return m_TapeCartridgeId;
    }

    // Data modifier methods
    public void setTapeLibraryId(int TapeLibraryId) {
        m_TapeLibraryId = TapeLibraryId;
    }

    public void setTag(String Tag) {
        m_Tag = Tag;
    }

    public void setMediaType(short MediaType) {
        m_MediaType = MediaType;
    }

    public void setTapeCartridgeId(int TapeCartridgeId) {
        m_TapeCartridgeId = TapeCartridgeId;
    }

    // DBTable implementations
    public String toString() {
        // Lines follow the same label, two tabs, value, newline layout; StringBuffer.append(short)
        // widens to int, so a cleared media type prints -32768.
        StringBuffer output = new StringBuffer();
        output.append("TAPE_LIBRARY_ID:\t\t");
        output.append(getTapeLibraryId());
        output.append("\n");
        output.append("TAG:\t\t");
        output.append(getTag());
        output.append("\n");
        output.append("MEDIA_TYPE:\t\t");
        output.append(getMediaType());
        output.append("\n");
        output.append("TAPE_CARTRIDGE_ID:\t\t");
        output.append(getTapeCartridgeId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_TapeLibraryId = Integer.MIN_VALUE;
        m_Tag = DBConstants.INVALID_STRING_VALUE;
        // Short.MIN_VALUE (-32768) is the short counterpart of the Integer.MIN_VALUE marker used
        // for the int fields.
        m_MediaType = Short.MIN_VALUE;
        m_TapeCartridgeId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // The lookup needs a non-null name, because Hashtable rejects null keys with
        // NullPointerException.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Returns a shallow copy: the key set belongs to the caller, but the ColumnInfo values are
        // the same objects this class holds.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Must run after m_colList is created above, because static initializers run in text
        // order.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TAPE_LIBRARY_ID);
        colInfo.setDataType(Types.INTEGER);
        // Together with the TAG flag below, this gives a two-column key of library id and tag.
        colInfo.setIsPrimaryKey();
        m_colList.put(TAPE_LIBRARY_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TAG);
        colInfo.setDataType(Types.VARCHAR);
        colInfo.setIsPrimaryKey();
        m_colList.put(TAG, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MEDIA_TYPE);
        // SMALLINT matches the short field and getter; changing one without the other leaves the
        // metadata and the Java type out of step.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(MEDIA_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TAPE_CARTRIDGE_ID);
        colInfo.setDataType(Types.INTEGER);
        // TAPE_CARTRIDGE_ID carries no key flag, so the metadata reports it as an ordinary column.
        m_colList.put(TAPE_CARTRIDGE_ID, colInfo);
    }
}
