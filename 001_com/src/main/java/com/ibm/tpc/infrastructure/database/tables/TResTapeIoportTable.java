package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_TAPE_IOPORT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResTapeIoportTable extends DBTable {

    /**
     * This TABLE_NM belongs to this class only. getTablename is static, so it is picked by the
     * declared class, not by overriding.
     */
    protected static final String TABLE_NM = "T_RES_TAPE_IOPORT";

    /**
     * This map is filled once in the static block. Its keys are the column-name constants.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected String m_DeviceId;
    protected int m_TapeIoportId;
    protected int m_TapeLibraryId;

    // Column names
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String TAPE_IOPORT_ID = "TAPE_IOPORT_ID";
    public static final String TAPE_LIBRARY_ID = "TAPE_LIBRARY_ID";

    // Data accessor methods
    public String getDeviceId() {
        return m_DeviceId;
    }

    public int getTapeIoportId() {
        return m_TapeIoportId;
    }

    public int getTapeLibraryId() {
        return m_TapeLibraryId;
    }

    // Data modifier methods
    public void setDeviceId(String DeviceId) {
        m_DeviceId = DeviceId;
    }

    public void setTapeIoportId(int TapeIoportId) {
        m_TapeIoportId = TapeIoportId;
    }

    public void setTapeLibraryId(int TapeLibraryId) {
        m_TapeLibraryId = TapeLibraryId;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("DEVICE_ID:\t\t");
        // A null device id is printed as "null".
        output.append(getDeviceId());
        output.append("\n");
        output.append("TAPE_IOPORT_ID:\t\t");
        output.append(getTapeIoportId());
        output.append("\n");
        output.append("TAPE_LIBRARY_ID:\t\t");
        output.append(getTapeLibraryId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // The string and MIN_VALUE markers mean "unset", so Integer.MIN_VALUE stored as a real id
        // reads as cleared.
        m_DeviceId = DBConstants.INVALID_STRING_VALUE;
        m_TapeIoportId = Integer.MIN_VALUE;
        m_TapeLibraryId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // A null name throws NullPointerException from Hashtable. A mistyped or differently cased
        // name returns null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Entries can be added or removed on the copy without affecting other callers, but the
        // ColumnInfo objects are shared.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        // No column in this table calls setIsPrimaryKey.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DEVICE_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DEVICE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TAPE_IOPORT_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(TAPE_IOPORT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TAPE_LIBRARY_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(TAPE_LIBRARY_ID, colInfo);
    }
}
