/*
 * Describes one row of the T_RES_PROTOCOL_OPTIONS table: a metadata map of the table's columns and
 * a set of fields that hold one row's values. A static initializer runs once when the class loads
 * and registers each column's name and JDBC type in a map that every instance shares, and the
 * static lookup methods read that map. The instance fields pair with those columns through getters
 * and setters, while clear() resets them to sentinel values and toString() prints them. The class
 * is abstract, so it is used only through subclasses.
 */
package com.ibm.tpc.infrastructure.database.tables;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBTable;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

public abstract class TResProtocolOptionsTable extends DBTable {
    protected static final String TABLE_NM = "T_RES_PROTOCOL_OPTIONS";
    /**
     * Keyed by the column-name constants below, with a ColumnInfo as each value. It is static, so
     * there is one map for the class, filled only by the static initializer; it is a raw
     * Hashtable, so readers must cast what they get.
     */
    private static Hashtable m_colList = new Hashtable();
    
    /**
     * One field per registered column, and each field's Java type follows the column's JDBC type:
     * int for INTEGER, String for VARCHAR, short for SMALLINT, Timestamp for TIMESTAMP.
     */
    protected int m_ProtocolOptionsId;
    protected int m_ExportProtocolId;
    protected String m_ClientName;
    protected int m_AnonGid;
    protected int m_AnonUid;
    protected int m_ProtocolOptions;
    protected int m_SubsystemId;
    protected short m_Detectable;
    protected Timestamp m_UpdateTimestamp;
    protected String m_AccessControl;
    protected String m_Comment;
    protected String m_Redirect;
    
    /**
     * Each constant is both the database column name and the key under which its ColumnInfo is
     * stored, so changing a value also changes the lookup key.
     */
    public static final String PROTOCOL_OPTIONS_ID = "PROTOCOL_OPTIONS_ID";
    public static final String EXPORT_PROTOCOL_ID = "EXPORT_PROTOCOL_ID";
    public static final String CLIENT_NAME = "CLIENT_NAME";
    public static final String ANON_GID = "ANON_GID";
    public static final String ANON_UID = "ANON_UID";
    public static final String PROTOCOL_OPTIONS = "PROTOCOL_OPTIONS";
    public static final String SUBSYSTEM_ID = "SUBSYSTEM_ID";
    public static final String DETECTABLE = "DETECTABLE";
    public static final String UPDATE_TIMESTAMP = "UPDATE_TIMESTAMP";
    public static final String ACCESS_CONTROL = "ACCESS_CONTROL";
    public static final String COMMENT = "COMMENT";
    public static final String REDIRECT = "REDIRECT";

    
static {
   // Each column gets a fresh ColumnInfo. If one object were reused, every map entry would point
   // to it and show the settings of the last column.
   ColumnInfo colInfo = new ColumnInfo();
   colInfo.setTableName(TABLE_NM);
   colInfo.setName(PROTOCOL_OPTIONS_ID);
   colInfo.setDataType(Types.INTEGER);
   m_colList.put(PROTOCOL_OPTIONS_ID, colInfo);

   colInfo = new ColumnInfo();
   colInfo.setTableName(TABLE_NM);
   colInfo.setName(EXPORT_PROTOCOL_ID);
   colInfo.setDataType(Types.INTEGER);
   m_colList.put(EXPORT_PROTOCOL_ID, colInfo);

   colInfo = new ColumnInfo();
   colInfo.setTableName(TABLE_NM);
   colInfo.setName(CLIENT_NAME);
   colInfo.setDataType(Types.VARCHAR);
   m_colList.put(CLIENT_NAME, colInfo);

   colInfo = new ColumnInfo();
   colInfo.setTableName(TABLE_NM);
   colInfo.setName(ANON_GID);
   colInfo.setDataType(Types.INTEGER);
   m_colList.put(ANON_GID, colInfo);

   colInfo = new ColumnInfo();
   colInfo.setTableName(TABLE_NM);
   colInfo.setName(ANON_UID);
   colInfo.setDataType(Types.INTEGER);
   m_colList.put(ANON_UID, colInfo);

   colInfo = new ColumnInfo();
   colInfo.setTableName(TABLE_NM);
   colInfo.setName(PROTOCOL_OPTIONS);
   colInfo.setDataType(Types.INTEGER);
   m_colList.put(PROTOCOL_OPTIONS, colInfo);

   colInfo = new ColumnInfo();
   colInfo.setTableName(TABLE_NM);
   colInfo.setName(SUBSYSTEM_ID);
   colInfo.setDataType(Types.INTEGER);
   m_colList.put(SUBSYSTEM_ID, colInfo);

   colInfo = new ColumnInfo();
   colInfo.setTableName(TABLE_NM);
   colInfo.setName(DETECTABLE);
   // SMALLINT matches the short field m_Detectable; changing one of them means changing the other.
   colInfo.setDataType(Types.SMALLINT);
   m_colList.put(DETECTABLE, colInfo);

   colInfo = new ColumnInfo();
   colInfo.setTableName(TABLE_NM);
   colInfo.setName(UPDATE_TIMESTAMP);
   colInfo.setDataType(Types.TIMESTAMP);
   m_colList.put(UPDATE_TIMESTAMP, colInfo);

   colInfo = new ColumnInfo();
   colInfo.setTableName(TABLE_NM);
   colInfo.setName(ACCESS_CONTROL);
   colInfo.setDataType(Types.VARCHAR);
   m_colList.put(ACCESS_CONTROL, colInfo);

   colInfo = new ColumnInfo();
   colInfo.setTableName(TABLE_NM);
   colInfo.setName(COMMENT);
   colInfo.setDataType(Types.VARCHAR);
   m_colList.put(COMMENT, colInfo);

   colInfo = new ColumnInfo();
   colInfo.setTableName(TABLE_NM);
   colInfo.setName(REDIRECT);
   colInfo.setDataType(Types.VARCHAR);
   m_colList.put(REDIRECT, colInfo);

}
    
