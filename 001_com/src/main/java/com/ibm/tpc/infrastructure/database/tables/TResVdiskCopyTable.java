/*
 * Holds one vdisk copy row as fields with getters and setters, backed by a column map that the
 * static initializer builds once at class load and every instance shares. Each map entry, keyed by
 * a column name constant, carries the table name, the SQL type from java.sql.Types and a primary
 * key flag, and only VDISK_COPY_ID is flagged. clear() resets all fields to unset markers:
 * MIN_VALUE for numbers and DBConstants values for the String and Timestamp. toString() prints the
 * fields in column order, one labelled line each.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_VDISK_COPY as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResVdiskCopyTable extends DBTable {

    /**
     * Stored in every ColumnInfo of this class and returned by getTablename.
     */
    protected static final String TABLE_NM = "T_RES_VDISK_COPY";

    /**
     * Written once by the static initializer. It is keyed by the column name constants and read
     * through getColumnInfo and the clone handed out by getColumns.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected short m_CopyId;
    protected int m_DeletionSsId;
    protected short m_Detectable;
    /**
     * Plain int for an INTEGER column. After clear() it holds Integer.MIN_VALUE.
     */
    protected int m_GrainSize;
    /**
     * This field and the next two are shorts for SMALLINT columns, and they reset to
     * Short.MIN_VALUE.
     */
    protected short m_IsAutoexpand;
    protected short m_IsPrimary;
    protected short m_IsSeVolume;
    protected int m_PoolId;
    protected int m_SubsystemId;
    protected int m_Svid;
    protected Timestamp m_UpdateTimestamp;
    /**
     * The only field whose column is marked as primary key, so this value alone identifies the
     * row.
     */
    protected int m_VdiskCopyId;
    protected short m_VdiskType;
    /**
     * The only String field. clear() sets it to DBConstants.INVALID_STRING_VALUE, not null, so a
     * null here comes from setVolumeId.
     */
    protected String m_VolumeId;
    protected short m_WarningLevel;

    // Column names
    public static final String COPY_ID = "COPY_ID";
    public static final String DELETION_SS_ID = "DELETION_SS_ID";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String GRAIN_SIZE = "GRAIN_SIZE";
    public static final String IS_AUTOEXPAND = "IS_AUTOEXPAND";
    public static final String IS_PRIMARY = "IS_PRIMARY";
    public static final String IS_SE_VOLUME = "IS_SE_VOLUME";
    public static final String POOL_ID = "POOL_ID";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String SVID = "SVID";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String VDISK_COPY_ID = "VDISK_COPY_ID";
    public static final String VDISK_TYPE = "VDISK_TYPE";
    public static final String VOLUME_ID = "VOLUME_ID";
    public static final String WARNING_LEVEL = "WARNING_LEVEL";

    // Data accessor methods
    public short getCopyId() {
        return m_CopyId;
    }

    public int getDeletionSsId() {
        return m_DeletionSsId;
    }

    public short getDetectable() {
        return m_Detectable;
    }

    public int getGrainSize() {
        return m_GrainSize;
    }

    public short getIsAutoexpand() {
        return m_IsAutoexpand;
    }

    public short getIsPrimary() {
        return m_IsPrimary;
    }

    public short getIsSeVolume() {
        return m_IsSeVolume;
    }

    public int getPoolId() {
        return m_PoolId;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public int getSvid() {
        return m_Svid;
    }

    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }

    public int getVdiskCopyId() {
        return m_VdiskCopyId;
    }

    public short getVdiskType() {
        return m_VdiskType;
    }

    public String getVolumeId() {
        return m_VolumeId;
    }

    public short getWarningLevel() {
        return m_WarningLevel;
    }

    // Data modifier methods
    public void setCopyId(short CopyId) {
        m_CopyId = CopyId;
    }

    public void setDeletionSsId(int DeletionSsId) {
        m_DeletionSsId = DeletionSsId;
    }

    public void setDetectable(short Detectable) {
        m_Detectable = Detectable;
    }

    public void setGrainSize(int GrainSize) {
        m_GrainSize = GrainSize;
    }

    public void setIsAutoexpand(short IsAutoexpand) {
        m_IsAutoexpand = IsAutoexpand;
    }

    public void setIsPrimary(short IsPrimary) {
        m_IsPrimary = IsPrimary;
    }

    public void setIsSeVolume(short IsSeVolume) {
        m_IsSeVolume = IsSeVolume;
    }

    public void setPoolId(int PoolId) {
        m_PoolId = PoolId;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setSvid(int Svid) {
        m_Svid = Svid;
    }

    public void setUpdateTimestamp(Timestamp UpdateTimestamp) {
        m_UpdateTimestamp = UpdateTimestamp;
    }

    public void setVdiskCopyId(int VdiskCopyId) {
        m_VdiskCopyId = VdiskCopyId;
    }

    public void setVdiskType(short VdiskType) {
        m_VdiskType = VdiskType;
    }

    public void setVolumeId(String VolumeId) {
        m_VolumeId = VolumeId;
    }

    public void setWarningLevel(short WarningLevel) {
        m_WarningLevel = WarningLevel;
    }

    // DBTable implementations
    public String toString() {
        // Each line is the label, two tabs, the value and a newline, in the same order as the
        // columns. A null VolumeId or UpdateTimestamp prints as "null".
        StringBuffer output = new StringBuffer();
        output.append("COPY_ID:\t\t");
        // The short widens to int for append, so a cleared COPY_ID prints -32768.
        output.append(getCopyId());
        output.append("\n");
        output.append("DELETION_SS_ID:\t\t");
        output.append(getDeletionSsId());
        output.append("\n");
        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");
        output.append("GRAIN_SIZE:\t\t");
        output.append(getGrainSize());
        output.append("\n");
        output.append("IS_AUTOEXPAND:\t\t");
        output.append(getIsAutoexpand());
        output.append("\n");
        output.append("IS_PRIMARY:\t\t");
        output.append(getIsPrimary());
        output.append("\n");
        output.append("IS_SE_VOLUME:\t\t");
        output.append(getIsSeVolume());
        output.append("\n");
        output.append("POOL_ID:\t\t");
        output.append(getPoolId());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("SVID:\t\t");
        output.append(getSvid());
        output.append("\n");
        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");
        output.append("VDISK_COPY_ID:\t\t");
        // After clear() this prints -2147483648, the Integer.MIN_VALUE marker, like every other
        // int field.
        output.append(getVdiskCopyId());
        output.append("\n");
        output.append("VDISK_TYPE:\t\t");
        output.append(getVdiskType());
        output.append("\n");
        output.append("VOLUME_ID:\t\t");
        output.append(getVolumeId());
        output.append("\n");
        output.append("WARNING_LEVEL:\t\t");
        output.append(getWarningLevel());
        output.append("\n");
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        // Each numeric field gets the minimum of its own type: Short.MIN_VALUE for SMALLINT fields
        // and Integer.MIN_VALUE for INTEGER fields. A column value equal to that minimum therefore
        // looks the same as unset.
        m_CopyId = Short.MIN_VALUE;
        m_DeletionSsId = Integer.MIN_VALUE;
        m_Detectable = Short.MIN_VALUE;
        m_GrainSize = Integer.MIN_VALUE;
        m_IsAutoexpand = Short.MIN_VALUE;
        m_IsPrimary = Short.MIN_VALUE;
        m_IsSeVolume = Short.MIN_VALUE;
        m_PoolId = Integer.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_Svid = Integer.MIN_VALUE;
        // Non-numeric fields take markers from DBConstants, so any check for unset has to compare
        // against those constants rather than null.
        m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
        m_VdiskCopyId = Integer.MIN_VALUE;
        m_VdiskType = Short.MIN_VALUE;
        m_VolumeId = DBConstants.INVALID_STRING_VALUE;
        m_WarningLevel = Short.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable.get throws NullPointerException for a null colName, and returns null for an
        // unknown name such as "COPYID".
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // A shallow clone: adding or removing entries does not touch m_colList, but the ColumnInfo
        // values are the same objects every caller sees.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Runs once when the class loads. Each block creates its own ColumnInfo, sets table, name
        // and type, and stores it under the same constant it names.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(COPY_ID);
        // SMALLINT here matches the short type of m_CopyId. If you change one, keep the other in
        // step.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(COPY_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DELETION_SS_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(DELETION_SS_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DETECTABLE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(DETECTABLE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(GRAIN_SIZE);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(GRAIN_SIZE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_AUTOEXPAND);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(IS_AUTOEXPAND, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_PRIMARY);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(IS_PRIMARY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(IS_SE_VOLUME);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(IS_SE_VOLUME, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(POOL_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(POOL_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SVID);
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SVID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(UPDATE_TIMESTAMP);
        colInfo.setDataType(Types.TIMESTAMP);
        m_colList.put(UPDATE_TIMESTAMP, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VDISK_COPY_ID);
        colInfo.setDataType(Types.INTEGER);
        // The only primary key flag in this table. Adding another would make the key composite, as
        // in the tape library snapshot table.
        colInfo.setIsPrimaryKey();
        m_colList.put(VDISK_COPY_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VDISK_TYPE);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(VDISK_TYPE, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VOLUME_ID);
        // VARCHAR matches the String field m_VolumeId. It is the only character column listed.
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(VOLUME_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(WARNING_LEVEL);
        // The last entry. Every one of the 15 column constants has exactly one entry, so
        // getColumns always returns 15.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(WARNING_LEVEL, colInfo);
    }
}
