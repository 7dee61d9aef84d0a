/*
 * Keeps the nine column values of one snapshot-metadata row in instance fields, and a static
 * description of each column beside them. Values go in through the setters and come out through
 * the getters and toString. clear overwrites all nine fields with unset markers chosen by type.
 * The static side needs no instance: the static block builds m_colList once when the class
 * initializes, and getColumnInfo and getColumns only read it.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_SNAPSHOT_METADATA as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResSnapshotMetadataTable extends DBTable {

    /**
     * Protected and static, so subclasses read the same name that getTablename returns and that
     * the static block sets on every ColumnInfo.
     */
    protected static final String TABLE_NM = "T_RES_SNAPSHOT_METADATA";

    /**
     * Keyed by the column-name constants below. Static initializers run in textual order, so this
     * declaration must stay above the static block that fills the map.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_SnapshotId;
    /**
     * No field here has an initializer, so a new instance holds Java defaults (0 for numbers, null
     * for String and Timestamp) until clear writes the markers.
     */
    protected String m_Description;
    protected String m_Name;
    protected short m_SnapshotConsistent;
    protected Timestamp m_SnapshotEndTime;
    protected Timestamp m_SnapshotTime;
    protected short m_SnapshotType;
    protected int m_SystemId;
    protected short m_SystemType;

    // Column names
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    /**
     * Each constant is both the key in m_colList and the name set on its ColumnInfo. toString
     * writes its own literal labels, so changing a constant's text changes lookups but not the
     * printed dump.
     */
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String NAME = "NAME";
    public static final String SNAPSHOT_CONSISTENT = "SNAPSHOT_CONSISTENT";
    public static final String SNAPSHOT_END_TIME = "SNAPSHOT_END_TIME";
    public static final String SNAPSHOT_TIME = "SNAPSHOT_TIME";
    public static final String SNAPSHOT_TYPE = "SNAPSHOT_TYPE";
    public static final String SYSTEM_ID = "SYSTEM_ID";
    public static final String SYSTEM_TYPE = "SYSTEM_TYPE";

    // Data accessor methods
    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public String getDescription() {
        return m_Description;
    }

    public String getName() {
        return m_Name;
    }

    public short getSnapshotConsistent() {
        return m_SnapshotConsistent;
    }

    public Timestamp getSnapshotEndTime() {
        return m_SnapshotEndTime;
    }

    public Timestamp getSnapshotTime() {
        return m_SnapshotTime;
    }

    public short getSnapshotType() {
        return m_SnapshotType;
    }

    public int getSystemId() {
        return m_SystemId;
    }

    public short getSystemType() {
        return m_SystemType;
    }

    // Data modifier methods
    public void setSnapshotId(int SnapshotId) {
        // Setters assign with no range or null check. Passing Integer.MIN_VALUE stores a value
        // identical to the marker that clear writes.
        m_SnapshotId = SnapshotId;
    }

    public void setDescription(String Description) {
        m_Description = Description;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setSnapshotConsistent(short SnapshotConsistent) {
        m_SnapshotConsistent = SnapshotConsistent;
    }

    public void setSnapshotEndTime(Timestamp SnapshotEndTime) {
        m_SnapshotEndTime = SnapshotEndTime;
    }

    public void setSnapshotTime(Timestamp SnapshotTime) {
        m_SnapshotTime = SnapshotTime;
    }

    public void setSnapshotType(short SnapshotType) {
        m_SnapshotType = SnapshotType;
    }

    public void setSystemId(int SystemId) {
        m_SystemId = SystemId;
    }

    public void setSystemType(short SystemType) {
        m_SystemType = SystemType;
    }

    // DBTable implementations
    public String toString() {
        // Writes one line per column in field order: label, two tabs, value, newline. With
        // SNAPSHOT_ID 42 the first line is "SNAPSHOT_ID:" followed by two tabs and "42". A cleared
        // int prints as -2147483648, a cleared short as -32768, and a null reference as null.
        StringBuffer output = new StringBuffer();
        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DESCRIPTION:\t\t");
        output.append(getDescription());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("SNAPSHOT_CONSISTENT:\t\t");
        output.append(getSnapshotConsistent());
        output.append("\n");
        output.append("SNAPSHOT_END_TIME:\t\t");
        output.append(getSnapshotEndTime());
        output.append("\n");
        output.append("SNAPSHOT_TIME:\t\t");
        output.append(getSnapshotTime());
        output.append("\n");
        output.append("SNAPSHOT_TYPE:\t\t");
        output.append(getSnapshotType());
        output.append("\n");
        output.append("SYSTEM_ID:\t\t");
        output.append(getSystemId());
        output.append("\n");
        output.append("SYSTEM_TYPE:\t\t");
        output.append(getSystemType());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Markers depend on the field's type. int and short fields take their type's MIN_VALUE,
        // and String and Timestamp fields take the DBConstants constants, so a real 0 stays
        // distinct from an unset field.
        m_SnapshotId = Integer.MIN_VALUE;
        m_Description = DBConstants.INVALID_STRING_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_SnapshotConsistent = Short.MIN_VALUE;
        m_SnapshotEndTime = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_SnapshotTime = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_SnapshotType = Short.MIN_VALUE;
        m_SystemId = Integer.MIN_VALUE;
        m_SystemType = Short.MIN_VALUE;
    }

    /**
     * Static methods are hidden, not overridden, so the class named at the call site decides which
     * table name comes back.
     */
    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // A null colName makes Hashtable.get throw NullPointerException instead of returning null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone is shallow. Adding or removing entries in the copy leaves m_colList
        // alone, but the ColumnInfo values are shared, so changing one changes the metadata for
        // everyone. The copy iterates in hash order, not in the order the columns were put.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once, during class initialization. Each type code follows the Java field type: int
        // to INTEGER, short to SMALLINT, String to VARCHAR, Timestamp to TIMESTAMP.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        // SNAPSHOT_ID is the only one of the nine columns given setIsPrimaryKey.
        colInfo.setIsPrimaryKey();
        m_colList.put(SNAPSHOT_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DESCRIPTION);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DESCRIPTION, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_CONSISTENT);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(SNAPSHOT_CONSISTENT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_END_TIME);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(SNAPSHOT_END_TIME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_TIME);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(SNAPSHOT_TIME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(SNAPSHOT_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SYSTEM_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(SYSTEM_TYPE, colInfo);
    }
}