    /**
     * Fields start at Java defaults (0 and null), not the sentinels that clear() sets, so call
     * clear() when a row must be marked unset.
     */
    public TResProtocolOptionsTable() {
    }
   
    
    
    public int getProtocolOptionsId() {
        return m_ProtocolOptionsId;
    }
    public int getExportProtocolId() {
        return m_ExportProtocolId;
    }
    public String getClientName() {
        return m_ClientName;
    }
    public int getAnonGid() {
        return m_AnonGid;
    }
    public int getAnonUid() {
        return m_AnonUid;
    }
    public int getProtocolOptions() {
        return m_ProtocolOptions;
    }
    public int getSubsystemId() {
        return m_SubsystemId;
    }
    public short getDetectable() {
        return m_Detectable;
    }
    public Timestamp getUpdateTimestamp() {
        return m_UpdateTimestamp;
    }
    public String getAccessControl() {
        return m_AccessControl;
    }
    public String getComment() {
        return m_Comment;
    }
    public String getRedirect() {
        return m_Redirect;
    }

    

    public void setProtocolOptionsId( int ProtocolOptionsId) {
        this.m_ProtocolOptionsId = ProtocolOptionsId;
    }
    public void setExportProtocolId( int ExportProtocolId) {
        this.m_ExportProtocolId = ExportProtocolId;
    }
    public void setClientName( String ClientName) {
        this.m_ClientName = ClientName;
    }
    public void setAnonGid( int AnonGid) {
        this.m_AnonGid = AnonGid;
    }
    public void setAnonUid( int AnonUid) {
        this.m_AnonUid = AnonUid;
    }
    public void setProtocolOptions( int ProtocolOptions) {
        this.m_ProtocolOptions = ProtocolOptions;
    }
    public void setSubsystemId( int SubsystemId) {
        this.m_SubsystemId = SubsystemId;
    }
    public void setDetectable( short Detectable) {
        this.m_Detectable = Detectable;
    }
    public void setUpdateTimestamp( Timestamp UpdateTimestamp) {
        this.m_UpdateTimestamp = UpdateTimestamp;
    }
    public void setAccessControl( String AccessControl) {
        this.m_AccessControl = AccessControl;
    }
    public void setComment( String Comment) {
        this.m_Comment = Comment;
    }
    public void setRedirect( String Redirect) {
        this.m_Redirect = Redirect;
    }
    
