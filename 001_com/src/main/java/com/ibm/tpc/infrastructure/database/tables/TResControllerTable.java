/*
 * Keeps the fourteen tracked columns of T_RES_CONTROLLER as mutable instance fields and describes
 * them in a static name-to-ColumnInfo map that is filled once when the class is initialized. A row
 * object is filled through the setters, read through the getters, printed by toString and reset by
 * clear(), which writes Integer.MIN_VALUE, Short.MIN_VALUE or a DBConstants marker into each
 * field. The columns are the same as those of T_RES_CONTROLLER_SNAPSHOT without SNAPSHOT_ID and
 * DELETION_SS_ID. Here CONTROLLER_ID is the only column marked as primary key.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CONTROLLER as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResControllerTable extends DBTable {

    /**
     * A compile-time constant; it is copied into each ColumnInfo, which separates these entries
     * from the same-named ones built for T_RES_CONTROLLER_SNAPSHOT.
     */
    protected static final String TABLE_NM = "T_RES_CONTROLLER";

    /**
     * Private to this class and written only by the static block, so subclasses reach it only
     * through getColumnInfo and getColumns; it does not share entries with the snapshot table's
     * map.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_ControllerId;
    /**
     * A new instance holds null in each String field and 0 in each int field until a setter or
     * clear() runs; only clear() writes the unset markers.
     */
    protected String m_AdapterPair;
    protected String m_Array;
    protected int m_BusNumber;
    protected int m_ComputerId;
    /**
     * A short to match the SMALLINT type code registered for CONTROLLER_TYPE; a cleared value is
     * -32768.
     */
    protected short m_ControllerType;
    protected String m_DriverDescription;
    protected String m_DriverName;
    protected int m_InstanceNumber;
    protected String m_Loop;
    protected String m_Target;
    /**
     * The only reference field that is not a String; it starts as null and clear() sets it to
     * DBConstants.INVALID_TIMESTAMP_VALUE.
     */
    protected Timestamp m_UpdateTimestamp;
    protected String m_Wwn;
    protected String m_WwnStr;

    // Column names
    public static final String CONTROLLER_ID = "CONTROLLER_ID";
    public static final String ADAPTER_PAIR = "ADAPTER_PAIR";
    public static final String ARRAY = "ARRAY";
    public static final String BUS_NUMBER = "BUS_NUMBER";
    public static final String COMPUTER_ID = "COMPUTER_ID";
    public static final String CONTROLLER_TYPE = "CONTROLLER_TYPE";
    public static final String DRIVER_DESCRIPTION = "DRIVER_DESCRIPTION";
    public static final String DRIVER_NAME = "DRIVER_NAME";
    public static final String INSTANCE_NUMBER = "INSTANCE_NUMBER";
    public static final String LOOP = "LOOP";
    public static final String TARGET = "TARGET";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String WWN = "WWN";
    public static final String WWN_STR = "WWN_STR";

    // Data accessor methods
    public int getControllerId() {
        return m_ControllerId;
    }

    public String getAdapterPair() {
        return m_AdapterPair;
    }

    public String getArray() {
        return m_Array;
    }

    public int getBusNumber() {
        return m_BusNumber;
    }

    public int getComputerId() {
        return m_ComputerId;
    }

    public short getControllerType() {
        return m_ControllerType;
    }

    public String getDriverDescription() {
        return m_DriverDescription;
    }

    public String getDriverName() {
        return m_DriverName;
    }

    public int getInstanceNumber() {
        return m_InstanceNumber;
    }

    public String getLoop() {
        return m_Loop;
    }

    public String getTarget() {
        return m_Target;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    public String getWwn() {
        return m_Wwn;
    }

    public String getWwnStr() {
        return m_WwnStr;
    }

    // Data modifier methods
    public void setControllerId(int ControllerId) {
        // Stores the id without checks; since this is the only key column in the metadata, it
        // alone identifies the row.
        m_ControllerId = ControllerId;
    }

    public void setAdapterPair(String AdapterPair) {
        m_AdapterPair = AdapterPair;
    }

    public void setArray(String Array) {
        m_Array = Array;
    }

    public void setBusNumber(int BusNumber) {
        m_BusNumber = BusNumber;
    }

    public void setComputerId(int ComputerId) {
        m_ComputerId = ComputerId;
    }

    public void setControllerType(short ControllerType) {
        m_ControllerType = ControllerType;
    }

    public void setDriverDescription(String DriverDescription) {
        m_DriverDescription = DriverDescription;
    }

    public void setDriverName(String DriverName) {
        m_DriverName = DriverName;
    }

    public void setInstanceNumber(int InstanceNumber) {
        m_InstanceNumber = InstanceNumber;
    }

    public void setLoop(String Loop) {
        m_Loop = Loop;
    }

    public void setTarget(String Target) {
        m_Target = Target;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        // Keeps the caller's mutable Timestamp reference as it is, so later changes to that object
        // are seen through this row.
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setWwn(String Wwn) {
        m_Wwn = Wwn;
    }

    public void setWwnStr(String WwnStr) {
        m_WwnStr = WwnStr;
    }

    // DBTable implementations
    public String toString() {
        // Emits fourteen lines in field order, each as the column name, a colon, two tabs, the
        // value and a newline; e.g. after clear() the first line is "CONTROLLER_ID:" followed by
        // two tabs and -2147483648.
        StringBuffer output = new StringBuffer();
        output.append("CONTROLLER_ID:\t\t");
        output.append(getControllerId());
        output.append("\n");
        output.append("ADAPTER_PAIR:\t\t");
        output.append(getAdapterPair());
        output.append("\n");
        output.append("ARRAY:\t\t");
        output.append(getArray());
        output.append("\n");
        output.append("BUS_NUMBER:\t\t");
        output.append(getBusNumber());
        output.append("\n");
        output.append("COMPUTER_ID:\t\t");
        output.append(getComputerId());
        output.append("\n");
        output.append("CONTROLLER_TYPE:\t\t");
        output.append(getControllerType());
        output.append("\n");
        output.append("DRIVER_DESCRIPTION:\t\t");
        output.append(getDriverDescription());
        output.append("\n");
        output.append("DRIVER_NAME:\t\t");
        output.append(getDriverName());
        output.append("\n");
        output.append("INSTANCE_NUMBER:\t\t");
        output.append(getInstanceNumber());
        output.append("\n");
        output.append("LOOP:\t\t");
        output.append(getLoop());
        output.append("\n");
        output.append("TARGET:\t\t");
        output.append(getTarget());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        // Uses the Object overload, so either the Timestamp's own text or "null" is printed.
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("WWN:\t\t");
        output.append(getWwn());
        output.append("\n");
        output.append("WWN_STR:\t\t");
        output.append(getWwnStr());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Resets all fourteen fields, including the key, so later code can tell unset fields by
        // these markers rather than by Java's 0 and null defaults.
        m_ControllerId = Integer.MIN_VALUE;
        m_AdapterPair = DBConstants.INVALID_STRING_VALUE;
        m_Array = DBConstants.INVALID_STRING_VALUE;
        m_BusNumber = Integer.MIN_VALUE;
        m_ComputerId = Integer.MIN_VALUE;
        m_ControllerType = Short.MIN_VALUE;
        m_DriverDescription = DBConstants.INVALID_STRING_VALUE;
        m_DriverName = DBConstants.INVALID_STRING_VALUE;
        m_InstanceNumber = Integer.MIN_VALUE;
        m_Loop = DBConstants.INVALID_STRING_VALUE;
        m_Target = DBConstants.INVALID_STRING_VALUE;
        // Uses the shared DBConstants timestamp marker rather than null.
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_Wwn = DBConstants.INVALID_STRING_VALUE;
        m_WwnStr = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Only the exact text of a column constant finds an entry; other text returns null, and a
        // null colName throws NullPointerException from Hashtable.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // A shallow copy: the Hashtable itself is new, but its ColumnInfo values are the same
        // objects held by the class.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once at class initialization, after m_colList is assigned, because static
        // initializers run in text order; each entry's type code follows its field's Java type:
        // int as INTEGER, short as SMALLINT, String as VARCHAR and Timestamp as TIMESTAMP.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CONTROLLER_ID);
        colInfo.setDataType(Types.INTEGER);
        // The only setIsPrimaryKey call in this block.
        colInfo.setIsPrimaryKey();
        m_colList.put(CONTROLLER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ADAPTER_PAIR);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(ADAPTER_PAIR, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ARRAY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(ARRAY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(BUS_NUMBER);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(BUS_NUMBER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COMPUTER_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(COMPUTER_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CONTROLLER_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(CONTROLLER_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DRIVER_DESCRIPTION);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DRIVER_DESCRIPTION, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DRIVER_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DRIVER_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(INSTANCE_NUMBER);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(INSTANCE_NUMBER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LOOP);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(LOOP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(TARGET);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(TARGET, colInfo);

        // The only TIMESTAMP entry, matching m_UpdateTimestamp.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(WWN);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(WWN, colInfo);

        // Last of the fourteen entries, one for each name constant.
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(WWN_STR);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(WWN_STR, colInfo);
    }
}
