/*
 * Keeps the eleven hypervisor columns in two forms: instance fields, read and written by getters
 * and setters that do no checking, and a static name-to-ColumnInfo map built once when the class
 * is initialized. Callers look up column metadata by passing one of the public name constants to
 * getColumnInfo, or take a copy of the whole map through getColumns. clear() puts every field back
 * to a fixed marker value. toString() prints one name-and-value line per column in declaration
 * order.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_HYPERVISOR as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResHypervisorTable extends DBTable {

    /**
     * Returned by getTablename and stored into every ColumnInfo built below. Each metadata entry
     * therefore records its own table, even though names such as NAME recur in other table
     * classes.
     */
    protected static final String TABLE_NM = "T_RES_HYPERVISOR";

    /**
     * Keyed by the column-name constants and written only by the static block at the end of the
     * class. This declaration must stay above that block: static initializers run in textual
     * order, so a block placed earlier would fill a map that this initializer then replaces with
     * an empty one.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_HypervisorId;
    /**
     * Stored as short to match the SMALLINT type registered for DETECTABLE in the static block.
     */
    protected short m_Detectable;
    /**
     * The memory columns are held as text and registered as VARCHAR, so this class does no numeric
     * parsing or unit conversion on them.
     */
    protected String m_KernelMemory;
    protected int m_LastVmwDataSourceId;
    protected String m_Name;
    protected String m_ScMemory;
    protected String m_SoftwareApiVersion;
    protected String m_SoftwareFullName;
    protected Timestamp m_UpdateTimestamp;
    protected String m_Uuid;
    protected int m_VmwareDataSourceId;

    // Column names
    public static final String HYPERVISOR_ID = "HYPERVISOR_ID";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String KERNEL_MEMORY = "KERNEL_MEMORY";
    public static final String LAST_VMW_DATA_SOURCE_ID = "LAST_VMW_DATA_SOURCE_ID";
    public static final String NAME = "NAME";
    public static final String SC_MEMORY = "SC_MEMORY";
    public static final String SOFTWARE_API_VERSION = "SOFTWARE_API_VERSION";
    public static final String SOFTWARE_FULL_NAME = "SOFTWARE_FULL_NAME";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String UUID = "UUID";
    public static final String VMWARE_DATA_SOURCE_ID = "VMWARE_DATA_SOURCE_ID";

    // Data accessor methods
    public int getHypervisorId() {
        return m_HypervisorId;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public String getKernelMemory() {
        return m_KernelMemory;
    }

    public int getLastVmwDataSourceId() {
        return m_LastVmwDataSourceId;
    }

    public String getName() {
        return m_Name;
    }

    public String getScMemory() {
        return m_ScMemory;
    }

    public String getSoftwareApiVersion() {
        return m_SoftwareApiVersion;
    }

    public String getSoftwareFullName() {
        return m_SoftwareFullName;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    public String getUuid() {
        return m_Uuid;
    }

    public int getVmwareDataSourceId() {
        return m_VmwareDataSourceId;
    }

    // Data modifier methods
    public void setHypervisorId(int HypervisorId) {
        // Each setter stores its argument as given: there is no range check, and the String and
        // Timestamp setters accept null.
        m_HypervisorId = HypervisorId;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setKernelMemory(String KernelMemory) {
        m_KernelMemory = KernelMemory;
    }

    public void setLastVmwDataSourceId(int LastVmwDataSourceId) {
        m_LastVmwDataSourceId = LastVmwDataSourceId;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setScMemory(String ScMemory) {
        m_ScMemory = ScMemory;
    }

    public void setSoftwareApiVersion(String SoftwareApiVersion) {
        m_SoftwareApiVersion = SoftwareApiVersion;
    }

    public void setSoftwareFullName(String SoftwareFullName) {
        m_SoftwareFullName = SoftwareFullName;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setUuid(String Uuid) {
        m_Uuid = Uuid;
    }

    public void setVmwareDataSourceId(int VmwareDataSourceId) {
        m_VmwareDataSourceId = VmwareDataSourceId;
    }

    // DBTable implementations
    public String toString() {
        // Each column produces its constant's text, two tabs, the value and a newline. A cleared
        // object starts with HYPERVISOR_ID:\t\t-2147483648, and a null String field appears as the
        // text null.
        StringBuffer output = new StringBuffer();
        output.append("HYPERVISOR_ID:\t\t");
        output.append(getHypervisorId());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("KERNEL_MEMORY:\t\t");
        output.append(getKernelMemory());
        output.append("\n");
        output.append("LAST_VMW_DATA_SOURCE_ID:\t\t");
        output.append(getLastVmwDataSourceId());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("SC_MEMORY:\t\t");
        output.append(getScMemory());
        output.append("\n");
        output.append("SOFTWARE_API_VERSION:\t\t");
        output.append(getSoftwareApiVersion());
        output.append("\n");
        output.append("SOFTWARE_FULL_NAME:\t\t");
        output.append(getSoftwareFullName());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("UUID:\t\t");
        output.append(getUuid());
        output.append("\n");
        output.append("VMWARE_DATA_SOURCE_ID:\t\t");
        output.append(getVmwareDataSourceId());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Integer.MIN_VALUE (-2147483648) and Short.MIN_VALUE (-32768) mark unset numbers. Code
        // that tests whether a field was set must compare against these exact values, not zero.
        m_HypervisorId = Integer.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
        // String and Timestamp fields take the shared DBConstants markers rather than null.
        m_KernelMemory = DBConstants.INVALID_STRING_VALUE;
        m_LastVmwDataSourceId = Integer.MIN_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_ScMemory = DBConstants.INVALID_STRING_VALUE;
        m_SoftwareApiVersion = DBConstants.INVALID_STRING_VALUE;
        m_SoftwareFullName = DBConstants.INVALID_STRING_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_Uuid = DBConstants.INVALID_STRING_VALUE;
        m_VmwareDataSourceId = Integer.MIN_VALUE;
    }

    /**
     * Because this method is static, a subclass hides it rather than overriding it. A call made
     * through a subclass name resolves here unless that subclass declares its own.
     */
    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // The cast cannot fail because the static block stores only ColumnInfo values.
        // Hashtable.get throws NullPointerException for a null key instead of returning null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone is shallow. Callers may add or remove entries in the copy without
        // affecting the shared map, but the ColumnInfo objects are the same instances, so a change
        // to one is seen by every caller.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once at class initialization, before any static method here can return, and
        // registers eleven entries, one per name constant. Hashtable.put replaces an existing key,
        // so two constants with the same text would leave only one entry.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(HYPERVISOR_ID);
        colInfo.setDataType(Types.INTEGER);
        // HYPERVISOR_ID is the only column in this table that carries the primary-key flag.
        colInfo.setIsPrimaryKey();
        m_colList.put(HYPERVISOR_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DETECTABLE);
        // SMALLINT pairs with the short field, and the INTEGER entries pair with the int fields.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(KERNEL_MEMORY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(KERNEL_MEMORY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LAST_VMW_DATA_SOURCE_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(LAST_VMW_DATA_SOURCE_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SC_MEMORY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SC_MEMORY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SOFTWARE_API_VERSION);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SOFTWARE_API_VERSION, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SOFTWARE_FULL_NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SOFTWARE_FULL_NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        // TIMESTAMP pairs with the java.sql.Timestamp field m_UpdateTimestamp.
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UUID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(UUID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VMWARE_DATA_SOURCE_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(VMWARE_DATA_SOURCE_ID, colInfo);
    }
}
