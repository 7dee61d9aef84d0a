/*
 * Represents one row of T_RES_BACKEND_CONTROLLER with three int and two String fields, plus a
 * static map from column name to ColumnInfo filled once when the class loads. Instances carry
 * values through getters and setters, and the static lookup methods read only the shared map.
 * clear marks the ints with Integer.MIN_VALUE and the Strings with
 * DBConstants.INVALID_STRING_VALUE, and toString prints one name and value line per field.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_BACKEND_CONTROLLER as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResBackendControllerTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_BACKEND_CONTROLLER";

    /**
     * There is one map per class, shared by every instance. Its initializer appears above the
     * static block, and static initializers run in textual order, so the map exists before the
     * puts.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_BackendControllerId;
    /**
     * Holds the PORT_WWNS text exactly as handed to setPortWwns; nothing in this class splits,
     * trims or checks it.
     */
    protected String m_PortWwns;
    /**
     * REFERENCED_SUBSYSTEM_ID and SUBSYSTEM_ID are separate int columns, and neither is registered
     * as a key.
     */
    protected int m_ReferencedSubsystemId;
    protected String m_Name;
    protected int m_SubsystemId;

    // Column names
    public static final String BACKEND_CONTROLLER_ID = "BACKEND_CONTROLLER_ID";
    public static final String PORT_WWNS = "PORT_WWNS";
    public static final String REFERENCED_SUBSYSTEM_ID = "REFERENCED_SUBSYSTEM_ID";
    public static final String NAME = "NAME";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";

    // Data accessor methods
    public int getBackendControllerId() {
        return m_BackendControllerId;
    }

    public String getPortWwns() {
        return m_PortWwns;
    }

    public int getReferencedSubsystemId() {
        return m_ReferencedSubsystemId;
    }

    public String getName() {
        return m_Name;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    // Data modifier methods
    public void setBackendControllerId(int BackendControllerId) {
        m_BackendControllerId = BackendControllerId;
    }

    public void setPortWwns(String PortWwns) {
        m_PortWwns = PortWwns;
    }

    public void setReferencedSubsystemId(int ReferencedSubsystemId) {
        m_ReferencedSubsystemId = ReferencedSubsystemId;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("BACKEND_CONTROLLER_ID:\t\t");
        output.append(getBackendControllerId());
        output.append("\n");
        output.append("PORT_WWNS:\t\t");
        // The String fields go through StringBuffer.append(String), so a null value prints as the
        // text null rather than throwing.
        output.append(getPortWwns());
        output.append("\n");
        output.append("REFERENCED_SUBSYSTEM_ID:\t\t");
        output.append(getReferencedSubsystemId());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_BackendControllerId = Integer.MIN_VALUE;
        // String fields are reset to DBConstants.INVALID_STRING_VALUE rather than null, so code
        // testing whether a String was set must compare against that constant.
        m_PortWwns = DBConstants.INVALID_STRING_VALUE;
        m_ReferencedSubsystemId = Integer.MIN_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable does not accept a null key, so a null colName throws NullPointerException.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The clone is shallow. Adding or removing keys in the copy leaves the shared map alone,
        // but each ColumnInfo in it is the same object stored here.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(BACKEND_CONTROLLER_ID);
        colInfo.setDataType(Types.INTEGER);
        // Only BACKEND_CONTROLLER_ID is flagged with setIsPrimaryKey; the other four entries are
        // plain columns.
        colInfo.setIsPrimaryKey();
        m_colList.put(BACKEND_CONTROLLER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PORT_WWNS);
        // The VARCHAR entries, PORT_WWNS and NAME, line up with the two String fields; the rest
        // are INTEGER and match the int fields.
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PORT_WWNS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(REFERENCED_SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(REFERENCED_SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);
    }
}
