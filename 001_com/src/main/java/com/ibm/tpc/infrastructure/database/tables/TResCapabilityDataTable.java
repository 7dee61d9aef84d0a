/*
 * Represents one row of T_RES_CAPABILITY_DATA: two int columns, twelve short columns and three
 * String columns. It also keeps a static map from column name to ColumnInfo that the static block
 * fills once at class load. Callers fill an instance through setters, read it back through getters
 * or toString, and reset it with clear. The static getColumnInfo and getColumns read only the
 * shared map. Each Java field type follows the java.sql.Types code registered for its column:
 * INTEGER to int, SMALLINT to short, VARCHAR to String.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Types;
import java.util.Hashtable;

/**
 * Holds one row of T_RES_CAPABILITY_DATA as plain fields, with static column metadata shared by every
 * instance of every subclass. Only the columns the program uses are listed.
 */
public abstract class TResCapabilityDataTable extends DBTable {

    protected static final String TABLE_NM = "T_RES_CAPABILITY_DATA";

    /**
     * There is one map per class, shared by every instance. It is created by this initializer
     * before the later static block runs, since static initializers execute in textual order.
     */
    private static Hashtable m_colList = new Hashtable();

    // Attributes
    protected int m_CapabilityDataId;
    /**
     * The short fields hold SMALLINT columns and their setters take a short, so a caller holding
     * an int must cast. A value outside -32768 to 32767 wraps on that cast; for example, (short)
     * 40000 gives -25536.
     */
    protected short m_AccessAssignment;
    protected short m_AccessUnassignment;
    protected short m_ExtentData;
    protected short m_MaxVdiskMirror;
    protected short m_PortsPerView;
    protected short m_SeVolumeCreation;
    /**
     * SUBSYSTEM_ID is an INTEGER column, so it is an int even though it sits among short fields.
     */
    protected int m_SubsystemId;
    protected short m_VolumeCreation;
    protected short m_VolumeDeletion;
    protected short m_VolumeExpansion;
    protected short m_VolumeShrinking;
    /**
     * These three String fields have setters but no getters. Besides toString, they are read only
     * by subclasses or by code in this package, since they are protected.
     */
    protected String m_Scanner;
    protected String m_DeviceCategory;
    protected String m_DataCollected;
    /**
     * These two SMALLINT columns come after the Strings here, in the constants and in the static
     * block, but Hashtable keeps no order, so that sequence does not affect getColumns.
     */
    protected short m_ControllerSuppColl;
    protected short m_ReturncodeMessage;

    // Column names
    public static final String CAPABILITY_DATA_ID = "CAPABILITY_DATA_ID";
    public static final String ACCESS_ASSIGNMENT = "ACCESS_ASSIGNMENT";
    public static final String ACCESS_UNASSIGNMENT = "ACCESS_UNASSIGNMENT";
    public static final String EXTENT_DATA = "EXTENT_DATA";
    public static final String MAX_VDISK_MIRROR = "MAX_VDISK_MIRROR";
    public static final String PORTS_PER_VIEW = "PORTS_PER_VIEW";
    public static final String SE_VOLUME_CREATION = "SE_VOLUME_CREATION";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String VOLUME_CREATION = "VOLUME_CREATION";
    public static final String VOLUME_DELETION = "VOLUME_DELETION";
    public static final String VOLUME_EXPANSION = "VOLUME_EXPANSION";
    public static final String VOLUME_SHRINKING = "VOLUME_SHRINKING";
    public static final String SCANNER = "SCANNER";
    public static final String DEVICE_CATEGORY = "DEVICE_CATEGORY";
    public static final String DATA_COLLECTED = "DATA_COLLECTED";
    public static final String CONTROLLER_SUPP_COLL = "CONTROLLER_SUPP_COLL";
    public static final String RETURNCODE_MESSAGE = "RETURNCODE_MESSAGE";

    // Data accessor methods
    public int getCapabilityDataId() {
        return m_CapabilityDataId;
    }

    public short getAccessAssignment() {
        // Getters return the stored value unchanged. After clear, a short getter returns -32768
        // and an int getter returns -2147483648.
        return m_AccessAssignment;
    }

    public short getAccessUnassignment() {
        return m_AccessUnassignment;
    }

    public short getExtentData() {
        return m_ExtentData;
    }

    public short getMaxVdiskMirror() {
        return m_MaxVdiskMirror;
    }

    public short getPortsPerView() {
        return m_PortsPerView;
    }

    public short getSeVolumeCreation() {
        return m_SeVolumeCreation;
    }

    public int getSubsystemId() {
        return m_SubsystemId;
    }

    public short getVolumeCreation() {
        return m_VolumeCreation;
    }

    public short getVolumeDeletion() {
        return m_VolumeDeletion;
    }

    public short getVolumeExpansion() {
        return m_VolumeExpansion;
    }

