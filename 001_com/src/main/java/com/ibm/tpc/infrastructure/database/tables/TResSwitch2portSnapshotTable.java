/*
 * Maps one row of T_RES_SWITCH2PORT_SNAPSHOT onto seven typed fields that concrete subclasses fill
 * and read through the getters and setters. A static initializer runs once when the class loads
 * and records one ColumnInfo per column in m_colList, keyed by the column-name constants, so
 * getColumnInfo and getColumns work without any instance. SNAPSHOT_ID and SWITCH2PORT_ID are both
 * flagged as primary key, so a row is identified by the pair. clear() puts every field back to its
 * unset marker, and toString prints whatever the fields hold, markers included.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_SWITCH2PORT_SNAPSHOT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResSwitch2portSnapshotTable extends DBTable {

    /**
     * Returned by getTablename and copied into every ColumnInfo the static block builds.
     */
    protected static final String TABLE_NM = "T_RES_SWITCH2PORT_SNAPSHOT";

    /**
     * Only the static block below writes to this map; getColumns hands out clones, so callers
     * cannot add or remove entries here.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_SnapshotId;
    protected int m_Switch2portId;
    protected int m_DeletionSsId;
    /**
     * Kept as a short to match the SMALLINT type registered for DETECTABLE, so its unset marker is
     * Short.MIN_VALUE rather than Integer.MIN_VALUE.
     */
    protected short m_Detectable;
    protected int m_PortId;
    protected String m_SwitchWwn;
    protected Timestamp m_UpdateTimestamp;

    // Column names
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    /**
     * Each constant is both the key into m_colList and the name stored in its ColumnInfo, so
     * changing a string changes what getColumnInfo accepts.
     */
    public static final String SWITCH2PORT_ID = "SWITCH2PORT_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String PORT_ID = "PORT_ID";
    public static final String SWITCH_WWN = "SWITCH_WWN";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";

    // Data accessor methods
    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getSwitch2portId() {
        return m_Switch2portId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public int getPortId() {
        return m_PortId;
    }

    public String getSwitchWwn() {
        return m_SwitchWwn;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    // Data modifier methods
    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setSwitch2portId(int Switch2portId) {
        m_Switch2portId = Switch2portId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setDetectable(short Detectable) {
        // No range check is made, so storing Short.MIN_VALUE leaves the field indistinguishable
        // from one reset by clear().
        m_Detectable = Detectable;
    }

    public void setPortId(int PortId) {
        m_PortId = PortId;
    }

    public void setSwitchWwn(String SwitchWwn) {
        m_SwitchWwn = SwitchWwn;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    // DBTable implementations
    public String toString() {
        // Lists columns in declaration order, one per line as the name, two tab characters, then
        // the value; a null String or Timestamp prints as null and a cleared int prints as
        // -2147483648.
        StringBuffer output = new StringBuffer();
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("SWITCH2PORT_ID:\t\t");
        output.append(getSwitch2portId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("PORT_ID:\t\t");
        output.append(getPortId());
        output.append("\n");
        output.append("SWITCH_WWN:\t\t");
        output.append(getSwitchWwn());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // An int or short cannot hold null, so each primitive field gets its type's MIN_VALUE as
        // the unset marker; the String and Timestamp fields take the shared DBConstants markers
        // instead.
        m_SnapshotId = Integer.MIN_VALUE;
        m_Switch2portId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_PortId = Integer.MIN_VALUE;
        m_SwitchWwn = DBConstants.INVALID_STRING_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable.get throws NullPointerException for a null colName, and the lookup is
        // case-sensitive, so a lower-case switch2port_id finds nothing.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The copy is shallow: adding or removing keys leaves m_colList intact, but the ColumnInfo
        // values are the same objects every caller sees. Its iteration order is not the
        // declaration order.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        // A fresh ColumnInfo per column is needed; reusing one object would leave every key mapped
        // to the last column's settings.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // Only SNAPSHOT_ID and SWITCH2PORT_ID call setIsPrimaryKey, making a two-column key; the
        // other five entries keep whatever ColumnInfo holds by default.
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SWITCH2PORT_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        m_colList.put(SWITCH2PORT_ID, colInfo);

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
        colInfo.setName(PORT_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(PORT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SWITCH_WWN);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SWITCH_WWN, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);
    }
}
