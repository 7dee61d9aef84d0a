/*
 * Maps one row of T_RES_SWITCH_SNAPSHOT onto nine typed fields, including two VARCHAR columns and
 * one timestamp, which subclasses access through the getters and setters. When the class loads, a
 * static initializer builds one ColumnInfo per column and stores it in m_colList under the
 * matching name constant; getColumnInfo looks one up and getColumns returns a copy of the whole
 * map. SNAPSHOT_ID together with SWITCH_ID forms the primary key. clear() resets each field to a
 * type-specific unset marker, and toString reports the current values in declaration order.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_SWITCH_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResSwitchSnapshotTable extends DBTable {

    /**
     * Copied into every ColumnInfo built below and returned by getTablename.
     */
    protected static final String TABLE_NM = "T_RES_SWITCH_SNAPSHOT";

    /**
     * Written only during static initialization, so lookups through getColumnInfo see a complete
     * map from the first call onward.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_SnapshotId;
    protected int m_SwitchId;
    protected int m_DeletionSsId;
    /**
     * A short, matching the SMALLINT type recorded for DETECTABLE; Short.MIN_VALUE marks it unset.
     */
    protected short m_Detectable;
    protected int m_ModelId;
    /**
     * Like m_Version, this String is reset to DBConstants.INVALID_STRING_VALUE by clear(), so an
     * unset check must compare against that marker rather than only against null.
     */
    protected String m_SwitchWwn;
    protected Timestamp m_UpdateTimestamp;
    protected int m_VendorId;
    protected String m_Version;

    // Column names
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    /**
     * Each name constant doubles as the m_colList key and the name stored in its ColumnInfo.
     */
    public static final String SWITCH_ID = "SWITCH_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String MODEL_ID = "MODEL_ID";
    public static final String SWITCH_WWN = "SWITCH_WWN";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String VENDOR_ID = "VENDOR_ID";
    public static final String VERSION = "VERSION";

    // Data accessor methods
    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getSwitchId() {
        return m_SwitchId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public int getModelId() {
        return m_ModelId;
    }

    public String getSwitchWwn() {
        return m_SwitchWwn;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    public int getVendorId() {
        return m_VendorId;
    }

    public String getVersion() {
        return m_Version;
    }

    // Data modifier methods
    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setSwitchId(int SwitchId) {
        m_SwitchId = SwitchId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    /**
     * Stores the value as given; no check keeps it apart from the Short.MIN_VALUE marker.
     */
    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setModelId(int ModelId) {
        m_ModelId = ModelId;
    }

    public void setSwitchWwn(String SwitchWwn) {
        m_SwitchWwn = SwitchWwn;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setVendorId(int VendorId) {
        m_VendorId = VendorId;
    }

    public void setVersion(String Version) {
        m_Version = Version;
    }

    // DBTable implementations
    public String toString() {
        // Prints nine lines, one per column in declaration order, as name, two tabs and value; an
        // unset VENDOR_ID shows -2147483648 and a null String or Timestamp shows null.
        StringBuffer output = new StringBuffer();
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("SWITCH_ID:\t\t");
        output.append(getSwitchId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("MODEL_ID:\t\t");
        output.append(getModelId());
        output.append("\n");
        output.append("SWITCH_WWN:\t\t");
        output.append(getSwitchWwn());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("VENDOR_ID:\t\t");
        output.append(getVendorId());
        output.append("\n");
        output.append("VERSION:\t\t");
        output.append(getVersion());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Five int fields take Integer.MIN_VALUE, the short takes Short.MIN_VALUE, and the String
        // and Timestamp fields take the DBConstants markers, because a primitive cannot hold null.
        m_SnapshotId = Integer.MIN_VALUE;
        m_SwitchId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_ModelId = Integer.MIN_VALUE;
        m_SwitchWwn = DBConstants.INVALID_STRING_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_VendorId = Integer.MIN_VALUE;
        m_Version = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable.get rejects a null colName with NullPointerException; names must match the
        // constants exactly, including case.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow copy: the caller may change the returned key set freely, but its ColumnInfo
        // values are the shared ones, and iteration order does not follow declaration order.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        // Each column gets a new ColumnInfo; reusing one instance would leave every key pointing
        // at the settings of the last column.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SWITCH_ID);
        colInfo.setDataType(Types.INTEGER);
        // SWITCH_ID is the second and last column flagged as primary key; the seven entries after
        // it are not.
        colInfo.setIsPrimaryKey();
        m_colList.put(SWITCH_ID, colInfo);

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

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MODEL_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(MODEL_ID, colInfo);

        // SWITCH_WWN and VERSION below are the only VARCHAR columns, matching the two String
        // fields.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SWITCH_WWN);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SWITCH_WWN, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        // UPDATE_TIMESTAMP is the only TIMESTAMP column, matching the single Timestamp field.
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VENDOR_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(VENDOR_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VERSION);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(VERSION, colInfo);
    }
}
