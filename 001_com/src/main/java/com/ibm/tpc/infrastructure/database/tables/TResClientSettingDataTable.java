/*
 * Keeps the five tracked columns of T_RES_CLIENT_SETTING_DATA as mutable instance fields and
 * describes the same columns in a static map from column name to ColumnInfo. Callers fill a row
 * through the setters, read it through the getters, and reset it with clear(). The static block
 * builds the map once, when the class is initialized, and the static lookups only read it after
 * that. Adding a column means changing the field, its name constant, the accessor pair, toString,
 * clear and the static block together.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CLIENT_SETTING_DATA as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResClientSettingDataTable extends DBTable {

    /**
     * A compile-time constant, so it is also the table name stamped on every ColumnInfo built in
     * the static block.
     */
    protected static final String TABLE_NM = "T_RES_CLIENT_SETTING_DATA";

    /**
     * Keyed by the column-name constants below; only the static block writes to it, so every
     * instance and subclass sees the same entries.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected String m_ElementName;
    /**
     * A new instance holds 0 here, as Java defaults it; it becomes Short.MIN_VALUE only after
     * clear(), so 0 and the unset marker are distinct values.
     */
    protected short m_HostType;
    protected String m_InstanceId;
    protected int m_SettingDataId;
    protected int m_SubsystemId;

    // Column names
    public static final String ELEMENT_NAME = "ELEMENT_NAME";
    public static final String HOST_TYPE = "HOST_TYPE";
    public static final String INSTANCE_ID = "INSTANCE_ID";
    public static final String SETTING_DATA_ID = "SETTING_DATA_ID";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";

    // Data accessor methods
    public String getElementName() {
        return m_ElementName;
    }

    public short getHostType() {
        return m_HostType;
    }

    public String getInstanceId() {
        return m_InstanceId;
    }

    public int getSettingDataId() {
        return m_SettingDataId;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    // Data modifier methods
    public void setElementName(String ElementName) {
        m_ElementName = ElementName;
    }

    public void setHostType(short HostType) {
        m_HostType = HostType;
    }

    public void setInstanceId(String InstanceId) {
        m_InstanceId = InstanceId;
    }

    public void setSettingDataId(int SettingDataId) {
        m_SettingDataId = SettingDataId;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    // DBTable implementations
    public String toString() {
        // Writes one line per column as the name, a colon, two tabs and the value; a null string
        // prints as "null" and a cleared int prints as -2147483648.
        StringBuffer output = new StringBuffer();
        output.append("ELEMENT_NAME:\t\t");
        output.append(getElementName());
        output.append("\n");
        output.append("HOST_TYPE:\t\t");
        output.append(getHostType());
        output.append("\n");
        output.append("INSTANCE_ID:\t\t");
        output.append(getInstanceId());
        output.append("\n");
        output.append("SETTING_DATA_ID:\t\t");
        output.append(getSettingDataId());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_ElementName = DBConstants.INVALID_STRING_VALUE;
        m_HostType = Short.MIN_VALUE;
        m_InstanceId = DBConstants.INVALID_STRING_VALUE;
        m_SettingDataId = Integer.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Matches the exact, case-sensitive text of a constant, so "host_type" returns null; a
        // null colName throws NullPointerException because Hashtable rejects null keys.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // A shallow copy: callers can add or remove keys without touching the shared map, but the
        // ColumnInfo values are the same objects.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once at class initialization, after m_colList is assigned, because static
        // initializers run in text order; each type code matches its field, e.g. HOST_TYPE is held
        // in a short and is registered as SMALLINT.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ELEMENT_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(ELEMENT_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(HOST_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(HOST_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(INSTANCE_ID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(INSTANCE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SETTING_DATA_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SETTING_DATA_ID, colInfo);

        // None of the five entries is marked with setIsPrimaryKey.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);
    }
}
