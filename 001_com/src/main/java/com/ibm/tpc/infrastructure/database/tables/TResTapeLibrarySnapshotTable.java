/*
 * Keeps the values of one tape library snapshot row in fields that subclasses and callers reach
 * through getters and setters, together with a column map built once at class load and shared by
 * every instance. The static initializer fills that map, keyed by the column name constants, with
 * a ColumnInfo for each column that gives its SQL type and whether it is a key. SNAPSHOT_ID and
 * TAPE_LIBRARY_ID are the two columns marked as primary key. clear() puts unset markers into every
 * field, and toString() prints one labelled line per field in column order.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_TAPE_LIBRARY_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResTapeLibrarySnapshotTable extends DBTable {

    /**
     * Goes into every ColumnInfo built below and is what getTablename returns, so all metadata for
     * this class names the same table.
     */
    protected static final String TABLE_NM = "T_RES_TAPE_LIBRARY_SNAPSHOT";

    /**
     * Written only by the static initializer and read through getColumnInfo and getColumns. Each
     * key is one of the column name constants below. Hashtable rejects null keys and values, so a
     * lookup with a null name throws.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_ModelId;
    /**
     * With m_TapeLibraryId, this holds one of the two columns marked as primary key in the static
     * block, so together they identify the row.
     */
    protected int m_SnapshotId;
    protected int m_DeletionSsId;
    /**
     * Short fields match the SMALLINT columns. After clear() they hold Short.MIN_VALUE, which
     * serves as the unset marker.
     */
    protected short m_Detectable;
    protected String m_FirmwareVersion;
    protected String m_Name;
    protected short m_NameFormat;
    protected int m_TapeLibraryId;
    /**
     * Matches the TIMESTAMP column. clear() sets it to DBConstants.INVALID_TIMESTAMP_VALUE rather
     * than to null.
     */
    protected Timestamp m_UpdateTimestamp;
    protected int m_VendorId;

    // Column names
    public static final String MODEL_ID = "MODEL_ID";
    /**
     * These constants are both the keys of m_colList and the names stored in each ColumnInfo, so a
     * lookup must use exactly these strings.
     */
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String FIRMWARE_VERSION = "FIRMWARE_VERSION";
    public static final String NAME = "NAME";
    public static final String NAME_FORMAT = "NAME_FORMAT";
    public static final String TAPE_LIBRARY_ID = "TAPE_LIBRARY_ID";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String VENDOR_ID = "VENDOR_ID";

    // Data accessor methods
    public int getModelId() {
        return m_ModelId;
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

    public String getFirmwareVersion() {
        return m_FirmwareVersion;
    }

    public String getName() {
        return m_Name;
    }

    public short getNameFormat() {
        return m_NameFormat;
    }

    public int getTapeLibraryId() {
        return m_TapeLibraryId;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    public int getVendorId() {
        return m_VendorId;
    }

    // Data modifier methods
    public void setModelId(int ModelId) {
        m_ModelId = ModelId;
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

    public void setFirmwareVersion(String FirmwareVersion) {
        m_FirmwareVersion = FirmwareVersion;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setNameFormat(short NameFormat) {
        m_NameFormat = NameFormat;
    }

    public void setTapeLibraryId(int TapeLibraryId) {
        m_TapeLibraryId = TapeLibraryId;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setVendorId(int VendorId) {
        m_VendorId = VendorId;
    }

    // DBTable implementations
    public String toString() {
        // Builds one line per field as label, two tabs, value and newline. A cleared int shows
        // -2147483648, and a null String or Timestamp shows "null".
        StringBuffer output = new StringBuffer();
        output.append("MODEL_ID:\t\t");
        output.append(getModelId());
        output.append("\n");
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        // The short widens to int for append, so a cleared value prints as -32768.
        output.append(getDetectable());
        output.append("\n");
        output.append("FIRMWARE_VERSION:\t\t");
        output.append(getFirmwareVersion());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("NAME_FORMAT:\t\t");
        output.append(getNameFormat());
        output.append("\n");
        output.append("TAPE_LIBRARY_ID:\t\t");
        output.append(getTapeLibraryId());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("VENDOR_ID:\t\t");
        output.append(getVendorId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // MIN_VALUE serves as the unset marker for every numeric field, so a stored value equal to
        // that minimum reads the same as unset.
        m_ModelId = Integer.MIN_VALUE;
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_FirmwareVersion = DBConstants.INVALID_STRING_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_NameFormat = Short.MIN_VALUE;
        m_TapeLibraryId = Integer.MIN_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_VendorId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // A null colName throws NullPointerException from Hashtable.get rather than returning
        // null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The copy is shallow: callers may add or remove entries freely, but the ColumnInfo
        // objects are the shared ones, so changing one changes it for every caller.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once when the class loads, before any static method here can be called. Each column
        // gets a fresh ColumnInfo, so no entries share an object.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MODEL_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(MODEL_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // First of the two key columns. Together with TAPE_LIBRARY_ID it makes up the composite
        // primary key.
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
        // SMALLINT here pairs with the short field m_Detectable. Keep the Types code and the field
        // type in step when changing either.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FIRMWARE_VERSION);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(FIRMWARE_VERSION, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME_FORMAT);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(NAME_FORMAT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TAPE_LIBRARY_ID);
        colInfo.setDataType(Types.INTEGER);
        // Second key column. Removing either flag would change which columns count as the row's
        // key.
        colInfo.setIsPrimaryKey();
        m_colList.put(TAPE_LIBRARY_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VENDOR_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(VENDOR_ID, colInfo);
    }
}
