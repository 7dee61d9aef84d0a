package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_BLADE2PORT as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResBlade2portTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_BLADE2PORT";

    /**
     * This must stay above the static block. Static initialisers run in source order, so a
     * declaration placed after the block would reset the map to empty.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_Blade2portId;
    protected int m_PortId;
    protected int m_SwitchBladeId;

    // Column names
    public static final String BLADE2PORT_ID = "BLADE2PORT_ID";
    public static final String PORT_ID = "PORT_ID";
    public static final String SWITCH_BLADE_ID = "SWITCH_BLADE_ID";

    // Data accessor methods
    public int getBlade2portId() {
        return m_Blade2portId;
    }

    public int getPortId() {
        return m_PortId;
    }

    public int getSwitchBladeId() {
        return m_SwitchBladeId;
    }

    // Data modifier methods
    public void setBlade2portId(int Blade2portId) {
        m_Blade2portId = Blade2portId;
    }

    public void setPortId(int PortId) {
        m_PortId = PortId;
    }

    public void setSwitchBladeId(int SwitchBladeId) {
        m_SwitchBladeId = SwitchBladeId;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("BLADE2PORT_ID:\t\t");
        output.append(getBlade2portId());
        output.append("\n");
        output.append("PORT_ID:\t\t");
        output.append(getPortId());
        output.append("\n");
        output.append("SWITCH_BLADE_ID:\t\t");
        output.append(getSwitchBladeId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Every column is an int, so all three fields share the Integer.MIN_VALUE unset marker.
        m_Blade2portId = Integer.MIN_VALUE;
        m_PortId = Integer.MIN_VALUE;
        m_SwitchBladeId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // This is a shallow copy. Callers may add or remove entries freely, but the ColumnInfo
        // objects are the shared ones, so changing one changes it for every instance. Iteration
        // follows Hashtable order, not the order of registration.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(BLADE2PORT_ID);
        colInfo.setDataType(Types.INTEGER);
        // BLADE2PORT_ID is the only key column here. The snapshot table registers the same name
        // without the key flag.
        colInfo.setIsPrimaryKey();
        m_colList.put(BLADE2PORT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PORT_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(PORT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SWITCH_BLADE_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SWITCH_BLADE_ID, colInfo);
    }
}
