/*
 * Keeps the values of one T_RES_NAS_FILESET row in typed fields that callers fill and read through
 * paired setters and getters. It also describes each column once per class load, in a static map
 * from column name to ColumnInfo. The static initializer fills that map with all thirteen entries
 * before any static method of the class can run. getColumnInfo and getColumns read it, and
 * getTablename returns the same table name every entry is tagged with. clear puts every field back
 * to a per-type marker, and toString prints the fields one per line in the order the columns are
 * declared.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_NAS_FILESET as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResNasFilesetTable extends DBTable {

    /**
     * Because this is static, getTablename and every ColumnInfo entry read this class's own value.
     * A subclass that declares its own TABLE_NM hides it rather than overriding it, and these
     * static methods keep returning this one.
     */
    protected static final String TABLE_NM = "T_RES_NAS_FILESET";

    /**
     * Keyed by the column-name strings below and filled only in the static initializer. Being
     * static and private, one map serves every instance, and callers reach it only through
     * getColumnInfo and getColumns.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_NasFilesetId;
    /**
     * These fields have no initializers, so until a setter or clear assigns them they hold the
     * Java defaults 0 and null, not the unset markers. Each field's Java type matches the Types
     * code registered for its column below: m_UsedSpace is long for BIGINT, while m_UsedInodes is
     * String for VARCHAR. Changing one side means changing the other.
     */
    protected String m_Comment;
    protected short m_Detectable;
    protected int m_FilesystemId;
    protected String m_Name;
    protected int m_ParentNasFilesetId;
    protected String m_Path;
    protected String m_Status;
    protected int m_SubsystemId;
    protected String m_Uid;
    protected Timestamp m_UpdateTimestamp;
    protected String m_UsedInodes;
    protected long m_UsedSpace;

    // Column names
    public static final String NAS_FILESET_ID = "NAS_FILESET_ID";
    /**
     * Each constant is both the key of its m_colList entry and the name stored in that ColumnInfo.
     * toString prints its own literal labels, so renaming a constant does not change the printed
     * text.
     */
    public static final String COMMENT = "COMMENT";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String FILESYSTEM_ID = "FILESYSTEM_ID";
    public static final String NAME = "NAME";
    public static final String PARENT_NAS_FILESET_ID = "PARENT_NAS_FILESET_ID";
    public static final String PATH = "PATH";
    public static final String STATUS = "STATUS";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String UID = "UID";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String USED_INODES = "USED_INODES";
    public static final String USED_SPACE = "USED_SPACE";

    // Data accessor methods
    public int getNasFilesetId() {
        // Getters return the stored value unchanged, including a marker left by clear, so a caller
        // must compare against the markers itself to tell a missing value from a real one.
        return m_NasFilesetId;
    }

    public String getComment() {
        return m_Comment;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public int getFilesystemId() {
        return m_FilesystemId;
    }

    public String getName() {
        return m_Name;
    }

    public int getParentNasFilesetId() {
        return m_ParentNasFilesetId;
    }

    public String getPath() {
        return m_Path;
    }

    public String getStatus() {
        return m_Status;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public String getUid() {
        return m_Uid;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    public String getUsedInodes() {
        return m_UsedInodes;
    }

    public long getUsedSpace() {
        return m_UsedSpace;
    }

    // Data modifier methods
    public void setNasFilesetId(int NasFilesetId) {
        // Setters store any value without checking. Storing Integer.MIN_VALUE, for instance, makes
        // the field read as unset, because clear uses that same value as its marker.
        m_NasFilesetId = NasFilesetId;
    }

    public void setComment(String Comment) {
        m_Comment = Comment;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setFilesystemId(int FilesystemId) {
        m_FilesystemId = FilesystemId;
    }

    public void setName(String Name) {
        m_Name = Name;
    }

    public void setParentNasFilesetId(int ParentNasFilesetId) {
        m_ParentNasFilesetId = ParentNasFilesetId;
    }

    public void setPath(String Path) {
        m_Path = Path;
    }

    public void setStatus(String Status) {
        m_Status = Status;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setUid(String Uid) {
        m_Uid = Uid;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setUsedInodes(String UsedInodes) {
        m_UsedInodes = UsedInodes;
    }

    public void setUsedSpace(long UsedSpace) {
        m_UsedSpace = UsedSpace;
    }

    // DBTable implementations
    public String toString() {
        // Builds one line per column: the column name, two tabs, the value and a newline. After
        // clear, the first line reads NAS_FILESET_ID, two tabs, -2147483648. A null String or
        // Timestamp prints as the text null, because StringBuffer.append writes that for a null
        // reference.
        StringBuffer output = new StringBuffer();
        output.append("NAS_FILESET_ID:\t\t");
        output.append(getNasFilesetId());
        output.append("\n");
        output.append("COMMENT:\t\t");
        output.append(getComment());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("FILESYSTEM_ID:\t\t");
        output.append(getFilesystemId());
        output.append("\n");
        output.append("NAME:\t\t");
        output.append(getName());
        output.append("\n");
        output.append("PARENT_NAS_FILESET_ID:\t\t");
        output.append(getParentNasFilesetId());
        output.append("\n");
        output.append("PATH:\t\t");
        output.append(getPath());
        output.append("\n");
        output.append("STATUS:\t\t");
        output.append(getStatus());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("UID:\t\t");
        output.append(getUid());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("USED_INODES:\t\t");
        output.append(getUsedInodes());
        output.append("\n");
        output.append("USED_SPACE:\t\t");
        output.append(getUsedSpace());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Numeric fields get their type's MIN_VALUE, and the String and Timestamp fields get the
        // shared DBConstants markers. Afterwards, a real DETECTABLE of -32768 or a real id of
        // -2147483648 cannot be told apart from unset.
        m_NasFilesetId = Integer.MIN_VALUE;
        m_Comment = DBConstants.INVALID_STRING_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_FilesystemId = Integer.MIN_VALUE;
        m_Name = DBConstants.INVALID_STRING_VALUE;
        m_ParentNasFilesetId = Integer.MIN_VALUE;
        m_Path = DBConstants.INVALID_STRING_VALUE;
        m_Status = DBConstants.INVALID_STRING_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_Uid = DBConstants.INVALID_STRING_VALUE;
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_UsedInodes = DBConstants.INVALID_STRING_VALUE;
        m_UsedSpace = Long.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable.get matches by String.equals, so the lookup is exact and case-sensitive:
        // COMMENT finds its entry and comment returns null. A null name throws
        // NullPointerException, because Hashtable takes no null keys.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // Hashtable.clone is shallow. The caller may add or remove entries in the copy without
        // touching the shared map, but the ColumnInfo values are the same objects, so changing one
        // changes it for every later lookup.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Java runs static initializers in textual order, so this block sees the map created by
        // the field declaration above. A fresh ColumnInfo is made per column because the map
        // stores references; reusing one object would leave every key pointing at the last
        // column's settings.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAS_FILESET_ID);
        colInfo.setDataType(Types.INTEGER);
        colInfo.setIsPrimaryKey();
        colInfo.setAutoGenerated();
        m_colList.put(NAS_FILESET_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COMMENT);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(COMMENT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DETECTABLE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(FILESYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(FILESYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(NAME);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(NAME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PARENT_NAS_FILESET_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(PARENT_NAS_FILESET_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PATH);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(PATH, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(STATUS);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(STATUS, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UID);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(UID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USED_INODES);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(USED_INODES, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(USED_SPACE);
        colInfo.setDataType(Types.BIGINT);
        m_colList.put(USED_SPACE, colInfo);
    }
}
