/*
 * Represents one row of the T_GROUP_SNAPSHOT table as fifteen typed fields, alongside a static
 * catalogue of the table's columns. Rows are filled through the setters or reset by clear, read
 * through the getters, and printed by toString one column per line. A static initializer runs once
 * at class load and maps each column-name constant to a ColumnInfo holding the table name and a
 * java.sql.Types code. getColumnInfo and getColumns query that map, and since the class is
 * abstract, rows exist only as subclass instances.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

public abstract class TGroupSnapshotTable extends DBTable {

    /**
     * Written into each ColumnInfo below and returned by getTablename. Because of it, a ColumnInfo
     * from this class names a different table than one for the same column name in
     * TGroup2resSnapshotTable.
     */
    protected static final String TABLE_NM = "T_GROUP_SNAPSHOT";

    /**
     * Private to this class, so it is a separate map from the one in TGroup2resSnapshotTable even
     * where column names such as SNAPSHOT_ID and GROUP_ID coincide. It must be declared before the
     * static block, which runs after it in textual order and fills it.
     */
    private static Hashtable m_colList = new Hashtable();

    // Default constructor
    public TGroupSnapshotTable() {}

    // Attributes
    protected int m_SnapshotId;
    /**
     * Every field maps to one column. Until clear or a setter runs, numbers are 0 and strings are
     * null by Java default, rather than the markers that clear assigns.
     */
    protected int m_DeletionSsId;
    protected int m_GroupId;
    protected String m_Creator;
    protected String m_Name;
    protected String m_Description;
    /**
     * Held as a double, although its column is registered below as Types.DECIMAL, so digits beyond
     * a double's precision cannot be held here.
     */
    protected double m_LastModified;
    protected String m_LastModUser;
    /**
     * Registered as CHAR rather than VARCHAR, the only such column in this table.
     */
    protected String m_ShareMode;
    protected short m_GroupType;
    protected int m_Flags;
    protected short m_PropagatedStatus;
    protected String m_UserAttrib1;
    protected String m_UserAttrib2;
    protected String m_UserAttrib3;

    // Column names
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    /**
     * The name constants double as the keys of m_colList. Lookups must use these exact strings,
     * because Hashtable matches keys with String.equals.
     */
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String GROUP_ID = "GROUP_ID";
    public static final String CREATOR = "CREATOR";
    public static final String NAME = "NAME";
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String LAST_MODIFIED = "LAST_MODIFIED";
    public static final String LAST_MOD_USER = "LAST_MOD_USER";
    public static final String SHARE_MODE = "SHARE_MODE";
    public static final String GROUP_TYPE = "GROUP_TYPE";
    public static final String FLAGS = "FLAGS";
    public static final String PROPAGATED_STATUS = "PROPAGATED_STATUS";
    public static final String USER_ATTRIB1 = "USER_ATTRIB1";
    public static final String USER_ATTRIB2 = "USER_ATTRIB2";
    public static final String USER_ATTRIB3 = "USER_ATTRIB3";

    // Data accessor methods
    public int getSnapshotId() {
        return m_SnapshotId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public int getGroupId() {
        return m_GroupId;
    }

    public String getCreator() {
        return m_Creator;
    }

    public String getName() {
        return m_Name;
    }

    public String getDescription() {
        return m_Description;
    }

    public double getLastModified() {
        return m_LastModified;
    }

    public String getLastModUser() {
        return m_LastModUser;
    }

    public String getShareMode() {
        return m_ShareMode;
    }

    public short getGroupType() {
        return m_GroupType;
    }

    public int getFlags() {
        return m_Flags;
    }

    public short getPropagatedStatus() {
        return m_PropagatedStatus;
    }

    public String getUserAttrib1() {
        return m_UserAttrib1;
    }

    public String getUserAttrib2() {
        return m_UserAttrib2;
    }

    public String getUserAttrib3() {
        return m_UserAttrib3;
    }

    // Data modifier methods
    public void setSnapshotId(int SnapshotId) {
        m_SnapshotId = SnapshotId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setGroupId(int GroupId) {
        m_GroupId = GroupId;
    }

    public void setCreator(String Creator) {
        m_Creator = Creator;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setDescription(String Description) {
        m_Description = Description;
    }

    /**
     * Setters assign the argument directly, with no range, null or length check.
     */
    public void setLastModified(double LastModified) {
        m_LastModified = LastModified;
    }

    public void setLastModUser(String LastModUser) {
        m_LastModUser = LastModUser;
    }

    public void setShareMode(String ShareMode) {
        m_ShareMode = ShareMode;
    }

    public void setGroupType(short GroupType) {
        m_GroupType = GroupType;
    }

    public void setFlags(int Flags) {
        m_Flags = Flags;
    }

    public void setPropagatedStatus(short PropagatedStatus) {
        m_PropagatedStatus = PropagatedStatus;
    }

    public void setUserAttrib1(String UserAttrib1) {
        m_UserAttrib1 = UserAttrib1;
    }

    public void setUserAttrib2(String UserAttrib2) {
        m_UserAttrib2 = UserAttrib2;
    }

    public void setUserAttrib3(String UserAttrib3) {
        m_UserAttrib3 = UserAttrib3;
    }

    // DBTable implementations
    public String toString() {

        // Builds the text through the getters, so subclass overrides of them show up here. Null
        // strings print as null, and the double uses Double.toString, so a LAST_MODIFIED of 1.5
        // prints as 1.5 and one of 1e10 prints as 1.0E10.
        StringBuffer output = new StringBuffer();

        output.append("SNAPSHOT_ID:\t\t");
        output.append(getSnapshotId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("GROUP_ID:\t\t");
        output.append(getGroupId());
        output.append("\n");
        output.append("CREATOR:\t\t");
        output.append(getCreator());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("DESCRIPTION:\t\t");
        output.append(getDescription());
        output.append("\n");
        output.append("LAST_MODIFIED:\t\t");
        output.append(getLastModified());
        output.append("\n");
        output.append("LAST_MOD_USER:\t\t");
        output.append(getLastModUser());
        output.append("\n");
        output.append("SHARE_MODE:\t\t");
        output.append(getShareMode());
        output.append("\n");
        output.append("GROUP_TYPE:\t\t");
        output.append(getGroupType());
        output.append("\n");
        output.append("FLAGS:\t\t");
        output.append(getFlags());
        output.append("\n");
        output.append("PROPAGATED_STATUS:\t\t");
        output.append(getPropagatedStatus());
        output.append("\n");
        output.append("USER_ATTRIB1:\t\t");
        output.append(getUserAttrib1());
        output.append("\n");
        output.append("USER_ATTRIB2:\t\t");
        output.append(getUserAttrib2());
        output.append("\n");
        output.append("USER_ATTRIB3:\t\t");
        output.append(getUserAttrib3());
        output.append("\n");

        return output.toString();

    }

    public void clear() {

        // Resets each field to a marker value: Integer.MIN_VALUE for ints, Short.MIN_VALUE for
        // shorts and DBConstants.INVALID_STRING_VALUE for all eight strings.
        m_SnapshotId = Integer.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_GroupId = Integer.MIN_VALUE;
        m_Creator = DBConstants.INVALID_STRING_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_Description = DBConstants.INVALID_STRING_VALUE;
        // Double.MIN_VALUE is the smallest positive double (about 4.9e-324), not a negative
        // extreme like the integer markers, so a check for a cleared value must compare with
        // Double.MIN_VALUE itself.
        m_LastModified = Double.MIN_VALUE;
        m_LastModUser = DBConstants.INVALID_STRING_VALUE;
        m_ShareMode = DBConstants.INVALID_STRING_VALUE;
        m_GroupType = Short.MIN_VALUE;
        m_Flags = Integer.MIN_VALUE;
        m_PropagatedStatus = Short.MIN_VALUE;
        m_UserAttrib1 = DBConstants.INVALID_STRING_VALUE;
        m_UserAttrib2 = DBConstants.INVALID_STRING_VALUE;
        m_UserAttrib3 = DBConstants.INVALID_STRING_VALUE;

    }

    public static String getTablename() {
        // This method is static, so subclasses can only hide it with their own static method, not
        // override it.
        return TABLE_NM;
    }

    public static ColumnInfo getColumnInfo(String colName) {
        // Yields null when colName is not one of the fifteen constants; a null colName makes
        // Hashtable.get throw NullPointerException.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The clone is shallow: the returned map can be altered freely, but its ColumnInfo values
        // are the shared instances, so mutating one affects every later getColumnInfo call.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {

        // Registers fifteen entries, one per column, each with its own ColumnInfo. Ids and flags
        // use INTEGER, the shorts use SMALLINT and free-text strings use VARCHAR.
        ColumnInfo colInfo;

        // Build SNAPSHOT_ID column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SNAPSHOT_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SNAPSHOT_ID, colInfo);

        // Build DELETION_SS_ID column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);

        // Build GROUP_ID column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(GROUP_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(GROUP_ID, colInfo);

        // Build CREATOR column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CREATOR);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(CREATOR, colInfo);

        // Build NAME column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        // Build DESCRIPTION column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DESCRIPTION);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DESCRIPTION, colInfo);

        // Build LAST_MODIFIED column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LAST_MODIFIED);
        // The SQL type here is fixed-point DECIMAL while m_LastModified is a binary floating-point
        // double, so for this column the Types code and the Java field type differ in kind.
        colInfo.setDataType(Types.DECIMAL);
        m_colList.put(LAST_MODIFIED, colInfo);

        // Build LAST_MOD_USER column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LAST_MOD_USER);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(LAST_MOD_USER, colInfo);

        // Build SHARE_MODE column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SHARE_MODE);
        colInfo.setDataType(Types.CHAR);
        m_colList.put(SHARE_MODE, colInfo);

        // Build GROUP_TYPE column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(GROUP_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(GROUP_TYPE, colInfo);

        // Build FLAGS column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FLAGS);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(FLAGS, colInfo);

        // Build PROPAGATED_STATUS column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PROPAGATED_STATUS);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(PROPAGATED_STATUS, colInfo);

        // Build USER_ATTRIB1 column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USER_ATTRIB1);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(USER_ATTRIB1, colInfo);

        // Build USER_ATTRIB2 column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USER_ATTRIB2);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(USER_ATTRIB2, colInfo);

        // Build USER_ATTRIB3 column information
        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USER_ATTRIB3);
        colInfo.setDataType(Types.VARCHAR);
        // This is the last of the fifteen entries. A new column needs its field, constant, getter,
        // setter, toString and clear lines, and an entry here, all kept in step.
        m_colList.put(USER_ATTRIB3, colInfo);

    }
}
