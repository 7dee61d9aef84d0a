package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_VMWARE_MAC_ADDR as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResVmwareMacAddrTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_VMWARE_MAC_ADDR";

    /**
     * One map per table class, shared by every instance and subclass and filled once by the static
     * block when the class initializes. It is declared above that block because static
     * initializers run in source order.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected String m_MacAddress;
    protected int m_VmId;

    // Column names
    public static final String MAC_ADDRESS = "MAC_ADDRESS";
    public static final String VM_ID = "VM_ID";

    // Data accessor methods
    public String getMacAddress() {
        return m_MacAddress;
    }

    public int getVmId() {
        return m_VmId;
    }

    // Data modifier methods
    public void setMacAddress(String MacAddress) {
        m_MacAddress = MacAddress;
    }

    public void setVmId(int VmId) {
        m_VmId = VmId;
    }

    // DBTable implementations
    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append("MAC_ADDRESS:\t\t");
        output.append(getMacAddress());
        output.append("\n");
        output.append("VM_ID:\t\t");
        output.append(getVmId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_MacAddress = DBConstants.INVALID_STRING_VALUE;
        // Integer.MIN_VALUE is the unset marker, so a stored VM_ID of -2147483648 looks the same
        // as an unset one.
        m_VmId = Integer.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone is shallow. Callers may add or remove entries without touching the
        // shared map, but the ColumnInfo objects are the same instances.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MAC_ADDRESS);
        colInfo.setDataType(Types.VARCHAR);
        // Neither column of this table is marked as primary key.
        m_colList.put(MAC_ADDRESS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(VM_ID, colInfo);
    }
}