    public short getVolumeShrinking() {
        return m_VolumeShrinking;
    }

    /**
     * Unlike the three String fields declared just before it, this short field has both a getter
     * and a setter.
     */
    public short getControllerSuppColl() {
        return m_ControllerSuppColl;
    }

    public short getReturncodeMessage() {
        return m_ReturncodeMessage;
    }

    // Data modifier methods
    public void setCapabilityDataId(int CapabilityDataId) {
        // Setters do no range or marker check. Passing Integer.MIN_VALUE or Short.MIN_VALUE leaves
        // the field looking the same as one reset by clear.
        m_CapabilityDataId = CapabilityDataId;
    }

    public void setAccessAssignment(short AccessAssignment) {
        m_AccessAssignment = AccessAssignment;
    }

    public void setAccessUnassignment(short AccessUnassignment) {
        m_AccessUnassignment = AccessUnassignment;
    }

    public void setExtentData(short ExtentData) {
        m_ExtentData = ExtentData;
    }

    public void setMaxVdiskMirror(short MaxVdiskMirror) {
        m_MaxVdiskMirror = MaxVdiskMirror;
    }

    public void setPortsPerView(short PortsPerView) {
        m_PortsPerView = PortsPerView;
    }

    public void setSeVolumeCreation(short SeVolumeCreation) {
        m_SeVolumeCreation = SeVolumeCreation;
    }

    public void setSubsystemId(int SubsystemId) {
        m_SubsystemId = SubsystemId;
    }

    public void setVolumeCreation(short VolumeCreation) {
        m_VolumeCreation = VolumeCreation;
    }

    public void setVolumeDeletion(short VolumeDeletion) {
        m_VolumeDeletion = VolumeDeletion;
    }

    public void setVolumeExpansion(short VolumeExpansion) {
        m_VolumeExpansion = VolumeExpansion;
    }

    public void setVolumeShrinking(short VolumeShrinking) {
        m_VolumeShrinking = VolumeShrinking;
    }

    /**
     * Null is stored as given. toString then prints the text null for it, while clear would
     * instead set DBConstants.INVALID_STRING_VALUE.
     */
    public void setScanner(String Scanner) {
        m_Scanner = Scanner;
    }

    public void setDeviceCategory(String DeviceCategory) {
        m_DeviceCategory = DeviceCategory;
    }

    public void setDataCollected(String DataCollected) {
        m_DataCollected = DataCollected;
    }

    public void setControllerSuppColl(short ControllerSuppColl) {
        m_ControllerSuppColl = ControllerSuppColl;
    }

    public void setReturncodeMessage(short ReturncodeMessage) {
        m_ReturncodeMessage = ReturncodeMessage;
    }

    // DBTable implementations
    public String toString() {
        // Builds one line per printed field: the column name, two tabs, the value and a newline,
        // in the order of the appends below.
        StringBuffer output = new StringBuffer();
        output.append("CAPABILITY_DATA_ID:\t\t");
        output.append(getCapabilityDataId());
        output.append("\n");
        output.append("ACCESS_ASSIGNMENT:\t\t");
        // A short passed to StringBuffer.append widens to int and prints in decimal. For example,
        // 3 prints as 3 and a cleared field prints as -32768.
        output.append(getAccessAssignment());
        output.append("\n");
        output.append("ACCESS_UNASSIGNMENT:\t\t");
        output.append(getAccessUnassignment());
        output.append("\n");
        output.append("EXTENT_DATA:\t\t");
        output.append(getExtentData());
        output.append("\n");
        output.append("MAX_VDISK_MIRROR:\t\t");
        output.append(getMaxVdiskMirror());
        output.append("\n");
        output.append("PORTS_PER_VIEW:\t\t");
        output.append(getPortsPerView());
        output.append("\n");
        output.append("SE_VOLUME_CREATION:\t\t");
        output.append(getSeVolumeCreation());
        output.append("\n");
        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");
        output.append("VOLUME_CREATION:\t\t");
        output.append(getVolumeCreation());
        output.append("\n");
        output.append("VOLUME_DELETION:\t\t");
        output.append(getVolumeDeletion());
        output.append("\n");
        output.append("VOLUME_EXPANSION:\t\t");
        output.append(getVolumeExpansion());
        output.append("\n");
        output.append("VOLUME_SHRINKING:\t\t");
        output.append(getVolumeShrinking());
        output.append("\n");
        output.append("SCANNER:\t\t");
        // These three values are read from the fields directly, since no getters exist. A null
        // value prints as the four letters null.
        output.append(m_Scanner);
        output.append("\n");
        output.append("DEVICE_CATEGORY:\t\t");
        output.append(m_DeviceCategory);
        output.append("\n");
        output.append("DATA_COLLECTED:\t\t");
        output.append(m_DataCollected);
        output.append("\n");
        // A fully cleared instance yields lines ending in -2147483648 for the int fields, -32768
        // for the short fields, and the INVALID_STRING_VALUE text for the Strings.
        return output.toString();
    }

