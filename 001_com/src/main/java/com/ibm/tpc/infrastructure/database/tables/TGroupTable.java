/*
 * Keeps one T_GROUP row in thirteen typed fields and describes the same thirteen columns in a
 * static name-to-ColumnInfo table built once when the class loads. Only GROUP_ID is flagged as
 * primary key, so a group row is named by that single id, and every other column is plain. Each
 * field's Java type matches its column type: int for INTEGER, short for SMALLINT, double for
 * DOUBLE and String for VARCHAR. Values move only through getters and setters, and clear puts
 * every field at its type's unset marker.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_GROUP as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TGroupTable extends DBTable {

    protected static final String TABLE_NM = "T_GROUP";

    /**
     * Keyed by column name and written only by the static block below in this class, so all
     * instances share one fixed set of metadata.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_GroupId;
    /**
     * A short because GROUP_TYPE is SMALLINT; unset is Short.MIN_VALUE (-32768).
     */
    protected short m_GroupType;
    protected String m_Creator;
    protected String m_Name;
    protected String m_Description;
    /**
     * The only double field, for the DOUBLE column LAST_MODIFIED; its unset marker behaves
     * differently from the others (see clear).
     */
    protected double m_LastModified;
    protected String m_LastModUser;
    /**
     * String for the VARCHAR column SHARE_MODE; no value is checked against a set of allowed ones
     * in this class.
     */
    protected String m_ShareMode;
    /**
     * Plain int for an INTEGER column; it is cleared to Integer.MIN_VALUE, so an unset FLAGS reads
     * as -2147483648, not as zero.
     */
    protected int m_Flags;
    /**
     * short for the SMALLINT column PROPAGATED_STATUS; unset is Short.MIN_VALUE (-32768).
     */
    protected short m_PropagatedStatus;
    protected String m_UserAttrib1;
    protected String m_UserAttrib2;
    /**
     * Last of three free-text String columns; each is VARCHAR and is cleared to
     * DBConstants.INVALID_STRING_VALUE.
     */
    protected String m_UserAttrib3;

    // Column names
    public static final String GROUP_ID = "GROUP_ID";
    public static final String GROUP_TYPE = "GROUP_TYPE";
    public static final String CREATOR = "CREATOR";
    public static final String NAME = "NAME";
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String LAST_MODIFIED = "LAST_MODIFIED";
    public static final String LAST_MOD_USER = "LAST_MOD_USER";
    public static final String SHARE_MODE = "SHARE_MODE";
    public static final String FLAGS = "FLAGS";
    public static final String PROPAGATED_STATUS = "PROPAGATED_STATUS";
    public static final String USER_ATTRIB1 = "USER_ATTRIB1";
    public static final String USER_ATTRIB2 = "USER_ATTRIB2";
    public static final String USER_ATTRIB3 = "USER_ATTRIB3";

    // Data accessor methods
    public int getGroupId() {
        return m_GroupId;
    }

    public short getGroupType() {
        return m_GroupType;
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
    public void setGroupId(int GroupId) {
        m_GroupId = GroupId;
    }

    public void setGroupType(short GroupType) {
        m_GroupType = GroupType;
    }

    public void setCreator(String Creator) {
        m_Creator = Creator;
    }

    /**
     * Stores the reference as given; a null is kept and prints as "null" in toString, while a
     * cleared name prints DBConstants.INVALID_STRING_VALUE.
     */
    public void setName(String Name) {
        m_Name = Name;
    }

    public void setDescription(String Description) {
        m_Description = Description;
    }

    /**
     * Any double is accepted, including Double.MIN_VALUE, which afterwards equals the unset
     * marker.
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

    /**
     * Stores the whole int; no bits are masked or checked here.
     */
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
        // Writes thirteen lines, one per column in declaration order, each the column name, a
        // colon, two tabs and the value.
        StringBuffer output = new StringBuffer();
        output.append("GROUP_ID:\t\t");
        output.append(getGroupId());
        output.append("\n");
        output.append("GROUP_TYPE:\t\t");
        output.append(getGroupType());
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
        // StringBuffer.append(double) uses Double.toString, so a cleared LAST_MODIFIED shows as
        // 4.9E-324.
        output.append(getLastModified());
        output.append("\n");
        output.append("LAST_MOD_USER:\t\t");
        output.append(getLastModUser());
        output.append("\n");
        output.append("SHARE_MODE:\t\t");
        output.append(getShareMode());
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

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_GroupId = Integer.MIN_VALUE;
        m_GroupType = Short.MIN_VALUE;
        m_Creator = DBConstants.INVALID_STRING_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_Description = DBConstants.INVALID_STRING_VALUE;
        // Double.MIN_VALUE is the smallest positive double (4.9E-324), not a large negative
        // number; unlike the int and short markers it lies just above zero, so 0.0 and every
        // negative value differ from it.
        m_LastModified = Double.MIN_VALUE;
        m_LastModUser = DBConstants.INVALID_STRING_VALUE;
        m_ShareMode = DBConstants.INVALID_STRING_VALUE;
        m_Flags = Integer.MIN_VALUE;
        m_PropagatedStatus = Short.MIN_VALUE;
        m_UserAttrib1 = DBConstants.INVALID_STRING_VALUE;
        m_UserAttrib2 = DBConstants.INVALID_STRING_VALUE;
        m_UserAttrib3 = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Exact, case-sensitive match on the column name; a null name makes Hashtable.get throw
        // NullPointerException.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Shallow clone: callers may change the returned table freely, but the ColumnInfo objects
        // in it are the shared ones.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(GROUP_ID);
        colInfo.setDataType(Types.INTEGER);
        // The only setIsPrimaryKey call in this block, so GROUP_ID alone is the key.
        colInfo.setIsPrimaryKey();
        m_colList.put(GROUP_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(GROUP_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(GROUP_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CREATOR);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(CREATOR, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DESCRIPTION);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DESCRIPTION, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LAST_MODIFIED);
        // DOUBLE matches the double field m_LastModified; every non-key entry after this one is
        // INTEGER, SMALLINT or VARCHAR.
        colInfo.setDataType(Types.DOUBLE);
        m_colList.put(LAST_MODIFIED, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(LAST_MOD_USER);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(LAST_MOD_USER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SHARE_MODE);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SHARE_MODE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FLAGS);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(FLAGS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PROPAGATED_STATUS);
        colInfo.setDataType(Types.SMALLINT);
        // SMALLINT pairs with the short field m_PropagatedStatus, as GROUP_TYPE does with
        // m_GroupType.
        m_colList.put(PROPAGATED_STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USER_ATTRIB1);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(USER_ATTRIB1, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USER_ATTRIB2);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(USER_ATTRIB2, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        // Last of the thirteen entries; after it the table holds one ColumnInfo for each field of
        // this class.
        colInfo.setName(USER_ATTRIB3);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(USER_ATTRIB3, colInfo);
    }
}