    /**
     * Builds one line per column in declaration order, written as name, two tabs, value. A null
     * String or Timestamp prints as "null", and an int left by clear() prints as -2147483648.
     */
    public String toString() {
        StringBuffer output = new StringBuffer();
        
        output.append("PROTOCOL_OPTIONS_ID:\t\t");
        output.append(getProtocolOptionsId());
        output.append("\n");

        output.append("EXPORT_PROTOCOL_ID:\t\t");
        output.append(getExportProtocolId());
        output.append("\n");

        output.append("CLIENT_NAME:\t\t");
        output.append(getClientName());
        output.append("\n");

        output.append("ANON_GID:\t\t");
        output.append(getAnonGid());
        output.append("\n");

        output.append("ANON_UID:\t\t");
        output.append(getAnonUid());
        output.append("\n");

        output.append("PROTOCOL_OPTIONS:\t\t");
        output.append(getProtocolOptions());
        output.append("\n");

        output.append("SUBSYSTEM_ID:\t\t");
        output.append(getSubsystemId());
        output.append("\n");

        output.append("DETECTABLE:\t\t");
        output.append(getDetectable());
        output.append("\n");

        output.append("UPDATE_TIMESTAMP:\t\t");
        output.append(getUpdateTimestamp());
        output.append("\n");

        output.append("ACCESS_CONTROL:\t\t");
        output.append(getAccessControl());
        output.append("\n");

        output.append("COMMENT:\t\t");
        output.append(getComment());
        output.append("\n");

        output.append("REDIRECT:\t\t");
        output.append(getRedirect());
        output.append("\n");

        return output.toString();
    }
    
    /**
     * Marks every field as unset with a sentinel: MIN_VALUE for the numbers and the DBConstants
     * invalid values for the strings and the timestamp. Code that tests for unset values must
     * compare against these exact sentinels.
     */
    public void clear() {
           
       m_ProtocolOptionsId = Integer.MIN_VALUE;
       m_ExportProtocolId = Integer.MIN_VALUE;
       m_ClientName = DBConstants.INVALID_STRING_VALUE;
       m_AnonGid = Integer.MIN_VALUE;
       m_AnonUid = Integer.MIN_VALUE;
       m_ProtocolOptions = Integer.MIN_VALUE;
       m_SubsystemId = Integer.MIN_VALUE;
       m_Detectable = Short.MIN_VALUE;
       m_UpdateTimestamp = DBConstants.INVALID_TIMESTAMP_VALUE;
       m_AccessControl = DBConstants.INVALID_STRING_VALUE;
       m_Comment = DBConstants.INVALID_STRING_VALUE;
       m_Redirect = DBConstants.INVALID_STRING_VALUE;
    }

    public static String getTablename() {
        return TABLE_NM;
    }

    /**
     * A plain map lookup: getColumnInfo(CLIENT_NAME) returns the entry for T_RES_PROTOCOL_OPTIONS
     * with type Types.VARCHAR. An unknown name returns null, and a null name throws
     * NullPointerException from Hashtable.
     */
    public static ColumnInfo getColumnInfo(String colName) {
        return (ColumnInfo)m_colList.get(colName);
    }

    /**
     * Returns a shallow clone, so callers can add or remove entries without touching the shared
     * map. The ColumnInfo objects are still shared, though, so changing one changes this table's
     * metadata.
     */
    public static Hashtable getColumns() {
     return (Hashtable)m_colList.clone();
    } 
}