    /** Resets every field to its unset marker (see DBConstants). */
    public void clear() {
        m_CapabilityDataId = Integer.MIN_VALUE;
        // Short fields get Short.MIN_VALUE because Integer.MIN_VALUE does not fit in a short.
        m_AccessAssignment = Short.MIN_VALUE;
        m_AccessUnassignment = Short.MIN_VALUE;
        m_ExtentData = Short.MIN_VALUE;
        m_MaxVdiskMirror = Short.MIN_VALUE;
        m_PortsPerView = Short.MIN_VALUE;
        m_SeVolumeCreation = Short.MIN_VALUE;
        m_SubsystemId = Integer.MIN_VALUE;
        m_VolumeCreation = Short.MIN_VALUE;
        m_VolumeDeletion = Short.MIN_VALUE;
        m_VolumeExpansion = Short.MIN_VALUE;
        m_VolumeShrinking = Short.MIN_VALUE;
        // String fields use DBConstants.INVALID_STRING_VALUE rather than null as their reset
        // value.
        m_Scanner = DBConstants.INVALID_STRING_VALUE;
        m_DeviceCategory = DBConstants.INVALID_STRING_VALUE;
        m_DataCollected = DBConstants.INVALID_STRING_VALUE;
        m_ControllerSuppColl = Short.MIN_VALUE;
        m_ReturncodeMessage = Short.MIN_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /** Returns null for a name that is not one of the column constants. */
    public static ColumnInfo getColumnInfo(String colName) {
        // Hashtable rejects a null key, so a null colName throws NullPointerException instead of
        // returning null.
        return (ColumnInfo) m_colList.get(colName);
    }

    public static Hashtable getColumns() {
        // The copy is shallow. Keys can be added to or removed from it without affecting the
        // shared map, but the ColumnInfo objects are shared with every other caller.
        return (Hashtable) m_colList.clone();
    }

    // Initialize column information (data types are java.sql.Types codes)
    static {
        // Adding a column means adding a constant, a field, its accessors, a line in clear, a line
        // in toString and an entry here. Nothing in this class checks that these agree.
        ColumnInfo colInfo;

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CAPABILITY_DATA_ID);
        colInfo.setDataType(Types.INTEGER);
        // Only CAPABILITY_DATA_ID is flagged with setIsPrimaryKey; every other entry, SUBSYSTEM_ID
        // included, is a plain column.
        colInfo.setIsPrimaryKey();
        m_colList.put(CAPABILITY_DATA_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ACCESS_ASSIGNMENT);
        // Every SMALLINT entry matches a short field; a column registered as SMALLINT but held in
        // an int field would disagree with this metadata.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(ACCESS_ASSIGNMENT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(ACCESS_UNASSIGNMENT);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(ACCESS_UNASSIGNMENT, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(EXTENT_DATA);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(EXTENT_DATA, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(MAX_VDISK_MIRROR);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(MAX_VDISK_MIRROR, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(PORTS_PER_VIEW);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(PORTS_PER_VIEW, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SE_VOLUME_CREATION);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(SE_VOLUME_CREATION, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SUBSYSTEM_ID);
        // INTEGER here matches the int type of m_SubsystemId.
        colInfo.setDataType(Types.INTEGER);
        m_colList.put(SUBSYSTEM_ID, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VOLUME_CREATION);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(VOLUME_CREATION, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VOLUME_DELETION);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(VOLUME_DELETION, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VOLUME_EXPANSION);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(VOLUME_EXPANSION, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(VOLUME_SHRINKING);
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(VOLUME_SHRINKING, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(SCANNER);
        // SCANNER, DEVICE_CATEGORY and DATA_COLLECTED are the VARCHAR entries, one for each String
        // field.
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(SCANNER, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DEVICE_CATEGORY);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DEVICE_CATEGORY, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(DATA_COLLECTED);
        colInfo.setDataType(Types.VARCHAR);
        m_colList.put(DATA_COLLECTED, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(CONTROLLER_SUPP_COLL);
        // Like every entry above, this one uses a fresh ColumnInfo object, because the map stores
        // the reference and reusing one object would make all of its keys share the same metadata.
        colInfo.setDataType(Types.SMALLINT);
        m_colList.put(CONTROLLER_SUPP_COLL, colInfo);

        colInfo = new ColumnInfo();
        colInfo.setTableName(TABLE_NM);
        colInfo.setName(RETURNCODE_MESSAGE);
        colInfo.setDataType(Types.SMALLINT);
        // After this put the map holds seventeen entries, one for each column-name constant.
        m_colList.put(RETURNCODE_MESSAGE, colInfo);
    }
}
