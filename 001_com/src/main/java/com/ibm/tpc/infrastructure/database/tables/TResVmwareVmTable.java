/*
 * Keeps one VM row in five typed fields, and describes the same five columns in a static map of
 * ColumnInfo entries filled once when the class loads. A row is filled through the setters, read
 * through the getters and reset with clear(). The static getTablename, getColumnInfo and
 * getColumns give the table name and each column's SQL type and key flag without needing an
 * instance.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_VMWARE_VM as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResVmwareVmTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_VMWARE_VM";

    /**
     * Shared by all instances and subclasses. Only the static block writes to it, and outside
     * callers see either single entries or a copy.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_VmId;
    protected short m_Detectable;
    protected int m_HypervisorId;
    protected String m_Name;
    protected String m_Uuid;

    // Column names
    public static final String VM_ID = "VM_ID";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String HYPERVISOR_ID = "HYPERVISOR_ID";
    public static final String NAME = "NAME";
    public static final String UUID = "UUID";

    // Data accessor methods
    public int getVmId() {
        return m_VmId;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public int getHypervisorId() {
        return m_HypervisorId;
    }

    public String getName() {
        return m_Name;
    }

    public String getUuid() {
        return m_Uuid;
    }

    // Data modifier methods
    public void setVmId(int VmId) {
        m_VmId = VmId;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setHypervisorId(int HypervisorId) {
        m_HypervisorId = HypervisorId;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setUuid(String Uuid) {
        m_Uuid = Uuid;
    }

    // DBTable implementations
    public String toString() {
        // Output follows field order, not column-map order. A null NAME or UUID prints as null.
        StringBuffer output = new StringBuffer();
        output.append("VM_ID:\t\t");
        output.append(getVmId());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("HYPERVISOR_ID:\t\t");
        output.append(getHypervisorId());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("UUID:\t\t");
        output.append(getUuid());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_VmId = Integer.MIN_VALUE;
        // DETECTABLE uses -32768 as its unset marker and the two int columns use -2147483648,
        // since primitives cannot be null.
        m_Detectable = Short.MIN_VALUE;
        m_HypervisorId = Integer.MIN_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_Uuid = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Case-sensitive: only the exact constants such as "VM_ID" match, and a null name throws
        // NullPointerException from Hashtable.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // A shallow copy of the shared map: the caller may change the copy's entries freely, but
        // the ColumnInfo objects inside are shared with every other caller.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VM_ID);
        colInfo.setDataType(Types.INTEGER);
        // VM_ID is the only key column for this table; HYPERVISOR_ID is stored as a plain INTEGER
        // with no key flag.
        colInfo.setIsPrimaryKey();
        m_colList.put(VM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DETECTABLE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(HYPERVISOR_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(HYPERVISOR_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UUID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(UUID, colInfo);
    }
}
