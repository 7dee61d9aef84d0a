package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_EXPORT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResExportTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_EXPORT";

    /**
     * Holds one ColumnInfo per column constant, nine in all, keyed by the exact upper-case name.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_ExportId;
    /**
     * COMPUTER_ID and FILESYSTEM_ID are held as int to match their INTEGER registration below.
     */
    protected int m_ComputerId;
    protected short m_Detectable;
    protected Timestamp m_DiscoveredTime;
    protected String m_ExportName;
    protected int m_FilesystemId;
    protected String m_Path;
    /**
     * A free-form String for a VARCHAR column; setState stores whatever it is given, with no check
     * against allowed values.
     */
    protected String m_State;
    protected Timestamp m_UpdateTimestamp;

    // Column names
    public static final String EXPORT_ID = "EXPORT_ID";
    public static final String COMPUTER_ID = "COMPUTER_ID";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String DISCOVERED_TIME = "DISCOVERED_TIME";
    public static final String EXPORT_NAME = "EXPORT_NAME";
    public static final String FILESYSTEM_ID = "FILESYSTEM_ID";
    public static final String PATH = "PATH";
    public static final String STATE = "STATE";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";

    // Data accessor methods
    public int getExportId() {
        return m_ExportId;
    }

    public int getComputerId() {
        return m_ComputerId;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public Timestamp getDiscoveredTime() {
        return m_DiscoveredTime;
    }

    public String getExportName() {
        return m_ExportName;
    }

    public int getFilesystemId() {
        return m_FilesystemId;
    }

    public String getPath() {
        return m_Path;
    }

    public String getState() {
        return m_State;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    // Data modifier methods
    public void setExportId(int ExportId) {
        m_ExportId = ExportId;
    }

    public void setComputerId(int ComputerId) {
        m_ComputerId = ComputerId;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setDiscoveredTime(Timestamp DiscoveredTime) {
        m_DiscoveredTime = DiscoveredTime;
    }

    public void setExportName(String ExportName) {
        m_ExportName = ExportName;
    }

    public void setFilesystemId(int FilesystemId) {
        m_FilesystemId = FilesystemId;
    }

    /**
     * Stores the reference as given, with no null or length check. The same holds for every setter
     * in this class.
     */
    public void setPath(String Path) {
        m_Path = Path;
    }

    public void setState(String State) {
        m_State = State;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    // DBTable implementations
    public String toString() {
        // Labels and values alternate in field-declaration order. Null strings and timestamps
        // print as "null" because StringBuffer.append writes that word for a null reference. A set
        // Timestamp prints in its own toString form, for example "2001-02-03 04:05:06.0".
        StringBuffer output = new StringBuffer();
        output.append("EXPORT_ID:\t\t");
        output.append(getExportId());
        output.append("\n");
        output.append("COMPUTER_ID:\t\t");
        output.append(getComputerId());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("DISCOVERED_TIME:\t\t");
        output.append(getDiscoveredTime());
        output.append("\n");
        output.append("EXPORT_NAME:\t\t");
        output.append(getExportName());
        output.append("\n");
        output.append("FILESYSTEM_ID:\t\t");
        output.append(getFilesystemId());
        output.append("\n");
        output.append("PATH:\t\t");
        output.append(getPath());
        output.append("\n");
        output.append("STATE:\t\t");
        output.append(getState());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // After clear(), getExportId() returns -2147483648, and toString shows
        // "EXPORT_ID:\t\t-2147483648".
        m_ExportId = Integer.MIN_VALUE;
        m_ComputerId = Integer.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
        // The two timestamp fields and three string fields take the shared DBConstants markers, so
        // a test for "unset" must compare against those constants.
        m_DiscoveredTime = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_ExportName = DBConstants.INVALID_STRING_VALUE;
        m_FilesystemId = Integer.MIN_VALUE;
        m_Path = DBConstants.INVALID_STRING_VALUE;
        m_State = DBConstants.INVALID_STRING_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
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
        // Shallow copy: the entries can be changed freely, but the ColumnInfo objects inside are
        // shared with this class.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once, at class initialization, after m_colList has been created by its earlier
        // declaration.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(EXPORT_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        colInfo.setAutoGenerated();
        m_colList.put(EXPORT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COMPUTER_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(COMPUTER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DETECTABLE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DISCOVERED_TIME);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(DISCOVERED_TIME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(EXPORT_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(EXPORT_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FILESYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(FILESYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PATH);
        colInfo.setDataType(Types.VARCHAR);
        // PATH and STATE are both VARCHAR, matching the String fields m_Path and m_State.
        m_colList.put(PATH, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(STATE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(STATE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);
    }
}
